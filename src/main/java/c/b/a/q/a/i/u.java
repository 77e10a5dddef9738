package c.b.a.q.a.i;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import c.b.a.q.a.j.f_2;

public abstract class u extends Actor implements f_2 {
	private boolean needsLayout = true;
	private boolean layoutEnabled = true;

	protected void J() {
		needsLayout = true;
	}

	/**
	 * Marks this widget dirty and passes the request up while the parent implements f_2. Does
	 * nothing while layoutEnabled is false.
	 */
	public void invalidateHierarchy() {
		if (!layoutEnabled) return;
		needsLayout = true;
		Group parent = getParent();
		if (parent instanceof f_2) ((f_2) parent).invalidateHierarchy();
	}

	public float getMinWidth() {
		return 150;
	}

	public float getMinHeight() {
		return getPrefHeight();
	}

	public float getPrefHeight() {
		throw null;
	}

	public float getMaxHeight() {
		return 0;
	}

	public float getMaxWidth() {
		return 0;
	}

	/**
	 * Only the first call after marking has any effect.
	 */
	public void validate() {
		if (!layoutEnabled) return;
		if (!needsLayout) return;
		needsLayout = false;
	}
}
