/*
 * Screen that keeps drawing the outgoing screen while the target's assets load, then switches with
 * no transition. show() queues every resource named in the config through the ResourceManager, and
 * each render() frame draws fromScreen and advances the AssetManager. Once loading finishes, the
 * configured names are unloaded, an optional Runnable class is created and run once, and the game
 * switches to toScreen.
 */
package com.lorrolix.common.scene2d.ui.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.lorrolix.common.utils.GameHolder;
import com.lorrolix.common.utils.ResourceManager;

import java.util.Iterator;
import java.util.Map;

/**
 *不使用过渡动画直接切换到目标Screen，不过会在切换前将目标屏幕需要使用的资源自动加载
 */
public class DirectScreen implements Screen{
	private ScreenConfig config;
	private Screen fromScreen;
	private Screen toScreen;
	private ResourceManager resourceManager;

	public DirectScreen(Screen fromScreen, Screen toScreen, ScreenConfig config, ResourceManager resourceManager) {
		this.fromScreen = fromScreen;
		this.toScreen = toScreen;
		this.config = config;
		this.resourceManager = resourceManager;
	}

	@Override
	public void render(float delta) {
		fromScreen.render(delta);
		// update() advances queued loading a step per call and returns true only when nothing is
		// left, so the switch waits for every load.
		if(resourceManager.getAssetManager().update()){
			final Game game = (Game)GameHolder.getGame();
			unloadResources();
			// The executed flag stops a reused config from running its startup class again; a
			// failed run leaves the flag false, so it is retried next time.
			if(config!=null && config.className!=null && !config.executed){
				runStartupClass(config.className);
			}
			game.setScreen(toScreen);
		}
	}

	private void runStartupClass(String classStr) {
		try {
			// The class needs a public no-argument constructor and must implement Runnable;
			// otherwise the exception is printed and the screen switch still happens.
			Object bean = Class.forName(classStr).newInstance();
			((Runnable)bean).run();
			config.executed = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void resize(int i, int i2) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void show() {
		fromScreen.show();
		loadResources();
	}

	private void loadResources(){
		if(config!=null){
			Map<ResourceType, String> resources = config.resources;
			ResourceType resourceType;
			String resourceName;
			// The map holds one name per type, so a config can queue at most one resource of each
			// kind.
			for(Iterator<ResourceType> it = resources.keySet().iterator(); it.hasNext();){
				resourceType = it.next();
				resourceName = resources.get(resourceType);
				if(resourceType == ResourceType.Texture){
					resourceManager.loadTexture(resourceName);
				}else if(resourceType == ResourceType.Sound){
					resourceManager.loadSound(resourceName);
				}else if(resourceType == ResourceType.Music){
					resourceManager.loadMusic(resourceName);
				}else if(resourceType == ResourceType.BitmapFont){
					resourceManager.loadBitmapFont(resourceName);
				}else if(resourceType == ResourceType.ParticleEffect){
					resourceManager.loadParticleEffect(resourceName);
				}else if(resourceType == ResourceType.Spine){
					resourceManager.loadSpine(resourceName);
				}
			}
		}
	}

	private void unloadResources(){
		if(config!=null){
			for(String resourceName:config.resources.values()){
				resourceManager.unload(resourceName);
			}
		}
	}

	@Override
	public void dispose() {
	}

	public static class ScreenConfig{
		public Map<ResourceType, String> resources;
		public String className;
		public boolean executed;
	}

	/**
	 * 资源类型
	 */
	public enum ResourceType{
		Texture,
		Sound,
		Music,
		BitmapFont,
		ParticleEffect,
		Spine
	}
}
