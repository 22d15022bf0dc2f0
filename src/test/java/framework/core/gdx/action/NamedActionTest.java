package framework.core.gdx.action;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.media.session.rpc.ActorLookup;
import app.spine.action.ActionEffect;
import app.util.AnimationUtil;

public class NamedActionTest {

    @BeforeClass
    public static void loadTemplates() {
        Gdx.files = new HeadlessFiles();
        ActorLookup.loadActions("action/action_element.xml");
    }

    private static void actUntilDone(Actor actor) {
        for (int i = 0; i < 600 && actor.getActions().size > 0; i++) {
            actor.act(1 / 60f);
        }
        assertEquals(0, actor.getActions().size);
    }

    private static Runnable log(final List<String> log, final String name) {
        return new Runnable() {
            @Override
            public void run() {
                log.add(name);
            }
        };
    }

    @Test
    public void bossPieceLandsOnTheTargetGivenInParams() {
        Actor piece = new Actor();
        piece.setPosition(300, 900);
        List<String> log = new ArrayList<String>();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bmt.x", 172f);
        params.put("bmt.y", 258f);
        params.put("bmt.duration", 0.5f);
        params.put("st1.duration", 0.25f);
        params.put("st2.duration", 0.25f);
        params.put("r1.runnable", log(log, "fade"));
        params.put("r2.runnable", log(log, "place"));

        AnimationUtil.runAction(piece, "BossDoBad", params);
        for (int i = 0; i < 29; i++) {
            piece.act(1 / 60f);
        }
        assertEquals("[]", log.toString());
        actUntilDone(piece);

        assertEquals(172f, piece.getX(), 1e-3f);
        assertEquals(258f, piece.getY(), 1e-3f);
        assertEquals(1f, piece.getScaleX(), 1e-3f);
        assertEquals("[fade, place]", log.toString());
    }

    @Test
    public void flightWaitsItsDelayThenArcsAndFades() {
        Actor coin = new Actor();
        ActionEffect fly = ActorLookup.createEffect(ActionEffect.class);
        fly.setPosition(100, 0);
        fly.setDuration(1);
        fly.delay = 0.25f;
        fly.disY = 80;
        fly.fadeOut = true;
        coin.addAction(fly);

        coin.act(0.25f);
        assertEquals(0f, coin.getX(), 1e-3f);
        assertEquals(1f, coin.getColor().a, 1e-3f);
        coin.act(0.5f);
        assertEquals(50f, coin.getX(), 1e-3f);
        assertEquals(80f, coin.getY(), 1e-3f);
        assertEquals(0.5f, coin.getColor().a, 1e-3f);
        coin.act(0.5f);
        assertEquals(100f, coin.getX(), 1e-3f);
        assertEquals(0f, coin.getY(), 1e-3f);
        assertEquals(0f, coin.getColor().a, 1e-3f);
    }
}
