/*
 * Draws a speech bubble that follows a target actor each frame. The constructor makes four
 * versions of the arrow image, plain and flipped on each axis. act then places the bubble above
 * and to the right of the target, clamped inside the stage. It then slides the arrow along the
 * bubble's edge and picks the flipped version that points back at the target.
 */
package app.build.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.media.GroupCopier;
import app.media.UiUtils;
import app.ui.ImageTriplePanel;

public class RoleDialogue extends Group {
    public Actor target;
    public float targetX,targetY,arrowX,arrowY;
    public ImageTriplePanel views = new ImageTriplePanel();
    public boolean pointsRight;
    public boolean pointsUp;
    public Vector2 anchor = new Vector2();
    public Drawable normalDrawable;
    public Drawable flipXDrawable;
    public Drawable flipYDrawable;
    public Drawable flipXYDrawable;

    public RoleDialogue() {
        TextureRegion region = UiUtils.getRegion("common/dialogueDirect");
        normalDrawable = new TextureRegionDrawable(region);
        TextureRegion r_flipx = new TextureRegion(region);
        r_flipx.flip(true,false);
        flipXDrawable = new TextureRegionDrawable(r_flipx);
        TextureRegion r_flipy = new TextureRegion(region);
        r_flipy.flip(false,true);
        flipYDrawable = new TextureRegionDrawable(r_flipy);
        TextureRegion r_flipxy = new TextureRegion(region);
        r_flipxy.flip(true,true);
        flipXYDrawable = new TextureRegionDrawable(r_flipxy);

        GroupCopier.copyStateFromPath(this, "roleDialogue");
        views.textLabel = findActor("textLabel");
        views.bgImage = findActor("bg");
        views.directImage = findActor("direct");
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if(isVisible() && target!=null && getStage()!=null){
            // keep the bubble on screen near the target, then aim the arrow at it
            anchor = target.localToStageCoordinates(anchor.set(0,0));
            // Puts the bubble 20 px left of the target's right edge and 60 px above its top.
            targetX = anchor.x + target.getWidth() - 20;
            targetY = anchor.y + target.getHeight() + 60;
            // Margins keep the bubble 5 px from the sides, 120 px from the bottom and 100 px from
            // the top of the stage.
            targetX = MathUtils.clamp(targetX,5,getStage().getWidth() - getWidth() - 5);
            targetY = MathUtils.clamp(targetY,120,getStage().getHeight() - getHeight() - 100);
            setPosition(targetX, targetY);
            // Converts the target corner into the bubble's space after the move, so the arrow is
            // placed relative to the new position.
            anchor = stageToLocalCoordinates(anchor);
            arrowX = anchor.x;
            arrowY = anchor.y;
            // Keeps the arrow 20 px inside both ends; with a bubble 200 wide and an arrow 30 wide,
            // arrowX stays in 20..150 and points right above 85.
            arrowX = MathUtils.clamp(arrowX, 20, getWidth() - views.directImage.getWidth() - 20);
            views.directImage.setX(arrowX);
            pointsRight = false;
            pointsUp = false;
            if(arrowX > getWidth()/2 - views.directImage.getWidth()/2)pointsRight = true;
            // If the target corner is above the bubble, the arrow sits on the top edge and points
            // up. Otherwise it hangs below the bottom edge. Either way it overlaps the bubble by 4
            // px.
            if(arrowY > getHeight()){
                pointsUp = true;
                arrowY = getHeight()- 4;
            }else{
                arrowY = -views.directImage.getHeight()+ 4;
            }
            if(pointsRight && pointsUp){
                views.directImage.setDrawable(flipXYDrawable);
            }else if(pointsRight){
                views.directImage.setDrawable(flipXDrawable);
            }else if(pointsUp){
                views.directImage.setDrawable(flipYDrawable);
            }else{
                views.directImage.setDrawable(normalDrawable);
            }
            views.directImage.setPosition(arrowX, arrowY);
        }
    }
}
