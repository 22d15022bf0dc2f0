package com.lorrolix.chickensplash2;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;
import com.lorrolix.common.LorroLix;

import app.AppConfig;
import app.bmob.BmobClient;
import app.bmob.BmobConfig;
import app.media.LogUtil;
import app.media.ResourceLoader;
import app.ui.MainGame;
import cn.lorrolix.frame.VGameListener;

/**
 * Desktop start: runs the game in a portrait window with what MainActivity sets that is not
 * Android. Internal files are read from the working directory, so it is started in src/main/assets.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		AppConfig.appName = "Chicken2";
		LogUtil.tag = "Chicken2";
		LorroLix.resourceLoader = new ResourceLoader();

		BmobConfig config = new BmobConfig();
		config.useLocalServer();
		BmobClient.config = config;

		Lwjgl3ApplicationConfiguration configuration = new Lwjgl3ApplicationConfiguration();
		configuration.setWindowedMode(432, 768);
		new Lwjgl3Application(new MainGame(new VGameListener() {
			@Override
			public Rectangle getSafeAreaInsets() {
				return new Rectangle();
			}

			@Override
			public Pixmap getIphoneXPixmap(String path) {
				return null;
			}
		}), configuration);
	}
}
