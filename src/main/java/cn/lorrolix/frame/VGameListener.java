package cn.lorrolix.frame;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;

/**
 * What the platform tells VGame about its screen.
 */
public interface VGameListener {

	/**
	 * Safe-area insets in window pixels: x = left, y = bottom, width = right, height = top.
	 */
	Rectangle getSafeAreaInsets();

	/**
	 * Frame image drawn over narrow windows on desktop, or null for none.
	 */
	Pixmap getIphoneXPixmap(String path);
}
