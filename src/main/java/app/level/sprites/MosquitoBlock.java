/*
 * Mosquito enemy built on ThrottledEntity that passes every callback to it, floats without gravity
 * and gets a patrol range of 100.
 */
package app.level.sprites;

import app.game.objects.GameObject;

public class MosquitoBlock extends ThrottledEntity {

	public MosquitoBlock() {
		super("zanzara_", "", "zanzara_", 100, 65, 0, 0, 0.1);
	}

	@Override public void onSpawn() { super.onSpawn(); }
	@Override public void onCollide(GameObject other) { super.onCollide(other); }
	@Override public void onDispose() { super.onDispose(); }

	@Override
	public void setPosition(int x, int y) {
		// SET SPAWN COORDS
		super.setPosition(x, y);

		// POSITION & LIMITS
		body.setGravityScale(0);
		// Set after super.setPosition, so this value replaces any range set there.
		patrolRange = 100;
	}
}
