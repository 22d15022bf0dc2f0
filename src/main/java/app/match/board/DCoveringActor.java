package app.match.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.level.hud.LevelBoard;
import app.media.UiUtils;

/**
 * 第二覆盖层（dCoverings）一格：与覆盖层一样挡住元素，每回合会向相邻格蔓延（RandomMoveAnimation）；击中一次即移除。
 */
public class DCoveringActor extends Actor {
    public int column;
    public int row;
    public LevelBoard context;
    public TextureRegion image;

    public DCoveringActor(int column, int row, LevelBoard context) {
        this.column = column;
        this.row = row;
        this.context = context;
        setSize(86.0F, 86.0F);
        setPosition(column * 86.0F, row * 86.0F);
        this.image = UiUtils.getRegion("element/dCovering");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(image, getX(), getY(), getWidth(), getHeight());
    }
}
