package cn.lorrolix.frame;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Stage that can ignore touches in one area (in stage units), such as the strip under a banner.
 */
public class VStage extends Stage {

	private Rectangle nonResponsiveArea;

	public VStage(Viewport viewport, Batch batch) {
		super(viewport, batch);
	}

	public void setNonResponsiveArea(Rectangle nonResponsiveArea) {
		this.nonResponsiveArea = nonResponsiveArea;
	}

	/**
	 * Touchable hits inside the non-responsive area find no actor.
	 */
	@Override
	public Actor hit(float stageX, float stageY, boolean touchable) {
		if (touchable && nonResponsiveArea != null && nonResponsiveArea.contains(stageX, stageY)) {
			return null;
		}
		return super.hit(stageX, stageY, touchable);
	}
}
