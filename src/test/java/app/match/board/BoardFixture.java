package app.match.board;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import org.junit.rules.TestRule;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.HashMap;
import java.util.Map;

import app.guide.GameStorage;
import app.level.hud.BoosterPanel;
import app.level.hud.LevelBoard;
import app.player.PlayerData;
import app.ui.dialog.HelpDialog;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.HeadlessAssets;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;

/**
 * A level opened in GameScreen (LevelState2 + LevelStageController on its stage), on the headless
 * backend with the game's resource groups loaded; frames are driven by hand.
 */
public class BoardFixture {
    public static HeadlessApplication app;

    public LevelState2 model;
    public LevelStageController view;
    public Stage stage;
    public VGame game = mock(VGame.class);

    /** Level 1's colours with no run of three and no swap that makes one. */
    public static final String[] NO_MOVE = {"BCDEABC", "ABCDEAB", "EABCDEA", "DEABCDE", "CDEABCD", "BCDEABC", "ABCDEAB"};
    /** NO_MOVE with two cells changed: swapping tile (2,1) with (2,0) below it makes a row of three A. */
    public static final String[] ONE_MOVE = {"BCDEABC", "ABCDEAB", "EABCDEA", "DEABCDE", "CDEABCD", "BCAEABC", "AACDEAB"};

    public static void start() throws InterruptedException {
        app = HeadlessAssets.startGame(GameScreen.class);
        Graphics graphics = mock(Graphics.class);
        when(graphics.getDeltaTime()).thenReturn(0.05f);
        Gdx.graphics = graphics;
    }

    public static void stop() {
        app.exit();
    }

    /** start() before the test class and stop() after it. */
    public static TestRule classRule() {
        return HeadlessAssets.around(BoardFixture::start, BoardFixture::stop);
    }

    /**
     * Opens level n the way the level start dialog does: GameScreen with that level's data, whose
     * start flow (help, board shown, input unlocked) runs on the first frames.
     */
    public BoardFixture(int level) {
        // Guides (e.g. the supply offer's) look their actors up on the current screen.
        final GameScreen screen = new GameScreen(game);
        when(game.getCurrScreen()).thenReturn(screen);
        GameHolder.set(game);
        Map<String, Object> context = new HashMap<String, Object>();
        context.put(GameScreen.key_levelData, LevelDataReaderAgent.getLevelData(level));
        screen.setContextMap(context);
        screen.initStage();
        screen.initScreenUIs();
        stage = screen.stage;
        model = screen.model;
        view = screen.view;
        settle();
        // A level with a help page waits for its OK before it starts.
        for (Actor actor : stage.getActors()) {
            if (actor instanceof HelpDialog) {
                ((HelpDialog) actor).hide(((HelpDialog) actor).closeCallback);
            }
        }
        settle();
    }

    public LevelBoard board() {
        return view.passPanel;
    }

    /** Puts the given element codes on the board, top row first, in place of every tile. */
    public void layout(String... rows) {
        for (int i = 0; i < rows.length; i++) {
            int y = model.height - 1 - i;
            for (int x = 0; x < model.width; x++) {
                BoardTile old = model.getElement(x, y);
                if (old != null) {
                    old.remove();
                }
                board().placeElement(x, y, String.valueOf(rows[i].charAt(x)));
            }
        }
    }

    /** Gives the player one bomb and shows it in the booster bar (the bomb unlocks from level 16 on). */
    public BoosterPanel.BoosterItem bomb() {
        PlayerData player = GameStorage.getInstance().loadUserData();
        int passLevel = player.socializeUser.getPassLevel();
        player.socializeUser.setPassLevel(20);
        GameStorage.getInstance().saveUserData(player);
        GameStorage.getInstance().setBoosterCount(BoosterType.bomb, 1);
        BoosterPanel.BoosterItem bomb = view.bottomBar.boosters.get(BoosterType.bomb);
        bomb.refresh();
        player.socializeUser.setPassLevel(passLevel);
        GameStorage.getInstance().saveUserData(player);
        return bomb;
    }

    public BoardTile tile(int x, int y) {
        return model.getElement(x, y);
    }

    /** Acts the stage until every action has run (at most 60 s of game time). */
    public void settle() {
        for (int i = 0; i < 1200; i++) {
            stage.act(0.05f);
        }
    }
}
