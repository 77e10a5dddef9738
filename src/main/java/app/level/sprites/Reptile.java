/*
 * Reptile enemy built on ThrottledEntity with the "rettile_" frames, passing each lifecycle hook
 * straight to the base class.
 */
package app.level.sprites;

import app.game.objects.GameObject;

public class Reptile extends ThrottledEntity{
	public Reptile(){
		super("rettile_", "", "rettile_", 247, 117, 0, 0, 0.14);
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
		// Raised 30, then set to walk at speed 4, unpaused, with bobOffset -5, after the base
		// placement.
		super.setPosition(x, y-30);
		walkSpeed=4f;
		bobOffset=-5;
		paused=false;
	}	
}
