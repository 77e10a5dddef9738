package c.b.a.q.a.j;

public class a_2 implements d_2 {
	private String name;

	public String toString() {
		String name = this.name;
		// Falls back to the simple class name while name is unset.
		if (name == null) name = getClass().getSimpleName();
		return name;
	}
}
