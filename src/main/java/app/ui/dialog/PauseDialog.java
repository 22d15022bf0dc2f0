/*
 * In-level pause dialog with music and sound toggles, resume and quit. initUI makes the on or off
 * image of each toggle visible to match AudioManager's flags. Each toggle listener flips its flag,
 * swaps the two images and saves the choice under musicOn or soundOn in AudioManager.settings.
 * Resume hides the dialog with onResume. Quit opens QuitLevelDialog on normal levels, or goes
 * straight back to LevelScreen on daily challenges. onResume and onExit are public fields set by
 * the caller.
 */
package app.ui.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.LevelScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;
import java.util.Map;

import app.match.board.LevelState2;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.ui.ImagePanel;
import app.util.AnimationUtil;

public class PauseDialog extends BaseDialog {
    public ImagePanel view;
    /**
     * Passed to hide when the player resumes.
     */
    public Runnable onResume;
    /**
     * Handed to QuitLevelDialog as its resumeAction when a normal level is quit.
     */
    public Runnable onExit;
    /**
     * Its levelData decides which quit path is taken.
     */
    public LevelState2 level;

    public PauseDialog(LevelState2 level) {
        super(true);
        this.view = new ImagePanel();
        this.level = level;
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/pause_dialog.xml");
    }

    @Override
    public void bindListeners() {
        // The on image is visible while music is enabled, so tapping it turns music off: playback
        // pauses and false is saved. The flag is set before and after the save, so it is false by
        // the end either way.
        this.view.musicOnImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                AudioManager.musicOn = false;
                PauseDialog.this.view.musicOnImage.setVisible(false);
                PauseDialog.this.view.musicOffImage.setVisible(true);
                AudioManager.pauseMusic();
                AnimationUtil.putBoolean(AudioManager.settings, "musicOn", false, true);
                AudioManager.musicOn = false;
                super.clicked(event, x, y);
            }
        });
        this.view.musicOffImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                AudioManager.musicOn = true;
                PauseDialog.this.view.musicOnImage.setVisible(true);
                PauseDialog.this.view.musicOffImage.setVisible(false);
                // Turning music back on always starts music.level.bg, whatever was playing before.
                AudioManager.playMusic("music.level.bg");
                AnimationUtil.putBoolean(AudioManager.settings, "musicOn", true, true);
                AudioManager.musicOn = true;
                super.clicked(event, x, y);
            }
        });
        // Sound toggles change only the flag, the images and the saved setting; unlike the music
        // toggles, nothing is paused or started.
        this.view.soundOnImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                AudioManager.soundOn = false;
                PauseDialog.this.view.soundOnImage.setVisible(false);
                PauseDialog.this.view.soundOffImage.setVisible(true);
                AnimationUtil.putBoolean(AudioManager.settings, "soundOn", false, true);
                AudioManager.soundOn = false;
                super.clicked(event, x, y);
            }
        });
        this.view.soundOffImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                AudioManager.soundOn = true;
                PauseDialog.this.view.soundOnImage.setVisible(true);
                PauseDialog.this.view.soundOffImage.setVisible(false);
                AnimationUtil.putBoolean(AudioManager.settings, "soundOn", true, true);
                AudioManager.soundOn = true;
                super.clicked(event, x, y);
            }
        });
        this.view.resumeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                // Resuming only hides the dialog; what the level does next is left to onResume.
                PauseDialog.this.hide(PauseDialog.this.onResume);
                super.clicked(event, x, y);
            }
        });
        this.view.quitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                // Normal levels ask for confirmation. QuitLevelDialog is built, given onExit and
                // centered on this dialog's stage, and this dialog is removed at once with remove
                // rather than hide. If there is no stage, the quit dialog is never added, yet the
                // pause dialog is still removed.
                if (!level.levelData.isDailyChallenge()) {
                    BaseDialog d = new QuitLevelDialog();
                    d.create();
                    // The cast is needed because d is typed as BaseDialog; it holds the
                    // QuitLevelDialog created just above.
                    QuitLevelDialog quitDialog = (QuitLevelDialog) d;
                    quitDialog.resumeAction = onExit;
                    Stage stage = PauseDialog.this.getStage();
                    if (stage != null) {
                        stage.addActor(quitDialog);
                        UiUtils.centerInStage(quitDialog, stage);
                    }

                    PauseDialog.this.remove();
                } else {
                    // Daily challenges quit without confirmation: music stops and LevelScreen
                    // opens with autoOpenChallengeDialog true and autoMoveToNextChallenge false.
                    AudioManager.stopMusic();
                    Map<String, Object> params = new HashMap();
                    params.put("autoOpenChallengeDialog", true);
                    params.put("autoMoveToNextChallenge", false);
                    GameHolder.get().goScreen(LevelScreen.class, params);
                }

            }
        });
    }

    @Override
    public void prepareData() {
    }

    @Override
    public void initUI() {
        this.view.musicOffImage = findActor("musicOff");
        this.view.musicOnImage = findActor("musicOn");
        this.view.soundOffImage = findActor("soundOff");
        this.view.soundOnImage = findActor("soundOn");
        ImageButton closeButton = findActor("close");
        this.view.quitButton = findActor("quit");
        this.view.resumeButton = findActor("resume");
        // Exactly one image of each pair is made visible, matching the current flag, so the
        // visible image is the one whose click handler switches to the other state.
        if (AudioManager.musicOn) {
            this.view.musicOnImage.setVisible(true);
            this.view.musicOffImage.setVisible(false);
        } else {
            this.view.musicOnImage.setVisible(false);
            this.view.musicOffImage.setVisible(true);
        }

        if (AudioManager.soundOn) {
            this.view.soundOnImage.setVisible(true);
            this.view.soundOffImage.setVisible(false);
        } else {
            this.view.soundOnImage.setVisible(false);
            this.view.soundOffImage.setVisible(true);
        }

    }
}
