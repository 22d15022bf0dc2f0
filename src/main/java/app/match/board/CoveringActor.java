/*
 * A covering cell, drawn as one 86-unit square region at its grid slot; its row and column set its
 * position once, in the constructor.
 */
package app.match.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.level.hud.LevelBoard;
import app.media.UiUtils;

/**
 * 覆盖层（coverings）一格：盖在元素上，元素不能交换也不能组成消除；魔法或道具击中一次即移除（CellExplodeTask）。
 */
public class CoveringActor extends Actor {
    public int column;
    public int row;
    public LevelBoard context;
    public TextureRegion image;

    /**
     * The plain covering uses the element/covering region; DCoveringActor passes its own.
     */
    public CoveringActor(int column, int row, LevelBoard context) {
        this(column, row, context, "element/covering");
    }

    /**
     * A cell of the board at (column, row), drawn with the named region.
     */
    protected CoveringActor(int column, int row, LevelBoard context, String region) {
        this.column = column;
        this.row = row;
        this.context = context;
        // 86 units is one cell, so column 3, row 2 sits at (258, 172).
        setSize(86.0F, 86.0F);
        setPosition(column * 86.0F, row * 86.0F);
        this.image = UiUtils.getRegion(region);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // The actor's tint is multiplied by the parent's alpha, so fading a parent fades the
        // covering too.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(image, getX(), getY(), getWidth(), getHeight());
    }
}
