package app.board.actions;

import app.match.board.MatchHelper;
import app.match.board.LevelState2;
import e.a.k1.b.rule.Trigger;

/**
 * Keeps the match helper together with its board, read from level.board at construction.
 */
public class BoardBinding implements Trigger {
    public MatchHelper level;
    public LevelState2 board;

    public BoardBinding(MatchHelper level) {
        this.level = level;
        board = level.board;
    }
}
