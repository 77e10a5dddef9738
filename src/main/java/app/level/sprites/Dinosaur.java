/*
 * Dinosaur enemy built on ThrottledEntity with the "dino_" frames, passing each lifecycle hook to
 * the base class.
 */
package app.level.sprites;

import app.game.objects.GameObject;

public class Dinosaur extends ThrottledEntity{
	public Dinosaur(){
		super("dino_", "", "dino_", 190, 144, 0, 0, 0.2);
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
		// Raised 28, then set to walk at speed 2, unpaused, with bobOffset -4 and patrolRange
		// 2000, after the base placement.
		super.setPosition(x, y-28);
		walkSpeed=2;
		bobOffset=-4;
		patrolRange=2000;
		paused=false;
	}	
}
