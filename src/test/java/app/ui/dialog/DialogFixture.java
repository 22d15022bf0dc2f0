package app.ui.dialog;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import org.junit.rules.TestRule;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.lorrolix.bmob.service.CloudTestBase;
import com.lorrolix.common.LorroLix;

import app.AppConfig;
import bmob.standin.BmobStandIn;
import app.guide.GameStorage;
import app.login.LoginManager;
import app.media.AudioManager;
import app.player.PlayerData;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.HeadlessAssets;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.screens.LevelScreen;
import e.a.m1.effect.ToastView;

/**
 * The level map's and the dialogs' world on the headless backend: the resource groups of the
 * start screens and the level map loaded, empty settings, a 720 x 1280 stage and a mock game.
 */
public class DialogFixture {
    public static HeadlessApplication app;
    /** The cloud stand-in on 127.0.0.1 that the dialogs' cloud calls reach. */
    public static BmobStandIn cloud;

    public Stage stage;
    public VGame game = mock(VGame.class);

    /** Runnables posted to the render thread; the test thread runs them in settle and await. */
    static final java.util.concurrent.ConcurrentLinkedQueue<Runnable> posted = new java.util.concurrent.ConcurrentLinkedQueue<Runnable>();

    public static void start() throws InterruptedException {
        AppConfig.appName = "h8test";
        app = HeadlessAssets.startGame(LevelScreen.class);
        com.badlogic.gdx.Application render = org.mockito.Mockito.spy(app);
        org.mockito.Mockito.doAnswer(i -> posted.add(i.getArgument(0))).when(render).postRunnable(org.mockito.ArgumentMatchers.any());
        Gdx.app = render;
        Graphics graphics = mock(Graphics.class);
        when(graphics.getDeltaTime()).thenReturn(0.05f);
        Gdx.graphics = graphics;
        try {
            cloud = CloudTestBase.startStandIn();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void stop() {
        try {
            CloudTestBase.stopStandIn(cloud);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        app.exit();
    }

    /** start() before the test class and stop() after it. */
    public static TestRule classRule() {
        return HeadlessAssets.around(DialogFixture::start, DialogFixture::stop);
    }

    /** Waits (at most 5 s) for work that the cloud's answers post to the render thread. */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            runPosted();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /** Fresh settings (a guest with no coins), a new stage and a mock game in the holder. */
    public DialogFixture() {
        GameStorage.getInstance().settingsPrefs.clear();
        GameStorage.getInstance().settingsPrefs.flush();
        GameStorage.getInstance().dataPrefs.clear();
        GameStorage.getInstance().dataPrefs.flush();
        AudioManager.settings = GameStorage.getInstance().settingsPrefs;
        AudioManager.musicOn = true;
        AudioManager.soundOn = true;
        LorroLix.loginService = null;
        LorroLix.billingService = null;
        LorroLix.adService = null;
        LorroLix.platformService = mock(app.device.AppVersionProvider.class);
        when(LorroLix.platformService.getVersionName()).thenReturn("1.0");
        stage = new Stage(new StretchViewport(720, 1280), new com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch());
        GameHolder.set(game);
    }

    /** Stores the player as the one logged in, with a login service that says so. */
    public static void logIn(PlayerData player) {
        GameStorage.getInstance().saveUserData(player);
        GameStorage.getInstance().settingsPrefs.putBoolean("logined", true).flush();
        LoginManager login = mock(LoginManager.class);
        when(login.isLogined()).thenReturn(true);
        LorroLix.loginService = login;
    }

    /** Builds the dialog and puts it on the stage, as its callers do. */
    public <T extends BaseDialog> T open(T dialog) {
        dialog.create();
        stage.addActor(dialog);
        return dialog;
    }

    /** Fires the click listeners of the actor, as a tap on it does. */
    public static void click(Actor actor) {
        for (EventListener listener : actor.getListeners()) {
            if (listener instanceof ClickListener) {
                ((ClickListener) listener).clicked(new InputEvent(), 1, 1);
            }
        }
    }

    /** Acts and draws the stage for that many seconds of game time, running posted runnables too. */
    public void settle(float seconds) {
        settle(stage, seconds);
    }

    public static void settle(Stage stage, float seconds) {
        for (float t = 0; t < seconds; t += 0.05f) {
            runPosted();
            stage.act(0.05f);
            // Spine actors advance their animations while they are drawn
            stage.draw();
        }
        runPosted();
    }

    static void runPosted() {
        for (Runnable r; (r = posted.poll()) != null; ) {
            r.run();
        }
    }

    /** The first actor of that type on the stage (searching groups too), or null. */
    public <T> T find(Class<T> type) {
        return find(stage.getRoot(), type);
    }

    @SuppressWarnings("unchecked")
    public static <T> T find(Group group, Class<T> type) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) {
                return (T) child;
            }
            if (child instanceof Group) {
                T found = find((Group) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the toast on the stage, or null when none shows. */
    public String toast() {
        ToastView toast = find(ToastView.class);
        return toast == null ? null : toast.views.textLabel.getText().toString();
    }
}
