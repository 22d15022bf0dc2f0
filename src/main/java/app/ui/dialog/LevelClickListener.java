/*
 * Click listener bound to one daily challenge level. It plays the click sound and passes its
 * dialog and its fixed levelIndex to DailyChallengeDialog.startLevel.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.media.AudioManager;

public class LevelClickListener extends ClickListener {

    public final DailyChallengeDialog dialog;

    public final int levelIndex;

    public LevelClickListener(DailyChallengeDialog dialog, int levelIndex) {
        this.dialog = dialog;
        this.levelIndex = levelIndex;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        AudioManager.playSound("sound.button.click");
        DailyChallengeDialog.startLevel(this.dialog, this.levelIndex);
    }
}
