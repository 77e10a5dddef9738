package app.level.sprites;

import app.game.GameState;
import app.game.objects.GameObject;
import app.level.loader.LevelRegistry;

/**
 * Chases the touch-start point. Placement registers it as the game's chaser.
 */
public class ChaserEnemy extends GameObject {

	float maxSpeedX = 0;
	float maxSpeedY = 0;
	float moveX = 0;
	float moveY = 0;

	// CONSTRUCTOR
	public ChaserEnemy() {

		super(
				LevelRegistry.tiles.buddyStayPrefix,
				"",
				LevelRegistry.tiles.buddyPrefix,
				180,
				235,
				0,
				0,
				0.4,
				0.1,
				true,
				true
		);

		// INITIALIZATION
		setState(6);

		body.setGravityScale(0);
		facing = 1;
		walkSpeed = 0;

		bodyFixture.setSensor(true);

		// Starts at 50 progress, and update restores 50 whenever it drops to 0.
		progressPercent = 50;
	}

	@Override
	public void jump(boolean force, double speed) {
	}

	@Override
	public void setPosition(int x, int y) {

		// SET SPAWN COORDS
		GameState.playerSpawnX = x;
		// Overwrites playerSpawnY and playerSpawnX, the same fields PlayerPaddle sets, so the
		// last one placed wins.
		super.setPosition(x, GameState.playerSpawnY = y - 36);

		// # STORE
		GameState.currentGameLevel.chaser = this;
		type = "";

		// SPRITE OFFSET FROM RECT
		if(LevelRegistry.tiles.buddyStayPrefix.equals("personaggiogirl_stay_")){
			bobOffset = -15f;
		}
		else {
			bobOffset = -9f; // bobbing control
		}

		// HITBOX
		scaleX = 0.5;
		scaleY = 0.98;


		// PHYSICS
		createFixture();

		bodyFixture.setRestitution(0.01f);

	}


	/**
	 * Parent update and all movement are skipped while either touch coordinate is -1 or the chat
	 * is open.
	 */
	@Override
	public void update() {

		// ONLY WITH A TARGET AND NO OPEN CHAT
		if(GameState.touchStartX > -1 && GameState.touchStartY > -1 && !GameState.isPlayOnHold) {

			super.update();

			// PAST THE LEFT EDGE: MOVE BACK HALF A WIDTH
			if (x < 0) {

				// COUNTER SLIDE
				body.setTransform((float) (width / 2) * 0.01f, body.getPosition().y, 0);
			}

			// Animations switch only when both texts are non-empty.
			if (GameState.inviteText.length() > 0 && GameState.messageText.length() > 0) {
				setAnimation(GameState.inviteText, 0.4f);
				setSecondaryAnimation(GameState.messageText, 0.1f);
			}
			// PROGRESS OVERRIDE
			if(progressPercent == 0) {
				progressPercent = 50;
			}

			// SPEED GROWS WITH DISTANCE
			maxSpeedX = (float) Math.abs(this.getX() - GameState.touchStartX) / 300.0f * 20.0f;
			// Speed is distance/300*20 per axis, capped at 20: 150 away gives 10, and 600 gives
			// 40, capped to 20.
			maxSpeedY = (float) Math.abs(this.getY() - GameState.touchStartY) / 300.0f * 20.0f;

			// LIMIT
			if (maxSpeedX > 20) {
				maxSpeedX = 20;
			}
			// After clamping, X speed is exactly 1 or at least 3, so the chaser always moves
			// horizontally unless aligned.
			if (maxSpeedX < 1) {
				maxSpeedX = 1;
			} else if (maxSpeedX > 1 && maxSpeedX < 3) {
				maxSpeedX = 3;
			}
			// LIMIT Y
			if (maxSpeedY > 20) {
				maxSpeedY = 20;
			}
			// Y speed under 1 becomes 0, so small vertical gaps are ignored. Speeds between 1 and
			// 8 rise to 8.
			if (maxSpeedY < 1) {
				maxSpeedY = 0;
			} else if (maxSpeedY > 1 && maxSpeedY < 8) {
				maxSpeedY = 8;
			}
			// X MOVE (3 = OUT LEFT, 4 = OUT RIGHT, 1 = IN RIGHT, 2 = IN LEFT)
			if (this.getX() > GameState.touchStartX) {
				moveX = -maxSpeedX;
				// Only speed 1 reaches the slow branch. There, an existing facing of 1 or 2 is
				// kept.
				if (Math.abs(moveX) > 2) {
					facing = 3;
				} else {
					if (facing != 1) {
						facing = 2;
					}
				}
			} else if (this.getX() < GameState.touchStartX) {
				moveX = maxSpeedX;
				if (Math.abs(moveX) > 2) {
					facing = 4;
				} else {
					if (facing != 2) {
						facing = 1;
					}
				}
			} else {
				// An exact x match stops horizontal motion and leaves facing unchanged.
				moveX = 0;
			}

			// Y MOVE
			if (this.getY() > GameState.touchStartY) {
				moveY = -maxSpeedY;
			} else if (this.getY() < GameState.touchStartY) {
				moveY = maxSpeedY;
			} else {
				moveY = 0;
			}

			// APPLY
			body.setLinearVelocity(moveX, moveY);


		}
	}


	@Override public void onSpawn() {

	}
	@Override public void onCollide(GameObject other) {

	}

	@Override
	public void onDispose() { }


}
