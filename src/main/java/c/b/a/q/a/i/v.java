package c.b.a.q.a.i;

import com.badlogic.gdx.scenes.scene2d.Group;
import c.b.a.q.a.j.f_2;
import com.badlogic.gdx.graphics.g2d.Batch;

public abstract class v extends Group implements f_2 {
    private boolean v;
    private boolean w;

    protected void J() {
        Z();
    }

    protected void N() {
        c();
    }

    public void Z() {
        v = true;
    }

    public void c() {
        Z();
        Group parent = getParent();
        if (parent instanceof f_2) ((f_2) parent).c();
    }

    /**
     * Validates before drawing, so pending layout is applied this frame.
     */
    public void draw(Batch batch, float parentAlpha) {
        validate();
        super.draw(batch, parentAlpha);
    }

    public float f() {
        return 0;
    }

    public float g() {
        return 0;
    }

    {
        // Starts dirty, so the first validate() runs a0().
        w = true;
        v = true;
    }

    public void validate() {
        if (!w) return;
        Group parent = getParent();
        if (!v) return;
        v = false;
        a0();
        if (v) {
            // Under a v parent, v stays set, so a later validate() runs a0() again.
            if (parent instanceof v) return;
            // repeat while the layout keeps invalidating itself, at most 5 more times
            for (int i = 0; i < 5; i++) {
                v = false;
                a0();
                if (!v) break;
            }
        }
    }

    public void a0() {
        throw null;
    }
}
