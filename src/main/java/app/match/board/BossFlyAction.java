/*
 * Follows the same flow as the bad-element fly but runs the "EleFlyBoss" action with a rate of
 * 600. It adds a lift derived from the source's fly duration as a negative mb.y offset, ends 100
 * above the target with pmt.disY 200, and passes the source callback as the final runnable.
 */
package app.match.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.HashMap;

import app.util.AnimationUtil;
import app.media.AudioManager;

public class BossFlyAction extends FlyEffect {

    public BossFlyAction(TileSource executable, Stage stage) {
        super(executable, stage);
    }

    @Override
    public void playFlyEffect() {
        if (source.getType() <= 0) {
            return;
        }

        Vector2 to = source.getBoardPosition();
        if (to == null) {
            return;
        }

        //在舞台上创建元素
        Actor actor = source.createView();
        Vector2 from = source.getStagePosition();
        actor.setPosition(from.x, from.y);
        stage.addActor(actor);

        // Clamped to 0.5–0.75 like the bad-element fly, but measured at rate 600 instead of 400.
        float waiting = AnimationUtil.moveDuration(
                from.x, from.y, to.x, to.y, 600);
        if(waiting<0.5f) {
            waiting=0.5f;
        }else if(waiting>0.75f) {
            waiting=0.75f;
        }
        float duration = source.getFlyDuration();
        // Elevation is 120 times the square root of the fly duration, kept within 30–100: 0.25
        // gives 60, 1.0 gives 120 then 100, and 0.04 gives 24 then 30.
        float elevation = (float) (Math.sqrt(duration) * 120.0);
        if (elevation > 100f) elevation = 100f;
        else if (elevation < 30f) elevation = 30f;
        HashMap<String,Object> parms = new HashMap<String,Object>();
        parms.put("mb.x", 0);
        parms.put("mb.y", -elevation);
        parms.put("mb.duration", duration);
        parms.put("st.duration", duration);
        parms.put("pmt.x", to.x - actor.getWidth() / 2);
        parms.put("pmt.y", to.y+100);
        parms.put("pmt.duration", waiting);
        parms.put("pmt.disY", 200);
        parms.put("st2.duration", waiting);
        parms.put("r.runnable", source.createCallback());
        AnimationUtil.runAction(actor, "EleFlyBoss", parms);
        AudioManager.playSound("sound.flytopbar.element");
    }

}
