/*
 * A CoinEffect whose icons are 50x50 "common/coin" images with a centered origin, so scaling
 * happens about their middle.
 */
package app.build.ui;

import e.a.m1.effect.CoinEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import app.media.UiUtils;

public class CoinItem extends CoinEffect {

	public CoinItem(BuildRoomPanel city, int num){
		super(num);
	}
	
	@Override
	public Actor createActor() {
		Actor image = UiUtils.createImage("common/coin");
		image.setSize(50, 50);
		image.setOrigin(Align.center);
		return image;
	}
}
