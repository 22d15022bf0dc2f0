/*
 * Shows a loading screen while PhaseResourceLoader loads the assets for loadScreen. It plays an
 * enter animation, fades the progress group in, and updates the bar and percent label from the
 * asset manager on each frame. Once loading is done and at least DURATION ms have passed, out()
 * switches to loadScreen and unloads the previous screen's resources. It hides this screen after
 * the out animation finishes.
 */
package cn.lorrolix.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VLoadingScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.PhaseResourceLoader;

import app.ui.TaskPanel;

import com.esotericsoftware.spine.AnimationState;

public class PhaseLoadingScreen extends VLoadingScreen {

	public String loadingString;

	public TaskPanel ui = new TaskPanel();

	/**
	 * jumping guards out() so it runs once, and time counts the milliseconds elapsed since
	 * initProperties.
	 */
	public boolean jumping = false;
	public long time = 0;
	/**
	 * Minimum time on screen in ms, applied even when loading finishes sooner.
	 */
	public static long DURATION =  1000;

	public PhaseLoadingScreen(VGame game) {
		super(game);
	}

	@Override
	public void initScreenUIs() {
		super.bindUI("ui/screen/phase_loading_screen.xml");
		Group root = stage.getRoot();
		ui.loadingGroup = root.findActor("loadingGroup");
		ui.loadingLabel = root.findActor("loadingLabel");
		ui.progressBar = root.findActor("progressBar");
		ui.spineActor = root.findActor("spine");
		ui.loadingGroup.setVisible(false);
		// enter plays once and idle is queued to loop after it on track 0; the loading group fades
		// in over 0.2 s only when enter completes.
		AnimationState.TrackEntry trackEntry = ui.spineActor.setAnimation("enter", false);
		ui.spineActor.addAnimation(0, "idle", true, 0f);
		trackEntry.setListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry trackEntry) {
				ui.loadingGroup.addAction(sequence(alpha(0f), visible(true), alpha(1f, 0.2f)));
			}
		});
	}

	@Override
	public void setInputProcessor() {
		// Input is disabled while this screen is active.
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void initProperties() {
		jumping = false;
		time = 0;
		loadingString = LorroLix.localization.get2("strings/label_loading");
	}

	@Override
	public void afterRender(float delta) {
		// delta is in seconds, so for example 60 frames of about 0.0167 s reach DURATION.
		time += delta * 1000;

		float percent = LorroLix.resourceLoader.assets.getProgress();
		ui.progressBar.setProgress(percent);
		// percent runs from 0 to 1 and the cast truncates, so 0.456 shows as 45%.
		ui.loadingLabel.setText(loadingString + " ... " + (int) (percent * 100) + "%");

		if (PhaseResourceLoader.getInstance().update()) {
			if (!jumping && time >= DURATION && loadScreen != null) {
				PhaseResourceLoader.getInstance().setLoaded2(loadScreen.getClass().getName());
				jumping = true;
				out();
			}
		}
	}

	public void out() {
		// Clears the fade-in in case it is still running, then fades out.
		ui.loadingGroup.clearActions();
		ui.loadingGroup.addAction(alpha(0f, 0.2f));
		game.setScreen(loadScreen, false);
		game.unloadPrevResources();
		// hidePrevScreen waits for the out animation, so this screen stays drawn until it ends.
		AnimationState.TrackEntry trackEntry = ui.spineActor.setAnimation("out", false);
		trackEntry.setListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry trackEntry) {
				game.hidePrevScreen();
			}
		});
	}

}
