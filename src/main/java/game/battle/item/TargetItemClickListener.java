/*
 * Click listener that forwards each click on its target item to the item's onClick(), then lets
 * ClickListener run its own clicked handling.
 */
package game.battle.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class TargetItemClickListener extends ClickListener {
    public final TargetItem owner;

    public TargetItemClickListener(TargetItem owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.onClick();
        super.clicked(event, x, y);
    }
}
