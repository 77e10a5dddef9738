package c.b.a.q.a.j;

public class c_2 extends com.badlogic.gdx.scenes.scene2d.InputListener {
    private float b;
    private float c_4;
    private boolean e;
    private int d;
    private int f;
    private long g;

    {
        // -1 means no press point and no tracked pointer.
        b = -1;
        c_4 = -1;
        this.d = -1;
    }

    /**
     * Tracks one press at a time. On pointer 0, only button 0 starts a press.
     */
    public boolean e(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        if (this.e) return false;
        if (pointer == 0 && button != 0) return false;
        this.e = true;
        this.d = pointer;
        this.b = x;
        this.c_4 = y;
        System.currentTimeMillis();
        return true;
    }

    public void f(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer) {
        if (pointer != this.d) return;
        // Dragging out cancels the press and drops the press point, so coming back relies on the
        // hit test alone.
        this.e = j(event.getListenerActor(), x, y);
        if (this.e) return;
        this.b = -1;
        this.c_4 = -1;
    }

    public void g(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        if (pointer != this.d) return;
        boolean isInside = j(event.getListenerActor(), x, y);
        if (isInside && pointer == 0 && button != 0) isInside = false;
        if (isInside) {
            long time = System.nanoTime();
            // taps more than 0.4 s apart start a new count
            if (time - g > 400000000) f = 0;
            f++;
            g = time;
            h(event, x, y);
        }
        // Any release of the tracked pointer ends the press and frees the slot.
        this.e = false;
        this.d = -1;
    }

    public int i() {
        return this.f;
    }

    public boolean j(com.badlogic.gdx.scenes.scene2d.Actor actor, float x, float y) {
        com.badlogic.gdx.scenes.scene2d.Actor hit = actor.hit(x, y, true);
        if (hit != null && hit.isDescendantOf(actor)) return true;
        // Within 14 units of the press point still counts as inside, e.g. a press at 100 accepts
        // up to 113.9.
        return this.b == -1 && c_4 == -1 ? false : Math.abs(x - b) < 14 && Math.abs(y - c_4) < 14;
    }

    public void h(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        throw null;
    }
}
