/*
 * Man enemy built on ThrottledEntity with the "omino_" frames, passing each lifecycle hook to the
 * base class.
 */
package app.level.sprites;

import app.game.objects.GameObject;

public class Man extends ThrottledEntity{
	public Man(){
		super("omino_", "", "omino_", 112, 180, 0, 0, 0.1);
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
		// Raised 34, with walkSpeed 3.5 and bobOffset -2 set after the base placement.
		super.setPosition(x, y-34);
		walkSpeed=3.5f;
		bobOffset=-2;
	}	
}
