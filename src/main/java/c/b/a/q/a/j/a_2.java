package c.b.a.q.a.j;

public class a_2 implements d_2 {
	private String a;

	public String toString() {
		String name = this.a;
		// Falls back to the simple class name while a is unset.
		if (name == null) name = getClass().getSimpleName();
		return name;
	}
}
