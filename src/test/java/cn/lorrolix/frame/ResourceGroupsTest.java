/*
 * Checks the resource groups of a headless game started before each test by
 * HeadlessAssets.startGame and exited after it. Each test reads the shared
 * LorroLix.resourceLoader: its group and key name sets and its asset manager. The unload tests
 * build a VGame, name the screen left (screenClassA) and the screen entered (screenClassB), and
 * then call unloadPrevResources.
 */
package cn.lorrolix.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.PhaseResourceLoader;

import app.font.FontResource;
import app.loader.asset.TextureAtlasEx;
import app.media.ResourceLoader;
import app.media.UiUtils;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.LoadingScreen;
import cn.lorrolix.screens.MenuScreen;

/**
 * The start groups of resources.xml load through PhaseResourceLoader, and leaving a screen unloads
 * what VGame.unloadPrevResources says.
 */
public class ResourceGroupsTest {
	HeadlessApplication app;
	ResourceLoader loader;

	@Before
	public void loadStartGroups() throws InterruptedException {
		// startGame blocks until the start groups are loaded, which is why it may throw
		// InterruptedException.
		app = HeadlessAssets.startGame();
		loader = LorroLix.resourceLoader;
	}

	@After
	public void stop() {
		app.exit();
	}

	@Test
	public void startGroupsLoadTheirAtlasesFontsSoundsAndStrings() {
		assertNotNull(UiUtils.getRegion("menu/btnPlay"));
		assertNotNull(loader.getResource2("font40", FontResource.class));
		assertNotNull(loader.getResource2("sound.button.click", Sound.class));
		assertEquals("Loading", LorroLix.localization.get2("strings/label_loading"));
		// The group name set and the key name set are separate: "image/menu" is a group here but
		// not a key.
		assertTrue(loader.groupNames.contains("image/menu"));
		assertFalse(loader.keyNames.contains("image/menu"));
	}

	@Test
	public void leavingAScreenUnloadsItsUnloadPathsThatTheNextScreenDoesNotList() {
		// Only the two screen class fields are set before the unload, so the listener can stay
		// null.
		VGame game = new VGame(null);
		game.screenClassA = LoadingScreen.class;
		game.screenClassB = MenuScreen.class;
		game.unloadPrevResources();

		// The loading screen's unload list includes the menu atlas, and the menu screen does not
		// list it, so the atlas and its group name are both gone. The click sound and the core
		// atlas stay loaded.
		assertFalse(loader.assets.isLoaded("image/menu.atlas", TextureAtlasEx.class));
		assertFalse(loader.groupNames.contains("image/menu"));
		assertTrue(loader.assets.isLoaded("sound/sound.button.click.mp3", Sound.class));
		assertTrue(loader.assets.isLoaded("image/core.atlas", TextureAtlasEx.class));
	}

	@Test
	public void aPathTheNextScreenAlsoListsStaysLoaded() {
		// Gives LevelScreen the same entry in the singleton's defines as LoadingScreen, so the
		// next screen lists every path that the screen being left would unload.
		PhaseResourceLoader.getInstance().defines.put(LevelScreen.class.getName(),
				PhaseResourceLoader.getInstance().defines.get(LoadingScreen.class.getName()));
		VGame game = new VGame(null);
		game.screenClassA = LoadingScreen.class;
		game.screenClassB = LevelScreen.class;
		game.unloadPrevResources();

		// The menu atlas is listed by the next screen, so both the asset and its group name
		// survive.
		assertTrue(loader.assets.isLoaded("image/menu.atlas", TextureAtlasEx.class));
		assertTrue(loader.groupNames.contains("image/menu"));
	}
}
