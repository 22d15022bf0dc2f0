/*
 * Routes clicks on a BaseItem: items that are not addable ignore them; otherwise clickAction runs
 * first if it is set, then openPanel.
 */
package app.hud.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ItemClickListener extends ClickListener {
    public final BaseItem owner;

    public ItemClickListener(BaseItem item) {
        owner = item;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (!owner.addable) {
            return;
        }
        if (owner.clickAction != null) {
            owner.clickAction.run();
        }

        // Runs even when clickAction is null.
        owner.openPanel();
    }
}
