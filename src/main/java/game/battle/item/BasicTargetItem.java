/*
 * Shows one level target as a Spine character with a remaining-count label and a completion badge.
 * init() copies a prepared layout, swaps in a skeleton chosen by target type and hides the
 * counter, which onEnter() reveals after the entry animation. addCount() updates the number and,
 * through refresh(), plays a one-shot happy animation. dispose() pops the badge and removes the
 * item after the leave animation.
 */
package game.battle.item;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.level.target.TargetPair;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import app.spine.widget.SpineActor;
import app.media.GroupCopier;

/**
 * 目标容器
 */
public class BasicTargetItem extends TargetItem {

    /**
     * These fields have no initializers because init() sets them while the TargetItem constructor
     * runs; an initializer here would run afterwards and overwrite them.
     */
    public Group numGroup;
    public Label numLabel;
    public Actor okActor;
    public SpineActor roleActor;
    /**
     * Reused by getOffset(), so each call overwrites the vector returned by the previous one.
     */
    public Vector2 tmpOffset = new Vector2();

    //锁住，等正在播开心时不要重复触发
    public boolean happyLocked;

    //锁住，等正在点击动作时不要重复触发
    public boolean touchLocked;

    public BasicTargetItem(TargetPair targetPair) {
        super(targetPair);
    }

    @Override
    public void onEnter(){
        // Plays enter once, queues a looping idle after it, and shows the counter only when enter
        // completes.
        TrackEntry trackEntry = roleActor.setAnimation("enter", false);
        roleActor.addAnimation(0, "idle", true, 0);
        trackEntry.setListener(new AnimationStateAdapter() {
            public void complete(TrackEntry entry) {
                showNum();
            }
        });
    }

    @Override
    public void dispose() {
        // The badge pops from scale 0 to 1.2 in 0.2 s, settles to 1 in 0.1 s, holds 0.2 s, shrinks
        // away in 0.2 s and is then removed.
        numGroup.setVisible(false);
        okActor.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.visible(true),
                Actions.scaleTo(1.2f, 1.2f, 0.2f),Actions.scaleTo(1,1,0.1f), Actions.delay(0.2f), Actions.scaleTo(0,0,0.2f),
                Actions.removeActor()));
        // The item stays on stage until the leave animation completes and then removes itself.
        TrackEntry trackEntry = roleActor.setAnimation("leave", false);
        trackEntry.setListener(new AnimationStateAdapter() {
            public void complete(TrackEntry entry) {
                remove();
            }
        });
    }

    @Override
    public Vector2 getOffset() {
        // Stage position of the point 50 units above the character's origin.
        return roleActor.localToStageCoordinates(tmpOffset.set(0, 50));
    }

    @Override
    public void addCount(int c){
        // The superclass clamps count and triggers refresh(); the label is then updated and the
        // counter shown, even if the entry animation has not finished.
        super.addCount(c);
        refreshNum();
        showNum();
    }

    @Override
    public void init(){
        GroupCopier.copyStateFromPath(this, "basicTargetItem");
        numGroup = findActor("numGroup");
        roleActor = findActor("roleActor");
        numLabel = findActor("numLabel");
        okActor = findActor("ok");
        SpineActor roleActor2;
        // The six basic element types share one skeleton and pick a skin named by the type;
        // unmatched types fall back to that skeleton with its default skin.
        if(ElementType.eleA.code.equals(type) || ElementType.eleB.code.equals(type) || ElementType.eleC.code.equals(type)
                || ElementType.eleD.code.equals(type) || ElementType.eleE.code.equals(type) || ElementType.eleF.code.equals(type)){
            roleActor2 = new SpineActor("game/itemEle", 1f,false);
            roleActor2.setSkin(type);
        }else if(ElementType.seed.code.equals(type)){
            roleActor2 = new SpineActor("game/itemSeed", 1f, false);
        }else if(ElementType.goal.code.equals(type)){
            roleActor2 = new SpineActor("game/itemGoal", 1f, false);
        }else if(ElementType.badCat.code.equals(type)){
            roleActor2 = new SpineActor("game/itemBadCat", 1f, false);
        }else if("genTile".equals(type)){
            roleActor2 = new SpineActor("game/itemGenTile", 1f, false);
        }else if("tile".equals(type)){//瓷砖
            roleActor2 = new SpineActor("game/itemTile", 1f, false);
        }else if("frozen".equals(type)){
            roleActor2 = new SpineActor("game/itemFrozen", 1f, false);
        }else if("lock".equals(type)){
            roleActor2 = new SpineActor("game/itemLock", 1f, false);
        }else if("bind".equals(type)){
            roleActor2 = new SpineActor("game/itemBind", 1f, false);
        }else if("barrier".equals(type)){
            roleActor2 = new SpineActor("game/itemBarrier", 1f, false);
        }else if(ElementType.dropableBarrier.code.equals(type)){
            roleActor2 = new SpineActor("game/itemDropableBarrier", 1f, false);
        }else if(ElementType.hardDropableBarrier.code.equals(type)){
            roleActor2 = new SpineActor("game/itemHardDropableBarrier", 1f, false);
        }else if(ElementType.dynamicBarrier.code.equals(type)){
            roleActor2 = new SpineActor("game/itemDynamicBarrier", 1f, false);
        }else if("typeBarrier".equals(type)){
            roleActor2 = new SpineActor("game/itemTypeBarrier", 1f, false);
        } else if(PassConditionType.findMaps.type.equals(type)){ //找地图
            roleActor2 = new SpineActor("game/itemMap", 1f, false);
        } else if(PassConditionType.clearTrouble.type.equals(type)){//坏东西
            roleActor2 = new SpineActor("game/itemBad", 1f, false);
        } else {
            roleActor2 = new SpineActor("game/itemEle", 1f, false);
        }

        // The replacement keeps the placeholder's position and is inserted at index 0, so it draws
        // beneath the other children.
        roleActor2.setPosition(roleActor.getX(), roleActor.getY());
        roleActor.remove();
        roleActor = roleActor2;
        addActorAt(0, roleActor);

        numGroup.setVisible(false);
        refreshNum();
    }

    @Override
    public void onClick() {
        // touchLocked stops restarts while touch plays; skeletons without a touch animation ignore
        // clicks, and idle loops again after touch.
        if(!touchLocked && roleActor.animationNames.contains("touch", false)){
            touchLocked = true;
            TrackEntry trackEntry = roleActor.setAnimation("touch", false);
            roleActor.addAnimation(0, "idle", true, 0);
            trackEntry.setListener(new AnimationStateAdapter() {
                public void complete(TrackEntry entry) {
                    touchLocked = false;
                }
            });
        }
    }

    @Override
    public void refresh() {
        // Same lock pattern as onClick: a new happy animation starts only after the previous one
        // completes, then idle resumes.
        if(!happyLocked && roleActor.animationNames.contains("happy", false)) {
            happyLocked = true;
            TrackEntry trackEntry = roleActor.setAnimation("happy", false);
            trackEntry.setListener(new AnimationStateAdapter() {
                public void complete(TrackEntry entry) {
                    happyLocked = false;
                }
            });
            roleActor.addAnimation(0, "idle", true, 0);
        }
    }

    public void refreshNum(){
        // Remaining count, e.g. maxCount 20 and count 7 show 13; count is clamped to maxCount, so
        // a completed target shows 0.
        numLabel.setText("" + (maxCount-count));
    }

    public void showNum(){
        numGroup.setVisible(true);
    }
}
