package c.b.a.q.a.i;

import c.b.a.q.a.e_2;
import app.ui.widget.f_2;
import com.badlogic.gdx.graphics.g2d.b_2;

public class v extends e_2 implements f_2 {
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
        e_2 parent = r();
        if (parent instanceof f_2) ((f_2) parent).c();
    }

    /**
     * Validates before drawing, so pending layout is applied this frame.
     */
    public void k(b_2 batch, float parentAlpha) {
        validate();
        super.k(batch, parentAlpha);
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
        e_2 parent = r();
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
