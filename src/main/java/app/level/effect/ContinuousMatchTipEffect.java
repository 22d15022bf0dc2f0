/*
 * Celebrates a combo of three or more by picking a sound and a tip image from state.minCount and
 * placing the image near the screen centre. It then plays the image's GameTip action, whose
 * r.runnable entry later runs ApplyStateRunnable through OptionalRunnable. Smaller counts go
 * straight to the callback.
 */
package app.level.effect;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.HashMap;
import java.util.Map;

import app.AppConfig;
import app.util.AnimationUtil;
import app.chain.StepChain;
import app.level.hud.LevelBoard;
import app.media.AudioManager;
import app.media.UiUtils;

public class ContinuousMatchTipEffect extends TileAnimation {
    
    public ContinuousMatchTipEffect(LevelBoard controller) {
        super(controller);
        priority = 1010;
    }
    
    @Override
    public void execute(final Map<String, Object> params, final StepChain callback) {
        if (state.minCount >= 3) {
            ApplyStateRunnable task = new ApplyStateRunnable(this,callback,params);
            if (state.minCount < 3) {
                task.run();
                return;
            }
            
            Actor tipImg = null;
            int count = state.minCount;
			// Each tier covers two counts: 5 or 6 gives tipGreat, and 11 or more gives
			// tipUnbelievable. Every count from 3 up reaches a branch, so tipImg is set before it
			// is used.
			if (count == 3 || count ==4) {
				AudioManager.playSound("sound.contnuous.match");
				tipImg = UiUtils.createImage("game/tipGood");
			} else if (count ==5 || count == 6) {
				AudioManager.playSound("sound.contnuous.match.5");
				tipImg = UiUtils.createImage("game/tipGreat");
			} else if (count ==7 || count == 8) {
				AudioManager.playSound("sound.contnuous.match.7");
				tipImg = UiUtils.createImage("game/tipExcellent");
			} else if (count ==9 || count == 10) {
				AudioManager.playSound("sound.contnuous.match.9");
				tipImg = UiUtils.createImage("game/tipAmazing");
			} else if(count >=11){
				AudioManager.playSound("sound.contnuous.match.11");
				tipImg = UiUtils.createImage("game/tipUnbelievable");
			}

            // The image is centred horizontally and sits 150 units below the vertical centre.
            // Putting its origin at its middle makes the scale-up from zero grow outward.
            tipImg.setPosition(AppConfig.stageWidth /2f- tipImg.getWidth() /2, AppConfig.stageHeight /2f- tipImg.getHeight() /2-150);
            tipImg.setOrigin(tipImg.getWidth() /2, tipImg.getHeight() /2);
            tipImg.setScale(0);
            tipImg.setTouchable(Touchable.disabled);
            
            controller.getStage().addActor(tipImg);
            
            Map<String, Object> map = new HashMap<String, Object>();
            // The animation receives the continuation as its r.runnable entry instead of the
            // continuation running here.
            map.put("r.runnable",new OptionalRunnable(this, task));
			AnimationUtil.runAction(tipImg, "GameTip", map);
        }else{
        	callback.proceed(params);
        }
    }
}
