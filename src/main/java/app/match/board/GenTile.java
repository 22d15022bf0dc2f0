/*
 * Generator cell on the board. It is drawn from one texture region while its ice level is above 0,
 * and plays an explosion effect and a crush sound when destroyed. When the explosion finishes it
 * clears itself from the board and notifies the touch controller. initUI has to load the region
 * before draw is called.
 */
package app.match.board;

import app.util.AnimationUtil;
import app.level.hud.LevelBoard;
import app.level.loader.ElementImages;
import app.media.AudioManager;
import app.media.UiUtils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Map;

//产生器格子
public class GenTile extends TileActor {

    public TextureRegion image;

    @Override
    public Actor createView() {
        Actor image=ElementImages.getElementImage("genTile");
        image.setSize(86, 86);
        UiUtils.centerOrigin(image);
        return image;
    }

    @Override
    public void updateCorners(boolean horizontal) {

    }

    public static final int DEFAULT_TYPE = 0;
    public GenTile(int col, int row, int level, LevelBoard context) {
        super(col, row, level, context);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Once iceLevel is 0 nothing is drawn, so a cleared generator stays invisible.
        if (iceLevel > 0) {
            batch.draw(image, getX(), getY(), getOriginX(), getOriginY(), 86, 86, getScaleX(), getScaleY(), 0);
        }
    }

    @Override
    public void playExplosion() {
        Vector2 stagePosition = context.toStagePosition(column, row);
        // Adding 43, half of the 86-pixel cell, centers the effect on the cell instead of its
        // bottom-left corner.
        AnimationUtil.playEffect("game/genTile", 1, null, "explode", stagePosition.x+43, stagePosition.y+43, context.getStage().getRoot(), null);
    }

    @Override
    public void playCrushSound() {
        AudioManager.playSound("sound.gen.tile.crush");
    }

    @Override
    public int pickTileType(Map<String, ?> mergeRoot) {
        // The type comes from the top panel's target lookup for "genTile" rather than from the
        // tile itself.
        return context.gameScreen.topPanel.findTargetId("genTile");
    }

    @Override
    public void initUI() {
        image = UiUtils.getRegion("element/genTile");
    }

    @Override
    public void finishExplode(Map<String, ?> mergeRoot) {
        TileActor[][] tiles = board.flyers;
        if (tiles != null) {
            // The grid slot is cleared before removal so the grid no longer refers to this actor.
            // iceLevel is then zeroed so draw skips it.
            tiles[row][column] = null;
        }
        remove();
        this.iceLevel = 0;

        this.context.pieceLayer.updateVisibility();
        this.context.touchController.onEvent(this);

    }

}
