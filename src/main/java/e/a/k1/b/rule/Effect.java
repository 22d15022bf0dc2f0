package e.a.k1.b.rule;

/**
 * Marker interface.
 */
public interface Effect
{
}
