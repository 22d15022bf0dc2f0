/*
 * Base for HUD counters that show a stored count next to an icon, with an optional add button. The
 * constructor calls the subclass's bindUI to build the layout, then initUI to look up the
 * numLabel, img and add children. It then computes an anchor from the icon's center, calls refresh
 * and attaches an ItemClickListener, which runs clickAction and openPanel only when addable is
 * true.
 */
package app.hud.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.spine.widget.BaseWidget;

import app.AppConfig;

public abstract class BaseItem extends BaseWidget {
    public Label countLabel;
    public Actor iconActor;
    public Actor addButton;

    public boolean addable = false;
    public int count;

    public Vector2 anchor;//标准适配坐标，与屏幕坐标空间的适配坐标
    public Runnable clickAction;
    public Runnable closeAction;

    public BaseItem(boolean addable) {
        this.addable = addable;
        // bindUI must come first, because initUI looks up children by name in the layout that
        // bindUI copies.
        bindUI();
        initUI();

        // The offset places the item horizontally centered at the top of the stage, and it is
        // added to the icon's center in this item's local space.
        Vector2 offset = new Vector2(AppConfig.stageWidth / 2.0F - getWidth() / 2.0F, AppConfig.stageHeight - getHeight());
        anchor = iconActor.localToAscendantCoordinates(this, new Vector2(iconActor.getWidth() / 2.0F, iconActor.getHeight() / 2.0F));
        anchor.add(offset);

        refresh();
        addListener(new ItemClickListener(this));
    }

    public Vector2 getStageCenter() {
        return iconActor.localToStageCoordinates(new Vector2(iconActor.getWidth() / 2.0F, iconActor.getHeight() / 2.0F));
    }

    public void initUI() {
        this.countLabel = findActor("numLabel");
        this.iconActor = findActor("img");
        this.addButton = findActor("add");
        this.addButton.setVisible(this.addable);
    }

    /**
     * Refreshes, then fades the item from fully transparent to opaque over 0.2 s after a 0.5 s
     * delay.
     */
    public void playEntrance() {
        refresh();
        setColor(Color.CLEAR);
        addAction(Actions.sequence(
                Actions.delay(0.5f),
                Actions.alpha(1, 0.2f, Interpolation.pow2Out)));
    }

    public abstract void bindUI();

    public void addCount(int count) {

    }

    public abstract void refresh();

    public void openPanel() {

    }
}
