package app.level.sprites;

import app.game.objects.GameObject;

public class Bat extends ThrottledEntity{
	public Bat(){
		super("pipistrello_", "", "pipistrello_", 160, 120, 0, 0, 0.1);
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
		// Bat has no y offset. body.setGravityScale(0) is applied after the base placement.
		super.setPosition(x, y);
		body.setGravityScale(0);
	}	
}
