/*
 * Collector panel that builds every target as a HiddenTargetItem and points each one back at this
 * panel through its board field.
 */
package game.stage.badelement;

import app.level.target.TargetPair;
import app.match.board.LevelStageController;
import app.match.board.panel.CollectorPanel;
import game.battle.item.HiddenTargetItem;
import game.battle.item.TargetItem;

public class BadLayerFactory extends CollectorPanel {
	public BadLayerFactory(LevelStageController gameScreen) {
		super(gameScreen);
	}

	@Override
	public TargetItem createElement(TargetPair target) {
		TargetItem item = new HiddenTargetItem(target);
		item.board = this;
		return item;
	}
}
