package app.font;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * Renders a string with a platform font into a Pixmap (app.device.TextPixmapRenderer on Android).
 */
public interface FreeListener {

    Pixmap renderToPixmap(String text, TextStyle style);
}
