package c.b.a.q.a.i;

import c.b.a.o.a_2;

/**
 * Holds no fields, so every instance is the same.
 */
public class w {
	public w() {
		new a_2(1, 1, 1, 1);
	}
}
