/*
 * Flies a tile source's view from its stage position to its board target. Sources whose getType is
 * zero or less, or whose board position is null, are skipped before anything touches the stage.
 * Otherwise the view is created, placed and added to the stage, then the "EleBadFlyTop" action
 * runs from a parameter map whose last entry is the source's callback, and a sound plays.
 */
package app.match.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.HashMap;

import app.util.AnimationUtil;
import app.media.AudioManager;

public class BadElementFlyAction extends FlyEffect {

    public BadElementFlyAction(TileSource executable, Stage stage) {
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

        // The travel time is derived from the two points with a rate argument of 400, then clamped
        // to 0.5–0.75: 0.3 becomes 0.5, 1.2 becomes 0.75, and 0.6 stays.
        float waiting = AnimationUtil.moveDuration(
                from.x, from.y, to.x, to.y, 400);
        if(waiting<0.5f) {
            waiting=0.5f;
        }else if(waiting>0.75f) {
            waiting=0.75f;
        }
        float duration = source.getFlyDuration();
        float elevation = (float) (Math.sqrt(duration) * 120.0);
        if (elevation > 100f) elevation = 100f;
        else if (elevation < 30f) elevation = 30f;

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mb.x", 0);
        params.put("mb.y", 0);
        params.put("mb.duration", duration);
        params.put("st.duration", duration);
        // Centres the actor horizontally on the target x and sets the end point 40 above the
        // target y.
        params.put("pmt.x", to.x - actor.getWidth() / 2);
        params.put("pmt.y", to.y + 40);
        params.put("pmt.duration", waiting);
        params.put("pmt.disY", 300);
        params.put("st2.duration", waiting);
        params.put("r.runnable", source.createCallback());
        AnimationUtil.runAction(actor, "EleBadFlyTop", params);
        AudioManager.playSound("sound.flytopbar.element");
    }

}
