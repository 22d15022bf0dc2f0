/*
 * Reloads the language-dependent resources after a locale change, shows the asset manager's
 * progress on a bar, and moves to MenuScreen once PhaseResourceLoader reports this screen's phase
 * as loaded.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.PhaseResourceLoader;

import app.ui.ChildHolder;

public class LoadingLocaleScreen extends VScreen {
	public ChildHolder ui = new ChildHolder();
	public boolean jumping;
	public LoadingLocaleScreen(VGame game) {
		super(game);
	}

	@Override
	public void afterRender(float delta) {
		float progress = LorroLix.resourceLoader.assets.getProgress();
		ui.progressBar.setProgress(progress);
		
		// update() returning true means the phase is done; jumping makes sure goScreen is called
		// only once per visit.
		if(PhaseResourceLoader.getInstance().update()&&!jumping){
			jumping =true;
			game.goScreen(MenuScreen.class);
		}
	}

	public void initProperties() {
		jumping =false;
		// Dropped before the group loads, so the group queues them again for the new language and
		// they are part of the reported progress.
		LorroLix.resourceLoader.unloadGroup("values/");
		LorroLix.resourceLoader.unloadGroup("freefonts.xml");
	}
	
	@Override
	public void initScreenUIs() {
		super.bindUI("ui/screen/loading_locale_screen.xml");
		Group root = stage.getRoot();
		Group loadingGroup = root.findActor("loadingGroup");
		Image gameName = root.findActor("gameName");
		ui.progressBar = root.findActor("progressBar");
	}

	@Override
	public void loadResources() {
		// The phase to load is looked up by this class's full name.
		PhaseResourceLoader.getInstance().load(getClass().getName());
	}
}
