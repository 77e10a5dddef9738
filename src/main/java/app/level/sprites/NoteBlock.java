/*
 * Tinted note sprite that, once disposal starts, shrinks and fades around its center over a series
 * of calls and then marks itself finished.
 */
package app.level.sprites;

import com.badlogic.gdx.graphics.Color;
import app.game.objects.GameObject;

public class NoteBlock extends GameObject {

	// FADE
	int fade = 80;
	double savedX = 0;
	double savedY = 0;


	public NoteBlock(Color color) {
		// PARENT CONSTRUCTOR CALL. ALWAYS FIRST
		super("nota", "\u03e2", null, Math.round(126.5f), Math.round(165.0f), 0, 0, 0.1, false, false);
		setState(1);
		setTint(color);

	}


	@Override
	public void onDispose() {

		// SHRINK & FADE AROUND THE CENTER
		if(fade > 0) {
			// The center is read before resizing and restored afterwards, so the note shrinks in
			// place; fade falls by 2 from 80, giving 40 steps that end at about a fifth of the
			// original size.
			savedX = getCenterX();
			savedY = getCenterY();
			fade = fade - 2;
			width *= 0.96f;
			height *= 0.96f;

			setProgressPercent(fade);
			setWidth(width);
			setHeight(height);
			setCenterX(savedX);
			setCenterY(savedY);
		}
		// GONE
		else {
			setProgressPercent(fade);
			setFinished();
		}

	} // END: onDispose()

	@Override public void onSpawn() { }
	@Override public void onCollide(GameObject other) {}

}
