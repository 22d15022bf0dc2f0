package app.match.board;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import app.AppConfig;
import app.level.hud.LevelBoard;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.HeadlessAssets;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.LoadingScreen;
import cn.lorrolix.screens.LogoScreen;

/**
 * A level as GameScreen builds it (LevelState2 + LevelStageController on a 720 x 1280 stage), on
 * the headless backend with the game's resource groups loaded; frames are driven by hand.
 */
public class BoardFixture {
    public static HeadlessApplication app;

    public LevelState2 model;
    public LevelStageController view;
    public Stage stage;
    public VGame game = mock(VGame.class);

    public static void start() throws InterruptedException {
        app = HeadlessAssets.start();
        Graphics graphics = mock(Graphics.class);
        when(graphics.getDeltaTime()).thenReturn(0.05f);
        Gdx.graphics = graphics;
        AppConfig.stageWidth = 720;
        AppConfig.stageHeight = 1280;
        HeadlessAssets.loadGroup(LogoScreen.class);
        HeadlessAssets.loadGroup(LoadingScreen.class);
        HeadlessAssets.loadGroup(GameScreen.class);
    }

    public static void stop() {
        app.exit();
    }

    /** Builds level n and runs its start flow (board shown, input unlocked). */
    public BoardFixture(int level) {
        stage = new Stage(new StretchViewport(720, 1280), mock(Batch.class));
        // Guides (e.g. the supply offer's) look their actors up on the current screen.
        VScreen screen = mock(VScreen.class);
        when(screen.findActor(anyString())).thenAnswer(i -> stage.getRoot().findActor(i.getArgument(0)));
        when(game.getCurrScreen()).thenReturn(screen);
        GameHolder.set(game);
        model = new LevelState2(mock(Resumable.class), LevelDataReaderAgent.getLevelData(level));
        view = new LevelStageController(model, stage, game);
        new StartLevelFlowTask(view).run();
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
