/*
 * Singleton that loads guide sequences from guides.xml and plays them one step at a time over a
 * given parent group. start picks a sequence for a key, attaches the caller's finish callback and
 * per-step handlers, and calls playSteps. playSteps removes the next step and schedules a
 * GuideHighlighter after that step's delay; the highlighter's completion callback calls playSteps
 * again. When no steps remain, progress is saved to settings preferences and the finish callback
 * runs. maskGroup and parentGroup hold overlay state shared with the listeners, and findHitActor
 * and fireEvent route touches from the overlay to the real actors.
 */
package app.guide;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.XmlReader;

import app.util.AnimationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新手导引管理器
 */
@SuppressWarnings({"UnusedReturnValue", "WeakerAccess", "unused"})
public class GuideManager {
    // Created lazily in getInstance, which also fills guideMap from guides.xml.
    public static GuideManager instance;

    // Overlay of the step being shown; GuideHighlighter replaces it per step, and the click,
    // long-press and skip listeners remove it.
    public Group maskGroup;
    public Map<String, GuideSequence> guideMap = new HashMap<String, GuideSequence>();
    // Receives both the overlay and the delay actions; it is replaced on every start that has a
    // non-null group.
    public Group parentGroup;
    // loadGuides refreshes lastModified from this file even when it reads a different path.
    public File guidesFile = AnimationUtil.getLocalFile("guides.xml");
    public Long lastLoadTime = System.currentTimeMillis();//最后加载的时间
    public Long lastModified = System.currentTimeMillis();//最后修改时间
    // Shared scratch vector, so findHitActor creates no new vector per touch event.
    public Vector2 _tmpVector = new Vector2();
    public String guideKey;

    // Synchronized so concurrent first calls create, and parse guides for, only one instance.
    public synchronized static GuideManager getInstance() {
        if (instance == null) {
            instance = new GuideManager();
            instance.guideMap = instance.loadGuides("guides.xml");
        }

        return instance;
    }

    /**
     * 寻找引导序列
     *
     * @param name 引导名
     * @return 引导序列
     */
    public final GuideManager.GuideSequence findGuide(String name) {
        // Falls back to a name suffixed with the stored progress: for "shop" with guideSeq 3 this
        // tries "shop_3".
        GuideSequence seq = findAvailableGuide(name);
        if (seq == null) {
            String guideName = name + "_" + AnimationUtil.getInt(GameStorage.getInstance().settingsPrefs, "guideSeq", 0);
            seq = findAvailableGuide(guideName);
        }
        return seq;
    }

    public final GuideManager.GuideSequence findAvailableGuide(String name) {
        GuideSequence seq = guideMap.get(name);
        if (seq != null) {
            // A seq of 0 or less is always available. A positive seq is available while it exceeds
            // the stored guideSeq, or, for firstTime sequences, while the flag stored under its
            // type is unset. With guideSeq 2, seq 3 is shown, while seq 2 is shown only as an
            // unfinished firstTime guide.
            if (seq.seq > 0) {
                int guideSeq = AnimationUtil.getInt(GameStorage.getInstance().settingsPrefs, "guideSeq", 0);
                if (seq.seq > guideSeq || (seq.firstTime && !GameStorage.getInstance().getBoolean(seq.type, false))) {
                    return seq;
                }
            } else {
                return seq;
            }
        }
        return null;
    }

    /**
     * 读取指导定义
     *
     * @return 指导定义
     */
    public Map<String, GuideSequence> loadGuides(String guidesFilePath) {
        String guidesXmlStr = AnimationUtil.readFile(guidesFilePath);
        lastModified = guidesFile.lastModified();
        lastLoadTime = System.currentTimeMillis();
        XmlReader reader = new XmlReader();
        XmlReader.Element documentElement = reader.parse(guidesXmlStr);

        Map<String, GuideSequence> guides = new HashMap<String, GuideSequence>();
        // Each root child is one sequence keyed by its required type attribute; a later duplicate
        // type replaces the earlier one.
        for (int i = 0, n = documentElement.getChildCount(); i < n; i++) {
            XmlReader.Element e = documentElement.getChild(i);
            String guideType = e.getAttribute("type");
            GuideSequence guideSequence = new GuideSequence();
            List<GuideStep> steps = new ArrayList<GuideStep>();
            for (int j = 0, m = e.getChildCount(); j < m; j++) {
                XmlReader.Element step = e.getChild(j);
                GuideStep guideStep = new GuideStep();
                // padding must list four comma-separated numbers in top, bottom, left, right
                // order, such as "10,10,5,5"; fingerOffset needs x,y.
                String paddingStr = step.getAttribute("padding", null);
                String delegateActor = step.getAttribute("delegateActor", null);
                String eventType = step.getAttribute("eventType", null);
                String textKey = step.getAttribute("key", null);
                float textX = step.getFloatAttribute("textX", 0);
                float textY = step.getFloatAttribute("textY", 0);
                float delay = step.getFloatAttribute("delay", 0);
                String fingerOffsetStr = step.getAttribute("fingerOffset", null);
                // A step shows the finger and the skip button unless the XML sets these to false.
                boolean showFinger = step.getBooleanAttribute("showFinger", true);
                boolean canSkip = step.getBooleanAttribute("canSkip", true);
                String id = step.getAttribute("id", null);

                if (paddingStr != null) {
                    String[] padding = paddingStr.split(",");
                    guideStep.paddingTop = Float.parseFloat(padding[0]);
                    guideStep.paddingBottom = Float.parseFloat(padding[1]);
                    guideStep.paddingLeft = Float.parseFloat(padding[2]);
                    guideStep.paddingRight = Float.parseFloat(padding[3]);
                }
                if (fingerOffsetStr != null) {
                    String[] fingerOffset = fingerOffsetStr.split(",");
                    guideStep.fingerOffsetX = Float.parseFloat(fingerOffset[0]);
                    guideStep.fingerOffsetY = Float.parseFloat(fingerOffset[1]);
                }
                guideStep.textKey = textKey;
                guideStep.textOffsetY = textY;
                guideStep.delay = delay;
                guideStep.delegateActor = delegateActor;
                guideStep.eventType = eventType;
                guideStep.showFinger = showFinger;
                guideStep.canSkip = canSkip;
                guideStep.id = id;
                steps.add(guideStep);
            }
            // seq is required here, since no default is supplied.
            int seq = e.getIntAttribute("seq");
            String type = e.getAttribute("type", "");
            String firstTime = e.getAttribute("firstTime", "false");
            guideSequence.steps = steps;
            guideSequence.seq = seq;
            guideSequence.type = type;
            // Any value other than "true", ignoring case, gives false.
            guideSequence.firstTime = Boolean.parseBoolean(firstTime);
            guides.put(guideType, guideSequence);
        }

        return guides;
    }

    public final boolean playSteps(final GuideSequence sequence) {
        if (sequence != null && sequence.steps != null && sequence.steps.size() > 0) {
            // Steps are removed from the sequence's own list, so the copy held in guideMap is
            // consumed. A later start that finds it again goes straight to the finish branch.
            final GuideStep step = sequence.steps.remove(0);
            Runnable onDone = new Runnable() {
                @Override
                public void run() {
                    playSteps(sequence);
                }
            };
            GuideHighlighter runnable = new GuideHighlighter(this, sequence, step, onDone);
            // The delay is in seconds and runs as a scene2d action, so the overlay appears only
            // while parentGroup is being acted on its stage.
            parentGroup.addAction(Actions.delay(step.delay, Actions.run(runnable)));
            return true;
        }
        //全部播放完成
        if (sequence != null && sequence.steps != null && sequence.steps.size() == 0) {
            // First-time sequences record a flag under their type; others store their seq as
            // guideSeq, so finishing seq 3 hides every later sequence with seq up to 3 that is not
            // an unfinished first-time guide.
            if (sequence.firstTime) {
                AnimationUtil.putBoolean(GameStorage.getInstance().settingsPrefs, sequence.type, true, true);
            } else {
                AnimationUtil.putInt(GameStorage.getInstance().settingsPrefs, "guideSeq", sequence.seq, true);
            }
            Runnable onFinish = sequence.onFinish;
            if (onFinish != null) {
                onFinish.run();
            }
        }
        // true only when a step was scheduled; finishing or having nothing to play returns false.
        return false;
    }

    // Same as start without per-step handlers.
    public boolean tryStart(String key, Group parentGroup, Runnable onDone) {
        return start(key, parentGroup, onDone, null);
    }

    /**
     * 启动新手引导
     *
     * @param key         指导key
     * @param parentGroup 父容器
     * @param onDone      完成时回调
     */
    public boolean start(String key, Group parentGroup,
                         final Runnable onDone, Map<String, Runnable> actions) {
        // Without a parent nothing can be shown, so the callback runs at once and the caller's
        // flow continues.
        if (parentGroup == null) {
            if (onDone != null) {
                onDone.run();
            }
            return false;
        }
        this.parentGroup = parentGroup;
        this.guideKey = key;
        GuideSequence guide = findGuide(key);
        if (guide != null) {
            // Overwrites any handlers and callback left from an earlier start of the same
            // sequence.
            guide.handlers = actions;
            guide.onFinish = onDone;
            return playSteps(guide);
        }
        if (onDone != null) {
            onDone.run();
        }
        return false;
    }

    // Converts (x,y) from top's coordinates into each candidate's coordinates and hit-tests with
    // touchability respected. It returns the first listed actor whose subtree is hit, or null. The
    // vector is reset from x,y on each pass because the conversions overwrite it.
    Actor findHitActor(Actor top, List<Actor> actors, float x, float y) {
        for (Actor actor : actors) {
            top.localToStageCoordinates(_tmpVector.set(x, y));
            actor.stageToLocalCoordinates(_tmpVector);

            Actor hit = actor.hit(_tmpVector.x, _tmpVector.y, true);
            if (hit != null) {
                return actor;
            }
        }
        return null;
    }

    // Fires the same event object on the target, so it runs through that actor's own listeners and
    // ancestors; a null target is ignored.
    void fireEvent(Event event, Actor target) {
        if (target != null) {
            target.fire(event);
        }
    }

    // Inner, not static, so instances exist only through a GuideManager.
    public class GuideSequence {
        public List<GuideStep> steps;
        public int seq;
        public String type;
        public boolean firstTime;
        public Runnable onFinish;
        public Map<String, Runnable> handlers;
    }

    // Filled by loadGuides; padding enlarges the highlight frame beyond the actor's bounds, in
    // stage units.
    public class GuideStep {
        public float paddingTop, paddingBottom, paddingLeft, paddingRight;
        public float delay;
        public float fingerOffsetX, fingerOffsetY;
        public boolean showFinger;
        public boolean canSkip;
        public String textKey;
        public String id;
        public float textOffsetY;
        public String delegateActor;
        public String eventType;
    }
}
