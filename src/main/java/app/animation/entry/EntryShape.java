/*
 * Concrete type that adds no members of its own to EntryShapeBase.
 */
package app.animation.entry;

public class EntryShape extends EntryShapeBase {

}
