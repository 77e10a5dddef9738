package c.b.a.q.a.j;

public class j extends i {
	private static final c.b.a.o.a_2 b = new c.b.a.o.a_2();
	/**
	 * Each j has its own c, while b is shared across instances.
	 */
	private final c.b.a.o.a_2 c = new c.b.a.o.a_2(1, 1, 1, 1);
	private float d = 1;
}
