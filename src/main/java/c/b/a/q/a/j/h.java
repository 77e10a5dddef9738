package c.b.a.q.a.j;

public class h extends a_2 implements d_2 {
	/**
	 * A single instance shared by every h, created at class load.
	 */
	private static final c.b.a.o.a_2 b = new c.b.a.o.a_2();
}
