/*
 * Blue CollectibleBlock. The inherited spawn check collects it and later removes it, and
 * collisions and dispose calls do nothing.
 */
package app.level.sprites;

import app.game.objects.GameObject;

public class BlueTrap extends CollectibleBlock{
	public BlueTrap(){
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
