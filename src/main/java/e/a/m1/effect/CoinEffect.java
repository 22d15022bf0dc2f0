/*
 * Coin version of the fly effect: each flying actor is built by ActorLookup from the "coin" key.
 */
package e.a.m1.effect;

import app.media.session.rpc.ActorLookup;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class CoinEffect extends FlyEffect {
    public CoinEffect(int count) {
        super(count);
    }

    @Override
    public Actor createActor() {
        return ActorLookup.createActor("coin");
    }
}
