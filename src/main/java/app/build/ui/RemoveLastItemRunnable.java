/*
 * Only the run created for the final index, i equal to n-1, removes the target actor from its
 * parent.
 */
package app.build.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class RemoveLastItemRunnable implements Runnable {
	public final int i;
	public final int n;
	public final Actor targetGroup;

	public RemoveLastItemRunnable(BuildRoomPanel city, int i, int n, Actor targetGroup){
		this.i = i;
		this.n = n;
		this.targetGroup = targetGroup;
	}

	@Override
	public void run() {
		if(i == n-1){
			targetGroup.remove();
		}
	}
}
