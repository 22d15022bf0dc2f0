package framework.core.gdx.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;

import java.util.HashMap;
import java.util.Map;

import app.spine.action.ActionEffect;

/**
 * Named action templates, read from the action XML files (action/*.xml), and built into fresh
 * scene2d actions each time one is played.
 * <pre>
 * &lt;actions&gt;
 *   &lt;action name="DialogHide"&gt;          the children run one after the other
 *     &lt;fadeOut duration="0.2"/&gt;
 *     &lt;run id="r"/&gt;
 *   &lt;/action&gt;
 * &lt;/actions&gt;
 * </pre>
 * Parts: sequence, parallel, forever, repeat(count) hold parts; delay(duration);
 * moveTo/moveBy(x, y, duration); scaleTo(scaleX, scaleY, duration); rotateBy(rotation, duration);
 * alpha(alpha, duration); fadeIn/fadeOut(duration); visible(visible); remove; run (a Runnable
 * handed in as a parameter; skipped when none is given); flyTo(x, y, duration, disY) flies along
 * an arc (ActionEffect). A timed part may name an interpolation (a field of Interpolation, e.g.
 * "pow2Out"). A part with an id takes parameters "id.attribute" that replace its values, e.g.
 * "mb.y" for the y of &lt;moveBy id="mb"/&gt; or "r.runnable" for &lt;run id="r"/&gt;.
 */
public class ActionFactory {
    public static ActionFactory instance;

    /**
     * The &lt;action&gt; elements by name; a later file defining the same name replaces it.
     */
    public Map<String, Element> actions = new HashMap<String, Element>();

    public static synchronized ActionFactory getInstance() {
        if (instance == null) {
            instance = new ActionFactory();
        }
        return instance;
    }

    public void load(String xml) {
        Element root = new XmlReader().parse(xml);
        for (int i = 0, n = root.getChildCount(); i < n; i++) {
            Element e = root.getChild(i);
            actions.put(e.getAttribute("name"), e);
        }
    }

    /**
     * Builds the named action with params (may be null) replacing the template's values.
     */
    public Action createAction(String name, Map<String, ?> params) {
        Element e = actions.get(name);
        if (e == null) {
            throw new RuntimeException("action not exist,name=" + name);
        }
        return build(e, params);
    }

    private Action build(Element e, Map<String, ?> params) {
        String tag = e.getName();
        if (tag.equals("action") || tag.equals("sequence")) {
            SequenceAction sequence = Actions.sequence();
            addChildren(sequence, e, params);
            return sequence;
        } else if (tag.equals("parallel")) {
            ParallelAction parallel = Actions.parallel();
            addChildren(parallel, e, params);
            return parallel;
        } else if (tag.equals("forever")) {
            SequenceAction sequence = Actions.sequence();
            addChildren(sequence, e, params);
            return Actions.forever(sequence);
        } else if (tag.equals("repeat")) {
            SequenceAction sequence = Actions.sequence();
            addChildren(sequence, e, params);
            return Actions.repeat((int) value(e, "count", 1, params), sequence);
        } else if (tag.equals("delay")) {
            return Actions.delay(value(e, "duration", 0, params));
        } else if (tag.equals("moveTo")) {
            return Actions.moveTo(value(e, "x", 0, params), value(e, "y", 0, params),
                    value(e, "duration", 0, params), interpolation(e));
        } else if (tag.equals("moveBy")) {
            return Actions.moveBy(value(e, "x", 0, params), value(e, "y", 0, params),
                    value(e, "duration", 0, params), interpolation(e));
        } else if (tag.equals("scaleTo")) {
            return Actions.scaleTo(value(e, "scaleX", 1, params), value(e, "scaleY", 1, params),
                    value(e, "duration", 0, params), interpolation(e));
        } else if (tag.equals("rotateBy")) {
            return Actions.rotateBy(value(e, "rotation", 0, params), value(e, "duration", 0, params),
                    interpolation(e));
        } else if (tag.equals("alpha")) {
            return Actions.alpha(value(e, "alpha", 1, params), value(e, "duration", 0, params),
                    interpolation(e));
        } else if (tag.equals("fadeIn")) {
            return Actions.fadeIn(value(e, "duration", 0, params), interpolation(e));
        } else if (tag.equals("fadeOut")) {
            return Actions.fadeOut(value(e, "duration", 0, params), interpolation(e));
        } else if (tag.equals("visible")) {
            return Actions.visible(e.getBooleanAttribute("visible", true));
        } else if (tag.equals("remove")) {
            return Actions.removeActor();
        } else if (tag.equals("run")) {
            Object runnable = param(e, "runnable", params);
            return runnable == null ? null : Actions.run((Runnable) runnable);
        } else if (tag.equals("flyTo")) {
            ActionEffect fly = Actions.action(ActionEffect.class);
            fly.setPosition(value(e, "x", 0, params), value(e, "y", 0, params));
            fly.setDuration(value(e, "duration", 0, params));
            fly.disY = value(e, "disY", 0, params);
            fly.setInterpolation(interpolation(e));
            return fly;
        }
        throw new RuntimeException("action part not exist,name=" + tag);
    }

    /**
     * A SequenceAction is a ParallelAction too.
     */
    private void addChildren(ParallelAction parent, Element e, Map<String, ?> params) {
        for (int i = 0, n = e.getChildCount(); i < n; i++) {
            Action child = build(e.getChild(i), params);
            if (child != null) {
                parent.addAction(child);
            }
        }
    }

    private Object param(Element e, String attribute, Map<String, ?> params) {
        String id = e.getAttribute("id", null);
        if (id == null || params == null) {
            return null;
        }
        return params.get(id + "." + attribute);
    }

    private float value(Element e, String attribute, float defaultValue, Map<String, ?> params) {
        Object value = param(e, attribute, params);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value != null) {
            return Float.parseFloat(value.toString());
        }
        return e.getFloatAttribute(attribute, defaultValue);
    }

    private Interpolation interpolation(Element e) {
        String name = e.getAttribute("interpolation", null);
        if (name == null) {
            return null;
        }
        try {
            return (Interpolation) ClassReflection.getField(Interpolation.class, name).get(null);
        } catch (ReflectionException ex) {
            throw new RuntimeException("interpolation not exist,name=" + name, ex);
        }
    }
}
