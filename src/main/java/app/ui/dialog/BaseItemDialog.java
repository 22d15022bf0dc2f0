/*
 * Adds a row of HUD items above a dialog and slides it in and out. setupItems builds the chosen
 * items, lays them out in itemGroup and parks the group at the top edge. slideIn later fades the
 * group in and drops it into view, and the overridden hide slides it back out before the base hide
 * animation starts. Each of the five item fields stays null unless its flag was set, which
 * hideItems checks.
 */
package app.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import app.hud.item.BaseItem;
import app.hud.item.LifeItem;
import app.hud.item.CoinItem;
import app.hud.item.StarItem;
import app.hud.item.BoosterItem;
import app.hud.item.SavingCoinItem;
import app.media.UiUtils;
import app.AppConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemDialog extends BaseDialog {
    /**
     * Items in the order they were added, which is also their left-to-right order in the row.
     */
    public List<Actor> items = new ArrayList<>();
    public BaseItem firstItem;
    public BaseItem secondItem;
    public BaseItem thirdItem;
    public BaseItem fourthItem;
    public BaseItem fifthItem;
    public Group itemGroup = new Group();
    /**
     * Gap passed to arrangeInRow; it only takes effect if set before setupItems.
     */
    public float padding;

    public BaseItemDialog(boolean useGrayBackground) {
        super(useGrayBackground);
    }

    @Override
    public void hide(Runnable onHidden) {
        // The slide-out and the base DialogHide action run side by side.
        slideOut();
        super.hide(onHidden);
    }

    public void slideOut() {
        Group group = this.itemGroup;
        // Returns the group to the spot where setupItems parks it, fading out over 0.2 s, so a
        // later slideIn starts from the same place.
        float x = this.getWidth() / 2.0F - this.itemGroup.getWidth() / 2.0F;
        float height = this.getHeight();
        float y = (AppConfig.stageHeight - this.getHeight()) / 2.0F + height;
        Interpolation.PowIn interpolation = Interpolation.pow2In;
        group.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(x, y, 0.2F, interpolation), Actions.alpha(0.0F, 0.2F, interpolation))));
    }

    /**
     * Only the flags decide which items appear; the first flag is just handed to the life, coin
     * and saving-coin items.
     */
    public void setupItems(boolean localization, boolean enable, boolean stateTime, boolean fifth, boolean forever, boolean worst) {
        if (enable) {
            firstItem = new LifeItem(localization);
            items.add(firstItem);
        }

        if (stateTime) {
            secondItem = new CoinItem(localization);
            items.add(secondItem);
        }

        if (fifth) {
            thirdItem = new StarItem();
            items.add(thirdItem);
        }

        if (forever) {
            fourthItem = new BoosterItem();
            items.add(fourthItem);
        }

        if (worst) {
            fifthItem = new SavingCoinItem(localization);
            items.add(fifthItem);
        }

        UiUtils.arrangeInRow(itemGroup, padding, 0, (Actor[]) items.toArray(new Actor[0]));
        Group group = itemGroup;
        float x = getWidth() / 2.0F - itemGroup.getWidth() / 2.0F;
        float height = getHeight();
        // Parked y in dialog coordinates. If the dialog is centered on a stage with stageHeight
        // 1280 and the dialog is 800 high, y is 240 + 800 = 1040, which is the stage's top edge at
        // 1280.
        float y = (AppConfig.stageHeight - getHeight()) / 2.0F + height;
        group.setPosition(x, y);
        addActor(itemGroup);
    }

    /**
     * Calls refresh on each item that setupItems created and skips the null ones.
     */
    public void hideItems() {
        if (null != firstItem) {
            firstItem.refresh();
        }
        if (null != secondItem) {
            secondItem.refresh();
        }

        if (null != thirdItem) {
            thirdItem.refresh();
        }
        if (null != fourthItem) {
            fourthItem.refresh();
        }
        if (null != fifthItem) {
            fifthItem.refresh();
        }

    }

    /**
     * moveBy is relative, so this assumes the group sits at the parked spot left by setupItems or
     * slideOut. Two calls in a row would drop it twice.
     */
    public void slideIn() {
        itemGroup.setColor(Color.CLEAR);
        Group group = itemGroup;
        DelayAction delay = Actions.delay(0.5F);
        // The group starts transparent and waits 0.5 s. It then drops by its own height plus
        // AppConfig.safeTop, from the parked spot to just below the top edge.
        float offsetY = -itemGroup.getHeight() - AppConfig.safeTop;
        Interpolation.PowOut interpolation = Interpolation.pow2Out;
        group.addAction(Actions.sequence(delay, Actions.parallel(Actions.moveBy(0.0F, offsetY, 0.2F, interpolation), Actions.alpha(1.0F, 0.2F, interpolation))));
    }

}
