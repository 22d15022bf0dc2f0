package app.font;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * A font of freefonts.xml. It is libGDX's own 15 px bitmap font enlarged to the style's size, so it
 * draws on every backend; the FreeListener is not asked for glyphs.
 */
public class FontResource extends BitmapFont {
    /** The characters the font was asked to cover (the text of its bundle keys). */
    public String path;

    public FontResource(FreeListener source, TextStyle style) {
        getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        if (style != null && style.fontSize > 0) {
            // The glyphs themselves are enlarged and the scale stays 1, because a Label's font
            // scale replaces the font's scale instead of multiplying it.
            float size = style.fontSize / 15f;
            BitmapFontData data = getData();
            data.setScale(size);
            data.scaleX = data.scaleY = 1;
            for (Glyph[] page : data.glyphs) {
                if (page == null) continue;
                for (Glyph glyph : page) {
                    if (glyph == null) continue;
                    glyph.width = Math.round(glyph.width * size);
                    glyph.height = Math.round(glyph.height * size);
                    glyph.xoffset = Math.round(glyph.xoffset * size);
                    glyph.yoffset = Math.round(glyph.yoffset * size);
                    glyph.xadvance = Math.round(glyph.xadvance * size);
                }
            }
        }
    }

    public void setPath(String path) {
        this.path = path;
    }
}
