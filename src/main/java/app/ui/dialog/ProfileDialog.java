/*
 * Shows the player's profile and the actions around it. prepareData loads the stored PlayerData
 * and marks it logged in when the login service says so. initUI looks up the widgets, fills them
 * for a logged-in player, requests the rank and loads the head picture. bindListeners then wires
 * sharing a marked screenshot, logout, name and head editing, and copying the ID. The static
 * helpers take the dialog as a parameter so several listeners can share them.
 */
package app.ui.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.MenuScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.ScreenUtils;
import com.lorrolix.common.LorroLix;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.ads2.AdEventHandler;
import app.bmob.BmobClient;
import app.guide.GameStorage;
import app.login.LoginManager;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.player.PlayerData;
import app.ui.StatsPanel;
import app.text.MessageBuilder;

/**
 * Player profile dialog.
 */
public class ProfileDialog extends BaseDialog {

    public StatsPanel profileView = new StatsPanel();
    public int state;
    /**
     * Set in prepareData; initUI and copyId read it without a null check, so they rely on
     * prepareData having run.
     */
    public PlayerData userInfo;
    public int pad;
    public int width;
    public int height;

    public ProfileDialog() {
        super(true);
    }

    /**
     * Opens the platform text-input prompt prefilled with the name shown now; the entered text
     * goes to a NameInputListener bound to this dialog.
     */
    public static void editName(ProfileDialog dialog) {
        NameInputListener textInputListener = new NameInputListener(dialog);
        String titleName = LorroLix.localization.get2("strings/title_edit");
        String textName = dialog.profileView.nameLabel.getText().toString();
        Gdx.input.getTextInput(textInputListener, titleName, textName, "");
    }

    /**
     * The head picker is added only when this dialog is on a stage; its confirm callback gets this
     * dialog through RefreshRankDialogRunnable.
     */
    public static void openSubDialog(ProfileDialog dialog) {
        SelectHeadDialog dialog2 = new SelectHeadDialog();

        dialog2.create();
        dialog2.confirmCallback = new RefreshRankDialogRunnable(dialog);
        Stage stage = dialog.getStage();
        if (stage != null) {
            stage.addActor(dialog2);
            UiUtils.centerInStage(dialog2, stage);
        }
    }

    /**
     * Puts the bare object id on the clipboard, without the "ID: " prefix the label shows, then
     * shows a toast on this dialog's stage.
     */
    public static void copyId(ProfileDialog profileDialog) {
        Clipboard clipboard = Gdx.app.getClipboard();
        clipboard.setContents(profileDialog.userInfo.socializeUser.getObjectId());
        MessageBuilder.toast(LorroLix.localization.get2("strings/msg_copied")).show(profileDialog.getStage());
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/profile_dialog.xml");
    }

    @Override
    public void bindListeners() {
        profileView.photoButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");

                try {
                    // 1. 获取游戏的宽高
                    int screenW = Gdx.graphics.getWidth(); // 游戏宽度
                    int screenH = Gdx.graphics.getHeight(); // 游戏高度

                    // 2. 设计稿游戏尺寸为 720x1280，按实际宽高比例换算截图区域
                    float designW = 720;
                    float designH = 1280;
                    // Scales the design-space rectangle to real pixels; on a 1080x1920 screen this
                    // gives x 54, y 447, width 972 and height 1137.
                    float iconX = 36 * screenW / designW;
                    float iconY = 298 * screenH / designH;
                    int iconW = (int) (648 * screenW / designW);
                    int iconH = (int) (758 * screenH / designH);

                    // 3. 截取当前游戏画面
                    Pixmap screenPixmap = ScreenUtils.getFrameBufferPixmap(
                            (int) iconX, (int) iconY, iconW, iconH);

                    // The read gives four bytes per pixel with rows bottom-up, while a Pixmap runs
                    // top-down, so the rows are reversed into lines: output row i takes source row
                    // iconH - 1 - i, e.g. row 0 takes row 1136 when iconH is 1137.
                    ByteBuffer pixels = screenPixmap.getPixels();
                    // 上下翻转像素行
                    byte[] lines = new byte[iconW * iconH * 4];
                    for (int i = 0; i < iconH; i++) {
                        ((Buffer) pixels).position((iconH - i - 1) * iconW * 4);
                        pixels.get(lines, i * iconW * 4, iconW * 4);
                    }
                    //像素放入到pixmap。
                    ((Buffer) pixels).clear();
                    // Because clear() reset the position to 0, put writes the flipped rows back
                    // over the start of the same buffer.
                    pixels.put(lines);

                    // The mark image's pixels are taken from the texture data and the texture is
                    // released at once; only markPixmap is used afterwards, and it is disposed
                    // below.
                    Texture texture = new Texture(Gdx.files.internal("imageCommon/gameMark.png"));
                    texture.getTextureData().prepare();
                    Pixmap markPixmap = texture.getTextureData().consumePixmap();
                    texture.dispose();
                    // Both sides of the mark scale with screen height alone, so its shape does not
                    // depend on the width; at 1920 high it is 254 wide and 165 high.
                    int markH = (int) (110.4f * screenH / designH);
                    int markW = (int) (169.6f * screenH / designH);
                    int resultH = screenPixmap.getHeight() - markH;
                    Pixmap resultPixmap = new Pixmap(screenPixmap.getWidth(), screenPixmap.getHeight(), Pixmap.Format.RGB565);
                    resultPixmap.drawPixmap(screenPixmap,0,0);
                    // The screenshot is drawn at the origin and the mark, stretched to markW by
                    // markH, at y = height - markH, which puts it in the bottom-left corner since
                    // Pixmap y grows downward.
                    resultPixmap.drawPixmap(markPixmap, 0, 0, markPixmap.getWidth(),
                        markPixmap.getHeight(), 0, resultH, markW, markH);

                    FileHandle imagePathH = Gdx.files.local("Chicken2_shareimage.png");
                    try {
                        // The finally frees all three pixmaps even when writing the PNG fails.
                        // That exception then skips the share dialog and is only printed by the
                        // outer catch.
                        PixmapIO.writePNG(imagePathH, resultPixmap);
                    } finally {
                        resultPixmap.dispose();
                        screenPixmap.dispose();
                        markPixmap.dispose();
                    }

                    ProfileDialog profileDialog = ProfileDialog.this;
                    // The share dialog gets the written file and its name, and is added only when
                    // this dialog is still on a stage.
                    ShareImageDialog fullImageView = new ShareImageDialog(imagePathH,"Chicken2_shareimage.png");
                    Stage stage = profileDialog.getStage();
                    if (stage != null) {
                        stage.addActor(fullImageView);
                        UiUtils.centerInStage(fullImageView, stage);
                    }
                } catch (Exception e) {
                    e.printStackTrace(); // 打印错误信息，方便排查
                }
                super.clicked(event, x, y);
            }
        });

        profileView.logoutButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                // Logout and the switch to MenuScreen run only after the hide finishes, and only
                // when a login service exists; otherwise the dialog just hides.
                hide(new Runnable() {
                    @Override
                    public void run() {
                        AdEventHandler h = LorroLix.loginService;
                        if (h != null) {
                            ((LoginManager) h).logout(null);
                            GameHolder.get().goScreen(MenuScreen.class);
                        }
                    }
                });
                super.clicked(event, x, y);
            }
        });
        // The name label and its edit button both open the same prompt.
        profileView.nameLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                editName(ProfileDialog.this);
            }
        });
        profileView.editNameButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                editName(ProfileDialog.this);
            }
        });
        profileView.headImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.popup.open");
                openSubDialog(ProfileDialog.this);
            }
        });
        profileView.editHeadButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.popup.open");
                openSubDialog(ProfileDialog.this);
            }
        });
        // Both the copy button and the ID label copy the ID.
        profileView.copyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                copyId(ProfileDialog.this);
            }
        });
        profileView.idLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                copyId(ProfileDialog.this);
            }
        });
    }

    @Override
    public void initUI() {
        profileView.challengeLevelLabel = findActor("challengeLevelLabel");
        profileView.coinLabel = findActor("coinLabel");
        profileView.idLabel = findActor("idlLabel");
        profileView.passLevelLabel = findActor("passLevelLabel");
        profileView.rankLabel = findActor("rankLabel");
        profileView.scoreLabel = findActor("scoreLabel");
        profileView.nameLabel = findActor("nameLabel");
        profileView.headImage = findActor("head");
        ImageButton dialogCloseButton = findActor("close");
        profileView.copyButton = findActor("copy");
        profileView.editNameButton = findActor("editName");
        profileView.editHeadButton = findActor("editHead");
        profileView.logoutButton = findActor("logout");
        profileView.photoButton = findActor("photo");

        // Long names are cut off with an ellipsis rather than overflowing.
        profileView.nameLabel.setEllipsis(true);
        // Only a logged-in player's fields are filled; otherwise the labels keep their layout
        // text.
        if (userInfo.logined) {
            String nickName = userInfo.socializeUser.getDisplayName();
            // A missing display name shows as empty text.
            if (nickName == null) {
                nickName = "";
            }
            profileView.nameLabel.setText(nickName);
            profileView.passLevelLabel.setText("" + userInfo.socializeUser.getPassLevel());
            profileView.challengeLevelLabel.setText("" + userInfo.socializeUser.getChallengeLevel());
            profileView.scoreLabel.setText("" + userInfo.socializeUser.getScore());
            profileView.coinLabel.setText("" + userInfo.socializeUser.getCoin());
            profileView.idLabel.setText(MessageBuilder.newBuilder("ID: ").append(userInfo.socializeUser.getObjectId()).toString());
            // Placeholder until RankPositionCallback, given this dialog, handles the answer to the
            // rank request below.
            profileView.rankLabel.setText("loading...");
            if (userInfo.logined) {
                int passLevel = userInfo.socializeUser.getPassLevel();
                int challengeLevel = userInfo.socializeUser.getChallengeLevel();
                int score = userInfo.socializeUser.getScore();
                Integer crack = userInfo.socializeUser.getCrack();
                // The crack flag counts only when it equals 1; null and any other value pass
                // false.
                boolean isCrackVisible = (crack != null && crack == 1);
                BmobClient.userService.getUserRankPosition(passLevel, challengeLevel, score, isCrackVisible, new RankPositionCallback(this));
            }
            loadHeadPic();
        }
    }

    @Override
    public void prepareData() {
        state = 0;
        GameStorage instance = GameStorage.getInstance();
        userInfo = instance.loadUserData();
        AdEventHandler h = LorroLix.loginService;
        // This only raises logined; a stored true stays true even when the service reports no
        // login.
        if (h != null && ((LoginManager) h).isLogined()) {
            userInfo.logined = true;
        }
    }

    /**
     * Reloads PlayerData from GameStorage instead of using userInfo. Only names starting with head
     * whose region exists are applied, e.g. head3 becomes common/head3; anything else leaves the
     * current image.
     */
    public final void loadHeadPic(){
        GameStorage instance = GameStorage.getInstance();
        PlayerData userInfo2 = instance.loadUserData();
        String headPicFileName = userInfo2.socializeUser.getHeadPicFileName();
        if (headPicFileName == null || !headPicFileName.startsWith("head")) {
        } else {
            String regionPath = MessageBuilder.concat("common/",headPicFileName);
            if (UiUtils.regionExists(regionPath)) {
                profileView.headImage.setDrawable(UiUtils.createDrawable(regionPath));
            }
        }
    }
}
