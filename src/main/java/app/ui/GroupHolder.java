package app.ui;

/**
 * Holder for SelectLanguageDialog's content group, which the language items are added to. Both
 * fields are null until assigned; nothing assigns rootGroup.
 */
public class GroupHolder {
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.Group contentGroup;
}
