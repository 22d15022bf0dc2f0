/*
 * Builds a panel that offers one build item. It shows the item's localized name, its price on a
 * buy button, and a badge that says whether the item adds something or removes it. The buy button
 * turns gray when the player has fewer stars than the price.
 */
package app.build.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorrolix.common.LorroLix;

import app.guide.GameStorage;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.ui.InfoPanel;

public class BuildReminder extends Group {
    public InfoPanel views = new InfoPanel();
    public BuildItem step;
    public BuildReminder(BuildItem step){
        this.step = step;
        GroupCopier.copyStateFromPath(this,"buildNewReminder");;
        views.nameLabel = findActor("nameLabel");
        views.stateNewImage = findActor("stateNew");
        views.stateRemoveImage = findActor("stateRemove");
        views.buyButton = findActor("buy");
        views.nameLabel.setText(LorroLix.localization.get2(this.step.key));
        views.buyButton.label.setText(step.price + "");
        // Only the exact type "Remove" shows the remove badge; any other type, the default "Image"
        // included, shows the new badge.
        if("Remove".equals(step.type)){
            views.stateRemoveImage.setVisible(true);
            views.stateNewImage.setVisible(false);
        }else{
            views.stateRemoveImage.setVisible(false);
            views.stateNewImage.setVisible(true);
        }
        // The button is only restyled and is not disabled; with enough stars it keeps the drawable
        // from the layout.
        if(GameStorage.getInstance().getStars() < step.price){
            views.buyButton.image.setDrawable(UiUtils.createDrawable("core/buttonGray"));
        }
    }
}
