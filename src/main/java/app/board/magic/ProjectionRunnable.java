package app.board.magic;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.graphics.effect.ProjectionEffect;
import app.graphics.effect.data.ProjectionRing;

/**
 * Runs at the end of one projection link and places a ring where the link ended.
 */
public class ProjectionRunnable implements Runnable {
    public final float startX,startY;
    public final SameColorMagic owner;
    public ProjectionRunnable(SameColorMagic owner,float startX,float startY) {
        this.owner = owner;
        this.startX = startX;
        this.startY = startY;
    }
    @Override
    public void run() {
        // startX and startY are local to the board group. They are converted to stage
        // coordinates in place before the ring is added to the stage.
        Vector2 pos=new Vector2(startX,startY);
        owner.element.context.boardGroup.localToStageCoordinates(pos);
        owner.element.context.getStage().getRoot();
        Actor projectionActor=new ProjectionEffect(new ProjectionRing("projectionRing"));
        projectionActor.setPosition(pos.x,pos.y);
        owner.element.context.getStage().addActor(projectionActor);

    }
}
