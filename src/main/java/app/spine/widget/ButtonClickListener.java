/*
 * Holds the LabelButton it serves. clicked reads that button's disabled flag and takes no further
 * action.
 */
package app.spine.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ButtonClickListener extends ClickListener {
    public final LabelButton button;

    public ButtonClickListener(LabelButton button) {
        super();
        this.button = button;
    }

    @Override
    public void clicked (InputEvent event, float x, float y) {
        // 点击不触发任何操作
        if (button.disabled) {
        }
    }
}
