/*
 * First screen shown: it clears to white, draws the logo texture centred on the stage, restores
 * the saved login platform and starts the game's tasks. As soon as PhaseResourceLoader finishes
 * this screen's phase, it switches to LoadingScreen and disposes itself.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.PhaseResourceLoader;

import app.guide.GameStorage;

import app.util.AnimationUtil;
import app.media.UiUtils;

import java.util.Map;

public class LogoScreen extends VScreen {
    public Texture texture;

    public LogoScreen(VGame game) {
        super(game);
    }

    private void initTasks() {
        game.initTasks();
    }

    @Override
    public void afterRender(float delta) {
        // Once the phase is loaded, the screen hands over to LoadingScreen and disposes itself,
        // which releases the logo texture.
        if(PhaseResourceLoader.getInstance().update()){
            game.setScreen(LoadingScreen.class);
            dispose();
        }
    }

    private void loadPlatform() {
        LorroLix.LoginPlatform selected = null;
        String platform = AnimationUtil.getString(GameStorage.getInstance().settingsPrefs, "LoginPlatform", null);
        if(platform!=null){
            // The stored code is matched against each platform constant's code; a missing or
            // unknown code, or no login service, leaves currentPlatform as it was.
            if(platform.equals(LorroLix.LoginPlatform.facebook.code)){
                selected = LorroLix.LoginPlatform.facebook;
            }else if(platform.equals(LorroLix.LoginPlatform.gpgs.code)){
                selected = LorroLix.LoginPlatform.gpgs;
            }else if(platform.equals(LorroLix.LoginPlatform.weibo.code)){
                selected = LorroLix.LoginPlatform.weibo;
            }else if(platform.equals(LorroLix.LoginPlatform.gamecenter.code)){
                selected = LorroLix.LoginPlatform.gamecenter;
            }
        }

        if(selected!=null && LorroLix.loginService!=null){
            LorroLix.loginService.currentPlatform = selected;
        }
    }

    @Override
    public void clearScreen() {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void dispose() {
        super.dispose();
        // The texture is created in initScreenUIs, so dispose relies on that having run first.
        texture.dispose();
    }

    @Override
    public void initScreenUIs() {
        // reading the field makes sure UiUtils is loaded before the logo is laid out
        Map<String, String> atlasNames = UiUtils.atlasNames;
        texture = new Texture(Gdx.files.internal("logo/logo.png"));
        Image actor = new Image(texture);
        UiUtils.centerInStage(actor, stage);
        stage.addActor(actor);

        loadPlatform();
        initTasks();
    }

    @Override
    public void loadResources() {
        PhaseResourceLoader.getInstance().load(getClass().getName());
    }
}
