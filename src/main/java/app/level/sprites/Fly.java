package app.level.sprites;

import app.game.objects.GameObject;

public class Fly extends ThrottledEntity{
	public Fly(){
		super("mosca_", "", "mosca_", 95, 61, 0, 0, 0.1);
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
		// Fly has no y offset, unlike most sprites here. body.setGravityScale(0) is applied after the base
		// placement.
		super.setPosition(x, y);
		walkSpeed=2;
		body.setGravityScale(0);
	}	
}
