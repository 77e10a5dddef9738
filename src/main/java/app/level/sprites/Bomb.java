package app.level.sprites;

import app.game.GameState;

public class Bomb extends ThrottledEntity{
	/**
	 * The name is used as both image keys. The bomb starts hidden, paused, at half scale and in
	 * state 5.
	 */
	public Bomb(String name){
		super(name, "", name, 90, 90, 0, 0, 0.4, true);
		this.setState(5); 
		scaleX=0.5;
		scaleY=0.5;
		visible=false;
		paused=true;
	}

	@Override
	public void onDispose() {
		// facing 4 moves with positive y velocity, 3 with negative; turns at the ends of the patrol range
		if (getMovedY()>patrolRange && facing==4){
			facing=3;
		}	
		if (getMovedY()<0 && facing==3){
			facing=4;
		}
		if (facing==3){
			body.setLinearVelocity(0, -4);
		}
		if (facing==4){
			body.setLinearVelocity(0, 4);
		}
	}
	@Override
	public void setPosition(int x, int y) {
		// patrolRange is read from maxDistance only at placement, so later changes to it are not
		// picked up.
		super.setPosition(x, y);
		body.setGravityScale(0);
		bodyFixture.setDensity(10f);
		bodyFixture.setRestitution(0f);
		body.resetMassData();
		saveBodyStart();
		// Facing 4 is set first, so the patrol starts with positive y velocity.
		facing=4;
		patrolRange=GameState.currentGameLevel.levelConfig.maxDistance;
	}
}
