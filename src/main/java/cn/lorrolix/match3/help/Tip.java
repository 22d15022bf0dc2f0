/*
 * Pairs a text key for a help message with a vertical text position, both set through setters. The
 * setter's parameter named text fills the key field.
 */
package cn.lorrolix.match3.help;

/**
 * 显示文字的key
 */
public class Tip {
    private String key;
    private float textY;

    public String getKey() {
        return key;
    }

    public float getTextY() {
        return textY;
    }

    public void setKey(String text) {
        this.key = text;
    }

    public void setTextY(float textY) {
        this.textY = textY;
    }

    @Override
    public String toString() {
        return "Tip{" +
                "key='" + key + '\'' +
                ", textY=" + textY +
                '}';
    }
}
