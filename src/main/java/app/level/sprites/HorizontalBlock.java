/*
 * Gravity-free 200 by 64 platform in state 2 that paces right and left at speed 2 within a small
 * range of its saved start position, and resets the scene's countOne to 0 on spawn.
 */
package app.level.sprites;

import app.game.GameState;
import app.game.objects.GameObject;

public class HorizontalBlock extends GameObject {

	public HorizontalBlock() {

		// SETUP
		super(GameState.regionsByKey.get("blocco2a-mio-notte-nuovissimo3"), "blocco2a-mio-notte-nuovissimo3", "", 200, 64, 0, 0, true, true);
		setState(2);

		// PHYSICS
		bodyFixture.setFriction(1.3f);
	}
	@Override public void onSpawn() {
		// CHAT
		GameState.currentScene.countOne = 0;
	}
	@Override public void onCollide(GameObject other) {
		// RESUME WALK IF NOT TOUCHING PLAYER
		if(!other.isType("P")) {
			resumeWalk();
		}
	}

	/**
	 * Each call is one patrol step: the block moves right (4) until it is more than patrolRange
	 * past the start, then left (3) until it is back behind the start, and the velocity is set
	 * again on every call.
	 */
	@Override
	public void onDispose() {

		// TURN AROUND AT THE PATROL LIMITS (3 = LEFT, 4 = RIGHT)
		if(getMovedX() > patrolRange && facing == 4) {
			facing = 3;
		}
		if(getMovedX() < 0 && facing == 3) {
			facing = 4;
		}
		if(facing == 3) {
			body.setLinearVelocity(-2, 0);
		}
		if(facing == 4) {
			body.setLinearVelocity(+2, 0);
		}
	}

	@Override
	public void setPosition(int x, int y) {
		// POSITION
		super.setPosition(x, y);

		// PHYSICS
		body.setGravityScale(0);
		bodyFixture.setDensity(500);
		bodyFixture.setRestitution(0);
		// Recomputes the mass so the density of 500 takes effect.
		body.resetMassData();

		// STORE START POSITIONS
		saveBodyStart();

		facing = 4;

		// LIMITS
		patrolRange = 4;
	}

}
