/*
 * Drives the end of each move. onFallDone() removes a landed tile from state.removedElements; once
 * that list is empty, resolveStep() either clears newly formed matches or fills actionQueue with
 * the after-move steps. onElementScored() adds a cleared tile's points and removes it from
 * state.pendingElements; when that list empties, resetTurn() shows the turn's score and queues the
 * end-of-turn steps. Both paths sort the queue before proceed(null) starts it, so the steps' own
 * ordering, not insertion order, decides when they run.
 */
package app.board.actions;

import cn.lorrolix.match3.help.HelpContainer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.match.board.BoardTile;
import app.match.board.LevelState2;
import app.match.board.MatchHelper;
import app.match.board.TileActor;
import app.level.effect.ActivateTilesEffect;
import app.level.effect.ClearHelpAction;
import app.level.effect.ContinuousMatchTipEffect;
import app.level.effect.DevourerEatEffect;
import app.level.effect.DynamicBarrierStep;
import app.level.effect.FlyDividerAction;
import app.level.effect.GoalCollectAction;
import app.level.effect.HelpNextAction;
import app.level.effect.IdleCheckAnimation;
import app.level.effect.MagicGridAnimation;
import app.level.effect.MergeMoveEffect;
import app.level.effect.MoveElementsAction;
import app.level.effect.RandomMoveAnimation;
import app.level.effect.ResetEffect;
import app.level.effect.ResetTimerAction;
import app.level.effect.SplitMatchAction;
import app.level.effect.SweepAnimation;
import app.level.effect.TargetAimEffect;
import app.level.hud.LevelBoard;
import e.a.k1.b.rule.Callback;
import app.AppConfig;
import app.util.AnimationUtil;
import app.chain.StepChain;
import app.media.UiUtils;

import java.util.Collections;
import java.util.List;

public class TurnController implements Callback {
    public LevelState2 state;
    public LevelBoard screen;
    /**
     * Holds the steps of the current phase; resolveStep and resetTurn clear and refill it.
     */
    public StepChain actionQueue;

    public TurnController(LevelBoard screen) {
        this.actionQueue = new StepChain();
        this.screen = screen;
        this.state = screen.levelState;
    }

    @Override
    public void onEvent(TileActor element) {

    }

    // Queues the steps that run after a move, depending on the level state.
    public void queueActions() {
        // FlyDividerAction, MoveElementsAction, ResetTimerAction and IdleCheckAnimation are always
        // queued. Seven other steps need stepCount below their own limit and a level that is
        // running and not finished; for example, SweepAnimation is queued only while stepCount is
        // under 20.
        this.actionQueue.queue.add(new FlyDividerAction(this.screen));
        if (this.state.stepCount < 20 && !this.state.finished && this.state.running) {
            this.actionQueue.queue.add(new SweepAnimation(this.screen));
        }
        // DevourerEatEffect is skipped once the level is won, and RandomMoveAnimation once it is
        // lost.
        if (this.state.stepCount < 30 && !this.state.hasWon && !this.state.finished && this.state.running) {
            this.actionQueue.queue.add(new DevourerEatEffect(this.screen));
        }
        if (this.state.stepCount < 40 && !this.state.hasLost && !this.state.finished && this.state.running) {
            this.actionQueue.queue.add(new RandomMoveAnimation(this.screen));
        }
        if (this.state.stepCount < 50 && !this.state.finished && this.state.running) {
            this.actionQueue.queue.add(new DynamicBarrierStep(this.screen));
        }
        if (this.state.stepCount < 70 && !this.state.finished && this.state.running) {
            this.actionQueue.queue.add(new SplitMatchAction(this.screen));
        }
        if (this.state.stepCount < 80 && !this.state.finished && this.state.running) {
            this.actionQueue.queue.add(new MergeMoveEffect(this.screen));
        }
        // GoalCollectAction, TargetAimEffect and HelpNextAction do not depend on running, only on
        // the level not being finished; TargetAimEffect also needs stepCount under 120.
        if (!this.state.finished) {
            this.actionQueue.queue.add(new GoalCollectAction(this.screen));
        }
        if (this.state.stepCount < 110 && !this.state.finished && this.state.running) {
            this.actionQueue.queue.add(new ActivateTilesEffect(this.screen));
        }
        if (this.state.stepCount < 120 && !this.state.finished) {
            this.actionQueue.queue.add(new TargetAimEffect(this.screen));
        }

        this.actionQueue.queue.add(new MoveElementsAction(this.screen));

        // ContinuousMatchTipEffect ignores finished and running; it depends only on stepCount
        // being under 1010 and hasBonus being false.
        if (this.state.stepCount < 1010 && !this.state.hasBonus) {
            this.actionQueue.queue.add(new ContinuousMatchTipEffect(this.screen));
        }
        if (!this.state.finished) {
            this.actionQueue.queue.add(new HelpNextAction(this.screen));
        }

        this.actionQueue.queue.add(new ResetTimerAction(this.screen));
        this.actionQueue.queue.add(new IdleCheckAnimation(this.screen));
    }

    // Clears new matches if any, otherwise runs the after-move steps.
    public void resolveStep() {
        // Matches are searched only inside the view bounds lastX..viewWidth and lastY..viewHeight.
        List<List<BoardTile>> matches = this.state.zoneController.findMatchGroups(this.state.elements, this.state.lastX, this.state.viewWidth, this.state.lastY, this.state.viewHeight);
        if (MatchHelper.isNotEmpty(matches)) {
            // Found groups are stored for clearing and minCount, the combo index that clearMatches
            // caps at 9, rises by one. The after-move steps wait for a later pass that finds no
            // matches.
            this.state.groupedElements = matches;
            LevelState2 state = this.state;
            ++state.minCount;
            this.screen.swapHandler.clearMatches(true);
            return;
        }
        this.actionQueue.queue.clear();
        // When stepCount equals 100000 it is reset to 0 and nothing is queued, so proceed runs an
        // empty queue; any other value queues the after-move steps.
        if (this.state.stepCount == 100000) {
            this.state.stepCount = 0;
        }
        else {
            this.queueActions();
        }
        // Sorting requires the queued steps to be comparable with each other, and their comparison
        // sets the run order.
        Collections.sort(this.actionQueue.queue);
        this.actionQueue.proceed(null);
    }

    // Shows the score gained in this turn and queues the end-of-turn steps.
    public void resetTurn() {
        // The label shows rowCount, the points scored this turn, and is skipped when it is 0.
        if (this.state.rowCount > 0) {
            Label totalLabel = UiUtils.createFntLabel("size50", this.state.rowCount + "", Color.WHITE);
            Group scoreGroup = new Group();
            scoreGroup.setSize(totalLabel.getPrefWidth(), totalLabel.getPrefHeight());
            scoreGroup.addActor(totalLabel);
            scoreGroup.setTouchable(Touchable.disabled);
            // The default position is the stage centre lowered by 100. When startPoint and
            // endPoint are both set, it is the midpoint of their stage positions plus 43 on each
            // axis: (100, 200) and (300, 200) give (243, 243). Alignment 1 centres the group on
            // that point.
            float worldX = AppConfig.stageWidth / 2.0f;
            float worldY = AppConfig.stageHeight / 2.0f - 100.0f;
            if (this.state.startPoint != null && this.state.endPoint != null) {
                final Vector2 startPos = this.screen.toStagePosition(this.state.startPoint.x, this.state.startPoint.y);
                final Vector2 endPos = this.screen.toStagePosition(this.state.endPoint.x, this.state.endPoint.y);
                worldX = (startPos.x + endPos.x) / 2.0f + 43.0f;
                worldY = (startPos.y + endPos.y) / 2.0f + 43.0f;
            }
            scoreGroup.setPosition(worldX, worldY, 1);
            UiUtils.centerOrigin(scoreGroup);
            this.screen.getStage().addActor(scoreGroup);
            AnimationUtil.runAction(scoreGroup, "GameScoreShow");
        }
        // Turn state is reset so the next turn starts with zero points, no start or end point, no
        // labels and no groups.
        this.state.rowCount = 0;
        this.state.startPoint = null;
        this.state.endPoint = null;
        this.state.labelMap.clear();
        this.state.groupedElements.clear();
        this.actionQueue.queue.clear();

        this.actionQueue.queue.add(new ClearHelpAction(this.screen));
        // MagicGridAnimation runs only when comboCount is below 2, and ResetEffect only when it is
        // below 3.
        if (this.state.comboCount < 2) {
            this.actionQueue.queue.add(new MagicGridAnimation(this.screen));
        }
        if (this.state.comboCount < 3) {
            this.actionQueue.queue.add(new ResetEffect(this.screen));
        }
        Collections.sort(this.actionQueue.queue);
        this.actionQueue.proceed(null);
    }

    public synchronized void onFallDone(BoardTile element) {
        // Called once per landed tile; synchronized so the removal and the emptiness check happen
        // together. Only the call that empties removedElements, the list the refiller filled,
        // starts resolveStep.
        this.state.removedElements.remove(element);
        if (this.state.removedElements.size() == 0) {
            this.resolveStep();
        }
    }

    /**
     * Each scored tile adds its points to the score board, to rowCount for the turn label and to
     * columnCount. helpPresenter must be a HelpPresenter, or the cast throws.
     */
    public synchronized void onElementScored(BoardTile element) {
        // comboLevel is reset, and when the help container exists its current help is cleared.
        element.comboLevel = 0;
        this.screen.gameScreen.topPanel.addScore(element.getPendingCount());
        LevelState2 levelState2 = this.state;
        levelState2.rowCount += element.getPendingCount();
        levelState2 = this.state;
        levelState2.columnCount += element.getPendingCount();
        HelpPresenter helpPresenter = (HelpPresenter)this.screen.helpPresenter;
        HelpContainer helpContainer = helpPresenter.board.helpContainer;
        if (helpContainer != null) {
            helpContainer.clearCurrHelp();
        }
        // The tile leaves pendingElements, the list clearElement filled; the last tile to score
        // ends the turn through resetTurn.
        this.state.pendingElements.remove(element);
        if (this.state.pendingElements.size() == 0) {
            this.resetTurn();
        }
    }
}
