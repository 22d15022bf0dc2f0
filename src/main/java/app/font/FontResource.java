package app.font;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

/**
 * A font of freefonts.xml. With a FreeListener, setPath renders each character of the path in the
 * style and packs the pixmaps into the font's pages. Without one (the desktop start) it is
 * libGDX's own 15 px bitmap font enlarged to the style's size.
 */
public class FontResource extends BitmapFont {
    /** The characters the font was asked to cover (the text of its bundle keys). */
    public String path;
    public FreeListener source;
    public TextStyle style;

    public FontResource(FreeListener source, TextStyle style) {
        // libGDX's default font, or for a FreeListener one empty page until setPath packs the glyphs
        super(source == null ? new BitmapFontData(Gdx.files.classpath("com/badlogic/gdx/utils/lsans-15.fnt"), false)
                : new BitmapFontData(), source == null ? null : new TextureRegion(), true);
        this.source = source;
        this.style = style;
        if (source != null) return;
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

    /**
     * With a FreeListener, each glyph is the whole pixmap of its character (the space too), so its
     * size and advance are the pixmap's; the line height is that of the whole path rendered.
     */
    public void setPath(String path) {
        this.path = path;
        if (source == null) return;
        BitmapFontData data = getData();
        Pixmap line = source.renderToPixmap(path, style);
        data.setLineHeight(line.getHeight());
        data.capHeight = line.getHeight();
        line.dispose();
        PixmapPacker packer = new PixmapPacker(1024, 1024, Pixmap.Format.RGBA8888, 1, false);
        for (char c : (path.indexOf(' ') < 0 ? " " + path : path).toCharArray()) {
            if (packer.getRect(String.valueOf(c)) != null) continue;
            Pixmap pixmap = source.renderToPixmap(String.valueOf(c), style);
            Rectangle rect = packer.pack(String.valueOf(c), pixmap);
            Glyph glyph = new Glyph();
            glyph.id = c;
            glyph.srcX = (int) rect.x;
            glyph.srcY = (int) rect.y;
            glyph.width = glyph.xadvance = pixmap.getWidth();
            glyph.height = pixmap.getHeight();
            glyph.yoffset = -glyph.height;
            glyph.page = packer.getPageIndex(String.valueOf(c));
            data.setGlyph(c, glyph);
            pixmap.dispose();
        }
        getRegions().clear();
        packer.updateTextureRegions(getRegions(), Texture.TextureFilter.Linear, Texture.TextureFilter.Linear, false);
        setOwnsTexture(true);
        load(data);
    }
}
