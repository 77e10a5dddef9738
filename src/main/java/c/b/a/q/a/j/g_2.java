package c.b.a.q.a.j;

/**
 * Subclass of a_2 that adds nothing and inherits its name-or-class-name toString().
 */
public class g_2 extends a_2 implements d_2 {
}
