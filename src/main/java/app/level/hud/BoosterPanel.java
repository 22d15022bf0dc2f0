/*
 * Builds the in-level booster bar from the boosterView layout and keeps four BoosterItem buttons,
 * one per booster type, showing the counts held in GameStorage. A tap on an item toggles it as the
 * single selected booster and starts a pulse on its highlight image. When the item's count is
 * zero, the tap opens a BoosterBuyDialog instead, and a successful purchase refreshes every count.
 * selectedBooster is the shared state: reset clears it and all highlights before any new
 * selection. The settings button only forwards to the onBoosterClick callback through
 * PanelClickListener.
 */
package app.level.hud;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.entity.PassCondition;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.match.board.LevelStageController;
import app.match.board.LevelState2;
import app.ui.ButtonPanel;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.BoosterBuyDialog;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.guide.GameStorage;

import app.util.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

public class BoosterPanel extends Group {

    /**
     * Holds the boosterGroup and settingButton actors looked up from the copied layout.
     */
    public ButtonPanel widgets = new ButtonPanel();
    public LevelState2 board;
    // 状态
    public BoosterItem selectedBooster;
    /**
     * Keyed by booster type and filled with four items in the constructor; refreshCounts and reset
     * walk every entry.
     */
    public Map<BoosterType, BoosterItem> boosters;

    /**
     * Run by PanelClickListener when the settings button is clicked; while null, such a click only
     * plays a sound.
     */
    public Runnable onBoosterClick;

    public BoosterPanel(LevelStageController controller) {
        this.board = controller.board;
        PassCondition condition = board.passCondition;

        boosters = new HashMap<>();

        // The layout must be copied first, because the findActor lookups below return actors
        // created by this copy.
        GroupCopier.copyStateFromPath(this, "boosterView");
        widgets.boosterGroup = findActor("boosterGroup");
        widgets.settingButton = findActor("setting");

        final BoosterItem removeOne = new BoosterItem(BoosterType.removeOne);
        boosters.put(BoosterType.removeOne, removeOne);
        final BoosterItem horizontal = new BoosterItem(BoosterType.horizontal);
        boosters.put(BoosterType.horizontal, horizontal);
        final BoosterItem vertical = new BoosterItem(BoosterType.vertical);
        boosters.put(BoosterType.vertical, vertical);
        final BoosterItem bomb = new BoosterItem(BoosterType.bomb);
        boosters.put(BoosterType.bomb, bomb);

        Group g = new Group();
        // childrenOnly lets taps reach the booster items while the row group itself never becomes
        // a touch target.
        g.setTouchable(Touchable.childrenOnly);
        UiUtils.arrangeInRow(g, 20, 0, removeOne, horizontal, vertical, bomb);
        widgets.boosterGroup.addActor(g);
        UiUtils.centerVertically(g);

        addBoosterListener(removeOne);
        addBoosterListener(horizontal);
        addBoosterListener(vertical);
        addBoosterListener(bomb);

        widgets.settingButton.addListener(new PanelClickListener(this));
    }

    /**
     * Taps on a disabled item are ignored. A tap on the selected item only resets, so a second tap
     * deselects it. Any other tap resets everything first, then selects the item if it has stock
     * or offers a purchase if it has none. It returns InputListener's default touchDown result,
     * false, so this listener gets no touchUp or drag for that touch.
     */
    public final void addBoosterListener(final BoosterItem booster) {
        booster.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (booster.enabled) {
                    AudioManager.playSound("sound.button.click");
                    if (selectedBooster == booster) {
                        reset();
                    } else {
                        reset();
                        if (booster.count > 0) {
                            selectedBooster = booster;

                            // Clearing first keeps an earlier pulse from stacking, and the centred
                            // origin makes the scale grow around the image's middle.
                            booster.selectedImage.clearActions();
                            booster.selectedImage.setOrigin(booster.selectedImage.getWidth() / 2, booster.selectedImage.getHeight() / 2);
                            // Over one second the image grows to 2.4 times and fades to alpha 0.2,
                            // then snaps back at once to scale 1 and full alpha, repeating until
                            // reset clears it.
                            booster.selectedImage.addAction(Actions.forever(Actions.sequence(
                                    Actions.parallel(Actions.scaleTo(2.4f, 2.4f, 1), Actions.alpha(0.2f, 1)),
                                    Actions.parallel(Actions.scaleTo(1, 1, 0), Actions.alpha(1, 0)))));

                            booster.refresh();
                        } else {
                            // With zero stock a purchase dialog for this type opens instead of
                            // selecting; its success callback refreshes the counts of all items,
                            // not just this one.
                            BaseDialog dialog = new BoosterBuyDialog(booster.type);
                            dialog.create();
                            ((BoosterBuyDialog) dialog).onSuccess = new Runnable() {
                                @Override
                                public void run() {
                                    refreshCounts();
                                }
                            };
                            // The dialog is only shown while the panel is on a stage.
                            Stage stage = getStage();
                            if (stage != null) {
                                stage.addActor(dialog);
                                UiUtils.centerInStage(dialog, stage);
                            }
                        }
                    }
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Pushes each stored count through setCount, which clamps negatives, writes the value back and
     * redraws; setCount leaves locked items untouched.
     */
    public void refreshCounts() {
        for (BoosterType boosterType : boosters.keySet()) {
            boosters.get(boosterType).setCount(GameStorage.getInstance().getBoosterCount(boosterType));
        }
    }

    /**
     * For every item this stops the pulse and restores scale 1; the zero-duration alpha action
     * restores full opacity when actions next run.
     */
    public void reset() {
        selectedBooster = null;
        for (BoosterType boosterType : boosters.keySet()) {
            BoosterItem item = boosters.get(boosterType);
            item.selectedImage.clearActions();
            item.selectedImage.setScale(1);
            item.selectedImage.addAction(Actions.alpha(1, 0));
        }
    }

    /**
     * One booster button built from the boosterItem layout. count and unlocked are copies taken at
     * the last refresh, and setCount relies on that unlocked value.
     */
    public class BoosterItem extends Group {
        public Group openGroup, numGroup;
        public ImageButton boosterButton;
        public Actor lockedView;
        public Label countLabel;
        public Image selectedImage, addImage;
        public BoosterType type;
        public boolean enabled, unlocked;
        public int count;

        public BoosterItem(final BoosterType type) {
            this.type = type;
            this.enabled = true;
            GroupCopier.copyStateFromPath(this, "boosterItem");
            openGroup = this.findActor("openGroup");
            numGroup = this.findActor("numGroup");
            selectedImage = this.findActor("boosterSelected");
            boosterButton = this.findActor("boosterImg");
            countLabel = this.findActor("numLabel");
            lockedView = this.findActor("boosterLocked");
            addImage = this.findActor("boosterAdd");

            this.boosterButton.getStyle().imageUp = UiUtils.createDrawable(type.getImage());

            refresh();
            // Named after the type code, so findActor(type.code) on an ancestor can locate it.
            this.setName(type.code);
        }

        /**
         * Unlocked once the passed level plus one reaches the type's unlock level: passLevel 4 and
         * unlockedLevel 5 give 5 >= 5, so it opens. An unlocked item shows the number when count
         * is positive and the add image at zero; a locked one shows lockedView.
         */
        public final void refresh() {
            count = GameStorage.getInstance().getBoosterCount(type);
            unlocked = GameStorage.getInstance().loadCurrentUser().getPassLevel() + 1 >= type.unlockedLevel;

            countLabel.setText("" + count);
            // Centres the label in its parent: a parent width of 60 and a preferred width of 20
            // give x = 20.
            countLabel.setX(countLabel.getParent().getWidth() / 2 - countLabel.getPrefWidth() / 2);

            if (unlocked) {
                openGroup.setVisible(true);
                lockedView.setVisible(false);
                if (count <= 0) {
                    addImage.setVisible(true);
                    numGroup.setVisible(false);
                } else {
                    addImage.setVisible(false);
                    numGroup.setVisible(true);
                }
            } else {
                openGroup.setVisible(false);
                lockedView.setVisible(true);
            }
        }

        /**
         * Ignored while locked, and a negative value such as -3 is stored as 0. The value goes
         * into settingsPrefs under the type code, then refresh re-reads count from GameStorage.
         */
        public void setCount(int count) {
            if (!unlocked) return;
            if (count < 0) count = 0;
            AnimationUtil.putInt(GameStorage.getInstance().settingsPrefs, type.code, count, true);
            refresh();
        }
    }
}
