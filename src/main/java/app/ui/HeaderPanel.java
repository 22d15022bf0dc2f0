package app.ui;

/**
 * Holder for ConsentDialog's actors: the accept label and the privacy-policy group; both start
 * null.
 */
public class HeaderPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Label acceptLabel;
	public com.badlogic.gdx.scenes.scene2d.Group privacyPolicyGroup;
}
