/*
 * Launches a copy of a cleared piece from its stage position toward a target position and plays a
 * sound. playFlyEffect reads everything through a TileSource: it returns early when the type is 0
 * or less or the target is null. Otherwise it adds the view to the stage, derives clamped timings
 * and an arc height, and hands them with the source's callback to AnimationUtil.runAction.
 */
package app.match.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.HashMap;

import app.util.AnimationUtil;
import app.media.AudioManager;

public class FlyEffect
{
  public Stage stage;
  public TileSource source;
  
  public FlyEffect(TileSource source, Stage stage)
  {
    this.source = source;
    this.stage = stage;
  }
  
  public void playFlyEffect()
  {
    if (this.source.getType() <= 0) {
      return;
    }
    Vector2 tp = this.source.getBoardPosition();
    if (tp == null) {
      return;
    }
    Actor view = this.source.createView();
    Vector2 vp = this.source.getStagePosition();
    view.setPosition(vp.x, vp.y);
    this.stage.addActor(view);
    float flyDuration = AnimationUtil.moveDuration(vp.x, vp.y, tp.x, tp.y, 600.0F);
    // The move time is clamped to 0.5 to 0.75 seconds, whatever moveDuration returns.
    if (flyDuration < 0.5F) {
      flyDuration = 0.5F;
    } else if (flyDuration > 0.75F) {
      flyDuration = 0.75F;
    }
    float rebound = this.source.getFlyDuration();
    // Arc height is sqrt(rebound) * 120, clamped to 30..100: a rebound of 0.25 gives 60, 0 gives
    // 30, and 1 gives 100.
    float arc = (float)(Math.sqrt(rebound) * 120.0D);
    if (arc > 100.0F) {
      arc = 100.0F;
    } else if (arc < 30.0F) {
      arc = 30.0F;
    }
    HashMap<String, Object> params = new HashMap<>();
    
    params.put("mb.x", Integer.valueOf(0));
    params.put("mb.y", Float.valueOf(-arc));
    params.put("mb.duration", Float.valueOf(rebound));
    
    params.put("st.duration", Float.valueOf(rebound));
    
    params.put("pmt.x", Float.valueOf(tp.x - view.getWidth() / 2.0F));
    params.put("pmt.y", Float.valueOf(tp.y + 20.0F));
    params.put("pmt.duration", Float.valueOf(flyDuration));
    params.put("pmt.disY", Integer.valueOf(400));
    
    params.put("st2.duration", Float.valueOf(flyDuration));
    
    params.put("r.runnable", this.source.createCallback());
    
    AnimationUtil.runAction(view, "EleFlyTop", params);
    AudioManager.playSound("sound.flytopbar.element");
  }
}
