package c.b.a.q.a.i;

import com.badlogic.gdx.scenes.scene2d.Actor;
import c.b.a.q.a.j.f_2;

/**
 * Every size rule below accepts a null actor and returns 0 for it.
 */
public abstract class t {
	public abstract float a(Actor actor);

	public static class g_2 extends t {
		public g_2(float value) {
		}

		public float a(Actor actor) {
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
	 * b, d and f use the actor's getWidth(), and c, e and g use getHeight(), only when the actor does not
	 * implement f_2.
	 */
	public static t b = new t() {
		public float a(Actor actor) {
			if (actor instanceof f_2)
				return ((f_2)actor).e();
			return actor == null ? 0 : actor.getWidth();
		}
	};

	public static t c = new t() {
		public float a(Actor actor) {
			if (actor instanceof f_2)
				return ((f_2)actor).d();
			return actor == null ? 0 : actor.getHeight();
		}
	};

	public static t d = new t() {
		public float a(Actor actor) {
			if (actor instanceof f_2)
				return ((f_2)actor).a();
			return actor == null ? 0 : actor.getWidth();
		}
	};

	public static t e = new t() {
		public float a(Actor actor) {
			if (actor instanceof f_2)
				return ((f_2)actor).b();
			return actor == null ? 0 : actor.getHeight();
		}
	};

	public static t f = new t() {
		public float a(Actor actor) {
			if (actor instanceof f_2)
				return ((f_2)actor).g();
			return actor == null ? 0 : actor.getWidth();
		}
	};

	public static t g = new t() {
		public float a(Actor actor) {
			if (actor instanceof f_2)
				return ((f_2)actor).f();
			return actor == null ? 0 : actor.getHeight();
		}
	};
}
