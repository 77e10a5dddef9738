package c.b.a.q.a.i;

import com.badlogic.gdx.scenes.scene2d.Group;
import c.b.a.q.a.j.f_2;
import com.badlogic.gdx.graphics.g2d.Batch;

public abstract class v extends Group implements f_2 {
    private boolean needsLayout;
    private boolean layoutEnabled;

    protected void J() {
        invalidate();
    }

    protected void N() {
        invalidateHierarchy();
    }

    public void invalidate() {
        needsLayout = true;
    }

    public void invalidateHierarchy() {
        invalidate();
        Group parent = getParent();
        if (parent instanceof f_2) ((f_2) parent).invalidateHierarchy();
    }

    /**
     * Validates before drawing, so pending layout is applied this frame.
     */
    public void draw(Batch batch, float parentAlpha) {
        validate();
        super.draw(batch, parentAlpha);
    }

    public float getMaxHeight() {
        return 0;
    }

    public float getMaxWidth() {
        return 0;
    }

    {
        // Starts dirty, so the first validate() runs layout().
        layoutEnabled = true;
        needsLayout = true;
    }

    public void validate() {
        if (!layoutEnabled) return;
        Group parent = getParent();
        if (!needsLayout) return;
        needsLayout = false;
        layout();
        if (needsLayout) {
            // Under a v parent, needsLayout stays set, so a later validate() runs layout() again.
            if (parent instanceof v) return;
            // repeat while the layout keeps invalidating itself, at most 5 more times
            for (int i = 0; i < 5; i++) {
                needsLayout = false;
                layout();
                if (!needsLayout) break;
            }
        }
    }

    public void layout() {
        throw null;
    }
}
