/*
 * A Group that stacks an Image background under a centred Label. The image's size is the button's
 * size. Every size change resizes the image, then re-lays out the label inside the padding and
 * shrinks its font if the text is too wide. A press tints both children light gray, and release
 * restores them.
 */
package app.spine.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

/**
 *  处理文字按钮
 * */
public class LabelButton extends Group implements Disableable {
    public Image image;
    public Label label;
    public Color savedLabelColor = new Color();
    public float padLeft, padRight, padTop, padBottom;
    public boolean disabled;

    public LabelButton(final Drawable up, final Drawable down, final Label label) {
        setTouchable(Touchable.enabled);
        addListener(new ButtonClickListener(this));
        image = new Image(up);
        // Assigned before any layout runs. The size setters skip layout while label is still null.
        this.label = label;
        label.setAlignment(Align.center);

        addActor(image);
        addActor(label);

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // 不切换按下图片，按下效果由调暗颜色表现
                Drawable pressed = null;
                if (pressed != null)
                    image.setDrawable(pressed);
                else {
                    // The label's colour is saved before it is multiplied, because mul changes the
                    // label's Color in place. touchUp needs the original back.
                    savedLabelColor.set(LabelButton.this.label.getColor());
                    image.setColor(Color.LIGHT_GRAY);
                    LabelButton.this.label.getColor().mul(Color.LIGHT_GRAY);
                }
                // Returning true claims the touch, so this listener also receives the matching
                // touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                Drawable pressed = null;
                if (pressed != null)
                    image.setDrawable(up);
                else {
                    image.setColor(Color.WHITE);
                    // Puts back the colour saved in touchDown. The image always returns to white,
                    // whatever tint it had before.
                    LabelButton.this.label.getColor().set(savedLabelColor);
                    super.touchUp(event, x, y, pointer, button);
                }
            }
        });
    }

    /** 文字超出可用宽度时按比例缩小字体 */
    public void fitLabel() {
        float currentWidth = this.label.getPrefWidth();
        // The label may use the button width minus a 20-unit margin. Example: width 200 and
        // preferred text width 240 give an aim of 180, so both font scales are multiplied by 0.75.
        float aimWidth = this.getWidth() - 20;
        if (currentWidth > aimWidth) {
            float ratio = aimWidth / currentWidth;
            // Scales only ever shrink here. A later, larger size does not restore the font.
            this.label.setFontScaleX(this.label.getFontScaleX() * ratio);
            this.label.setFontScaleY(this.label.getFontScaleY() * ratio);
        }
    }

    @Override
    public float getHeight() {
        // Width and height are read from the image rather than from the Group's own fields.
        return image.getHeight();
    }

    @Override
    public float getWidth() {
        return image.getWidth();
    }

    public final void layoutChildren() {
        final float width = getWidth(), height = getHeight();
        // The label fills the button minus padding, measured from the bottom. Example: a 200 by 60
        // button with 10 on every side gives a 180 by 40 label at (10, 10).
        label.setSize(width - padLeft - padRight, height - padTop - padBottom);
        label.setPosition(padLeft, padBottom);
    }

    public void setPadding(float padLeft, float padRight, float padTop, float padBottom) {
        this.padLeft = padLeft;
        this.padRight = padRight;
        this.padTop = padTop;
        this.padBottom = padBottom;
        layoutChildren();
    }

    @Override
    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        // Routing through setSize keeps the image and label in step with the new bounds before the
        // position is set.
        setSize(width, height);
        setPosition(x, y);
    }

    @Override
    public void setDisabled(boolean isDisabled) {
        this.disabled = isDisabled;
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        image.setHeight(height);
        if (label != null) {
            layoutChildren();
            fitLabel();
        }
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        image.setSize(width, height);
        if (label != null) {
            layoutChildren();
            fitLabel();
        }
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        image.setWidth(width);
        if (label != null) {
            layoutChildren();
            fitLabel();
        }
    }
}
