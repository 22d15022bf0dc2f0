/*
 * Orders build tasks by their slot value, ascending; the slot holds the step id.
 */
package app.build.ui;

import java.util.Comparator;

public class StepOrderComparator implements Comparator {

	public StepOrderComparator(BuildRoomManager manager) {
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		BuildTask s1 = (BuildTask)arg0;
		BuildTask s2 = (BuildTask)arg1;
		// Negative when s1's slot is lower, so smaller slots sort first.
		return s1.slot - s2.slot;
	}
}
