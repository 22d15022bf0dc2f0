/*
 * Top bar for collect levels that shows the score targets a few at a time. setupListeners wraps
 * every target in a BasicTargetItem and queues them in pendingCollectibles. It then moves up to
 * maxVisible of them into collectibles, shows them, and slides in a counter label holding how many
 * are still waiting. Removing an item lowers that counter by one, and onCollect brings in the next
 * waiting item when there is room. initUI must run before setupListeners, since it sets maxVisible
 * and the label.
 */
package app.match.board.panel;

import app.match.board.LevelStageController;
import game.battle.item.BasicTargetItem;
import game.battle.item.TargetItem;
import app.level.hud.LevelTopBar;
import app.level.target.TargetPair;
import app.media.AudioManager;
import app.spine.widget.SpineActor;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.List;

public class CollectorPanel extends LevelTopBar {

    public SpineActor role;
    public Group seqGroup;
    public Label seqLabel;
    public int maxVisible;
    /** Set while the role's "happy" animation plays, so it is not restarted. */
    public boolean animating;

    public CollectorPanel(LevelStageController parentStage) {
        super(parentStage);
    }

    //统一创建元素
    public TargetItem createElement(TargetPair element) {
        TargetItem targetItem = new BasicTargetItem(element);
        targetItem.board = this;
        return targetItem;
    }

    @Override
    public void initUI() {
        super.initUI();
        role = findActor("role");
        seqGroup = findActor("seqGroup");
        seqLabel = findActor("seqLabel");
        maxVisible = 3;
        // maxVisible defaults to 3 and is replaced only by a positive display count, so a count of
        // 0 keeps 3 and a count of 5 gives 5.
        if (board.levelData.getDisplayCount() > 0) {
            maxVisible = board.levelData.getDisplayCount();
        }
    }
    /**
     * With a positive count, the group first jumps right by its own width, waits delay seconds,
     * sets the text, turns visible and slides back over 0.2 seconds. With 0 or less it only jumps
     * right, which moves the counter out of place.
     */
    public void showCount(final int count, float delay) {
        if (count > 0) {
            RunnableAction runnableAction = Actions.run(new Runnable() {
                @Override
                public void run() {
                    seqLabel.setText(count + "");
                }
            });
            seqGroup.addAction(Actions.sequence(Actions.moveBy(seqGroup.getWidth(), 0f), Actions.delay(delay), runnableAction, Actions.visible(true), Actions.moveBy(-seqGroup.getWidth(), 0f, 0.2f, Interpolation.pow2)));
        } else {
            seqGroup.addAction(Actions.sequence(Actions.moveBy(seqGroup.getWidth(), 0f)));
        }
    }
    //元素消失后重新填充上元素
    @Override
    public void onCollect(Vector2 stagePos) {
        // Brings in at most one waiting item per call, placed at the given position, and only
        // while fewer than maxVisible are shown.
        if (pendingCollectibles.size() > 0 && collectibles.size() < maxVisible) {
            TargetItem targetItem = pendingCollectibles.remove(0);
            collectibles.add(targetItem);

            targetsGroup.addActor(targetItem);
            targetItem.setPosition(stagePos.x, stagePos.y);
            targetItem.onEnter();
        }
    }

    @Override
    public void removeCollectible(TargetItem collectible) {
        collectible.dispose();
        collectibles.remove(collectible);

        AudioManager.playSound("sound.element.collected");

        // The label must hold an integer or parsing throws. The result is floored at 0, so a label
        // of "3" shows 2, while "1" or "0" moves the counter away.
        int rest = Integer.parseInt(seqLabel.getText().toString()) - 1;
        showCount(rest < 0 ? 0 : rest, 0);
    }


    @Override
    public void setupListeners() {
        // Start positions are fixed per visible count; for example, two items sit at x 55 and 255.
        // With more than three visible, the items are not positioned here.
        Vector2[] positions1 =  {new Vector2(130, 0)};
        Vector2[] positions2 =  {new Vector2(55, 0), new Vector2(255, 0)};
        Vector2[] positions3 =  {new Vector2(0, 0), new Vector2(170, 10), new Vector2(340, 0)};
        //创建目标元素
        List<TargetItem> enterTargets = new ArrayList<TargetItem>();
        for (int i = 0; i < score.targets.size(); i++) {
            TargetItem targetElement = createElement(score.targets.get(i));
            pendingCollectibles.add(targetElement);
        }

        while (pendingCollectibles.size() > 0 && collectibles.size() < maxVisible) {
            TargetItem targetElement = pendingCollectibles.remove(0);
            collectibles.add(targetElement);

            enterTargets.add(targetElement);
            targetsGroup.addActor(targetElement);
            targetElement.onEnter();
        }
        if (collectibles.size() == 1) {
            collectibles.get(0).setPosition(positions1[0].x, positions1[0].y);
        } else if (collectibles.size() == 2) {
            collectibles.get(0).setPosition(positions2[0].x, positions2[0].y);
            collectibles.get(1).setPosition(positions2[1].x, positions2[1].y);
        } else if (collectibles.size() == 3) {
            collectibles.get(0).setPosition(positions3[0].x, positions3[0].y);
            collectibles.get(1).setPosition(positions3[1].x, positions3[1].y);
            collectibles.get(2).setPosition(positions3[2].x, positions3[2].y);
        }

        // The counter appears only when some targets are still waiting, after a 1.5 second delay.
        if (pendingCollectibles.size() > 0) {
            showCount(pendingCollectibles.size(), 1.5f);
        }
    }

    @Override
    public void onBoardLoaded() {
        // animating keeps a second board load from restarting "happy"; the completion listener
        // clears it, and "idle" is queued to loop afterwards.
        if(!animating&&role.animationNames.contains("happy", false)){
            animating=true;
            role.setAnimation("happy", false).setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                    CollectorPanel.this.animating=false;
                }
            });
            role.addAnimation(0, "idle", true, 0);
        }
    }

    @Override
    public void onLevelEnd() {
        role.setAnimation("walk", false);
        role.addAnimation(0, "success", true, 0);
    }
}
