/*
 * Holds no fields; its constructor only creates an opaque white Color.
 */
package c.b.a.q.a.i;

import com.badlogic.gdx.graphics.Color;

public class w {
	public w() {
		new Color(1, 1, 1, 1);
	}
}
