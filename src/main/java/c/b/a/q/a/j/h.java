package c.b.a.q.a.j;

/**
 * Subclass of a_2 that adds only a private static Color shared by all instances.
 */
public class h extends a_2 implements d_2 {
	private static final com.badlogic.gdx.graphics.Color b = new com.badlogic.gdx.graphics.Color();
}
