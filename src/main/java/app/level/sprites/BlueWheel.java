/*
 * Blue wheel built on ThrottledEntity with the "ruota-blu_" frames, passing every lifecycle hook
 * to the base class.
 */
package app.level.sprites;

import app.game.objects.GameObject;

public class BlueWheel extends ThrottledEntity{
	public BlueWheel(){
		super("ruota-blu_", "", "ruota-blu_", 190, 95, 0, 0, 0.1);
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
		// Raised 30, then made paused and hidden, with walkSpeed 2.5 and bobOffset -2, all set
		// after the base placement.
		super.setPosition(x, y-30);
		walkSpeed=2.5f;
		paused=true;
		visible=false;
		bobOffset=-2;
	}	
}
