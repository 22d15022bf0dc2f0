/*
 * Helpers for building and placing scene2d widgets from named assets. Keys of the form
 * "atlas/region" are split into an atlas name and a region name, cached in the two static maps,
 * and resolved through loadResource, which every asset lookup here uses. getRegion is the base
 * that the flipped-region, drawable and image factories build on. Label factories load a bitmap
 * font the same way and tint a white label style. Layout helpers set positions in the parent's
 * coordinate space, and alignToStage converts stage-relative targets into that space while
 * applying the AppConfig safe-area insets.
 */
package app.media;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectSet;
import com.lorrolix.common.LorroLix;

import app.AppConfig;
import app.font.FontResource;
import app.loader.asset.TextureAtlasEx;
import app.spine.widget.CustomPatch;
import app.spine.widget.CustomPatchDrawable;
import app.spine.widget.TextLabel;
import app.text.MessageBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * UI工具类
 */
public class UiUtils {
    /**
     * Cache from a full "atlas/region" key to its atlas part; only getRegion fills it, while both
     * getRegion and regionExists read it.
     */
    public static Map<String, String> atlasNames = new HashMap<String, String>();
    /**
     * Companion cache to atlasNames holding the region part of the same key; getRegion writes both
     * maps together.
     */
    public static Map<String, String> regionNames = new HashMap<String, String>();

    /**
     * 将一组actor沿x方向排列起来，即actor的x轴坐标点位于同一条线上
     *
     * @param padding 间隔
     * @param xStart  x初始坐标
     * @param actors  数组
     */
    public static void arrangeInRow(Group group, float padding, float xStart, Actor... actors) {
        // Lays actors left to right at y 0 inside group: the first at xStart, each later one
        // padding past the right edge of the one before. The group is sized to the last right edge
        // by the first actor's height. Example: xStart 10, padding 5 and widths 20 and 30 give x
        // 10 and 35 and a group width of 65, so the width includes xStart. An empty actors array
        // throws at actors[0].
        float totalWidth = 0;
        for (int i = 0; i < actors.length; i++) {
            Actor actor = actors[i];
            group.addActor(actor);
            if (i == 0) {
                actor.setPosition(xStart, 0);
            } else {
                actor.setPosition(totalWidth + padding, 0);
            }
            // Tracks the last right edge, not a sum of widths, so each actor follows wherever the
            // previous one actually sits.
            totalWidth = actor.getX() + actor.getWidth();
        }
        group.setSize(totalWidth, actors[0].getHeight());
    }

    /**
     * 居中actor
     */
    public static void centerVertically(Actor actor) {
        // Centers on both axes within the parent, not only vertically: x comes from
        // alignHorizontallyIn and y from the parent's height. An actor without a parent fails
        // there with the "bigActor is null" exception.
        Actor parent = actor.getParent();
        alignHorizontallyIn(actor, parent);
        actor.setY(parent.getHeight() / 2 - actor.getHeight() / 2);
    }

    /**
     * Uses the stage size but sets the position in the parent's coordinates, so the actor is
     * centered on screen when its parent is the stage root at the origin.
     */
    public static void centerInStage(Actor actor, Stage stage) {
        actor.setPosition(stage.getWidth() / 2 - actor.getWidth() / 2,
                stage.getHeight() / 2 - actor.getHeight() / 2);
    }

    /**
     * 对齐actor,使得actor相对于另一个大的actor水平方向居中
     */
    public static void alignHorizontallyIn(Actor actor, Actor bigActor) {
        if (actor == null) {
            throw new NullPointerException("actor is null");
        }
        if (bigActor == null) {
            throw new NullPointerException("bigActor is null");
        }

        // Only bigActor's width is used, not its position, so the result is relative to bigActor's
        // own origin and fits an actor placed inside it. Widths 100 and 40 give x 30, and a wider
        // actor gets a negative x.
        actor.setX(bigActor.getWidth() / 2 - actor.getWidth() / 2);
    }

    /**
     * 居中actor指定actor的父亲水平方向居中
     */
    public static void centerHorizontally(Actor actor) {
        // Follows the same null rule as alignHorizontallyIn: calling this on an actor not yet
        // added to a group throws.
        Actor parent = actor.getParent();
        alignHorizontallyIn(actor, parent);
    }

    /**
     * 判断针对某个区域的图片是否存在
     */
    public static boolean regionExists(String region) {
        // Reports whether the atlas loads and contains the region, without throwing; unlike
        // getRegion it does not store the split key in the caches.
        String atlasName = atlasNames.get(region);
        String regionName = regionNames.get(region);
        if (atlasName == null || regionName == null) {
            // Splits at the first slash, so "ui/icons/star" gives atlas "ui" and region
            // "icons/star"; a key with no slash makes substring throw.
            atlasName = region.substring(0, region.indexOf("/"));
            regionName = region.substring(region.indexOf("/") + 1);
        }
        TextureAtlasEx textureAtlas = UiUtils.loadResource(atlasName, TextureAtlasEx.class);
        if (textureAtlas == null) {
            return false;
        }
        TextureRegion textureRegion = textureAtlas.findRegion(regionName);
        if (textureRegion == null) {
            return false;
        }
        return true;
    }

    public static Drawable createDrawable(String region) {
        return new TextureRegionDrawable(UiUtils.getRegion(region));
    }

    public static Drawable createFlippedDrawable(String region, boolean flipX, boolean flipY) {
        return new TextureRegionDrawable(UiUtils.getFlippedRegion(region, flipX, flipY));
    }

    public static Drawable createCustomPatchDrawable(String region, int left, int right, int top, int bottom, boolean flipX, boolean flipY) {
        // The border sizes are cut from the already flipped region, so with flipX the left inset
        // measures from the left of the flipped image, which shows the source's right edge.
        CustomPatch patch = new CustomPatch(getFlippedRegion(region, flipX, flipY), left, right, top, bottom);
        return new CustomPatchDrawable(patch);
    }

    public static Drawable createNinePatchDrawable(String region, int left, int right, int top, int bottom, boolean flipX, boolean flipY) {
        NinePatch patch = new NinePatch(getFlippedRegion(region, flipX, flipY), left, right, top, bottom);
        return new NinePatchDrawable(patch);
    }

    /**
     * Resolves an "atlas/region" key to the region found in the loaded atlas, throwing a
     * RuntimeException with the name when either the atlas or the region is missing.
     */
    public static TextureRegion getRegion(String region) {
        String atlasName = atlasNames.get(region);
        String regionName = regionNames.get(region);
        if (atlasName == null || regionName == null) {
            atlasName = region.substring(0, region.indexOf("/"));
            regionName = region.substring(region.indexOf("/") + 1);
            // Stores the split so later calls with the same key skip the substring work.
            atlasNames.put(region, atlasName);
            regionNames.put(region, regionName);
        }

        TextureAtlasEx textureAtlas = UiUtils.loadResource(atlasName, TextureAtlasEx.class);
        if (textureAtlas == null) {
            throw new RuntimeException(MessageBuilder.concat("TextureAtlasEx not exist,name=", atlasName));
        }

        //把TextureAtlas所有的图片过滤器设置为线性，默认是最近点采样
        ObjectSet<Texture> textures = textureAtlas.getTextures();
        // Runs on every call and sets linear filtering on each texture of the atlas. Because the
        // filter is texture state, any region from that atlas is drawn smoothed after one lookup
        // has passed through here.
        if (textures.size > 0) {
            for (Texture texture : textures) {
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        }
        TextureAtlas.AtlasRegion atlasRegion = textureAtlas.findRegion(regionName);
        if (atlasRegion == null) {
            throw new RuntimeException(MessageBuilder.concat("region not exist,name=", region));
        }
        return atlasRegion;
    }

    /**
     * Returns the atlas region itself when no flip is asked, since flip(false, false) changes
     * nothing. Otherwise a copy is flipped, so the region the atlas hands out stays unflipped for
     * other callers.
     */
    public static TextureRegion getFlippedRegion(String region, boolean flipX, boolean flipY) {
        TextureRegion atlasRegion = getRegion(region);
        if (flipX || flipY) {
            //需要翻转时，取副本后再翻转
            atlasRegion = new TextureRegion(atlasRegion);
        }
        atlasRegion.flip(flipX, flipY);
        return atlasRegion;
    }

    /**
     * Parses "r,g,b,a" with red, green and blue on a 0 to 255 scale and alpha already 0 to 1, so
     * "255,128,0,0.5" gives about (1, 0.502, 0, 0.5). Null, empty, comma-free or
     * not-exactly-four-part input yields the library's shared Color.BLACK, which callers must copy
     * before changing. A part that is not a number makes parseFloat throw.
     */
    public static Color parseColor(String colorStr) {
        if (colorStr == null || "".equals(colorStr) || !colorStr.contains(",")) {
            return Color.BLACK;
        }
        // split drops trailing empty strings, so "1,2,3," has three parts and falls back to black.
        String[] splits = colorStr.split(",");
        if (splits.length != 4) {
            return Color.BLACK;
        }
        Color color = new Color(Float.parseFloat(splits[0]) / 255, Float.parseFloat(splits[1]) / 255,
                Float.parseFloat(splits[2]) / 255, Float.parseFloat(splits[3]));
        return color;
    }

    public static BitmapFont getFont(String fontName) {
        // Requested as FontResource and held as a BitmapFont; a null result means no font is
        // loaded under that name and becomes a RuntimeException.
        BitmapFont font = loadResource(fontName, FontResource.class);
        if (font == null) {
            throw new RuntimeException(MessageBuilder.concat("font not exist,name=", fontName));
        }
        return font;
    }

    public static Image createSolidImage(Color color, int width, int height) {
        // Builds a one-color texture of the given pixel size. The pixmap is only a staging buffer
        // and is disposed once the Texture constructor has taken its pixels, while the texture
        // stays with the returned image.
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fillRectangle(0, 0, width, height);
        Texture texture = new Texture(pixmap);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image image = new Image(texture);
        image.setSize(width, height);
        pixmap.dispose();
        return image;
    }

    /**
     * Every asset lookup in this class goes through this call, and the callers here treat a null
     * result as a missing asset.
     */
    public static <T> T loadResource(String resourceName, Class<T> cls) {
        return LorroLix.resourceLoader.getResource2(resourceName, cls);
    }

    public static TextLabel createLabel(String fontName, String text, Color color) {
        BitmapFont font = getFont(fontName);
        // The style's font color is white and the requested color goes on the actor. A label draws
        // with the font color multiplied by the actor color, so white times the color gives
        // exactly that color, and setColor alone can change it later.
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
        TextLabel label = new TextLabel(text, labelStyle);
        label.setColor(color);
        return label;
    }

    /**
     * 创建image
     */
    public static Image createImage(String region) {
        return new Image(UiUtils.getRegion(region));
    }

    /**
     * 创建image
     *
     * @param flipX  是否x翻转
     * @param flipY  是否y翻转
     */
    public static Image createFlippedImage(String region, boolean flipX, boolean flipY) {
        TextureRegion atlasRegion = UiUtils.getRegion(region);
        if (flipX || flipY) {
            atlasRegion = new TextureRegion(atlasRegion);
        }
        atlasRegion.flip(flipX, flipY);
        return new Image(atlasRegion);
    }

    public static Label createFntLabel(String fontName, String text, Color color) {
        // Unlike getFont, this requests a plain BitmapFont and returns the TextLabel typed as
        // Label. The linear filter below is set only on the texture of the font's first page
        // region.
        BitmapFont font = loadResource(fontName, BitmapFont.class);
        if (font == null) {
            throw new RuntimeException(MessageBuilder.concat("font not exist,name=", fontName));
        }
        //默认线性采样
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
        TextLabel label = new TextLabel(text, labelStyle);
        label.setColor(color);
        return label;
    }

    public static TextLabel createLocalizedLabel(String fontName, String key, Color color) {
        BitmapFont font = getFont(fontName);
        // The label text is the localization entry for key, looked up once when the label is
        // built.
        String text = LorroLix.localization.get2(key);
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
        TextLabel label = new TextLabel(text, labelStyle);
        label.setColor(color);
        return label;
    }

    /**
     * 将actor绑定到舞台上
     *
     * @param alignment 对齐 中心对齐:Align.center; 顶部中间对齐:Align.top; 底部中间对齐:Align.bottom; 左侧中心对齐:Align.left; 左上角对齐:Align.topLeft;
     *                  左下角对齐:Align.bottomLeft; 右侧中心对齐:Align.right; 右上角对齐:Align.topRight; 右下角对齐:Align.bottomRight;
     */
    public static void alignToStage(Actor actor, Stage stage, int alignment) {
        // Does nothing when actor or stage is null or the actor has no parent, since every branch
        // reads the parent's size or converts into its coordinates.
        if (actor == null || stage == null || actor.getParent() == null) {
            return;
        }
        Vector2 vector = new Vector2();
        // Each case computes a target point in stage-root coordinates and converts it into the
        // parent's coordinates when the parent is not the root. It then places the matching anchor
        // of the actor there, shifted inward by the AppConfig safe-area value used in that branch.
        // Only the nine single alignments listed are handled; any other value leaves the actor
        // where it is.
        switch (alignment) {
            case Align.center:
                // Keeps the actor's current center, read in parent coordinates, and passes it
                // through the same root-to-parent conversion as the other cases.
                vector.set(actor.getX(Align.center), actor.getY(Align.center));
                if (actor.getParent() != stage.getRoot()) {
                    vector = stage.getRoot().localToDescendantCoordinates(actor.getParent(), vector);
                }
                actor.setPosition(vector.x, vector.y, Align.center);
                break;
            case Align.top:
                // Keeps the gap between the actor's top and its parent's top as the gap to the
                // stage top, with x at the stage center. Stage height 720, parent height 600 and
                // actor top 550 give y 670.
                vector.set(stage.getWidth() / 2, stage.getHeight() - (actor.getParent().getHeight() - actor.getY(Align.top)));
                if (actor.getParent() != stage.getRoot()) {
                    vector = stage.getRoot().localToDescendantCoordinates(actor.getParent(), vector);
                }
                actor.setPosition(vector.x, vector.y - AppConfig.safeBottom, Align.center | Align.top);
                break;
            case Align.bottom:
                // Keeps the actor's current bottom y, taken as a stage-root value, and moves x to
                // the stage's horizontal center.
                vector.set(stage.getWidth() / 2, actor.getY(Align.bottom));
                if (actor.getParent() != stage.getRoot()) {
                    vector = stage.getRoot().localToDescendantCoordinates(actor.getParent(), vector);
                }
                actor.setPosition(vector.x, vector.y + AppConfig.safeTop, Align.center | Align.bottom);
                break;
            case Align.left:
                vector.set(actor.getX(Align.left), stage.getHeight() / 2);
                if (actor.getParent() != stage.getRoot()) {
                    vector = stage.getRoot().localToDescendantCoordinates(actor.getParent(), vector);
                }
                actor.setPosition(vector.x + AppConfig.safeLeft, vector.y, Align.center | Align.left);
                break;
            case Align.topLeft:
                vector.set(actor.getX(Align.left), stage.getHeight() - (actor.getParent().getHeight() - actor.getY(Align.top)));
                if (actor.getParent() != stage.getRoot()) {
                    vector = stage.getRoot().localToDescendantCoordinates(actor.getParent(), vector);
                }
                actor.setPosition(vector.x + AppConfig.safeLeft, vector.y - AppConfig.safeBottom, Align.topLeft);
                break;
            case Align.bottomLeft:
                vector.set(actor.getX(Align.left), actor.getY(Align.bottom));
                if (actor.getParent() != stage.getRoot()) {
                    vector = stage.getRoot().localToDescendantCoordinates(actor.getParent(), vector);
                }
                actor.setPosition(vector.x + AppConfig.safeLeft, vector.y + AppConfig.safeTop, Align.bottomLeft);
                break;
            case Align.right:
                // Mirrors the top case on x: the gap from the actor's right edge to the parent's
                // right edge becomes the gap to the stage's right edge. Stage width 1280, parent
                // width 1000 and right edge 950 give x 1230.
                vector.set(stage.getWidth() - (actor.getParent().getWidth() - actor.getX(Align.right)), stage.getHeight() / 2);
                if (actor.getParent() != stage.getRoot()) {
                    vector = stage.getRoot().localToDescendantCoordinates(actor.getParent(), vector);
                }
                actor.setPosition(vector.x - AppConfig.safeRight, vector.y, Align.center | Align.right);
                break;
            case Align.topRight:
                vector.set(stage.getWidth() - (actor.getParent().getWidth() - actor.getX(Align.right)), stage.getHeight()
                        - (actor.getParent().getHeight() - actor.getY(Align.top)));
                if (actor.getParent() != stage.getRoot()) {
                    vector = stage.getRoot().localToDescendantCoordinates(actor.getParent(), vector);
                }
                actor.setPosition(vector.x - AppConfig.safeRight, vector.y - AppConfig.safeBottom, Align.topRight);
                break;
            case Align.bottomRight:
                vector.set(stage.getWidth() - (actor.getParent().getWidth() - actor.getX(Align.right)), actor.getY(Align.bottom));
                if (actor.getParent() != stage.getRoot()) {
                    vector = stage.getRoot().localToDescendantCoordinates(actor.getParent(), vector);
                }
                actor.setPosition(vector.x - AppConfig.safeRight, vector.y + AppConfig.safeTop, Align.bottomRight);
                break;
        }
    }

    /**
     * Puts the rotation and scale pivot at the middle of the actor's current size, so it must be
     * called again after a resize.
     */
    public static void centerOrigin(Actor actor) {
        actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
    }
}
