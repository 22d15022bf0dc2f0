/*
 * Shared life cycle for popup windows. create() calls the hooks in a fixed order: prepareData,
 * bindUI, initUI, bindListeners, showAnimation. Subclasses therefore load data first, then copy in
 * the layout, then look up actors, and only then attach listeners to them. When asked, it inserts
 * a gray backdrop under the content and wires the "close" actor to hide the dialog. hide() runs
 * the DialogHide action, whose "r.runnable" entry runs the caller's callback and then detaches the
 * dialog.
 */
package app.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import app.media.AudioManager;
import app.media.UiUtils;
import app.media.session.rpc.ActorLookup;
import app.spine.widget.BaseWindow;
import app.AppConfig;
import app.util.AnimationUtil;

import java.util.HashMap;

/**
 * 弹窗基类；
 */
public abstract class BaseDialog extends BaseWindow {
    /**
     * Looked up by name right after bindUI. It stays null if the layout has no "close" actor, and
     * addClickHandler then attaches nothing.
     */
    public Actor closeButton;
    public Runnable closeCallback;
    /**
     * When false, clicks on the close button do nothing.
     */
    public boolean clickable = true;
    public Actor grayBg;
    public boolean useGrayBackground;

    public BaseDialog() {
        this(true);
    }

    public BaseDialog(boolean useGrayBackground) {
        this.useGrayBackground = useGrayBackground;
    }

    /**
     * Returns this cast to whatever type the caller assigns it to. A mismatched type fails with
     * ClassCastException at the call site, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T> T create() {
        prepareData();
        bindUI();

        // Must follow bindUI, since the actor only exists once the layout has been copied in.
        closeButton = findActor("close");
        initUI();

        if (useGrayBackground) {
            grayBg = ActorLookup.createActor("grayBg");
            // The backdrop is 1.5 times the stage in each direction, centered on the dialog, so it
            // reaches 0.75 of a stage size on every side. It covers the whole screen as long as
            // the dialog's center is within a quarter stage of the screen center.
            grayBg.setSize(AppConfig.stageWidth * 1.5f, AppConfig.stageHeight * 1.5f);
            UiUtils.centerOrigin(grayBg);

            grayBg.setVisible(false);
            grayBg.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            // 灰色背景加在第一个位置，位于弹窗内容之下
            addActorAt(0, grayBg);
            AnimationUtil.runAction(grayBg, "DialogGrayBgShow");
        }

        addCloseListener();
        bindListeners();

        showAnimation();
        return (T) this;
    }

    public void prepareData() {
    }

    public abstract void bindUI();

    public void initUI() {
    }

    public void bindListeners() {
    }

    public void showAnimation() {
        setColor(Color.CLEAR);
        AnimationUtil.runAction(this, "DialogShow");
    }

    public void setCloseCallback(Runnable closeCallback) {
        this.closeCallback = closeCallback;
    }

    public void addCloseListener() {
        addClickHandler(closeButton, new Runnable() {
            @Override
            public void run() {
                if (!clickable) {
                    return;
                }
                AudioManager.playSound("sound.panel.out");
                // closeCallback is read when the click happens, so a callback set after create
                // still runs.
                hide(closeCallback);
            }
        });
    }

    /**
     * 添加按钮点击事件
     *
     * @param actor    要添加点击事件的按钮
     * @param callback 点击时的回调函数
     * @return 当前对象本身，方便对象上继续调用其它方法
     */
    public BaseDialog addClickHandler(Actor actor, Runnable callback) {
        // A null actor is skipped so layouts without that button still build. The method returns
        // this either way, for chaining.
        if (actor == null) {
            return this;
        }
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (callback != null) {
                    callback.run();
                }
            }
        });
        return this;
    }

    public void hide(final Runnable onHidden) {
        // The backdrop is hidden at once rather than animated out with the dialog.
        if (grayBg != null) {
            grayBg.setVisible(false);
        }

        HashMap<String, Object> params = new HashMap<>();
        // The callback runs before remove(), while the dialog is still attached.
        params.put("r.runnable", new Runnable() {
            @Override
            public void run() {
                if (onHidden != null) {
                    onHidden.run();
                }

                BaseDialog.this.remove();
            }
        });
        AnimationUtil.runAction(this, "DialogHide", params);
    }
}
