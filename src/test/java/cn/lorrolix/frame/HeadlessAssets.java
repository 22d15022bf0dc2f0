package cn.lorrolix.frame;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.nio.IntBuffer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.PhaseResourceLoader;

import app.AppConfig;
import app.media.ResourceLoader;
import cn.lorrolix.screens.LoadingScreen;
import cn.lorrolix.screens.LogoScreen;

/**
 * Headless backend with the GL20 stand-in, internal files read from src/main/assets (so that the
 * loader can list directories as on a device), and a fresh resource loader.
 */
public class HeadlessAssets {

	public static HeadlessApplication start() {
		HeadlessApplication app = new HeadlessApplication(new ApplicationAdapter() {}, new HeadlessApplicationConfiguration());
		Gdx.gl = Gdx.gl20 = mockGl();
		Gdx.files = new AssetFiles();
		LorroLix.resourceLoader = new ResourceLoader();
		PhaseResourceLoader.instance = null;
		return app;
	}

	/**
	 * start() on a 720 x 1280 stage, with the groups of the start screens and then those of the
	 * given screens loaded.
	 */
	public static HeadlessApplication startGame(Class<?>... screens) throws InterruptedException {
		HeadlessApplication app = start();
		AppConfig.stageWidth = 720;
		AppConfig.stageHeight = 1280;
		loadGroup(LogoScreen.class);
		loadGroup(LoadingScreen.class);
		for (Class<?> screen : screens) {
			loadGroup(screen);
		}
		return app;
	}

	/**
	 * A GL that compiles and links every shader: 1 for new shaders and programs, success for the
	 * compile and link status, 0 for every other query.
	 */
	public static GL20 mockGl() {
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> { if (i.getArgument(1, Integer.class) == GL20.GL_COMPILE_STATUS) ((IntBuffer) i.getArgument(2)).put(0, 1); return null; })
				.when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(i -> { if (i.getArgument(1, Integer.class) == GL20.GL_LINK_STATUS) ((IntBuffer) i.getArgument(2)).put(0, 1); return null; })
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		return gl;
	}

	/** start() before the test class and the app's exit() after it. */
	public static TestRule classRule() {
		final HeadlessApplication[] app = {null};
		return around(() -> app[0] = start(), () -> app[0].exit());
	}

	/** What a fixture does before a test class. */
	public interface Start {
		void run() throws Exception;
	}

	/** A JUnit class rule that runs start before the test class and stop after it. */
	public static TestRule around(Start start, Runnable stop) {
		return new ExternalResource() {
			@Override
			protected void before() throws Exception {
				start.run();
			}

			@Override
			protected void after() {
				stop.run();
			}
		};
	}

	/** Queues the group of that screen and drives the loader until its queue is empty. */
	public static void loadGroup(Class<?> screen) throws InterruptedException {
		PhaseResourceLoader loader = PhaseResourceLoader.getInstance();
		loader.load(screen.getName());
		for (int i = 0; i < 2000 && !loader.update(); i++) {
			Thread.sleep(5);
		}
		loader.setLoaded2(screen.getName());
	}

	public static class AssetFiles implements Files {
		final HeadlessFiles files = new HeadlessFiles();

		public FileHandle getFileHandle(String path, FileType type) {
			return type == FileType.Internal ? new AssetHandle(new File(path)) : files.getFileHandle(path, type);
		}

		public FileHandle classpath(String path) { return files.classpath(path); }
		public FileHandle internal(String path) { return new AssetHandle(new File(path)); }
		public FileHandle external(String path) { return files.external(path); }
		public FileHandle absolute(String path) { return files.absolute(path); }
		public FileHandle local(String path) { return files.local(path); }
		public String getExternalStoragePath() { return files.getExternalStoragePath(); }
		public boolean isExternalStorageAvailable() { return files.isExternalStorageAvailable(); }
		public String getLocalStoragePath() { return files.getLocalStoragePath(); }
		public boolean isLocalStorageAvailable() { return files.isLocalStorageAvailable(); }
	}

	static class AssetHandle extends FileHandle {
		AssetHandle(File file) {
			super(file, Files.FileType.Internal);
		}

		public File file() { return new File("src/main/assets", file.getPath()); }
		public FileHandle child(String name) { return new AssetHandle(file.getPath().length() == 0 ? new File(name) : new File(file, name)); }
		public FileHandle sibling(String name) { return new AssetHandle(new File(file.getParent(), name)); }
		public FileHandle parent() {
			File parent = file.getParentFile();
			return new AssetHandle(parent == null ? new File("") : parent);
		}
	}
}
