package app.board.actions;

import app.match.level.board.BuildStep;
import app.match.board.LevelState2;
import e.a.k1.b.rule.Trigger;

/**
 * Keeps the build step together with its board, read from level.board at construction.
 */
public class BoardBinding implements Trigger {
    public BuildStep level;
    public LevelState2 board;

    public BoardBinding(BuildStep level) {
        this.level = level;
        board = level.board;
    }
}
