/*
 * Tiger enemy built on ThrottledEntity with the "tigre_" frames, passing each lifecycle hook
 * straight to the base class.
 */
package app.level.sprites;

import app.game.objects.GameObject;

public class Tiger extends ThrottledEntity{
	public Tiger(){
		super("tigre_", "", "tigre_", 190, 124, 0, 0, 0.1);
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
		// Raised 30, with walkSpeed 4 and bobOffset 2 set after the base placement.
		super.setPosition(x, y-30);
		walkSpeed=4f;
		bobOffset=2;
	}	
}
