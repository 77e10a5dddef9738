/*
 * Green vertical-patrol Bomb. The empty onSpawn and onCollide skip the inherited hooks, and
 * onDispose keeps Bomb's movement.
 */
package app.level.sprites;

import app.game.objects.GameObject;

public class GreenBomb extends Bomb{
	public GreenBomb(){
		super("bomba-sali-scendi-verde_");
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
