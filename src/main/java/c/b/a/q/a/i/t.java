package c.b.a.q.a.i;

import c.b.a.q.a.b_2;
import app.ui.widget.f_2;

/**
 * Every size rule below accepts a null actor and returns 0 for it.
 */
public abstract class t {
	public abstract float a(b_2 actor);

	public static class g_2 extends t {
		public g_2(float value) {
		}

		public float a(b_2 actor) {
			return 0;
		}

		public String toString() {
			return Float.toString(0);
		}
	}

	/**
	 * Shared rule whose a() always yields 0.
	 */
	public static final g_2 a = new g_2(0);

	/**
	 * b, d and f use the actor's u(), and c, e and g use q(), only when the actor does not
	 * implement f_2.
	 */
	public static t b = new t() {
		public float a(b_2 actor) {
			if (actor instanceof f_2)
				return ((f_2)actor).e();
			return actor == null ? 0 : actor.u();
		}
	};

	public static t c = new t() {
		public float a(b_2 actor) {
			if (actor instanceof f_2)
				return ((f_2)actor).d();
			return actor == null ? 0 : actor.q();
		}
	};

	public static t d = new t() {
		public float a(b_2 actor) {
			if (actor instanceof f_2)
				return ((f_2)actor).a();
			return actor == null ? 0 : actor.u();
		}
	};

	public static t e = new t() {
		public float a(b_2 actor) {
			if (actor instanceof f_2)
				return ((f_2)actor).b();
			return actor == null ? 0 : actor.q();
		}
	};

	public static t f = new t() {
		public float a(b_2 actor) {
			if (actor instanceof f_2)
				return ((f_2)actor).g();
			return actor == null ? 0 : actor.u();
		}
	};

	public static t g = new t() {
		public float a(b_2 actor) {
			if (actor instanceof f_2)
				return ((f_2)actor).f();
			return actor == null ? 0 : actor.q();
		}
	};
}
