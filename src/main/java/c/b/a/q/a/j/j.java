package c.b.a.q.a.j;

/**
 * Extends i with a shared static Color, a per-instance opaque white Color, and a float that starts
 * at 1.
 */
public class j extends i {
	private static final com.badlogic.gdx.graphics.Color b = new com.badlogic.gdx.graphics.Color();
	private final com.badlogic.gdx.graphics.Color c = new com.badlogic.gdx.graphics.Color(1, 1, 1, 1);
	private float d = 1;
}
