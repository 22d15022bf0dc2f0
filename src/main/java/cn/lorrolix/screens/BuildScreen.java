/*
 * Shows the room-building screen. initScreenUIs loads a layout, looks up named actors into the
 * SettingsPanel fields, builds the coin and star bar, sizes the content and dialogue groups to the
 * stage, and adds a BuildRoomPanel. bindListeners wires the back and house buttons, and both
 * ignore clicks while the panel's interactive flag is false. A stored boolean under NEW_KEY
 * controls the new-room marker: it shows until the house button is first pressed, and it is then
 * stored as false. showTopBag and hideTopBag slide the bar by its own height.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.ui.SettingsPanel;
import app.build.ui.BuildRoomPanel;
import app.guide.GameStorage;
import app.ui.dialog.SelectRoomDialog;
import app.hud.item.BaseItem;
import app.hud.item.CoinItem;
import app.hud.item.StarItem;

import app.util.AnimationUtil;
import app.media.AudioManager;
import app.media.UiUtils;

public class BuildScreen extends VScreen {
    /**
     * Preference key for the new-room marker. It is read with a default of true, so the marker
     * shows when nothing has been stored yet.
     */
    private static final String NEW_KEY = "new_buildRoomD_01";
    public SettingsPanel ui = new SettingsPanel();
    public String roomName;
    public BaseItem myCoinItem;
    public BaseItem myStarItem;
    public Group itemsGroup;
    public BuildRoomPanel buildRoomGroup;

    public BuildScreen(VGame game) {
        super(game);
    }

    @Override
    public void initAudios() {
        AudioManager.playMusic("music.build.bg");
    }

    @Override
    public void initScreenUIs() {
        super.bindUI("ui/screen/build_screen.xml");
        Group root = stage.getRoot();
        // These lookups need the actors that bindUI just loaded. findActor returns null for a name
        // that is not in the layout, and the later calls on that field would then fail.
        ui.progressLabel = root.findActor("progressLabel");
        ui.buttonGroup = root.findActor("buttonGroup");
        ui.contentGroup = root.findActor("contentGroup");
        ui.dialogueGroup = root.findActor("dialogueGroup");
        ui.progressGroup = root.findActor("progressGroup");
        ui.newRoomImage = root.findActor("newRoom");
        ui.okImage = root.findActor("ok");
        ui.backButton = root.findActor("back");
        ui.houseButton = root.findActor("house");
        ui.progressBar = root.findActor("progressBar");
        ui.giftActor = root.findActor("gift");
        // 检查是否New
        checkNew();
        // 顶部工具栏
        initTopBag();
        // 设置分组尺寸
        ui.contentGroup.setSize(stage.getWidth(), stage.getHeight());
        ui.dialogueGroup.setSize(stage.getWidth(), stage.getHeight());
        UiUtils.centerVertically(ui.contentGroup);
        UiUtils.centerVertically(ui.dialogueGroup);
        // 建造房间组
        buildRoomGroup = getBuildRoomGroup();
        ui.contentGroup.addActor(buildRoomGroup);
        UiUtils.centerVertically(buildRoomGroup);
        // UI后处理
        postProcessUI();
    }

    private void checkNew() {
        boolean nf = AnimationUtil.getBoolean(GameStorage.getInstance().settingsPrefs, NEW_KEY, true);
        ui.newRoomImage.setVisible(nf);
    }

    private BuildRoomPanel getBuildRoomGroup() {
        return new BuildRoomPanel(this);
    }

    private void initTopBag() {
        myCoinItem = new CoinItem(false);
        myStarItem = new StarItem(false);
        itemsGroup = new Group();
        // childrenOnly lets the coin and star items receive touches while the group itself does
        // not.
        itemsGroup.setTouchable(Touchable.childrenOnly);
        UiUtils.arrangeInRow(itemsGroup, 8, 0, myCoinItem, myStarItem);
        // Reads the group's height after the items are arranged, so the bar's top sits at the
        // stage top. postProcessUI later aligns it to the top-left of the stage again.
        itemsGroup.setPosition(8, stage.getHeight() - itemsGroup.getHeight());
        addActor(itemsGroup);
    }

    public void hideTopBag() {
        // Moves the bar up by its height while fading it to alpha 0 over 0.3 seconds. showTopBag
        // reverses this over 0.5 seconds. Each call moves the bar by its height again, so hide and
        // show calls have to alternate to keep it in place.
        itemsGroup.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.moveBy(0, itemsGroup.getHeight(), 0.3f, Interpolation.pow2In),
                        Actions.alpha(0, 0.3f, Interpolation.pow2In)
                )
        ));
    }

    /**
     * 绑定事件监听
     */
    @Override
    public void bindListeners() {
        ui.backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicks are dropped while buildRoomGroup.interactive is false.
                if (!buildRoomGroup.interactive) return;
                AudioManager.playSound("sound.button.click");
                game.goScreen(LevelScreen.class);
            }
        });
        ui.houseButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!buildRoomGroup.interactive) return;
                AudioManager.playSound("sound.button.click");
                openHouseDialog();
                // Called after the dialog opens. It writes false under NEW_KEY, so the marker
                // stays hidden on later visits too.
                setNotNew();
            }
        });
    }

    private void openHouseDialog() {
        SelectRoomDialog selectRoomDialog = new SelectRoomDialog(getStage());
        // The current roomName is handed to the dialog before the dialog is added to the stage.
        selectRoomDialog.selectedRoom = roomName;
        stage.addActor(selectRoomDialog);
        // Must come after addActor, because getParent is null until the dialog has a parent.
        UiUtils.alignHorizontallyIn(selectRoomDialog, selectRoomDialog.getParent());
        UiUtils.alignToStage(selectRoomDialog.views.closeButton, selectRoomDialog.stage, Align.topRight);
    }

    private void setNotNew() {
        AnimationUtil.putBoolean(GameStorage.getInstance().settingsPrefs, NEW_KEY, false, true);
        ui.newRoomImage.setVisible(false);
    }

    private void postProcessUI() {
        // Runs last in initScreenUIs, so every group it aligns already exists.
        UiUtils.alignToStage(itemsGroup, stage, Align.topLeft);
        UiUtils.alignToStage(ui.progressGroup, stage, Align.topRight);
        UiUtils.alignToStage(ui.buttonGroup, stage, Align.bottom);
    }

    /**
     * Each item re-reads its own value through refresh. initTopBag must have created the items
     * before this is called.
     */
    public void refreshTopBag() {
        myCoinItem.refresh();
        myStarItem.refresh();
    }


    public void showTopBag() {
        itemsGroup.addAction(Actions.parallel(
                Actions.moveBy(0, -itemsGroup.getHeight(), 0.5f, Interpolation.pow2Out),
                Actions.alpha(1, 0.5f, Interpolation.pow2Out)
        ));
    }
}
