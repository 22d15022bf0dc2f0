/*
 * HUD life counter with a 15-minute refill timer and an unlimited-lives mode, all backed by
 * GameStorage and its settings prefs. act runs each frame: it refills lives once the timer since
 * lastLostLifeTime has passed, clears an expired unlimited period, and updates the countdown
 * label. refresh reloads count, lastLostTime and recoverTime from storage and switches among the
 * unlimited, full and refilling displays. Clicking opens a heart purchase dialog.
 */
package app.hud.item;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.guide.GameStorage;

import app.media.AudioManager;

import app.media.GroupCopier;

import app.media.UiUtils;

import app.ui.dialog.BuyHeartDialog;

import app.util.AnimationUtil;

public class LifeItem extends BaseItem {
    public Label timeLabel;
    public Label fullLabel;

    public Actor unlimitedActor;

    public long lastLostTime;
    public long recoverTime;

    public LifeItem(boolean addable) {
        super(addable);
    }

    @Override
    public void act(float delta) {
        // one life comes back every 15 minutes, up to 8 lives
        long now = System.currentTimeMillis();
        // Milliseconds left until the next life; e.g. a life lost 10 minutes ago gives 900000 -
        // 600000 = 300000, shown as 5:00.
        long diff = 900000L - (now - this.lastLostTime);
        if (diff <= 0L) {
            GameStorage gameStorage = GameStorage.getInstance();
            // The first time the timer runs out, the initLives flag is set and lives are set
            // straight to the cap of 8 instead of counting recovered lives.
            if (!AnimationUtil.getBoolean(gameStorage.settingsPrefs, "initLives", false)) {
                AnimationUtil.putBoolean(gameStorage.settingsPrefs, "initLives", true, false);
                AnimationUtil.putInt(gameStorage.settingsPrefs, "lives", 8, true);
            } else {
                long lastLostLifeTime = AnimationUtil.getLong(gameStorage.settingsPrefs, "lastLostLifeTime", 0L);
                // Whole 15-minute periods since the stored timestamp; e.g. 40 minutes elapsed
                // gives 2, and the timestamp is then set to now, so the remaining 10 minutes are
                // not carried over.
                int recoverLives = (int) ((System.currentTimeMillis() - lastLostLifeTime) / 900000L);
                int newLives = gameStorage.getLives() + recoverLives;
                newLives = newLives > 8 ? 8 : newLives;
                now = System.currentTimeMillis();
                AnimationUtil.putLong(gameStorage.settingsPrefs, "lastLostLifeTime", now, true);
                gameStorage.setLives(newLives);
            }

            // refresh reloads lastLostTime from the prefs just written, so the next frame's diff
            // starts a new countdown.
            this.refresh();
        }

        // recoverTime holds the unlimited-lives expiry; once it has passed, the stored expiry is
        // set to 0 and refresh returns to the counted display.
        if (this.recoverTime > 0L) {
            if (this.recoverTime - System.currentTimeMillis() <= 0L) {
                GameStorage.getInstance().setUnlimitedLifeExpireTime(0L);
                this.recoverTime = 0L;
                this.refresh();
            }
        }

        // Shows the unlimited countdown while it is active; otherwise the refill countdown, but
        // only below 8 lives.
        if (this.recoverTime - System.currentTimeMillis() > 0L) {
            this.timeLabel.setText(this.formatTime(this.recoverTime - System.currentTimeMillis()));
        } else if (this.count < 8) {
            this.timeLabel.setText(this.formatTime(diff));
        }

        super.act(delta);
    }

    /**
     * Converts milliseconds to m:ss, dropping partial seconds; e.g. 65500 gives 65 s, shown as
     * 1:05. Minutes are not wrapped into hours.
     */
    public final String formatTime(long time) {
        int totalSeconds = (int) (time / 1000L);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return "" + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromPath(this, "myLifeItem");
    }

    @Override
    public void addCount(int count) {
        GameStorage storage = GameStorage.getInstance();
        // The total is capped at 8, and no lower bound is applied here.
        int newCount = storage.getLives() + count;
        newCount = newCount > 8 ? 8 : newCount;
        storage.setLives(newCount);
        this.refresh();
    }

    /**
     * Three display states: unlimited active (timer only, not touchable), 8 or more lives (full
     * label, not touchable), or below 8 (count, refill timer and add button, touchable).
     */
    @Override
    public void refresh() {
        this.count = GameStorage.getInstance().getLives();
        this.lastLostTime = AnimationUtil.getLong(GameStorage.getInstance().settingsPrefs, "lastLostLifeTime", 0L);
        this.recoverTime = GameStorage.getInstance().getUnlimitedLifeExpireTime();
        if (this.recoverTime - System.currentTimeMillis() > 0L) {
            this.unlimitedActor.setVisible(true);
            this.countLabel.setVisible(false);
            this.addButton.setVisible(false);
            this.fullLabel.setVisible(false);
            this.timeLabel.setVisible(true);
            this.timeLabel.setText(this.formatTime(this.recoverTime - System.currentTimeMillis()));
            this.setTouchable(Touchable.disabled);
        } else {
            this.unlimitedActor.setVisible(false);
            this.countLabel.setVisible(true);
            this.countLabel.setText("" + this.count);
            if (this.count >= 8) {
                this.addButton.setVisible(false);
                this.timeLabel.setVisible(false);
                this.fullLabel.setVisible(true);
                this.setTouchable(Touchable.disabled);
            } else {
                long now = System.currentTimeMillis();
                long diff = 900000L - (now - this.lastLostTime);
                // Clamped so that an overdue refill shows 0:00 until act applies it.
                diff = diff >= 0L ? diff : 0L;
                this.timeLabel.setVisible(true);
                this.fullLabel.setVisible(false);
                this.addButton.setVisible(true);
                this.timeLabel.setText(this.formatTime(diff));
                this.setTouchable(Touchable.enabled);
            }
        }

    }

    @Override
    public void initUI() {
        super.initUI();
        this.timeLabel = this.findActor("timeLabel");
        this.fullLabel = this.findActor("fullLabel");
        this.unlimitedActor = this.findActor("unlimited");
    }

    @Override
    public void openPanel() {
        AudioManager.playSound("sound.panel.in");
        BuyHeartDialog panel = new BuyHeartDialog(true);
        panel.create();
        // Closing the dialog and completing a purchase both end in closeAction; the bought
        // callback adds a null check.
        panel.closeCallback = this.closeAction;
        panel.boughtCallback = () -> {
            if (this.closeAction != null) {
                this.closeAction.run();
            }
        };

        Stage stage = getStage();
        if (stage != null) {
            stage.addActor(panel);
            UiUtils.centerInStage(panel, stage);
        }
    }
}
