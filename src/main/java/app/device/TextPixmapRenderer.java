/*
 * Renders a string into a libGDX Pixmap with Android's Canvas. It sizes a bitmap from the measured
 * text and font metrics, draws the text in the style's colour, then passes the bitmap through PNG
 * bytes into the Pixmap. Typefaces are cached by font name for as long as the renderer lives.
 */
package app.device;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;

import app.font.FreeListener;
import app.font.TextStyle;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * 把字符串渲染为Pixmap。
 */
public class TextPixmapRenderer implements FreeListener {
    public Activity activity;
    public HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    public TextPixmapRenderer(Activity app) {
        activity = app;
    }

    /**
     * Packs a 0..1 float colour into Android ARGB by scaling each channel by 255 and truncating,
     * so (r=1, g=0.5, b=0, a=1) gives 0xFFFF7F00.
     */
    public final int colorToArgb(Color color) {
        int argb = (int) (255 * color.a) << 24 | (int) (255 * color.r) << 16 | (int) (255 * color.g) << 8 | (int) (255 * color.b);

        return argb;
    }

    /**
     * 使用Android原生画布渲染字符串
     */
    public Pixmap renderToPixmap(String text, TextStyle style) {
        Paint paint = new Paint();

        if (!style.fontName.equals("")) {
            Typeface font = typefaceCache.get(style.fontName);
            if (font == null) {
                // Loaded from assets with ".ttf" appended unless the name already ends with it; an
                // empty font name keeps the default typeface.
                font = Typeface.createFromAsset(activity.getAssets(), style.fontName + (style.fontName.endsWith(".ttf") ? "" : ".ttf"));
                typefaceCache.put(style.fontName, font);
            }
            paint.setTypeface(font);
        }

        paint.setAntiAlias(true);
        paint.setTextSize(style.fontSize);

        Paint.FontMetrics fm = paint.getFontMetrics();

        int width = (int) paint.measureText(text);
        // Ascent is negative, so with ascent -30 and descent 8 the height is 38, and drawing at y
        // = 30 puts the glyph tops on row 0.
        int height = (int) (fm.descent - fm.ascent);

        // Empty text measures 0 wide, and a bitmap of zero width cannot be created, so a fontSize
        // square is used instead.
        if (width == 0) {
            width = style.fontSize;
            height = width;
        }

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        paint.setUnderlineText(false);// 下划线
        paint.setStrikeThruText(false);// 删除线
        paint.setFakeBoldText(style.bold);// 仿伪粗体
        paint.setStrokeWidth(0);// 描边
        paint.setColor(colorToArgb(style.color));// 颜色
        canvas.drawText(text, 0, -fm.ascent, paint); // 画原始字符串

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] array = out.toByteArray();
        return new Pixmap(array, 0, array.length);
    }
}
