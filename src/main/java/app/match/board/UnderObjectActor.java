/*
 * Draws one cell-sized image for an UnderObjectType and can act as a TileSource with a fixed type
 * of 0 and a fly duration of 0. It sits at (column * 86, row * 86) and starts with a blank region
 * as its image; draw does nothing until shown is true. Because getType returns 0,
 * FlyEffect.playFlyEffect returns at its first check for this source, so createView, the target
 * position and the callback are never reached on that path.
 */
package app.match.board;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.UnderObjectType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.level.hud.LevelBoard;
import app.media.UiUtils;

public class UnderObjectActor extends Actor implements TileSource {
    public static final String blankImage = ElementType.blank.imageName;
    public int column;
    public int row;
    public UnderObjectType underType;
    public TextureRegion image;
    public String label;
    public LevelBoard context;
    public boolean shown;

    public UnderObjectActor(int column, int row, UnderObjectType underType, LevelBoard context) {
        this.column = column;
        this.row = row;
        this.underType = underType;
        this.context = context;
        setX(column * 86.0F);
        setY(this.row * 86.0F);
        this.image = UiUtils.getRegion(blankImage);
    }

    /**
     * The view takes this actor's current size, which the constructor leaves unset, and the under
     * type's image name.
     */
    @Override
    public Actor createView() {
        Actor view = UiUtils.createImage(underType.imageName);
        view.setSize(getWidth(), getHeight());
        UiUtils.centerOrigin(view);
        return view;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public Vector2 getBoardPosition() {
        return context.gameScreen.topPanel.getCollectiblePosition(0);
    }

    @Override
    public Runnable createCallback() {
        return new Runnable() {
            @Override
            public void run() {
                context.gameScreen.topPanel.hitCollectible(0, 1);
            }
        };
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!this.shown) {
            return;
        }
        {
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        }
        // The origin is the centre, but with scale 1 and rotation 0 the image exactly fills the
        // actor's bounds.
        batch.draw(image, getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), 1, 1, 0);
    }

    @Override
    public Vector2 getStagePosition() {
        return localToStageCoordinates(new Vector2());
    }

    @Override
    public float getFlyDuration() {
        return 0;
    }
}
