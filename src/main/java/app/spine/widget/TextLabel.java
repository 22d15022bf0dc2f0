package app.spine.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A label drawn with a font of freefonts.xml or of fnt/ (UiUtils.createLabel, createFntLabel).
 */
public class TextLabel extends Label {

    public TextLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }
}
