package app.level.sprites;

import app.game.GameState;
import app.game.Settings2;
import app.game.objects.Counters;
import app.game.objects.GameObject;
import app.level.loader.LevelRegistry;

import com.badlogic.gdx.utils.Timer;

/**
 * The player. Placement registers it as the current game's player, and each onDispose call drives
 * the power ring, chat meter and walk speed.
 */
public class PlayerPaddle extends GameObject {

	// CONTROL
	long lastTap = -1;

	// CHAT METER
	float meter = 100;
	float meterDirection = -1;
	float cycles = 0;
	float maxCycles = 5;

	public PlayerPaddle(float frameTime) {

		super(
				LevelRegistry.tiles.buddyStayPrefix,
				"P",
				LevelRegistry.tiles.buddyPrefix,
				180,
				235,
				0,
				0,
				frameTime,
				0.1,
				true,
				true
		);

		// INITIALIZATION
		// collisionPadX also acts as the base walk speed that onDispose reapplies on every call.
		collisionPadX = 8;
		walkSpeed = 8;

	}


	// MOVE
	@Override public void setPosition(int x, int y) {

		// SET SPAWN COORDS
		GameState.playerSpawnX = x;
		// Records spawn y (y - 36) in GameState.playerSpawnY and x in playerSpawnX. ChaserEnemy
		// writes the same fields.
		super.setPosition(x, GameState.playerSpawnY = y - 36);

		// # STORE
		GameState.currentGameLevel.player = this;
		type = "P";

		// SPRITE OFFSET FROM RECT
		bobOffset = -9f; // bobbing control
		if(LevelRegistry.tiles.buddyStayPrefix.equals("personaggiogirl_stay_")){
			bobOffset = -15f;
		}
		else if(LevelRegistry.tiles.buddyStayPrefix.equals("tipinarosa_stay_")){
			bobOffset = -6f;
		}
		else if(LevelRegistry.tiles.buddyStayPrefix.equals("tipino_occhiali_stay_")) {
			bobOffset = -6f;
		}

		// HITBOX
		scaleX = 0.5;
		scaleY = 0.98;

		// PHYSICS
		createFixture();

		bodyFixture.setRestitution(0.01f);

		addBottomSensor();
		addRightSensor();
		addLeftSensor();
	}


	@Override
	public void jump(boolean force,double speed) {

		boolean isDouble = false;

		// Player "S" always jumps upright and never counts toward a double jump.
		if(Counters.activePower.equals("S")) {
			force = true;
		}
		// OTHER
		else {

			// DOUBLE JUMP
			if(LevelRegistry.tiles.buddyStayPrefix.equals("panda_stay_") ||
				LevelRegistry.tiles.buddyStayPrefix.equals("rana_stay_") ||
				LevelRegistry.tiles.buddyStayPrefix.equals("visiera_stay_") ||
				LevelRegistry.tiles.buddyStayPrefix.equals("tipinarosa_stay_") ||
				LevelRegistry.tiles.buddyStayPrefix.equals("tipino_occhiali_stay_")) {
				// The double jump applies only when hitCounter equals exactly 2. This method never
				// resets it.
				hitCounter++;
				if(hitCounter == 2) {
					isDouble = true;
					// Second jump is speed*(0.5+0.06*flag): a flag of 5 gives 0.8 of the jump.
					speed = speed*(0.5f+(0.06f*Settings2.flagsByName.get(Settings2.saveVersion+"-3")));

					// UPRIGHT FOR SECOND JUMP
					force = true;
				}
			}
		}

		// JUMP!
		if(!isDouble) {
			launch(force, isDouble,speed);
		}
		else if(wasFalling) { // second jump...
			// When already falling the second jump fires at once. Otherwise the Timer fires it
			// after 150 ms on the game's thread, between frames.
			launch(force, isDouble,speed);
		}
		// DELAY THE SECOND JUMP
		else {
			final boolean finalForce = force;
			final boolean finalDouble = isDouble;
			final double finalSpeed = speed;
			Timer.schedule(new Timer.Task() {
				public @Override
				void run() {

					// FIRE
					launch(finalForce, finalDouble, finalSpeed);
				}
			}, 0.15f);
		}



		// SHOW THE POWER RING
		if(Counters.activePower.equals("S")) {
			GameState.currentGameLevel.jumpEffect.setDrawable(true);
			// The tap time starts the 100 ms hide countdown checked in onDispose.
			lastTap = System.currentTimeMillis();
		}
	}

	@Override
	public void onSpawn() {
	}
	@Override
	public void onCollide(GameObject other) {
	}


	@Override
	public void onDispose() {

		// CO GEN
		GameObject heldBubble = GameState.heldBubble;
		if(heldBubble != null) {
			heldBubble.body.setTransform(body.getPosition(), 0);
		}

		// CHAT METER: BOUNCE BETWEEN 25 AND 97, THEN STOP
		if(GameState.isChatReady) {
			// Meter moves 4 per call: from 100 it falls to 24, then climbs to 100. After the sixth
			// climb (cycles 6 > 5) it resets and clears isChatReady.
			if(meterDirection == -1) { // DOWN
				meter -= 4f;
				if(meter < 100-75) {
					meterDirection = 0;
				}
			} else {
				meter += 4f;
				if(meter > 100 - 3) {
					// FLIP EVERY
					meterDirection = -1;
					cycles++;
					if(cycles > maxCycles) {
						// TRIGGER
						meter = 100;
						meterDirection = -1;
						cycles = 0;

						GameState.isChatReady = false;
					}
				}
			}
			progressPercent = meter;
		}

		// ONLINE PLAYER
		if(Counters.activePower.equals("S")) {

			// HIDE THE RING 100 MS AFTER THE LAST TAP
			if(GameState.currentGameLevel.jumpEffect.isDrawable() && lastTap > -1 &&
					System.currentTimeMillis() - lastTap > 100) {
				GameState.currentGameLevel.jumpEffect.setDrawable(false);
				lastTap = -1;
			}

			// FOLLOW PLAYER
			if(getFacing() != 3 && getFacing() != 2) {
				// Ring x offset is 25 unless facing left (3 or 2), where it is 15. Ring y is the
				// player's y minus 42.
				GameState.currentGameLevel.jumpEffect.setX(getX() + 25);
			} else {
				GameState.currentGameLevel.jumpEffect.setX(getX() + 15);
			}
			GameState.currentGameLevel.jumpEffect.setY(getY() - 42);
		}

		// DOUBLE SPEED
		if(Counters.activePower.equals("s")) {
			// Lowercase "s" is distinct from "S" and walks at twice collisionPadX. Everyone else
			// walks at collisionPadX.
			float targetSpeed = collisionPadX*2;
			if(walkSpeed != targetSpeed) {
				walkSpeed = targetSpeed;
			}
		} else {
			float targetSpeed = collisionPadX;
			if(walkSpeed != targetSpeed) {
				walkSpeed = targetSpeed;
			}
		}

	} // END: onDispose()

	@Override
	public void update() {

		// EXECUTE PARENT
		super.update();

		// PAST THE LEFT EDGE: MOVE BACK HALF A WIDTH
		if(x < 0) {

			// COUNTER SLIDE
			body.setTransform((float)(width/2)*0.01f, body.getPosition().y, 0);

		}

	} // END: update

}
