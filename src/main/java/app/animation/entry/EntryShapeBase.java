package app.animation.entry;

/**
 * Base of EntryShape. The tree names no attribute of a shape entry beyond those of Entry.
 */
public class EntryShapeBase extends Entry {
}
