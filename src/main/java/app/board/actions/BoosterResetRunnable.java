/*
 * Handles the end of a booster use: it clears the current matches through the swap handler and
 * resets the bottom booster panel. It then looks up the panel item whose type matches entry and
 * lowers that item's count by one.
 */
package app.board.actions;

import app.level.hud.BoosterPanel;
import cn.lorrolix.entities.BoosterType;

public class BoosterResetRunnable implements Runnable
{
	public final BoosterPanel.BoosterItem entry;
	public final ResolverState owner;

	public BoosterResetRunnable(ResolverState owner, BoosterPanel.BoosterItem entry) {
		this.owner = owner;
		this.entry = entry;
	}

	@Override
	public void run()
	{
		// The booster's groups are cleared before the counts are refreshed.
		owner.context.swapHandler.clearMatches(true);

		BoosterType boosterType = entry.type;

		// refresh booster counts
		BoosterPanel panel = owner.context.gameScreen.bottomBar;
		panel.reset();
		BoosterPanel.BoosterItem item = panel.boosters.get(boosterType);
		item.setCount(item.count-1);
	}


}
