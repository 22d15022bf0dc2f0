/*
 * Builds the level's top bar from the topView layout and shows the level number, moves, score,
 * star progress and collection targets. Score enters through addScore, which adds to the shared
 * move state, redraws the label and progress bar, then lets checkStarAchievements fly at most one
 * new star. Targets live in collectibles: findTargetId picks the first unfinished target of a
 * type, and addTargetProgress and hitCollectible count toward it. A target that reaches its
 * maximum is disposed, dropped from the list and passed to the onCollect hook. The constructor
 * binds the layout, looks up widgets, then calls setupListeners and onReady in that order.
 */
package app.level.hud;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.level.data.LevelConfig;
import app.level.target.TargetPair;
import app.match.board.LevelState2;
import app.match.board.LevelStageController;
import app.spine.widget.LifeProgressBar;
import app.media.AudioManager;
import app.media.session.rpc.ActorLookup;
import app.media.GroupCopier;
import app.media.UiUtils;

import app.text.MessageBuilder;
import app.util.AnimationUtil;
import game.battle.item.TargetItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelTopBar extends Group {

    public LevelState2 board;
    public LevelDataDefinition level;
    /**
     * The move state; its cols field holds the running score and its level field the level number
     * shown.
     */
    public LevelConfig score;
    /**
     * Reused by getMovesPosition, so the vector that method returns changes on its next call.
     */
    public Vector2 scratchPosition = new Vector2();
    public LifeProgressBar progressBar;
    /**
     * One threshold per star; index 2 is also the progress bar's maximum.
     */
    public int[] starScores;
    public Label scoreLabel, movesLabel, levelLabel;
    public Group targetsGroup;
    /**
     * Targets still open; an item leaves this list once finished, so later lookups by its id find
     * nothing.
     */
    public List<TargetItem> collectibles;
    public List<TargetItem> pendingCollectibles;
    /**
     * Each star flag is set as its star flies, so every star is awarded once.
     */
    public boolean starOneShown, starTwoShown, starThreeShown, isMoveLow;
    public Actor star1, star2, star3;

    public LevelTopBar(LevelStageController controller) {
        this.board = controller.board;
        this.level = board.levelData;
        this.score = board.moveState;
        this.starScores = level.getStarScores();

        level.getPassCondition();

        collectibles = new ArrayList<TargetItem>();
        pendingCollectibles = new ArrayList<TargetItem>();

        bindUI();
        initUI();
        setupListeners();

        onReady();
    }

    public void bindUI() {
        GroupCopier.copyStateFromPath(this, "topView");
    }

    public void initUI() {
        targetsGroup = this.findActor("targetsGroup");
        levelLabel = this.findActor("levelLabel");
        movesLabel = this.findActor("moveLabel");
        scoreLabel = this.findActor("scoreLabel");

        // The level is shown between tildes: level 12 reads ~12~.
        levelLabel.setText(MessageBuilder.newBuilder("~").append(score.level).append("~").toString());
        if (board.levelData.isDailyChallenge()) {//隐藏关卡标题
            levelLabel.setVisible(false);
        }
        scoreLabel.setText("0");
        // Starts from the full move limit.
        movesLabel.setText(MessageBuilder.newBuilder("").append(level.getPassCondition().getMoveLimit()).toString());

        progressBar = this.findActor("progressBar");
        // A full bar equals the three-star score: thresholds 1000, 2000 and 3000 give a max of
        // 3000.
        progressBar.max = level.getStarScores()[2];

        star1 = this.findActor("star1");
        star2 = this.findActor("star2");
        star3 = this.findActor("star3");
    }

    public void setupListeners() {
        throw null;
    }

    public void onReady() {

    }

    public void onBoardLoaded() {
        throw null;
    }

    /**
     * Hook given a finished target's position in its parent's coordinates; empty here.
     */
    public void onCollect(Vector2 vector2) {
    }

    public void onLevelEnd() {
        throw null;
    }

    /**
     * The else-if chain awards at most one star per call, lowest first. With thresholds 1000 and
     * 2000, a score that jumps from 0 to 2500 flies only star one, and star two waits for the next
     * call with at least 2000. Each star starts 500 units below its slot's stage position and is
     * animated by GameStarFly, with the sound-and-light runnable passed under the r.runnable key.
     */
    public void checkStarAchievements(final int currentScore) {
        if (currentScore >= starScores[0] && !starOneShown) {
            final Actor star = ActorLookup.createActor("littleStarOn");
            star.setSize(star1.getWidth(), star1.getHeight());
            Vector2 pos = star1.localToStageCoordinates(new Vector2());
            star.setPosition(pos.x, pos.y - 500);
            star.setOrigin(star.getWidth() / 2, star.getHeight() / 2);
            UiUtils.centerOrigin(star);
            getStage().addActor(star);
            starOneShown = true;
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    AudioManager.playSound("sound.get.star1");
                    // getX(1) and getY(1) use centre alignment, so the light plays at the star's
                    // middle.
                    playSuccessLight(LevelTopBar.this, star.getX(1), star.getY(1), LevelTopBar.this.getStage());
                }
            };
            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("r.runnable", runnable);
            AnimationUtil.runAction(star, "GameStarFly", parameters);
        } else if (currentScore >= starScores[1] && !starTwoShown) {
            final Actor star = ActorLookup.createActor("littleStarOn");
            star.setSize(star2.getWidth(), star2.getHeight());
            Vector2 pos = star2.localToStageCoordinates(new Vector2());
            star.setPosition(pos.x, pos.y - 500);
            star.setOrigin(star.getWidth() / 2, star.getHeight() / 2);
            UiUtils.centerOrigin(star);
            getStage().addActor(star);
            starTwoShown = true;
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    AudioManager.playSound("sound.get.star2");
                    playSuccessLight(LevelTopBar.this, star.getX(1), star.getY(1), LevelTopBar.this.getStage());
                }
            };
            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("r.runnable", runnable);
            AnimationUtil.runAction(star, "GameStarFly", parameters);
        } else if (currentScore >= starScores[2] && !starThreeShown) {
            final Actor star = ActorLookup.createActor("littleStarOn");
            star.setSize(star3.getWidth(), star3.getHeight());
            Vector2 pos = star3.localToStageCoordinates(new Vector2());
            star.setPosition(pos.x, pos.y - 500);
            star.setOrigin(star.getWidth() / 2, star.getHeight() / 2);
            UiUtils.centerOrigin(star);
            getStage().addActor(star);
            starThreeShown = true;
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    AudioManager.playSound("sound.get.star3");
                    playSuccessLight(LevelTopBar.this, star.getX(1), star.getY(1), LevelTopBar.this.getStage());
                }
            };
            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("r.runnable", runnable);
            AnimationUtil.runAction(star, "GameStarFly", parameters);
        }
    }

    /**
     * Plays the succLight effect at the given stage point.
     */
    public static void playSuccessLight(LevelTopBar topBar, float finalStarX, float finalStarY, Stage stage) {
        AnimationUtil.playEffect("succLight", finalStarX, finalStarY, stage);
    }

    /**
     * Linear search by target id; null when it is absent or already collected.
     */
    public TargetItem findCollectible(int elementIndex) {
        for (TargetItem item : collectibles) {
            if (item.data.id == elementIndex) {
                return item;
            }
        }
        return null;
    }

    /**
     * Disposes the item before dropping it from collectibles, then plays the collected sound.
     */
    public void removeCollectible(TargetItem item) {
        item.dispose();
        collectibles.remove(item);
        AudioManager.playSound("sound.element.collected");
    }

    /**
     * Null when findCollectible finds no item; otherwise the item's own offset.
     */
    public Vector2 getCollectiblePosition(int elementIndex) {
        TargetItem item = findCollectible(elementIndex);
        if (item != null) {
            return item.getOffset();
        }
        return null;
    }

    /**
     * Stage position of the moves label's centre, based on its preferred size; copy it before
     * calling again, because scratchPosition is reused.
     */
    public Vector2 getMovesPosition() {
        return movesLabel.localToStageCoordinates(scratchPosition.set(movesLabel.getPrefWidth() / 2, movesLabel.getPrefHeight() / 2));
    }

    /**
     * First target of the type whose progress is below its target count; returns 0 when none is
     * left, for example when every target of that type is full.
     */
    public int findTargetId(String elementType) {
        for (TargetItem target : collectibles) {
            TargetPair targetPair = target.data;
            if (targetPair.type.equals(elementType) && targetPair.progress < targetPair.targetCount) {
                return targetPair.id;
            }
        }
        return 0;
    }

    /**
     * Ids with no live target are ignored, and progress is added with no upper limit.
     */
    public void addTargetProgress(int targetId, int progress) {
        TargetItem targetLabel = findCollectible(targetId);
        if (targetLabel != null) {
            targetLabel.data.progress += progress;
        }
    }

    /**
     * The sum is made while holding the score object's lock; the label, progress bar and star
     * checks then use the new total.
     */
    public synchronized void addScore(int points) {
        synchronized (score) {
            score.cols += points;
        }
        int actualScore = score.cols;
        updateScore(actualScore);
        checkStarAchievements(actualScore);
    }

    /**
     * Counts only while the target is short of maxCount. With maxCount 10, count 8 and a hit of 3,
     * count becomes 11 and 10 - 11 <= 0, so the target is removed and its position goes to
     * onCollect. The position is copied before removal, since removeCollectible disposes the item.
     */
    public void hitCollectible(int targetId, int count) {
        final TargetItem target = findCollectible(targetId);
        if (target != null) {
            boolean hitTarget0 = target.maxCount - target.count <= 0;
            if (!hitTarget0) {
                target.addCount(count);
                boolean isTarget0Over = target.maxCount - target.count <= 0;
                if (isTarget0Over) {
                    Vector2 pos = new Vector2(target.getX(), target.getY());
                    removeCollectible(target);
                    onCollect(pos);
                }
            }
        }
    }

    /**
     * Redraws the score centred in its parent and moves the progress bar to the same value.
     */
    public final void updateScore(int actualScore) {
        scoreLabel.setText(actualScore + "");
        Map<String, String> stringMap = UiUtils.regionNames;
        scoreLabel.setX(scoreLabel.getParent().getWidth() / 2 - scoreLabel.getPrefWidth() / 2);
        progressBar.setProgress(actualScore);
    }
}
