/*
 * Click-tracking input listener: e records the pointer and position on press, f follows drags and
 * drops the pressed state once the pointer leaves the actor, and g counts quick successive taps
 * and calls h when the release is over the actor. Only one pointer is tracked at a time, and on
 * pointer 0 only button 0 counts.
 */
package c.b.a.q.a.j;

public class c_2 extends com.badlogic.gdx.scenes.scene2d.InputListener {
    private float touchDownX;
    private float touchDownY;
    private boolean pressed;
    private int pressedPointer;
    private int tapCount;
    private long lastTapTime;

    {
        // -1 on both axes means no press position is held, which turns off the drag tolerance in
        // isOver.
        touchDownX = -1;
        touchDownY = -1;
        this.pressedPointer = -1;
    }

    public boolean e(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        // A second press is refused while one is held, so the first pointer keeps ownership.
        if (this.pressed) return false;
        if (pointer == 0 && button != 0) return false;
        this.pressed = true;
        this.pressedPointer = pointer;
        this.touchDownX = x;
        this.touchDownY = y;
        System.currentTimeMillis();
        return true;
    }

    public void f(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer) {
        if (pointer != this.pressedPointer) return;
        this.pressed = isOver(event.getListenerActor(), x, y);
        if (this.pressed) return;
        this.touchDownX = -1;
        this.touchDownY = -1;
    }

    public void g(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        if (pointer != this.pressedPointer) return;
        boolean isInside = isOver(event.getListenerActor(), x, y);
        if (isInside && pointer == 0 && button != 0) isInside = false;
        if (isInside) {
            long time = System.nanoTime();
            // taps more than 0.4 s apart start a new count
            if (time - lastTapTime > 400000000) tapCount = 0;
            tapCount++;
            lastTapTime = time;
            h(event, x, y);
        }
        // Clearing pressedPointer makes f and g ignore events until the next press.
        this.pressed = false;
        this.pressedPointer = -1;
    }

    public int getTapCount() {
        return this.tapCount;
    }

    public boolean isOver(com.badlogic.gdx.scenes.scene2d.Actor actor, float x, float y) {
        com.badlogic.gdx.scenes.scene2d.Actor hit = actor.hit(x, y, true);
        if (hit != null && hit.isDescendantOf(actor)) return true;
        // Outside the actor's hit area, a point still counts as over if it lies within 14 units of
        // the press on both axes.
        return this.touchDownX == -1 && touchDownY == -1 ? false : Math.abs(x - touchDownX) < 14 && Math.abs(y - touchDownY) < 14;
    }

    public void h(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        throw null;
    }
}
