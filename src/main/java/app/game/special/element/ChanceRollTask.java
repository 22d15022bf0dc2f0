/*
 * Runnable that, when run, rerolls the given RandomElement's elementType2 from the level's basic
 * element chance data.
 */
package app.game.special.element;

import app.media.session.rpc.ActorLookup;

public class ChanceRollTask implements Runnable{

	public final RandomElement element;
	
	public ChanceRollTask(RandomElement e){
		this.element = e;
	}
	
	@Override
	public void run() {
		this.element.elementType2 = ActorLookup.randomElementType(element.context.levelState.levelData.getBasicElementChance());
	}
}
