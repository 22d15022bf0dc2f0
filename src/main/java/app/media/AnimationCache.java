/*
 * Turns animation definitions parsed from XML into texture-region frame arrays and libGDX
 * Animation objects. loadAtlas reads each animation element into an AnimationDef stored by name
 * and records which names each file defined. It must run before createAction or getAnimation can
 * find a name; otherwise they throw. buildFrames builds the frames once per definition, on first
 * use, and keeps them on the def, so actors and the cached Animation share one frame array. The
 * maps are plain and unlocked; only getInstance is synchronized.
 */
package app.media;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import app.spine.anim.FrameAnimationActor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class build Animation according to AnimationDef.<br>
 * AnimationDef is sourced from an XML file which define all animations.
 *
 */
public class AnimationCache {
    /**
     * Created eagerly, but the field is public and mutable, so getInstance recreates it if it has
     * been set to null.
     */
    public static AnimationCache instance = new AnimationCache();

    public FileHandleResolver resolver = new InternalFileHandleResolver();

    /**
     * Definitions keyed by animation name; a later file that defines an existing name replaces the
     * earlier definition.
     */
    public Map<String, AnimationDef> animationDefs = new HashMap<String, AnimationCache.AnimationDef>();

    /**
     * Animations already built by getAnimation, keyed by name; nothing in this class removes
     * entries, so replacing a definition does not refresh an animation built from the old one.
     */
    public Map<String, Animation> animations = new HashMap<String, Animation>();
    /**
     * 已加载的atlas集合
     */
    public Set<String> loadedFiles = new HashSet<String>(2);
    /**
     * 某个atlas文件下定义了哪些帧动画
     */
    public Map<String, List<String>> atlasFrameNames = new HashMap<String, List<String>>();

    public static synchronized AnimationCache getInstance() {
        if (instance == null) {
            instance = new AnimationCache();
        }
        return instance;
    }

    /**
     * Builds a new actor on every call but reuses the def's frame array, building it on first use;
     * throws RuntimeException if no loaded file defined the name.
     */
    public FrameAnimationActor createAction(String name, boolean isLooping) {
        AnimationDef def = animationDefs.get(name);

        if (def == null) {
            throw new RuntimeException("Animation is not define,name=" + name);
        }

        if (def.frames == null) {
            def.frames = buildFrames(def);
        }

        FrameAnimationActor actor = new FrameAnimationActor(def.frames, def.frameDuration, isLooping);

        return actor;
    }

    /**
     * Returns a possibly shared instance of the animation.
     */
    public Animation getAnimation(String name) {
        Animation res = animations.get(name);

        if (res == null) {
            AnimationDef def = animationDefs.get(name);

            if (def == null) {
                throw new RuntimeException("Animation is not define,name=" + name);
            }

            if (def.frames == null) {
                def.frames = buildFrames(def);
            }

            res = new Animation<TextureRegion>(def.frameDuration, def.frames);

            // Definitions from loadAtlas always carry a play mode, which is NORMAL when the XML
            // gives none or an unknown one.
            if (def.playMode != null) {
                res.setPlayMode(def.playMode);
            }

            animations.put(name, res);
        }

        return res;
    }

    /**
     * Picks the first source that applies: a tiled sheet (img with sizeX and sizeY), then a
     * numbered image series (imgPrefix with start and end), and otherwise one image per keyframe.
     * Each frame is a new TextureRegion copying its source region.
     */
    public final TextureRegion[] buildFrames(AnimationDef def) {
        TextureRegion[] frames;

        //使用一个大图集来生成Animation
        //使用关键帧信息来调整Animation
        if (StringUtils.isNotBlank(def.imageName) && def.tileColumns != null && def.tileRows != null) {
            // split the sheet into tiles and flatten them row by row
            TextureRegion sheet = UiUtils.getRegion(def.imageName);
            // Tile size uses integer division; for example, a 512x256 region with 4 columns and 2
            // rows gives 128x128 tiles. The array below holds exactly columns times rows tiles, so
            // a width of 10 with 4 columns (2-pixel tiles, 5 per row) would overrun it.
            TextureRegion[][] tiles = sheet.split(sheet.getRegionWidth() / def.tileColumns,
                    sheet.getRegionHeight() / def.tileRows);
            frames = new TextureRegion[def.tileColumns * def.tileRows];
            int n = 0;
            // Flattened row by row, so tile (row, col) lands at row * tileColumns + col; with 4
            // columns, row 1 col 2 becomes frame 6.
            for (int row = 0; row < tiles.length; row++) {
                for (int col = 0; col < tiles[row].length; col++) {
                    frames[n++] = tiles[row][col];
                }
            }
            //使用关键帧信息来调整动画
            if (def.keyFrames != null) {
                TextureRegion[] old = frames;
                // The array ends at the last keyframe's index. Each keyframe's region fills the
                // positions from its own index up to the next keyframe's index, and the last
                // keyframe fills one. Writing starts at 0 whatever the first index is, so indexes
                // must ascend from 0. Example: (0, value 2), (3, value 5), (4, img x) gives tile2,
                // tile2, tile2, tile5, x.
                frames = new TextureRegion[def.keyFrames[def.keyFrames.length - 1].index + 1];
                int i = 0, k = 0;
                while (i < def.keyFrames.length) {
                    KeyFrame kf = def.keyFrames[i];

                    int start = kf.index;

                    TextureRegion region;
                    // A named image takes precedence over the tile; otherwise value is parsed as
                    // an index into the flattened tiles, so a non-numeric or out-of-range value
                    // throws.
                    if (kf.imageName != null) {
                        region = UiUtils.getRegion(kf.imageName);
                    } else {
                        region = old[Integer.parseInt(kf.value)];
                    }

                    frames[k++] = new TextureRegion(region);
                    start++;

                    if (i < def.keyFrames.length - 1) {
                        int end = def.keyFrames[i + 1].index;

                        while (start < end) {

                            frames[k++] = new TextureRegion(region);
                            start++;
                        }
                    }

                    i++;
                }
            } else if (def.frameCount != null) {
                //使用frameCount来调整Animation
                TextureRegion[] old = frames;
                // Used only when there are no keyframes, and keeps the first frameCount tiles: 6
                // of a 4x2 sheet drops the last two tiles of row 1. A count above the tile total
                // throws.
                frames = new TextureRegion[def.frameCount];

                for (int i = 0; i < def.frameCount; i++) {
                    frames[i] = old[i];
                }

            }
        } else if (StringUtils.isNotBlank(def.imagePrefix) && def.startFrame != null && def.endFrame != null) {
            int k = 0;

            frames = new TextureRegion[def.endFrame - def.startFrame + 1];

            TextureRegion region;
            for (int i = def.startFrame; i <= def.endFrame; i++) {
                String imgName;
                // Numbers below 10 get one leading zero, so prefix run with start 8 and end 11
                // yields run08, run09, run10 and run11.
                if (i < 10) {
                    imgName = def.imagePrefix + "0" + i;
                } else {
                    imgName = def.imagePrefix + i;
                }

                region = UiUtils.getRegion(imgName);
                frames[k++] = new TextureRegion(region);
            }
        } else {
            //使用一些小图来生成Animation
            //使用关键帧信息来调整Animation
            KeyFrame[] keyFrames = def.keyFrames;
            // Requires keyframes that each name their own image, and value is ignored here; with
            // no keyframes this line throws NullPointerException. Filling follows the same rule as
            // the sheet keyframes.
            frames = new TextureRegion[keyFrames[keyFrames.length - 1].index + 1];
            int i = 0, k = 0;
            while (i < keyFrames.length) {
                KeyFrame kf = keyFrames[i];

                int start = kf.index;

                TextureRegion region = UiUtils.getRegion(kf.imageName);

                frames[k++] = new TextureRegion(region);
                start++;

                if (i < keyFrames.length - 1) {
                    int end = keyFrames[i + 1].index;

                    while (start < end) {
                        frames[k++] = new TextureRegion(region);
                        start++;
                    }
                }

                i++;
            }

        }

        return frames;
    }

    /**
     * Load an animation definition XML file, then build AnimationDef according to it.
     */
    public void loadAtlas(String xmlFile) {
        // Each path is parsed at most once. It is marked before reading, so if reading or parsing
        // throws, later calls for that path return without retrying.
        if (loadedFiles.contains(xmlFile)) {
            return;
        }

        loadedFiles.add(xmlFile);
        String text = resolver.resolve(xmlFile).readString();
        XmlReader reader = new XmlReader();
        Element root = reader.parse(text);
        int len = root.getChildCount();

        List<String> frameNames = new ArrayList<String>();

        atlasFrameNames.put(xmlFile, frameNames);

        for (int i = 0; i < len; i++) {
            // Each direct child of the root is one animation. Its name and frameDuration are
            // required, since getAttribute without a default throws when they are missing; the
            // other attributes are optional.
            Element animEl = root.getChild(i);
            AnimationDef animDef = new AnimationDef();

            String key = animEl.getAttribute("name");
            float frameDuration = Float.parseFloat(animEl.getAttribute("frameDuration"));
            String imageName = animEl.getAttribute("img", null);

            String playMode = animEl.getAttribute("playMode", null);

            String tileColumns = animEl.getAttribute("sizeX", null);
            String tileRows = animEl.getAttribute("sizeY", null);
            String frameCount = animEl.getAttribute("frameNum", null);

            String imagePrefix = animEl.getAttribute("imgPrefix", null);
            String startFrame = animEl.getAttribute("start", null);
            String endFrame = animEl.getAttribute("end", null);

            animDef.name = key;
            animDef.frameDuration = frameDuration;
            animDef.imageName = imageName;

            Animation.PlayMode pm = Animation.PlayMode.NORMAL;

            // Matched case-insensitively; an absent or unrecognised playMode leaves NORMAL.
            if ("REVERSED".equalsIgnoreCase(playMode)) {
                pm = Animation.PlayMode.REVERSED;
            } else if ("LOOP".equalsIgnoreCase(playMode)) {
                pm = Animation.PlayMode.LOOP;
            } else if ("LOOP_REVERSED".equalsIgnoreCase(playMode)) {
                pm = Animation.PlayMode.LOOP_REVERSED;
            } else if ("LOOP_PINGPONG".equalsIgnoreCase(playMode)) {
                pm = Animation.PlayMode.LOOP_PINGPONG;
            } else if ("LOOP_RANDOM".equalsIgnoreCase(playMode)) {
                pm = Animation.PlayMode.LOOP_RANDOM;
            }

            animDef.playMode = pm;
            animDef.imagePrefix = imagePrefix;

            // Columns and rows are set only as a pair, and likewise start and end below; with one
            // of a pair blank, buildFrames skips that branch.
            if (StringUtils.isNotBlank(tileColumns) && StringUtils.isNotBlank(tileRows)) {
                animDef.tileColumns = Integer.parseInt(tileColumns);
                animDef.tileRows = Integer.parseInt(tileRows);
            }

            if (StringUtils.isNotBlank(frameCount)) {
                animDef.frameCount = Integer.parseInt(frameCount);
            }

            if (StringUtils.isNotBlank(startFrame) && StringUtils.isNotBlank(endFrame)) {
                animDef.startFrame = Integer.parseInt(startFrame);
                animDef.endFrame = Integer.parseInt(endFrame);
            }

            int childCount = animEl.getChildCount();

            // Child elements become keyframes in document order with no sorting, and buildFrames
            // needs ascending indexes; index is required, while value and img are optional.
            if (childCount > 0) {
                animDef.keyFrames = new KeyFrame[childCount];

                for (int j = 0; j < childCount; j++) {
                    Element kf = animEl.getChild(j);
                    KeyFrame keyframe = new KeyFrame();
                    int index = Integer.parseInt(kf.getAttribute("index"));
                    String value = kf.getAttribute("value", null);
                    String img = kf.getAttribute("img", null);

                    keyframe.index = index;
                    keyframe.value = value;
                    keyframe.imageName = img;

                    animDef.keyFrames[j] = keyframe;
                }
            }

            // A duplicate name replaces the earlier definition, and frameNames still records it
            // again for this file.
            animationDefs.put(animDef.name, animDef);

            frameNames.add(animDef.name);
        }
    }

    /**
     * Inner class: index is the frame position where this keyframe starts, value is a tile index
     * used only with a tiled sheet, and imageName names a region that takes precedence over value.
     */
    public class KeyFrame {
        public int index;
        public String value;
        public String imageName;
    }

    /**
     * The Animation Definition
     *
     */
    public class AnimationDef {
        public String name;

        public Float frameDuration;
        public Animation.PlayMode playMode;

        public String imageName;
        /**
         * 图集
         */
        public Integer tileColumns;
        /**
         * 图集
         */
        public Integer tileRows;

        public Integer frameCount;
        /**
         * 关键帧
         */
        public KeyFrame[] keyFrames;

        public TextureRegion[] frames;

        public String imagePrefix;

        public Integer startFrame;
        public Integer endFrame;

    }
}
