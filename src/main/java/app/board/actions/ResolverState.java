/*
 * Holds a LevelBoard and the levelState it had at construction, for BoosterResetRunnable to use.
 */
package app.board.actions;

import e.a.k1.b.rule.Tag;
import app.level.hud.LevelBoard;
import app.match.board.LevelState2;

public class ResolverState implements Tag
{
	public LevelState2 board;
	public LevelBoard context;

	public ResolverState(LevelBoard context) {
		this.context = context;
		board = context.levelState;
	}
}
