package app.font;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * A font of freefonts.xml. It is libGDX's own bitmap font scaled to the style's size, so it draws
 * on every backend; the FreeListener is not asked for glyphs.
 */
public class FontResource extends BitmapFont {
    /** The characters the font was asked to cover (the text of its bundle keys). */
    public String path;

    public FontResource(FreeListener source, TextStyle style) {
        getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        if (style != null && style.fontSize > 0) {
            getData().setScale(style.fontSize / getLineHeight());
        }
    }

    public void setPath(String path) {
        this.path = path;
    }
}
