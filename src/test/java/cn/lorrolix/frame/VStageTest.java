package cn.lorrolix.frame;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class VStageTest {

	@After
	public void clearGraphics() {
		Gdx.graphics = null;
		Gdx.gl = null;
	}

	@Test
	public void touchesInTheNonResponsiveAreaHitNothing() {
		GdxNativesLoader.load();
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(720);
		when(graphics.getHeight()).thenReturn(1280);
		Gdx.graphics = graphics;
		Gdx.gl = mock(GL20.class);
		VStage stage = new VStage(new StretchViewport(720, 1280), mock(Batch.class));
		Actor actor = new Actor();
		actor.setBounds(0, 0, 720, 1280);
		stage.addActor(actor);
		stage.setNonResponsiveArea(new Rectangle(0, 0, 720, 120));

		assertNull(stage.hit(360, 60, true));
		assertSame(actor, stage.hit(360, 600, true));
	}
}
