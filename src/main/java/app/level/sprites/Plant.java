/*
 * Plant built on ThrottledEntity with the "pianta_" frames. Its empty onDispose skips the base
 * dispose behaviour.
 */
package app.level.sprites;

import app.game.objects.GameObject;

public class Plant extends ThrottledEntity{
	public Plant(){
		super("pianta_", "", "pianta_", 98, 190, 0, 0, 0.4);
	}

	@Override
	public void onSpawn() {
		super.onSpawn();
	}

	@Override
	public void onCollide(GameObject other) {
		super.onCollide(other);
	}

	@Override
	public void onDispose() {
	}
	@Override
	public void setPosition(int x, int y) {
		// Raised 30, then held still: paused, with walkSpeed 0 and bobOffset -2, set after the
		// base placement.
		super.setPosition(x, y-30);
		walkSpeed=0f;
		paused=true;
		bobOffset=-2;
	}	
}
