/*
 * Dog enemy built on ThrottledEntity with the "cane_" frames, passing each lifecycle hook straight
 * to the base class.
 */
package app.level.sprites;

import app.game.objects.GameObject;

public class Dog extends ThrottledEntity{
	public Dog(){
		super("cane_", "", "cane_", 190, 156, 0, 0, 0.16);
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
		// Raised 30, with walkSpeed 2 and bobOffset -2 set after the base placement.
		super.setPosition(x, y-30);
		walkSpeed=2;
		bobOffset=-2;
	}	
}
