package app.animation.entry;

/**
 * Base of EntryPlaceholder. The tree names no attribute of a placeholder entry beyond those of Entry.
 */
public class EntryPlaceholderBase extends Entry {
}
