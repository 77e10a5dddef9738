package c.b.a.q.a.j;

/**
 * Subclass of a_2 with no members of its own; j extends it.
 */
public class i extends a_2 implements d_2 {
}
