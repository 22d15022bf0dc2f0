/*
 * Holds a room's build level, template, items and its queued and finished task lists.
 */
package app.build.ui;

import java.util.List;

public class BuildQueue {
    public int level;
    public RoomTemplate roomData;
    public int capacity;
    public int count;
    public List<BuildItem> items;
    public List<BuildTask> queued;
    public List<BuildTask> finishedItems;

	/**
	 * Full once count reaches capacity, so a capacity of zero or less always reads as full.
	 */
	public boolean isFull() {
       if (this.count >= this.capacity) return true;
       else return false;
    }
}
