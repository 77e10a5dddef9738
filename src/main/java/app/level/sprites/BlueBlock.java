/*
 * Blue GenericBlock at 0,0 that keeps the base spawn-removal check but ignores collisions and
 * dispose calls.
 */
package app.level.sprites;

import app.game.objects.GameObject;

public class BlueBlock extends GenericBlock{
	public BlueBlock(){
		super("blocco-blu", "", 0, 0);
	}

	@Override
	public void onSpawn() {
		super.onSpawn();
	}

	@Override
	public void onCollide(GameObject other) {
	}
	@Override
	public void onDispose() {
	}
	@Override
	public void setPosition(int x, int y) {
		super.setPosition(x, y);
	}	
}
