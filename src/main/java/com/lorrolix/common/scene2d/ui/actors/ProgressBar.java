/*
 * Draws a progress bar from two texture regions: the background fills the actor's bounds and a
 * matching slice of the foreground is drawn over it in proportion to progress/max. Width and
 * height default to the background region's pixel size and orientation to horizontal. draw applies
 * the actor colour times parentAlpha, clamps progress into [0, max] in place, then uses the Batch
 * overload that takes source pixel coordinates, so the foreground is cropped rather than squashed.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ProgressBar extends Actor{
	float progress;
	public float max;
	TextureRegion backgroundRegion;
	TextureRegion foregroundRegion;
	float regionWidth;
	float regionHeight;
	ProgressType progressType;
	

	public ProgressBar(float max,TextureRegion backgroundRegion, TextureRegion foregroundRegion,float width,float height,ProgressType progressType) {
		this.max = max;
		this.backgroundRegion = backgroundRegion;
		this.foregroundRegion = foregroundRegion;
		regionWidth = backgroundRegion.getRegionWidth();
		regionHeight = backgroundRegion.getRegionHeight();
		this.progressType = progressType;
		setWidth(width);
		setHeight(height);
	}
	public ProgressBar(float max,TextureRegion backgroundRegion, TextureRegion foregroundRegion,float width,float height) {
		this(max,backgroundRegion,foregroundRegion,width,height,ProgressType.horizontal);
	}
	/**
	 * Sizes the actor to the background region's pixels, e.g. a 120×16 region gives a 120×16 bar.
	 */
	public ProgressBar(float max,TextureRegion backgroundRegion, TextureRegion foregroundRegion) {
		this(max,backgroundRegion,foregroundRegion,backgroundRegion.getRegionWidth(),backgroundRegion.getRegionHeight());
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a*parentAlpha);
		if(progress<0){
			progress = 0;
		}
		if(progress>max){
			progress = max;
		}

		batch.draw(backgroundRegion, getX(), getY(),getWidth(),getHeight());
		if(progressType==ProgressType.horizontal){
			Texture texture = foregroundRegion.getTexture();
			// Example: width 200, foreground 100 px wide, progress 25 of max 100 draws 50 units
			// wide from the leftmost 25 source pixels; the int cast truncates, so 0.3 × 33 = 9.9
			// takes 9 pixels.
			batch.draw(texture, getX(), getY(), getWidth()*(progress/max), getHeight(), 
					foregroundRegion.getRegionX(), foregroundRegion.getRegionY(),(int)( foregroundRegion.getRegionWidth()*(progress/max)),foregroundRegion.getRegionHeight(), 
					false, false);
		}else if(progressType==ProgressType.vertical){
			Texture texture = foregroundRegion.getTexture();
			// Source rows are offset by regionHeight × (1 − fraction) to keep the bottom part of
			// the image: height 80 at 0.25 starts 60 rows down and takes 20, drawn from the
			// actor's bottom edge.
			batch.draw(texture, getX(), getY(), getWidth(), getHeight()*(progress/max), 
					foregroundRegion.getRegionX(), foregroundRegion.getRegionY()+(int)(foregroundRegion.getRegionHeight()*(1-progress/max)),foregroundRegion.getRegionWidth(),(int)( foregroundRegion.getRegionHeight()*(progress/max)), 
					false, false);
		}
	}
	/**
	 * Stores the value unclamped; it is clamped into [0, max] at the next draw.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
	}
	
	public enum ProgressType{
		horizontal,
		vertical
	}
}
