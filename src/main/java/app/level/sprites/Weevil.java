/*
 * Weevil built on ThrottledEntity that starts in state 5 at half scale, hidden and paused.
 * Collisions and dispose calls do nothing.
 */
package app.level.sprites;

import app.game.objects.GameObject;

public class Weevil extends ThrottledEntity{
	public Weevil(){
		super("punteruolo_", "", "punteruolo_", 160, 160, 0, 0, 0.4, false);
		this.setState(5); 
		scaleX=0.5;
		scaleY=0.5;
		visible=false;
		paused=true;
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
		// Raised 28, then made weightless with gravity scale 0 and walkSpeed 0, so it stays where
		// it is placed.
		super.setPosition(x, y-28);
		body.setGravityScale(0);
		walkSpeed=0;
	}	
}
