package c.b.a.q.a.j;

/**
 * Marker interface with no members, implemented by a_2 and its subclasses.
 */
public interface d_2 {
}
