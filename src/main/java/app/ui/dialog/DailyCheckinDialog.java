/*
 * Shows a seven-day check-in calendar and hands out the reward for the next day. prepareData works
 * out how many consecutive days are already checked and whether today is still open. initUI builds
 * one DayItem per slot, covering the days not yet taken. bindListeners wires the claim button,
 * which animates the next cover away and opens DailyRewardDialog for that day's RewardList, and a
 * reward tip on each day.
 */
package app.ui.dialog;

import app.util.AnimationUtil;
import app.guide.CheckInManager;
import app.hud.item.RewardDialog;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.spine.widget.BaseWidget;
import app.ui.ButtonActorHolder;
import reward.RewardList;
import app.ui.TipPanel;
import app.text.MessageBuilder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DailyCheckinDialog extends BaseDialog {

    /**
     * rewardButton stays null until initUI looks it up, and bindListeners dereferences it.
     */
    public ButtonActorHolder contentView = new ButtonActorHolder();
    /**
     * Filled by initUI in day order, so index 0 is day 1 and index 6 is the seventh, last-day
     * item.
     */
    public List<DayItem> dayItems = new ArrayList<>();
    /**
     * Count of consecutive days already checked. The 1 holds only until prepareData overwrites it,
     * and initUI covers every day above this count.
     */
    public int checkedDays = 1;
    /**
     * The reward tip shown by the latest day click, kept so the next click can remove it first.
     */
    public Actor toast;

    public CheckInManager checkInStore;
    public boolean canCheckIn;

    public DailyCheckinDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/daily_checkin_dialog.xml");
    }

    @Override
    public void bindListeners() {
        contentView.rewardButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");

                DailyCheckinDialog dialog = DailyCheckinDialog.this;
                if (!dialog.canCheckIn) {
                    return;
                }

                dialog.contentView.rewardButton.setVisible(false);
                // The next day to claim sits at index checkedDays because indices are zero-based:
                // with 3 days checked, index 3 is day 4. A count of 7 wraps to index 0 so get()
                // stays inside the seven items.
                int idx = dialog.checkedDays;
                if (idx == 7) {
                    idx = 0;
                }
                DayItem dayItem = dialog.dayItems.get(idx);
                dayItem.view.label.setVisible(false);
                // Slides the cover 200 units down while fading it out over 0.3 s, then detaches
                // it, uncovering the reward image beneath.
                dayItem.view.coverImage.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0f, -200f, 0.3f, Interpolation.pow2In),
                    Actions.alpha(0.0f, 0.3f, Interpolation.pow2In)),
                    Actions.removeActor()));

                // Uses the checkInStore set in prepareData and the same zero-based idx, so the
                // reward matches the cover just removed.
                RewardList rewardList = dialog.checkInStore.getRewardStage(idx);
                DailyRewardDialog dialog2 = new DailyRewardDialog(rewardList);

                dialog2.create();
                dialog2.closeCallback = new ShowViewRunnable(dialog);
                UiUtils.centerInStage(dialog2, dialog.getStage());
                dialog.getStage().addActor(dialog2);
            }
        });
        for (int i = 1; i <= 7; i++) {
            Actor dayActor = findActor("day" + i);
            final int dayNumber = i;
            dayActor.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    AudioManager.playSound("sound.button.click");

                    DailyCheckinDialog dialog = DailyCheckinDialog.this;

                    dayActor.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f),
                        Actions.scaleTo(1.0f, 1.0f, 0.2f)));
                    // Only one tip exists at a time: any earlier tip is removed before the field
                    // is replaced.
                    if (dialog.toast != null) {
                        dialog.toast.remove();
                    }

                    CheckInManager checkIn = CheckInManager.getInstance();
                    // Day numbers are 1-based and reward stages 0-based, so day 1 reads stage 0.
                    RewardList rewardList = checkIn.getRewardStage(dayNumber - 1);
                    dialog.toast = new RewardDialog(rewardList.rewards);

                    // 计算显示位置（在按钮上方显示）
                    Vector2 tipPosition = dayActor.localToStageCoordinates(new Vector2(dayActor.getWidth() / 2, dayActor.getHeight()));
                    // The top-centre of the day actor, in stage coordinates, is shifted left by
                    // half the tip width to centre the tip above it; a top-centre at (360, 800)
                    // with a 200-wide tip puts the tip's origin at (260, 800).
                    dialog.toast.setPosition(tipPosition.x - dialog.toast.getWidth() / 2, tipPosition.y);

                    dialog.getStage().addActor(dialog.toast);
                    // The tip starts fully transparent before the ToastDialogShow action runs on
                    // it.
                    dialog.toast.setColor(Color.CLEAR);

                    AnimationUtil.runAction(dialog.toast, "ToastDialogShow");
                }
            });
        }
    }

    @Override
    public void setCloseCallback(Runnable runnable) {
        this.closeCallback = runnable;
    }

    @Override
    public void initUI() {
        Group contentGroup = findActor("contentGroup");
        Group day1Group = findActor("day1");
        Group day2Group = findActor("day2");
        Group day3Group = findActor("day3");
        Group day4Group = findActor("day4");
        Group day5Group = findActor("day5");
        Group day6Group = findActor("day6");
        Group day7Group = findActor("day7");
        contentView.closeButton = findActor("close");
        contentView.rewardButton = findActor("reward");
        for (int i = 1; i <= 7; ++i) {
            DayItem dayItem;
            // A day shows as taken when its number is at most checkedDays; with checkedDays 0 all
            // seven covers show.
            boolean checked = checkedDays >= i;
            if (i == 7) {
                dayItem = new LastDayItem(i, checked);
            } else {
                dayItem = new DayItem(i, checked);
            }
            dayItems.add(dayItem);
            ((Group) findActor("day" + i)).addActor(dayItem);
            UiUtils.centerVertically(dayItem);
        }
    }

    @Override
    public void prepareData() {
        checkInStore = CheckInManager.getInstance();
        canCheckIn = checkInStore.canCheckIn();
        int days;
        try {
            // The streak length is the number of stored dates; only the last entry is parsed, with
            // the store's dateFormat, and compared with the current time.
            List<String> checkInDates = checkInStore.getCheckInDates();
            if (!checkInDates.isEmpty()) {
                days = checkInDates.size();
                String lastDate = checkInDates.get(checkInDates.size() - 1);
                long lastTime = checkInStore.dateFormat.parse(lastDate).getTime();
                // 距上次签到超过两天则重新计数
                if (new Date().getTime() - lastTime > 172800000L) {
                    // 172800000 ms is 2 × 24 × 3600 × 1000; a last check-in exactly that old still
                    // keeps the streak because the test is strict.
                    days = 0;
                }
            } else {
                days = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            days = 0;
        }
        checkedDays = days;
        // A finished week with a check-in still open starts a new cycle: 7 dates and canCheckIn
        // true give 0, so day 1 is next. If today is already checked, the full week stays shown.
        if (checkedDays >= 7 && canCheckIn) {
            checkedDays = 0;
        }
    }

    /**
     * One calendar slot: copies the day layout and shows its cover and label until the day is
     * checked, with the reward image beneath.
     */
    public class DayItem extends BaseWidget {

        public TipPanel view;
        public int dayIndex;
        public boolean checked;

        public DayItem(int dayIndex, boolean checked) {
            this.dayIndex = dayIndex;
            this.checked = checked;
            CheckInManager checkInStore = CheckInManager.getInstance();
            RewardList rewardList = checkInStore.getRewardStage(dayIndex - 1);
            // bindUI must run before initUI, which looks up actors copied by bindUI. Both are
            // overridable, so LastDayItem's versions run here, inside this constructor.
            bindUI();
            initUI();
            view.coverImage.setDrawable(UiUtils.createDrawable(MessageBuilder.newBuilder("common/day").append(this.dayIndex).toString()));
            view.rewardImage.setDrawable(UiUtils.createDrawable(MessageBuilder.newBuilder("common/dayReward").append(this.dayIndex).toString()));
        }

        public void bindUI() {
            GroupCopier.copyStateFromPath(this, "day");
        }

        public void initUI() {
            view = new TipPanel();
            view.label = findActor("label");
            view.coverImage = findActor("cover");
            view.rewardImage = findActor("reward");
            view.label.setText(LorroLix.localization.format2("strings/label_which_day", dayIndex));
            // A checked day hides cover and label so only the reward image remains.
            if (checked) {
                view.coverImage.setVisible(false);
                view.label.setVisible(false);
            } else {
                view.coverImage.setVisible(true);
                view.label.setVisible(true);
            }
        }
    }

    public class LastDayItem extends DayItem {

        public TipPanel lastDayView;

        public LastDayItem(int dayIndex, boolean checked) {
            super(dayIndex, checked);
        }

        @Override
        public void bindUI() {
            GroupCopier.copyStateFromPath(this, "day7");
        }

        @Override
        public void initUI() {
            super.initUI();

            lastDayView = new TipPanel();
            Label titleLabel = findActor("label");
            Image iconImage = findActor("cover");
            Image frameImage = findActor("reward");
        }
    }
}
