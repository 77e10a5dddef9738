package app.level.sprites;

import app.game.objects.GameObject;

public class GreyBird extends ThrottledEntity{
	public GreyBird(){
		super("uccellogrigio_", "", "uccellogrigio_", 110, 83, 0, 0, 0.1);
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
		// GreyBird is raised 20. body.setGravityScale(0) is applied after the base placement, with patrolRange
		// 2000 as in the other bird classes.
		super.setPosition(x, y-20);
		body.setGravityScale(0);
		patrolRange=2000;
	}	
}
