/*
 * Blue vertical-patrol Bomb. The empty onSpawn and onCollide skip the inherited hooks, while
 * onDispose keeps Bomb's up-down movement.
 */
package app.level.sprites;

import app.game.objects.GameObject;

public class BlueBomb extends Bomb{
	public BlueBomb(){
		super("bomba-sali-scendi-blu_");
	}
	@Override
	public void onSpawn() {
	}

	@Override
	public void onCollide(GameObject other) {
	}
	@Override
	public void onDispose() {
		super.onDispose();
	}
	@Override
	public void setPosition(int x, int y) {
		super.setPosition(x, y);
	}	
}
