/*
 * Runs the end-of-level sequence. playBlast scatters five star effects, tells the top panel the
 * level ended, and slides a level-completed banner down and back up, firing a callback midway. The
 * callback makes each special tile in the visible window its own one-tile group for the swap
 * handler's clearMatches. With no special tiles, it spends leftover moves through playStepEffects
 * or asks the screen to check the result. playStepEffects flies a tail from the moves counter to
 * each chosen tile, spends one move per tile, gives each a horizontal or vertical special, then
 * clears them as groups.
 */
package app.board.actions;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.match.board.BoardTile;
import app.match.board.LevelState2;
import app.media.session.rpc.ActorLookup;
import app.level.hud.LevelBoard;
import e.a.k1.b.rule.Effect;
import app.AppConfig;
import app.graphics.effect.ProjectionEffect;
import app.graphics.effect.data.ProjectionRing;
import app.media.AudioManager;
import app.media.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class BlastAnimator implements Effect {
    public LevelBoard screen;
    public LevelState2 board;

    public BlastAnimator(LevelBoard screen) {
        this.screen = screen;
        board = screen.levelState;
    }

    public void playBlast() {
        ProjectionEffect projectionEffectA = new ProjectionEffect(
                new ProjectionRing("starA"));
        ProjectionEffect projectionEffectB = new ProjectionEffect(
                new ProjectionRing("starB"));
        ProjectionEffect projectionEffectC = new ProjectionEffect(
                new ProjectionRing("starC"));
        ProjectionEffect projectionEffectD = new ProjectionEffect(
                new ProjectionRing("starD"));
        ProjectionEffect projectionEffectE = new ProjectionEffect(
                new ProjectionRing("starE"));

        // Each effect sits at a fixed stage point moved by up to 50 units on each axis, e.g. this
        // one lands anywhere in x 250..350, y 450..550.
        projectionEffectA.setPosition(
                300 + MathUtils.random(-50f, 50f), 500 + MathUtils.random(-50f, 50f));
        projectionEffectB.setPosition(
                520 + MathUtils.random(-50f, 50f), 650 + MathUtils.random(-50f, 50f));
        projectionEffectC.setPosition(
                200 + MathUtils.random(-50f, 50f), 800 + MathUtils.random(-50f, 50f));
        projectionEffectD.setPosition(
                550 + MathUtils.random(-50f, 50f), 950 + MathUtils.random(-50f, 50f));
        projectionEffectE.setPosition(
                100 + MathUtils.random(-50f, 50f), 1050 + MathUtils.random(-50f, 50f));

        screen.getStage().addActor(projectionEffectA);
        screen.getStage().addActor(projectionEffectB);
        screen.getStage().addActor(projectionEffectC);
        screen.getStage().addActor(projectionEffectD);
        screen.getStage().addActor(projectionEffectE);

        screen.gameScreen.topPanel.onLevelEnd();

        //定义动画执行结束后的事件
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                // The board is read when the callback fires, about 2 s in (0.5 s wait, 0.5 s
                // slide, 1 s hold), so the grid reflects any changes made in the meantime.
                BoardTile[][] grid = board.elements;
                int fromColumn = board.lastX;
                int toColumn = board.viewWidth;
                int fromRow = board.lastY;
                int endRow = board.viewHeight;

                //自下而上收集可见区域中带有魔法的元素，每个元素单独成组
                List<List<BoardTile>> combinations = new ArrayList<List<BoardTile>>();
                // Only the visible window is scanned, rows from viewHeight - 1 down to lastY and
                // columns from lastX to viewWidth - 1; null cells and tiles without a special are
                // skipped.
                for (int row = endRow - 1; row >= fromRow; row--) {
                    for (int column = fromColumn; column < toColumn; column++) {
                        BoardTile tile = grid[row][column];
                        if (tile != null && tile.special != null) {
                            List<BoardTile> group = new ArrayList<BoardTile>();
                            group.add(tile);
                            combinations.add(group);
                        }
                    }
                }

                // hasSkipped is set on both branches; when specials remain, clearMatches(true)
                // fires them and no moves are converted from here.
                if (combinations.size() > 0) {
                    board.groupedElements = combinations;
                    board.hasSkipped = true;
                    screen.swapHandler.clearMatches(true);
                } else {
                    board.hasSkipped = true;

                    //检查是否还有剩余的步数奖励
                    int steps = board.moveState.moveLimit;
                    if (steps > 0) {
                        //播放步数转换的动画效果
                        playStepEffects();
                    } else {
                        //检查游戏胜负
                        screen.checkGameResult();
                    }
                }

            }
        };

        //首先播放一个音效
        AudioManager.playSound("sound.blast.time");
        //创建UI
        Actor timeBoomMsg = UiUtils.createImage("game/levelCompleted");
        // The banner starts horizontally centred with its bottom edge at the top of the stage,
        // just out of view, so the 350-unit slide below brings it in.
        timeBoomMsg.setPosition(AppConfig.stageWidth / 2f - timeBoomMsg.getWidth()
                / 2, AppConfig.stageHeight);
        timeBoomMsg.setOrigin(timeBoomMsg.getWidth() / 2,
                timeBoomMsg.getHeight() / 2);
        // The sequence below takes 3 s: a 0.5 s wait, a 0.5 s slide down, a 1 s hold, the
        // callback, a 0.5 s slide back up, then removal from the stage.
        timeBoomMsg.setTouchable(Touchable.disabled);
        //制作动画并播放
        timeBoomMsg.addAction(Actions.sequence(
                Actions.delay(0.5f),
                Actions.moveBy(0, -350, 0.5f, Interpolation.swingOut),
                Actions.delay(1),
                Actions.run(new CallbackRunnable(this, callback)),
                Actions.moveBy(0, 350, 0.5f, Interpolation.swingIn),
                Actions.removeActor()
        ));
        //将提示添加到场景中
        screen.getStage().addActor(timeBoomMsg);
    }

    public void playStepEffects() {
        int moveSteps = board.moveState.moveLimit;
        if (moveSteps > 0) {
            // This local cap leaves moveLimit alone: counts of 1..15 are kept and larger counts
            // become 10, e.g. 12 stays 12 and 20 becomes 10. Each animated tile later calls
            // decrementMoveCount once.
            if (moveSteps > 15) {
                moveSteps = 10;
            }
            final List<BoardTile> tiles = board.zoneController.pickRandomPlainTiles(moveSteps);
            final List<List<BoardTile>> groupList = new ArrayList<List<BoardTile>>();

            int index = 0;
            for (final BoardTile tile : tiles) {
                // This zero-sized image only carries the tile's timed actions and removes itself
                // at the end.
                Actor smallPoint = UiUtils.createImage("game/smallPoint");
                smallPoint.setSize(0, 0);
                final ProjectionEffect tail = new ProjectionEffect(
                        new ProjectionRing("bigTail"));
                // This target is the tail's starting point on the moves counter; the runnable
                // below declares its own target for the tile's stage position.
                Vector2 target = screen.gameScreen.topPanel.getMovesPosition();

                //消耗完一步的流程
                final int i = index;
                final Runnable oneMoveConsumeFinish = new Runnable() {
                    @Override
                    public void run() {
                        screen.decrementMoveCount();
                        AudioManager.playSound("sound.step.to.line");

                        Vector2 target = tile
                                .localToStageCoordinates(new Vector2());

                        tail.addAction(sequence(
                                moveTo(target.x + 43,
                                        target.y + 43, 0.6f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        tail.dispose();
                                        tail.remove();
                                    }
                                })));
                    }
                };

                tail.setPosition(target.x, target.y);
                // Timeline for tile i: at i * 0.2 s a move is spent and the tail is launched. 0.6
                // s later, as the tail arrives, the tile gets a horizontal special for even i or a
                // vertical one for odd i. With 5 tiles the last special lands at 0.8 + 0.6 = 1.4
                // s.
                smallPoint.addAction(sequence(
                        delay(index * 0.2f),
                        run(oneMoveConsumeFinish),
                        delay(0.6f),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                //播放生成魔法元素的动画
                                tile.showLabel("wave");
                                //添加魔法元素
                                tile.setSpecial(ActorLookup.createMagic(i
                                        % 2 == 0 ? MagicType.horizontal
                                        : MagicType.vertical));
                                //移除掉小的提示
                                smallPoint.remove();
                            }
                        })
                ));
                screen.getStage().addActor(smallPoint);
                screen.getStage().addActor(tail);

                List<BoardTile> group = new ArrayList<BoardTile>();
                group.add(tile);
                groupList.add(group);
                index++;
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    board.groupedElements = groupList;
                    screen.swapHandler.clearMatches(true);
                }
            };
            // The clear waits moveSteps * 0.2 + 0.8 s, which is 0.4 s after the last special, e.g.
            // 5 steps gives 1.8 s against 1.4 s. A shorter delay would run clearMatches before the
            // last tiles have their specials.
            screen.addAction(sequence(
                    delay(moveSteps * 0.2f + 0.8f),
                    run(runnable)
            ));
        }
    }

}
