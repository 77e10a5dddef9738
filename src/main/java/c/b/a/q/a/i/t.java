/*
 * Size rules that each map an actor to a float. The static rules read the matching min, pref or
 * max size from actors that implement f_2, use the actor's current width or height for other
 * actors, and give 0 for null.
 */
package c.b.a.q.a.i;

import com.badlogic.gdx.scenes.scene2d.Actor;
import c.b.a.q.a.j.f_2;

public abstract class t {
	public abstract float get(Actor actor);

	public static class Fixed extends t {
		/**
		 * The argument is ignored: get() returns 0 and toString() returns "0.0" for every Fixed
		 * instance.
		 */
		public Fixed(float value) {
		}

		public float get(Actor actor) {
			return 0;
		}

		public String toString() {
			return Float.toString(0);
		}
	}

	/**
	 * Shared rule whose get() always yields 0.
	 */
	public static final Fixed zero = new Fixed(0);

	/**
	 * minWidth, prefWidth and maxWidth use the actor's getWidth(), and minHeight, prefHeight and
	 * maxHeight use getHeight(), only when the actor does not implement f_2.
	 */
	public static t minWidth = new t() {
		public float get(Actor actor) {
			if (actor instanceof f_2)
				return ((f_2)actor).getMinWidth();
			// Example: a plain Actor 40 units wide yields 40 here.
			return actor == null ? 0 : actor.getWidth();
		}
	};

	public static t minHeight = new t() {
		public float get(Actor actor) {
			if (actor instanceof f_2)
				return ((f_2)actor).getMinHeight();
			return actor == null ? 0 : actor.getHeight();
		}
	};

	public static t prefWidth = new t() {
		public float get(Actor actor) {
			if (actor instanceof f_2)
				return ((f_2)actor).getPrefWidth();
			return actor == null ? 0 : actor.getWidth();
		}
	};

	public static t prefHeight = new t() {
		public float get(Actor actor) {
			if (actor instanceof f_2)
				return ((f_2)actor).getPrefHeight();
			return actor == null ? 0 : actor.getHeight();
		}
	};

	public static t maxWidth = new t() {
		public float get(Actor actor) {
			if (actor instanceof f_2)
				return ((f_2)actor).getMaxWidth();
			return actor == null ? 0 : actor.getWidth();
		}
	};

	public static t maxHeight = new t() {
		public float get(Actor actor) {
			if (actor instanceof f_2)
				return ((f_2)actor).getMaxHeight();
			return actor == null ? 0 : actor.getHeight();
		}
	};
}
