package app.font;

import com.badlogic.gdx.graphics.Color;

/**
 * How a free font is drawn: the ttf file ("" for the platform's default typeface), the size in
 * pixels, bold and colour.
 */
public class TextStyle {
    public String fontName = "";
    public int fontSize;
    public boolean bold;
    public Color color = new Color(Color.WHITE);
}
