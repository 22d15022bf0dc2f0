/*
 * Pairs a grid point with a direction string, and toString prints both.
 */
package app.level.data;

import com.badlogic.gdx.math.GridPoint2;

public class MoveFlow {
	public GridPoint2 point;
	
	public String direct;

	/**
	 * Leaves point and direct null until they are assigned.
	 */
	public MoveFlow (){}
	
	public MoveFlow (GridPoint2 point, String direct){
		this.point = point;
		this.direct = direct;
	}
	
	public String toString() {
		return new StringBuilder("MoveFlow [point=")
				.append(point).append(", direct=")
				.append(direct).append("]").toString();
	}
}
