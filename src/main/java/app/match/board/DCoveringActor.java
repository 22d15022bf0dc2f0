/*
 * A covering drawn with the element/dCovering region; its size, position and drawing come from
 * CoveringActor.
 */
package app.match.board;

import app.level.hud.LevelBoard;

/**
 * 第二覆盖层（dCoverings）一格：与覆盖层一样挡住元素，每回合会向相邻格蔓延（RandomMoveAnimation）；击中一次即移除。
 */
public class DCoveringActor extends CoveringActor {

    public DCoveringActor(int column, int row, LevelBoard context) {
        super(column, row, context, "element/dCovering");
    }
}
