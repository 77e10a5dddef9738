package c.b.a.q.a.i;

import c.b.a.q.a.b_2;
import c.b.a.q.a.e_2;
import app.ui.widget.f_2;

public class u extends b_2 implements f_2 {
	private boolean p = true;
	private boolean q = true;

	protected void J() {
		p = true;
	}

	/**
	 * Marks this widget dirty and passes the request up while the parent implements f_2. Does
	 * nothing while q is false.
	 */
	public void c() {
		if (!q) return;
		p = true;
		e_2 parent = r();
		if (parent instanceof f_2) ((f_2) parent).c();
	}

	public float e() {
		return 150;
	}

	public float d() {
		return b();
	}

	public float b() {
		throw null;
	}

	public float f() {
		return 0;
	}

	public float g() {
		return 0;
	}

	/**
	 * Only the first call after marking has any effect.
	 */
	public void validate() {
		if (!q) return;
		if (!p) return;
		p = false;
	}
}
