/*
 * An Updatable that only keeps the level state it takes from the screen when built.
 */
package app.board.actions;

import app.match.board.LevelState2;
import app.level.hud.LevelBoard;
import e.a.k1.b.rule.Updatable;

public class BoardStateHolder implements Updatable {
    public LevelState2 state;

    public BoardStateHolder(LevelBoard screen) {
        this.state = screen.levelState;
    }

}
