/*
 * Goat enemy built on ThrottledEntity with the "capra_" frames, passing each lifecycle hook
 * straight to the base class.
 */
package app.level.sprites;

import app.game.objects.GameObject;

public class Goat extends ThrottledEntity{
	public Goat(){
		super("capra_", "", "capra_", 190, 139, 0, 0, 0.1);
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
		super.onDispose();
	}
	@Override
	public void setPosition(int x, int y) {
		// Raised 30, with walkSpeed 3 and unpaused set only after the base placement runs.
		super.setPosition(x, y-30);
		walkSpeed=3;
		paused=false;
	}	
}
