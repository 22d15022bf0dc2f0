package app.text;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Map;

import e.a.m1.effect.ToastView;

/**
 * Static helpers for building short texts, and the toast factory.
 */
public class MessageBuilder {

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    /**
     * Sets the label's text to the builder's text followed by value.
     */
    public static void appendToLabel(StringBuilder builder, int value, Label label) {
        label.setText(builder.append(value));
    }

    public static String toText(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * prefix followed by value: ("head", 12) gives "head12".
     */
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    /**
     * A toast holding message; show it with show(Stage) or showWarning(Stage).
     */
    public static ToastView toast(String message) {
        return new ToastView().setMessage(message);
    }

    /**
     * Stores base + increment under key.
     */
    public static void putSum(float base, float increment, Map<Integer, Float> map, int key) {
        map.put(key, base + increment);
    }
}
