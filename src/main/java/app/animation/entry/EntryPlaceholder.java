/*
 * Concrete type that adds no members of its own to EntryPlaceholderBase.
 */
package app.animation.entry;

public class EntryPlaceholder extends EntryPlaceholderBase {
}
