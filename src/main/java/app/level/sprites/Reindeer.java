/*
 * Reindeer enemy built on ThrottledEntity with the "renna_" frames, passing each lifecycle hook
 * straight to the base class.
 */
package app.level.sprites;

import app.game.objects.GameObject;

public class Reindeer extends ThrottledEntity{
	public Reindeer(){
		super("renna_", "", "renna_", 190, 148, 0, 0, 0.1);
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
		// Raised 34, then set to walk at speed 4, unpaused, with bobOffset -2 and patrolRange 800,
		// after the base placement.
		super.setPosition(x, y-34);
		walkSpeed=4f;
		bobOffset=-2;
		patrolRange=800;
		paused=false;		
	}	
}
