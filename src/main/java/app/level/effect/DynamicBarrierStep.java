/*
 * Runs as a chain step with priority 50. When there are barrier elements to move, it pairs them
 * with neighbours that BlockerFreeFilter accepts and passes BarrierRefreshRunnable to moveAll
 * without continuing the chain itself. Every other path calls chain.proceed directly.
 */
package app.level.effect;

import cn.lorrolix.match3.core.enums.ElementType;

import app.chain.StepChain;
import app.game.special.element.CountdownElement;
import app.level.hud.LevelBoard;
import app.match.board.BoardTile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * On every other count, moves the dynamic barrier elements whose countdown is above one.
 */
public class DynamicBarrierStep extends TileAnimation
{
	public DynamicBarrierStep(LevelBoard controller) {
		super(controller);

		priority = 50;
	}

	@Override
	public void execute(Map<String, Object> params, final StepChain chain)
	{
		// With a bonusCount of 3 the step runs and with 4 it skips. A negative odd count gives
		// remainder -1 and also skips.
		if( state.bonusCount%2 == 1 )
		{
			// supports dynamic changes of tiles

			List<BoardTile> be = state.zoneController.getTilesByType(ElementType.dynamicBarrier);

			final ArrayList<BoardTile> elements = new ArrayList<BoardTile>();

			for(BoardTile b:be)
			{
				if( ((CountdownElement)b).countdown>1 )
				{
					elements.add(b);
				}
			}

			if( !elements.isEmpty() )
			{
				Map<BoardTile, BoardTile> map = pairNeighbors(elements, new BlockerFreeFilter(this) );
				if( map.size()>0 )
				{
					moveAll(map, new BarrierRefreshRunnable(this));
				}
				else
					chain.proceed(params);
			}
			else
				chain.proceed(params);
		}
		else
			chain.proceed(params);
	}


	
}
