/*
 * Handles pan and pinch on the build panel, and ignores both while the panel is not interactive.
 * Pan moves the panel but trims the move so the scaled panel keeps covering the stage. Zoom scales
 * in small capped steps between minScale and maxScale, and after a shrink it pulls any edge that
 * came inside the stage back out. pendingTime holds the last pinch distance, and a tap resets it
 * so the next pinch starts fresh.
 */
package app.build.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import app.AppConfig;

public class MapGestureListener extends ActorGestureListener {
	public final BuildRoomPanel view;

	public MapGestureListener(BuildRoomPanel view){
		this.view=view;
	}

	@Override
	public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
		if (!view.interactive) return;
		// Overhang on each side of the scaled panel, treated as symmetric: scale 1.5 and width 800
		// give w = 200; the vertical value also uses the X scale.
		float w = (view.getScaleX() - 1) * view.getWidth() / 2;
		float h = (view.getScaleX() - 1) * view.getHeight() / 2;
		
		// Cut deltaX so the scaled left edge never moves right of x = 0, and the right edge never
		// moves left of AppConfig.stageWidth.
		if (view.getX() > w - deltaX) {
			deltaX = w - view.getX();
		} else if (view.getX(Align.right) < AppConfig.stageWidth - w - deltaX) {
			deltaX = AppConfig.stageWidth - view.getX(Align.right) - w;
		}

		// Same trim vertically: the bottom edge may not rise above 0, and the top edge may not
		// drop below stageHeight.
		if (view.getY() > h - deltaY) {
			deltaY = h - view.getY();
		} else if (view.getY(Align.top) < AppConfig.stageHeight - h - deltaY) {
			deltaY = AppConfig.stageHeight - view.getY(Align.top) - h;
		}
		view.moveBy(deltaX, deltaY);
	}

	@Override
	public void tap(InputEvent event, float x, float y, int count, int button) {
		// Zero marks the start of a new pinch for zoom.
		view.pendingTime = 0;
	}

	@Override
	public void zoom(InputEvent event, float initialDistance, float distance) {
		if (!view.interactive) return;
		// The first event of a pinch starts from the initial distance.
		if (view.pendingTime == 0) view.pendingTime = initialDistance;
		// Changes of 1 unit or less do not scale, but pendingTime is still updated below.
		if (Math.abs(distance - view.pendingTime) > 1f) {
			// The step is the change since the last event relative to the starting distance,
			// capped at ±0.05; with initial 200 and a move from 200 to 230 the raw 0.15 is cut to
			// 0.05.
			float s = MathUtils.clamp((distance - view.pendingTime) / initialDistance, -0.05f, 0.05f);
			// Clamped again so the resulting scale stays within minScale and maxScale.
			float scale = MathUtils.clamp(s, view.minScale - view.getScaleX(), view.maxScale - view.getScaleX());
			view.scaleBy(scale);
		
			// Only a shrink can expose the stage, so only then are edges pushed back; for example,
			// a left edge at x1 = 20 moves the panel 20 to the left.
			if(scale<0){
				float x1 = view.getX(Align.center) -  view.getScaleX()* view.getWidth()/2;
				float x2 = view.getX(Align.center) +  view.getScaleX()* view.getWidth()/2;
				float y2 = view.getY(Align.center)+  view.getScaleY()* view.getHeight()/2;
				float y1 = view.getY(Align.center)-  view.getScaleY()* view.getHeight()/2;
				
				if(x1>0) view.moveBy(-x1, 0);
				if(y1>0) view.moveBy(0, -y1);
				if(x2<AppConfig.stageWidth) view.moveBy(AppConfig.stageWidth -x2, 0);
				if(y2<AppConfig.stageHeight) view.moveBy(0, AppConfig.stageHeight -y2);
            }
		}
		view.pendingTime = distance;
	}
}
