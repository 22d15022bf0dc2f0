/*
 * Runs one match-3 level. setContextMap stores the level data and number. initScreenUIs then
 * builds a LevelState2 model and a LevelStageController view from that data, and queues a
 * HelpDialogTask that wraps a StartLevelFlowTask. state switches between STATE_NORMAL and
 * STATE_PAUSE through eventPause and eventResume. Analytics receive a level event in
 * initProperties and a page property once, guarded by a stored flag. dispose also clears the
 * MagicElement pool.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.lorrolix.common.LorroLix;

import app.guide.GameStorage;
import app.match.board.HelpDialogTask;
import app.match.board.LevelStageController;
import app.match.board.LevelState2;
import app.match.board.Resumable;
import app.match.board.StartLevelFlowTask;
import app.game.special.element.MagicElement;

import app.ads2.AnalyticsLogger;
import app.util.AnimationUtil;
import app.media.AudioManager;

import java.util.Map;

public class GameScreen extends VScreen implements Resumable {
    public static final String key_levelData = "levelData";
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PAUSE = 1;
    private LevelDataDefinition levelData;
    public LevelState2 model;
    public LevelStageController view;
    public int state;
    /**
     * Stays 1 unless setContextMap receives level data, in which case it takes that data's level.
     */
    public int level = 1;

    public GameScreen(VGame game) {
        super(game);
    }

    @Override
    public void back() {
    }


    @Override
    public void dispose() {
        super.dispose();
        // Empties the pool of MagicElement instances after the base cleanup.
        Pools.get(MagicElement.class).clear();
    }

    public void eventGameOver(boolean passed) {
        //暂时不处理
    }

    public void eventPause() {
        AudioManager.pauseMusic();
        // Only a normal state moves to paused. The music is paused in every case.
        if (state == STATE_NORMAL) state = STATE_PAUSE;
    }

    @Override
    public void eventResume() {
        // Always returns to normal. Music is not resumed here.
        state = STATE_NORMAL;
    }

    public int getLevel() {
        return level;
    }

    public LevelStageController getView() {
        return view;
    }

    @Override
    public void initAudios() {
        AudioManager.playMusic("music.game.bg");
    }


    @Override
    public void initProperties() {
        state = STATE_NORMAL;
        AnalyticsLogger analysisSevice = LorroLix.analysisSevice;
        if (analysisSevice != null)
            analysisSevice.logEvent("" + level);
    }

    @Override
    public void initScreenUIs() {
        super.bindUI("ui/screen/game_screen.xml");

        this.model = new LevelState2(this, levelData);
        this.view = new LevelStageController(model, stage, getGame());
        int passLevel = GameStorage.getInstance().getPassLevel();
        // A level at or below the stored pass level counts as completed. With a pass level of 5,
        // level 3 gives true and level 6 gives false. The result goes into model.hasPaused.
        boolean completed = level <= passLevel;
        this.model.hasPaused = completed;
        StartLevelFlowTask startTask = new StartLevelFlowTask(view);
        // The zero delay means HelpDialogTask runs when the stage processes its actions, not right
        // now. The help task receives the start task.
        view.stage.addAction(Actions.sequence(Actions.delay(0.0f),
                Actions.run(new HelpDialogTask(view, startTask))));


        initOthers();

        checkEvent();
    }

    private void checkEvent() {
        // Defaults to false. It is stored as true after the first visit, so the user property is
        // set only once for these stored settings.
        boolean event_page_game = AnimationUtil.getBoolean(GameStorage.getInstance().settingsPrefs, "event_page_game", false);
        if (!event_page_game) {
            AnalyticsLogger analysisSevice = LorroLix.analysisSevice;
            if (analysisSevice != null)
                analysisSevice.setUserProperty("page_game");
            AnimationUtil.putBoolean(GameStorage.getInstance().settingsPrefs, "event_page_game", true, true);
        }
    }

    @Override
    public void setContextMap(Map<String, Object> contextMap) {
        // A null map leaves levelData and level unchanged.
        if (contextMap == null)
            return;
        if (contextMap.containsKey(key_levelData)) {
            // When the key is present, level follows the supplied data.
            levelData = VUtil.getObjectValue(contextMap, key_levelData, null, LevelDataDefinition.class);
            level = levelData.getLevel();
        }
    }

    private void initOthers() {
    }

}
