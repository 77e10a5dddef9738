package c.b.a.q.a.i;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import c.b.a.q.a.j.f_2;

public abstract class u extends Actor implements f_2 {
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
		Group parent = getParent();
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
