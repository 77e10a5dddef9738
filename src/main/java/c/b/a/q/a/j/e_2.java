package c.b.a.q.a.j;

/**
 * Event subclass whose reset() only calls the Event superclass reset.
 */
public class e_2 extends com.badlogic.gdx.scenes.scene2d.Event {
	public void reset() {
		super.reset();
	}
}
