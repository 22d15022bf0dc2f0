package app.spine.widget;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Base of the dialogs (app.ui.dialog.BaseDialog): a plain scene2d group that the dialog builds
 * its view into.
 */
public abstract class BaseWindow extends Group {
}
