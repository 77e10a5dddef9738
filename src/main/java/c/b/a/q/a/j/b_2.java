/*
 * Subclass of the scene2d Event type that adds no fields or methods.
 */
package c.b.a.q.a.j;

public class b_2 extends com.badlogic.gdx.scenes.scene2d.Event {
}
