package app.media.session.rpc;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.XmlReader;

import app.media.AnimationCache;
import app.graphics.effect.ProjectionEffect;
import app.graphics.effect.data.ProjectionRing;
import app.media.UiUtils;
import app.spine.widget.LabelButton;
import app.spine.widget.LifeProgressBar;
import app.spine.widget.PhaseProgressBar;
import app.spine.widget.SpineActor;

import java.util.HashMap;
import java.util.Map;

import app.util.AnimationUtil;
import framework.core.gdx.action.ActionFactory;

import com.lorrolix.bmob.entity.Purchase;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.bmob.service.BmobPurchaseSevice;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.bmob.BmobCallback;
import app.bmob.BmobClient;
import app.guide.GameStorage;
import app.guide.VipSyncCallback;
import cn.lorrolix.entities.BuyCoinType;
import app.AppConfig;
import app.player.PlayerData;
import cn.lorrolix.reward.RewardType;
import com.badlogic.gdx.math.MathUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import reward.Reward;
import app.board.magic.BigCrossMagic;
import app.board.magic.BigGridMagic;
import app.board.magic.BigHorizontalMagic;
import app.board.magic.BigVerticalMagic;
import app.board.magic.ClearMagic;
import app.board.magic.CrossMagic;
import app.board.magic.GridMagic;
import app.board.magic.HorizontalMagic;
import app.board.magic.SameColorMagic;
import app.board.magic.VerticalMagic;
import app.guide.DailyChallenge;
import app.level.data.LevelConfig;
import app.level.target.TargetPair;
import app.match.board.MagicHandler;
import app.media.AudioManager;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

/**
 * Static entry points the game's classes share: actors built from the loaded UI views, ads and
 * purchases, board and level rules, and the HUD and user sync hooks.
 */
public class ActorLookup {

    /**
     * UI templates by name: the children of the root of each file loadUi reads.
     */
    private static Map<String, XmlReader.Element> uiTemplates = new HashMap<String, XmlReader.Element>();

    /**
     * Registers every child of the file's root element as a template under its name attribute
     * (a later file replaces a template of the same name). The elements are those of buildActor.
     */
    public static void loadUi(String fileName) {
        XmlReader.Element root = new XmlReader().parse(Gdx.files.internal(fileName));
        for (int i = 0; i < root.getChildCount(); i++) {
            XmlReader.Element element = root.getChild(i);
            uiTemplates.put(element.getAttribute("name"), element);
        }
    }

    /**
     * Builds a new Group from a view file whose root element is a Group.
     */
    public static Group loadGroup(String path) {
        return (Group) buildActor(new XmlReader().parse(Gdx.files.internal(path)));
    }

    /**
     * A new actor built from the template of that name; throws when no loaded UI file has it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Actor> T createActor(String name) {
        XmlReader.Element element = uiTemplates.get(name);
        if (element == null) {
            throw new RuntimeException("ui template not loaded, name=" + name);
        }
        return (T) buildActor(element);
    }

    public static <T extends Actor> T createActor(String name, Class<T> type) {
        return type.cast(createActor(name));
    }

    /**
     * Reads an atlas page image. The images are plain PNGs, so the key is not used.
     */
    public static Pixmap loadPixmap(FileHandle file, String key) {
        return new Pixmap(file);
    }

    /**
     * Builds one element of a view: the tag names the actor type, the attributes its name, bounds,
     * look and text; a Group's child elements become its children.
     */
    private static Actor buildActor(XmlReader.Element e) {
        String type = e.getName();
        Actor actor;
        if ("Group".equals(type)) {
            Group group = new Group();
            for (int i = 0; i < e.getChildCount(); i++) {
                group.addActor(buildActor(e.getChild(i)));
            }
            actor = group;
        } else if ("Image".equals(type)) {
            String img = e.getAttribute("img", null);
            actor = img == null ? new Image() : UiUtils.createImage(img);
        } else if ("Label".equals(type)) {
            actor = buildLabel(e);
        } else if ("ImageButton".equals(type)) {
            actor = new ImageButton(UiUtils.createDrawable(e.getAttribute("img")));
        } else if ("LabelButton".equals(type)) {
            actor = new LabelButton(UiUtils.createDrawable(e.getAttribute("img")), null, buildLabel(e));
        } else if ("PhaseProgressBar".equals(type)) {
            actor = new PhaseProgressBar(e.getFloatAttribute("max", 1), UiUtils.getRegion(e.getAttribute("bg")),
                    UiUtils.getRegion(e.getAttribute("img")));
        } else if ("LifeProgressBar".equals(type)) {
            actor = new LifeProgressBar(e.getFloatAttribute("max", 1), UiUtils.getRegion(e.getAttribute("bg")),
                    UiUtils.getRegion(e.getAttribute("img")));
        } else if ("Spine".equals(type)) {
            boolean loop = e.getBooleanAttribute("loop", true);
            SpineActor spine = new SpineActor(e.getAttribute("path"), e.getFloatAttribute("scale", 1), loop);
            String animation = e.getAttribute("animation", null);
            if (animation != null) {
                spine.setAnimation(animation, loop);
            }
            actor = spine;
        } else if ("ProjectionEffect".equals(type)) {
            actor = new ProjectionEffect(new ProjectionRing(e.getAttribute("ring")));
        } else if ("Animation".equals(type)) {
            actor = AnimationCache.getInstance().createAction(e.getAttribute("animation"), e.getBooleanAttribute("loop", true));
        } else {
            throw new RuntimeException("unknown ui element <" + type + ">, name=" + e.getAttribute("name", null));
        }
        actor.setName(e.getAttribute("name", null));
        float width = e.getFloatAttribute("width", actor.getWidth());
        float height = e.getFloatAttribute("height", actor.getHeight());
        actor.setSize(width, height);
        actor.setPosition(e.getFloatAttribute("x", 0), e.getFloatAttribute("y", 0));
        actor.setOrigin(width / 2, height / 2);
        actor.setVisible(e.getBooleanAttribute("visible", true));
        String touchable = e.getAttribute("touchable", null);
        if (touchable != null) {
            actor.setTouchable(Touchable.valueOf(touchable));
        }
        // Labels and a LabelButton's label got their colour in buildLabel (a button's image stays
        // white).
        String color = e.getAttribute("color", null);
        if (color != null && !(actor instanceof Label) && !(actor instanceof LabelButton)) {
            actor.setColor(UiUtils.parseColor(color));
        }
        return actor;
    }

    /**
     * The label of a Label or LabelButton element: font, text or bundle key, colour, alignment
     * and wrap.
     */
    private static Label buildLabel(XmlReader.Element e) {
        String font = e.getAttribute("font", "font30");
        String key = e.getAttribute("key", null);
        String text = e.getAttribute("text", "");
        Color color = UiUtils.parseColor(e.getAttribute("color", "255,255,255,1"));
        Label label;
        if (key != null) {
            label = UiUtils.createLocalizedLabel(font, key, color);
        } else {
            label = UiUtils.createLabel(font, text, color);
        }
        String align = e.getAttribute("align", "center");
        label.setAlignment("left".equals(align) ? Align.left : "right".equals(align) ? Align.right : Align.center);
        label.setWrap(e.getBooleanAttribute("wrap", false));
        return label;
    }

    /**
     * Reads the named action templates of an action XML file (format: see ActionFactory).
     */
    public static void loadActions(String fileName) {
        ActionFactory.getInstance().load(AnimationUtil.readFile(fileName));
    }

    /**
     * A pooled action of that type; it goes back to its pool when it ends.
     */
    public static <T extends Action> T createEffect(Class<T> type) {
        return Actions.action(type);
    }

    /**
     * Whether a rewarded video is loaded and can be shown now.
     */
    public static boolean isRewardedVideoReady() {
        return LorroLix.adService != null && LorroLix.adService.isReady();
    }

    /**
     * Shows a rewarded video; callback gets result true with "ad_watch_success" when it was
     * watched to the end, false with "ad_not_watch_finished" when it was closed before. It is not
     * called when no video is ready.
     */
    public static void showRewardedVideo(LorroLixCallback callback) {
        if (LorroLix.adService != null) {
            LorroLix.adService.setCallback(callback);
        }
    }

    /**
     * Shows an interstitial when one is loaded (AdHost calls this dismiss), or starts loading one.
     */
    public static void showInterstitial() {
        if (LorroLix.adService != null) {
            LorroLix.adService.dismiss();
        }
    }

    /**
     * Records a paid order in the cloud's Purchase table, under the current user's objectId.
     */
    public static void savePurchase(BuyCoinType type, String orderId, BmobCallback callback) {
        Purchase purchase = new Purchase();
        purchase.setUserId(GameStorage.getInstance().loadUserData().socializeUser.getObjectId());
        purchase.setProductId(type.produceId);
        purchase.setOrderId(orderId);
        new BmobPurchaseSevice().savePurchase(purchase, callback);
    }

    /**
     * After coins were spent on something: sends the new coin balance to the cloud user when
     * logged in.
     */
    public static void onPurchase() {
        if (isLoggedIn()) {
            SocializeUser updatedUser = new SocializeUser();
            updatedUser.setObjectId(GameStorage.getInstance().loadUserData().socializeUser.getObjectId());
            updatedUser.setCoin(GameStorage.getInstance().getCoins());
            BmobClient.userService.updateUser(updatedUser, null);
        }
    }

    /**
     * Whether a player is logged in: a login service exists and the stored login flag is set.
     */
    public static boolean isLoggedIn() {
        return LorroLix.loginService != null && LorroLix.loginService.isLogined();
    }

    /**
     * Whether the screen has a cutout: the safe area that VGame read leaves a top or bottom inset.
     */
    public static boolean hasNotch() {
        return AppConfig.safeTop > 0 || AppConfig.safeBottom > 0;
    }

    /**
     * Splits an amount into the parts that fly one by one, one flying coin each: at most 10
     * parts, equal but for the last, which takes the rest. 25 gives nine 2s and a 7; 3 gives
     * 1, 1, 1; 0 or less gives an empty list.
     */
    public static List<Integer> splitCoins(int total) {
        List<Integer> parts = new ArrayList<Integer>();
        int n = Math.min(total, 10);
        for (int i = 0; i < n; i++) {
            parts.add(i < n - 1 ? total / n : total - (n - 1) * (total / n));
        }
        return parts;
    }

    /**
     * Saves localUser and, when a player is logged in, sends the whole stored user to the cloud.
     * onSuccess or onFailure (either may be null) runs with the cloud's answer; when nobody is
     * logged in, onSuccess runs at once.
     */
    public static void syncUser(PlayerData localUser, final Runnable onSuccess, final Runnable onFailure) {
        GameStorage.getInstance().saveUserData(localUser);
        if (!isLoggedIn()) {
            if (onSuccess != null) {
                onSuccess.run();
            }
            return;
        }
        SocializeUser onlineUser = GameStorage.getInstance().loadCurrentUser();
        BmobClient.userService.updateUser(onlineUser, new VipSyncCallback(onSuccess, onFailure,
                GameStorage.getInstance().unboxInt(localUser.socializeUser.getVip()), onlineUser.getVip()));
    }

    /**
     * Whether the local pass level is above the other one (a null level counts as 0), so that
     * the other record should take it over.
     */
    public static boolean needsMerge(Integer otherLevel, Integer localLevel) {
        return (localLevel == null ? 0 : localLevel) > (otherLevel == null ? 0 : otherLevel);
    }

    /**
     * The higher of two pass levels (a null level counts as 0).
     */
    public static int merge(Integer level1, Integer level2) {
        return Math.max(level1 == null ? 0 : level1, level2 == null ? 0 : level2);
    }

    /**
     * Answers at once whether the lottery may be played: result true for a logged-in player who
     * has not played it today ("lotteryDate" holds the day of the last play as yyyyMMdd), else
     * false with the message key "strings/msg_lottery_played".
     */
    public static void requestLottery(LorroLixCallback callback) {
        LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
        data.result = isLoggedIn() && !today().equals(AnimationUtil.getString(GameStorage.getInstance().settingsPrefs, "lotteryDate", null));
        if (!data.result) {
            data.msg = "strings/msg_lottery_played";
        }
        callback.callback(data);
    }

    /**
     * After a lottery play was paid out: stores today as the day of the last play and syncs the
     * user.
     */
    public static void afterLottery() {
        AnimationUtil.putString(GameStorage.getInstance().settingsPrefs, "lotteryDate", today(), true);
        syncUser(GameStorage.getInstance().loadUserData(), null, null);
    }

    /**
     * Today as yyyyMMdd, the form of "lotteryDate".
     */
    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /**
     * One reward for a gift box opened by video: 50, 100 or 200 coins, one booster (remove one,
     * horizontal or bomb) or 30 minutes of unlimited lives, each as likely.
     */
    public static Reward randomReward() {
        Reward[] rewards = {new Reward(RewardType.coin, 50), new Reward(RewardType.coin, 100), new Reward(RewardType.coin, 200),
                new Reward(RewardType.boosterA, 1), new Reward(RewardType.boosterB, 1), new Reward(RewardType.boosterD, 1),
                new Reward(RewardType.unlimitedLife30Min, 1)};
        return rewards[MathUtils.random(rewards.length - 1)];
    }

    /**
     * The magic handler of a magic type; show has no handler (null).
     */
    public static MagicHandler createMagic(MagicType type) {
        switch (type) {
            case horizontal: return new HorizontalMagic();
            case vertical: return new VerticalMagic();
            case cross: return new CrossMagic();
            case grid: return new GridMagic();
            case same: return new SameColorMagic();
            case bigHorizontal: return new BigHorizontalMagic();
            case bigVertical: return new BigVerticalMagic();
            case bigCross: return new BigCrossMagic();
            case bigGrid: return new BigGridMagic();
            case clear: return new ClearMagic();
            default: return null;
        }
    }

    /**
     * Weighted pick: each element code is chosen with its chance over the sum of all chances, for
     * example {A:25, B:75} gives B three times in four. Null when the chances sum to 0.
     */
    public static ElementType randomElementType(Map<String, Integer> chances) {
        int total = 0;
        for (Integer chance : chances.values()) {
            total += chance;
        }
        if (total <= 0) {
            return null;
        }
        int pick = MathUtils.random(total - 1);
        for (Map.Entry<String, Integer> entry : chances.entrySet()) {
            pick -= entry.getValue();
            if (pick < 0) {
                return ElementType.getElementType(entry.getKey());
            }
        }
        return null;
    }

    /**
     * Every target of the level has reached its count.
     */
    public static boolean isGoalReached(LevelConfig config) {
        for (TargetPair target : config.targets) {
            if (target.progress < target.targetCount) {
                return false;
            }
        }
        return true;
    }

    /**
     * A failed daily challenge starts its five levels over.
     */
    public static void clearChallengeData() {
        AnimationUtil.putInt(DailyChallenge.getInstance().prefs, "dailyChallengeFinishedCount", 0, true);
    }

    /**
     * A daily challenge level is won (the normal levels play the same sound).
     */
    public static void onDailyChallengeWon() {
        AudioManager.playSound("sound.game.success");
    }

}
