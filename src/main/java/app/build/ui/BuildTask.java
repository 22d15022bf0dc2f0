/*
 * Plain data for one build: its slot, room index, finish time and item.
 */
package app.build.ui;

public class BuildTask {
    public int slot;
    public int roomIndex;
    public long finishTime;
    public BuildItem item;
}
