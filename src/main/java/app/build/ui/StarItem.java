/*
 * A CoinEffect whose icons are 80x80 "interface/starOn" images with a centered origin, for
 * star-flying animations.
 */
package app.build.ui;

import e.a.m1.effect.CoinEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import app.media.UiUtils;

public class StarItem extends CoinEffect {

	public StarItem(BuildRoomPanel city, int num){
		super(num);
	}

	@Override
	public Actor createActor() {
		Actor image = UiUtils.createImage("interface/starOn");
		image.setSize(80, 80);
		image.setOrigin(Align.center);
		return image;
	}
}
