/*
 * Draws a progress bar as a background region stretched over the actor's bounds with a nine-patch
 * fill inset by half the padding on each side. draw tints the batch with the actor colour times
 * parentAlpha, clamps progress into [0, max] and stores it back, then drawProgress sizes the fill
 * along the chosen axis.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class NinePatchProgressBar extends Actor{
	TextureRegion region;
	NinePatch patch;
	float progress;
	float max;
	float paddingWidth;
	float paddingHeight;
	float minWidthStart;
	float minWidthEnd;
	float minHeightStart;
	float minHeightEnd;
	ProgressType progressType;
	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a*parentAlpha);
		if(progress>max){
			progress = max;
		}
		if(progress<0){
			progress = 0;
		}
		drawProgress(batch);
	}
	protected void drawProgress(Batch batch){
		batch.draw(region, getX(), getY(),getWidth(),getHeight());

		// With a progressType that is neither value, only the background is drawn.
		if(progressType==ProgressType.horizontal){
			// Example: width 200, paddingWidth 20, progress 30 of max 100 gives 180 × 0.3 = 54; if
			// the two end widths sum to 60, the fill is drawn 60 wide.
			float width = (getWidth()-paddingWidth)* ( progress/max);
			float minWidth = minWidthStart+minWidthEnd;
			if(width<minWidth){
				width = minWidth;
			}
			patch.draw(batch, getX()+paddingWidth/2, getY()+paddingHeight/2, width, getHeight()-paddingHeight);
		}else if(progressType==ProgressType.vertical){
			// Same rule on the other axis: the fill grows upward from the padded bottom edge and
			// never drops below minHeightStart plus minHeightEnd.
			float height = (getHeight()-paddingHeight)* ( progress/max);
			float minHeight = minHeightStart+minHeightEnd;
			if(height<minHeight){
				height = minHeight;
			}
			patch.draw(batch, getX()+paddingWidth/2, getY()+paddingHeight/2, getWidth()-paddingWidth, height);
		}
	}
	
	public enum ProgressType{
		horizontal,
		vertical
	}
}
