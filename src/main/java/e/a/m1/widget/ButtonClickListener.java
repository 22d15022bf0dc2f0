/*
 * Plays the button click sound on every click of the view it is attached to; LotteryView attaches
 * it to itself.
 */
package e.a.m1.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.media.AudioManager;

public class ButtonClickListener extends ClickListener{
    public final LotteryView owner;

    public ButtonClickListener(LotteryView owner){
        this.owner = owner;
    }
    @Override
    public void clicked(InputEvent event, float x, float y){
        AudioManager.playSound("sound.button.click");
    }
}
