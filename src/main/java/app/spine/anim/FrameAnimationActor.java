/*
 * Plays a frame-by-frame texture animation as a scene2d actor. Its clock advances only inside
 * draw, so time passes only while the actor is drawn. A non-looping animation removes its actor
 * once it finishes.
 */
package app.spine.anim;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class FrameAnimationActor extends Actor {
    public Animation<TextureRegion> animation;
    public float stateTime = 0.0f;
    public boolean looping;

    public FrameAnimationActor(TextureRegion[] regions, float animationDuration, boolean looping) {
        // The float is handed to Animation as the duration of each frame, not of the whole
        // sequence.
        this.animation = new Animation<>(animationDuration, regions);
        this.looping = looping;
        // The actor takes the pixel size of the first region, so an empty array throws here.
        setSize(regions[0].getRegionWidth(), regions[0].getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);

        stateTime += Gdx.graphics.getDeltaTime(); // accumulate elapsed animation time

        TextureRegion region = animation.getKeyFrame(stateTime, looping);
        // Once a non-looping animation ends, the actor detaches from its parent, and the last
        // frame is not drawn this time.
        if(!looping && animation.isAnimationFinished(stateTime)) {
            remove();
            region = null;
        }
        if(region != null)
            batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

        super.draw(batch, parentAlpha);
    }
}
