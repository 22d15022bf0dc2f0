/*
 * Top bar for boss levels. It takes its layout from the "bossTopView" template, shows each of the
 * level's match types as an image in typeGroup, and uses the first score target as its only
 * collectible, shown as a centered BossItem. Any tile type in the match list is reported as that
 * target's id. The role animation loops "worry" once ready, plays "happy" on board load, and walks
 * to "success" at level end.
 */
package app.match.board.effect;

import app.match.board.LevelStageController;
import game.battle.item.BossItem;
import app.level.hud.LevelTopBar;
import app.level.loader.ElementImages;
import app.level.target.TargetPair;
import app.media.GroupCopier;
import app.spine.widget.SpineActor;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.List;

public class BossPanel extends LevelTopBar {
   public Group typeGroup;
   public SpineActor role;
   public List<String> matchTypes;
   public TargetPair matchElement;
    public BossPanel(LevelStageController parentStage) {
        super(parentStage);
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromPath(this, "bossTopView");
    }

    @Override
    public void onReady() {
        role.setAnimation("worry", true);
    }

    @Override
    public void initUI() {
        super.initUI();
        role = findActor("role");
        typeGroup =findActor("typeGroup");
        matchTypes = level.getMatchTypes();

        List<Actor> images = new ArrayList<Actor>();
        for(int i=0;i<matchTypes.size();i++){
            Image img = ElementImages.getEditorElementImage(matchTypes.get(i));
            typeGroup.addActor(img);
            images.add(img);
        }
        // Layouts are fixed per count: one image is 60 by 60 at (28, 15), two and three use 50 by
        // 50, and four use 45 by 45 in a two-by-two grid. With more than four, the images keep
        // their default size and position.
        if(images.size()==1) {
            images.get(0).setSize(60,60);
            images.get(0).setPosition(28,15);
        } else if(images.size()==2) {
            images.get(0).setSize(50,50);
            images.get(0).setPosition(6,20);
            images.get(1).setSize(50,50);
            images.get(1).setPosition(66,20);
        } else if(images.size()==3) {
            images.get(0).setSize(50,50);
            images.get(0).setPosition(37,47);
            images.get(1).setSize(50,50);
            images.get(1).setPosition(7,2);
            images.get(2).setSize(50,50);
            images.get(2).setPosition(66,2);
        } else if(images.size()==4) {
            images.get(0).setSize(45,45);
            images.get(0).setPosition(11,47);
            images.get(1).setSize(45,45);
            images.get(1).setPosition(65,47);
            images.get(2).setSize(45,45);
            images.get(2).setPosition(11,2);
            images.get(3).setSize(45,45);
            images.get(3).setPosition(65,2);
        }

    }
    @Override
    public int findTargetId(String key){
        // Needs initUI to have run for matchTypes and setupListeners to have run for matchElement;
        // a key not in the list gives 0.
        if (matchTypes.contains(key)) {
            return matchElement.id;
        }
        return 0;
    }

    @Override
    public void setupListeners() {

        // Only the first target is used, so score.targets must not be empty.
        matchElement = score.targets.get(0);
        BossItem bossItem = new BossItem(matchElement);
        bossItem.board = this;
        collectibles.add(bossItem);
        targetsGroup.addActor(bossItem);
        // Centers the item horizontally; for example, a 200-wide group and an 80-wide item give x
        // = 60.
        bossItem.setPosition(targetsGroup.getWidth()/2f - bossItem.getWidth()/2f, 0);
    }

    public boolean reacting;
    @Override
    public void onBoardLoaded() {
        // reacting stops a second board load from restarting "happy" while it plays; the
        // completion listener clears it. The whole step is skipped when the skeleton has no
        // "happy" animation.
        if (!reacting&&role.animationNames.contains("happy", false)) {
            reacting = true;
            role.setAnimation("happy", false).setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                    BossPanel.this.reacting = false;
                }
            });
            // Queues a looping "worry" on track 0 to follow "happy" with no delay.
            role.addAnimation(0, "worry", true, 0);
        }
    }

    @Override
    public void onLevelEnd() {
        // Shrinks the type icons to nothing over 0.2 seconds while the role walks and then loops
        // "success".
        typeGroup.addAction(Actions.scaleTo(0,0,0.2f, Interpolation.pow2In));
        role.setAnimation("walk", false);
        role.addAnimation(0, "success", true, 0);
    }
}
