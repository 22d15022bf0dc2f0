package app.spine.widget;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Base of the HUD items and the rows and lists inside dialogs: a plain scene2d group that its
 * subclass fills from a view.
 */
public class BaseWidget extends Group {
}
