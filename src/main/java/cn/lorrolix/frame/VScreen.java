/*
 * Base class for the game's screens: show() runs a fixed sequence of overridable hooks that load
 * resources, build or reset a VStage, add UI, listeners and actions, then route input and start
 * audio. Each frame render() clears to black and runs beforeRender, rendering and afterRender,
 * while renderWithoutClear() lets VGame layer one screen over another. Because VGame caches
 * screens, one instance can be shown repeatedly: hide() empties the stage's actors and the next
 * show() resets the existing stage rather than creating a new one. The stage uses a
 * StretchViewport sized to the AppConfig stage dimensions current when it is first created.
 */
package cn.lorrolix.frame;

import app.media.session.rpc.ActorLookup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import app.AppConfig;
import app.media.LogUtil;
import app.media.UiUtils;

import java.util.Map;

public class VScreen extends ScreenAdapter {

	/**
	 * 是否显示横幅
	 */
	public boolean showBannerBg = false;

	/**
	 * 横幅占有的高度
	 */
	public final static float BANNER_BG_HEIGHT = 120;

	public VGame game;

	public VStage stage;

	public Batch batch;

	public VScreen(VGame game) {
		this.game = game;
	}

	@SuppressWarnings("unchecked")
	public <T extends Actor> T $(String actorName) {
		// findActor searches the root group's descendants by name and returns null when none
		// matches; the cast is unchecked.
		Actor tmpActor = stage.getRoot().findActor(actorName);
		return (T) tmpActor;
	}

	public void addActor(Actor actor) {
		stage.addActor(actor);
	}

	public Group bindUI(String path) {
		Group group = ActorLookup.loadGroup(path);

		stage.addActor(group);

		// The group is centered vertically after it joins the stage.
		UiUtils.centerVertically(group);

		return group;
	}

	public void beforeRender(float delta) {

	}

	public void afterRender(float delta) {

	}

	public void clearScreen() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	public void dispose() {
		LogUtil.info("dispose() - " + this.getClass().getName());
		if (stage != null) {
			stage.dispose();
			// Fields are nulled so a second dispose() does nothing and initStage() would build a
			// fresh stage.
			stage = null;
		}

		if (batch != null) {
			batch.dispose();
			batch = null;
		}
	}

	public <T extends Actor> T findActor(String name) {
		return $(name);
	}

	public Batch getBatch() {
		return batch;
	}

	public VGame getGame() {
		return game;
	}

	public Stage getStage() {
		return stage;
	}

	public void hide() {
		// Clears actors only; the stage and batch stay alive for the next show().
		if (stage != null)
			stage.clear();
	}

	public Batch initBatch() {
		Batch batch = new PolygonSpriteBatch();
		return batch;
	}

	public void initStage() {
		if (stage == null) {
			newStage();
		} else {
			resetStage();
		}
	}

	public void newStage() {
		batch = initBatch();
		// The world size is fixed here, so later changes to the AppConfig stage dimensions reach
		// this screen only if a new stage is built.
		stage = new VStage(new StretchViewport(AppConfig.stageWidth, AppConfig.stageHeight), batch);

		stage.getRoot().setSize(AppConfig.stageWidth, AppConfig.stageHeight);
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		if (showBannerBg) {
			// Strip height is the bottom safe inset plus 120, e.g. 45 + 120 = 165 stage units from
			// the bottom edge.
			Rectangle rect = new Rectangle(0, 0, stage.getWidth(), AppConfig.safeBottom + BANNER_BG_HEIGHT);
			stage.setNonResponsiveArea(rect);
		}
	}

	@Override
	public void render(float delta) {
		clearScreen();
		renderWithoutClear(delta);
	}

	public void renderWithoutClear(float delta) {
		beforeRender(delta);
		rendering(delta);
		afterRender(delta);
	}

	public void rendering(float delta) {
		// Drawing happens before act(), so each frame shows the state from the previous update;
		// Stage.act() uses the frame delta, capped at 1/30 s.
		stage.draw();
		stage.act();
	}

	public void resetStage() {
		// Removes actors left over from a previous showing before initScreenUIs() adds them again.
		stage.clear();

		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	}

	public void resize(int width, int height) {
		if (stage != null) {
			stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		}
	}

	public void setInputProcessor() {
		InputMultiplexer multi = new InputMultiplexer();

		// Added before the stage, so back and escape reach back() first and never reach the stage.
		InputMultiplexer inputMultiplexer = new InputMultiplexer() {
			// Returns true for back and escape only, so the stage added after it receives other
			// key-down events.
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
					back();
					return true;
				}
				return false;
			}

		};
		multi.addProcessor(inputMultiplexer);

		multi.addProcessor(stage);

		Gdx.input.setInputProcessor(multi);

		// Stops the platform's default back handling so the back key reaches keyDown.
		Gdx.input.setCatchBackKey(true);

	}

	@Override
	public void show() {
		// Hook order: properties, then resources, then the stage must exist before UIs are added,
		// listeners and actions bound, and input routed to it.
		initProperties();
		loadResources();

		initStage();

		initScreenUIs();

		bindListeners();

		bindActions();

		setInputProcessor();

		initAudios();
	}

	public void loadResources() {

	}

	public void setContextMap(Map<String, Object> contextMap) {
		// set screen task data
	}

	public void initProperties() {
		// set screen task data
	}

	public void initAudios() {
		// init audios if needed
	}

	public void initScreenUIs() {
		// bind screen layouts if needed
	}

	public void bindListeners() {
		// bind listeners for ui events
	}

	public void bindActions() {
		// add some actions for some components in this screen
	}

	public void back() {

	}

}
