/*
 * Concrete type that adds nothing to the fields it inherits from EntryData.
 */
package app.animation.entry;

public class EntryText extends EntryData {
}
