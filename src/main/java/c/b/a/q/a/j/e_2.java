package c.b.a.q.a.j;

public class e_2 extends c.b.a.q.a.c_2 {
	public void reset() {
		// Only forwards, so the behaviour is the superclass reset().
		super.reset();
	}
}
