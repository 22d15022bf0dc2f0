/*
 * Concrete type that adds no members of its own to EntryNodeBase.
 */
package app.animation.entry;

public class EntryNode extends EntryNodeBase {

}
