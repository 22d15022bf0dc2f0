package e.a.k1.b.rule;

/**
 * Operation on a string that reports whether it did anything.
 */
public interface StringPredicate
{
	/**
	 * MoveResolver passes a spawn sequence here; true means tiles were queued to move.
	 */
	boolean matches(String sequenceName);
}
