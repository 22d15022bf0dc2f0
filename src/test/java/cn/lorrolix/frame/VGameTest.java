/*
 * Checks how VGame.initHWRatio turns the window size and the safe-area insets into the stage size
 * and the safe margins in AppConfig. gameWithWindow puts a Mockito Graphics mock into the global
 * Gdx.graphics and gives VGame a listener that returns the given insets. clearGraphics sets
 * Gdx.graphics back to null after each test.
 */
package cn.lorrolix.frame;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;

import app.AppConfig;

public class VGameTest {

	private static VGame gameWithWindow(int width, int height, final Rectangle insets) {
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(width);
		when(graphics.getHeight()).thenReturn(height);
		// initHWRatio reads the window size through this global, which clearGraphics resets.
		Gdx.graphics = graphics;
		return new VGame(new VGameListener() {
			@Override
			public Rectangle getSafeAreaInsets() {
				return insets;
			}

			@Override
			public Pixmap getIphoneXPixmap(String path) {
				return null;
			}
		});
	}

	@After
	public void clearGraphics() {
		Gdx.graphics = null;
	}

	@Test
	public void defaultRatioKeepsHeight1280AndScalesInsetsToStageUnits() {
		// 1080/1920 gives a ratio of 0.5625. Height stays 1280, so width is 1280 × 0.5625 = 720,
		// and the scale is 720/1080 = 2/3. The inset x, y, width and height become left, bottom,
		// right and top: 54→36, 96→64, 27→18 and 192→128.
		gameWithWindow(1080, 1920, new Rectangle(54, 96, 27, 192)).initHWRatio();

		assertEquals(0.5625f, AppConfig.whRatio, 1e-6f);
		assertEquals(720f, AppConfig.stageWidth, 1e-3f);
		assertEquals(1280f, AppConfig.stageHeight, 1e-3f);
		assertEquals(36f, AppConfig.safeLeft, 1e-3f);
		assertEquals(64f, AppConfig.safeBottom, 1e-3f);
		assertEquals(18f, AppConfig.safeRight, 1e-3f);
		assertEquals(128f, AppConfig.safeTop, 1e-3f);
	}

	@Test
	public void padNarrowAndVeryNarrowWindowsPickTheirStageSizes() {
		// A ratio of 0.75 keeps height 1280 and gives a width of 960.
		gameWithWindow(1536, 2048, new Rectangle()).initHWRatio();
		assertEquals(960f, AppConfig.stageWidth, 1e-3f);
		assertEquals(1280f, AppConfig.stageHeight, 1e-3f);

		// A narrower window keeps width 720 and grows the height: 720 × 2436 / 1125 ≈ 1559.04.
		gameWithWindow(1125, 2436, new Rectangle()).initHWRatio();
		assertEquals(720f, AppConfig.stageWidth, 1e-3f);
		assertEquals(720f * 2436 / 1125, AppConfig.stageHeight, 1e-2f);

		// At this ratio the height is 1584, not the 1600 that a fixed width of 720 would give, so
		// very narrow windows follow a different height rule.
		gameWithWindow(720, 1600, new Rectangle()).initHWRatio();
		assertEquals(720f, AppConfig.stageWidth, 1e-3f);
		assertEquals(1584f, AppConfig.stageHeight, 1e-3f);
	}
}
