package app.animation.entry;

/**
 * Base of EntryNode. The tree names no attribute of a node entry beyond those of Entry.
 */
public class EntryNodeBase extends Entry {
}
