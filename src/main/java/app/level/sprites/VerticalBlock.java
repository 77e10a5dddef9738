/*
 * Platform like HorizontalBlock but patrolling vertically: no gravity, moving up (4) and down (3)
 * at speed 2 within patrolRange of its saved start, and lighter at density 10.
 */
package app.level.sprites;

import app.game.GameState;
import app.game.objects.GameObject;

public class VerticalBlock extends GameObject {

	public VerticalBlock() {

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

	}

	@Override
	public void onDispose() {

		// TURN AROUND AT THE PATROL LIMITS (3 = DOWN, 4 = UP)
		if(getMovedY() > patrolRange && facing == 4) {
			facing = 3;
		}
		if(getMovedY() < 0 && facing == 3) {
			facing = 4;
		}
		if(facing == 3) {
			body.setLinearVelocity(0,-2);
		}
		if(facing == 4) {
			body.setLinearVelocity(0,+2);
		}
	}

	@Override
	public void setPosition(int x, int y) {
		// POSITION
		super.setPosition(x, y);

		// PHYSICS
		body.setGravityScale(0);
		bodyFixture.setDensity(10);
		bodyFixture.setRestitution(0);
		// Needed for the new density of 10 to change the body's mass.
		body.resetMassData();

		// STORE START POSITIONS
		saveBodyStart();

		facing = 4;

		// LIMITS
		patrolRange = 4;
	}

}
