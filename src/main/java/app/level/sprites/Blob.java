/*
 * Blob enemy built on ThrottledEntity with the "blob_" frames, passing each lifecycle hook
 * straight to the base class.
 */
package app.level.sprites;

import app.game.objects.GameObject;

public class Blob extends ThrottledEntity{
	public Blob(){
		super("blob_", "", "blob_", 107, 144, 0, 0, 0.14);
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
		// Raised 30 from the requested y; walkSpeed 2 and unpaused are set only after the base
		// placement runs.
		super.setPosition(x, y-30);
		walkSpeed=2;
		paused=false;
	}	
}
