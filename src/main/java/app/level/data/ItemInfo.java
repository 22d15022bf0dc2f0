/*
 * Plain mutable record of a name string and two integer coordinates, x and y.
 */
package app.level.data;

public class ItemInfo {
	public String name;
	
	public int x;
	
	public int y;
}
