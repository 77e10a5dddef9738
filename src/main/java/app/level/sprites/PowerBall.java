package app.level.sprites;

import com.badlogic.gdx.graphics.Color;
import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.Settings2;
import app.game.objects.GameObject;
import app.level.loader.LevelRegistry;

/**
 * Projectile that bounces off state 2 and 3 blocks, collects powers and hits state-5 entities. It
 * finishes after 60 bounces or past its range.
 */
public class PowerBall extends GameObject {

	// STATE
	int startX;
	GameObject target = null;
	int bounceCount = 0;

	/**
	 * Side is round((comboBest*0.1+0.95)*105): level 0 gives 100 (99.75), level 1 gives 110
	 * (110.25).
	 */
	public PowerBall() {

		// PARENT CONSTRUCTOR CALL. ALWAYS FIRST
		super(
				GameState.regionsByKey.get("palla-poteri-bn2"),
				"palla-poteri-bn2",
				"",
				Math.round((Settings2.comboBest*0.1f+0.95f)*105.0f), Math.round((Settings2.comboBest*0.1f+0.95f)*105.0f),
				0 ,
				0,
				true,
				true);

		// TINT CORRISPONDENTE AI PERSONAGGI
		if(LevelRegistry.tiles.buddyStayPrefix.equals("panda_stay_") || LevelRegistry.tiles.buddyStayPrefix.equals("rana_stay_")){
			// Define the base color
			Color tintColor = new HexColor("#4fbff7", 255).color;
			float hsv[] = new float[3];
			tintColor.toHsv(hsv);

			// Hue shift
			GameState.powerBallHue = GameState.powerBallHue + 8;
			// The shared powerBallHue advances 8 degrees per ball and wraps at 360, so 352 becomes
			// 0.
			GameState.powerBallHue = GameState.powerBallHue % 360;

			// Hues strictly between 224 and 288 also get a 1.8x value boost. Others keep the base
			// value.
			if(GameState.powerBallHue > 224 && GameState.powerBallHue < 288){ // It's purple now
				tintColor.fromHsv(GameState.powerBallHue,hsv[1]*1.6f,hsv[2]*1.8f);
				tint = tintColor;
			}
			else {
				tintColor.fromHsv(GameState.powerBallHue,hsv[1]*1.6f,hsv[2]*1.0f);
				tint = tintColor;
			}
		}
		//Tinta personaggio nuovo
		if(LevelRegistry.tiles.buddyStayPrefix.equals("personaggionew_stay_")){
			// Define the base color
			Color tintColor = new HexColor("#4f82f7", 255).color;
			float hsv[] = new float[3];
			tintColor.toHsv(hsv);
			tint = tintColor;
		}
		//Tinta ragazza
		if(LevelRegistry.tiles.buddyStayPrefix.equals("personaggiogirl_stay_")){
			// Define the base color
			Color tintColor = new HexColor("#f74fd1", 255).color;
			float hsv[] = new float[3];
			tintColor.toHsv(hsv);
			tint = tintColor;
		}
		//Tinta visiera
		if(LevelRegistry.tiles.buddyStayPrefix.equals("visiera_stay_")){
			// Define the base color
			Color tintColor = new HexColor("#4fbef7", 255).color;
			float hsv[] = new float[3];
			tintColor.toHsv(hsv);
			tint = tintColor;
		}
		//Tinta tipina rosa
		if(LevelRegistry.tiles.buddyStayPrefix.equals("tipinarosa_stay_")){
			// Define the base color
			Color tintColor = new HexColor("#f74fbe", 255).color;
			float hsv[] = new float[3];
			tintColor.toHsv(hsv);
			tint = tintColor;
		}
		//Tinta giocatore occhiali
		if(LevelRegistry.tiles.buddyStayPrefix.equals("tipino_occhiali_stay_")){
			// Define the base color
			Color tintColor = new HexColor("#77f74f", 255).color;
			float hsv[] = new float[3];
			tintColor.toHsv(hsv);
			tint = tintColor;
		}

	}

	@Override public void onSpawn() {

	}

	// SET TARGET TO FOLLOW
	public void setTarget(GameObject target) {
		this.target = target;
	}


	@Override public void onCollide(GameObject other) {

		double distx = Math.abs(other.getCenterX() - getCenterX());
		double disty = Math.abs(other.getCenterY() - getCenterY());

		// BOUNCE OFF BLOCKS
		if(other.isState(2) || other.isState(3)) {

			com.badlogic.gdx.math.Vector2 vel = body.getLinearVelocity();

			// Every block contact counts as a bounce, and the ball finishes on the 60th.
			bounceCount++;

			// IF BALL HITS SOMETHING FROM ABOVE
			if(other.getCenterY() < this.getCenterY()) {
				vel.y = 26;
			}
			// ELSE IF HITTING FROM BELOW
			else {
				vel.y = 1f;
			}

			// HORIZONTAL PUSH IF LEVEL WITH THE BLOCK
			if(
					this.getCenterY() >= other.getY() - 20 &&
							this.getCenterY() <= other.getY() + other.getHeight() + 20
			) {

				// IF THE BLOCK IS ON THE LEFT
				if(other.getX() < this.getX()) {
					// MOVE RIGHT
					vel.x = Math.abs(vel.x);
					// Facing 4 drives the rightward walk and spin in onDispose.
					facing = 4;
				}
				// IF ON THE RIGHT
				if(this.getX() + this.getWidth() < other.getX() + other.getWidth()) {
					// MOVE LEFT
					vel.x = -Math.abs(vel.x);
					// This test runs after the left one, so when both hold the ball ends up moving
					// left.
					facing = 3;
				}
			}

			// SET
			body.setLinearVelocity(vel.x, vel.y);

			// DISPOSE AFTER 60 BOUNCES
			if(bounceCount >= 60) {
				setFinished();
			}
		}

		// Hit reach is 1.2 times the ball size. Either axis within reach counts, because the
		// checks are or-ed.
		double reachX = getWidth() * 1.2f;
		double reachY = getHeight() * 1.2f;

		// Only a ball not already finished, including by a 60th bounce in this call, can act. A
		// power needs state 4 and progress exactly 100. A state-5 object is cast to
		// ThrottledEntity and must be visible.
		if(!isFinished() ) {

			// PICK UP POWER
			if(other.isState(4) && other.getProgressPercent() == 100) {
				GameState.currentGameLevel.collectPower(other);
				setFinished(); // DISAPPEAR
			} else if(other.isState(5) && ((ThrottledEntity)other).visible && (distx < reachX || disty < reachY)) {
				GameManager.postObjectUpdate(other);
				setFinished();
				GameState.currentGameLevel.onEnemyShot(other);
			}
		}


	} // END: PowerBall::onCollide()


	/**
	 * While unfinished, the range is 1200 plus 200 per streak: streak 2 gives 1600, with the fade
	 * starting at 1500. Past the range the ball finishes.
	 */
	@Override
	public void onDispose() {
		if(!isFinished()) {
			// FADE OUT NEAR MAX RANGE
			double howfar = Math.abs(startX - getX());
			double range = 1200 + Settings2.streakCount*200;

			// FADEOUT
			double faderange = 100;
			double fademin = range - faderange;
			if(howfar > fademin && howfar <= range) {
				// Linear fade: with range 1200 and 1150 travelled, 50 is faded and progress
				// becomes 50.
				double fadeamount = ((howfar - fademin) / faderange) * 100.0;
				setProgressPercent(100.0 - fadeamount);
			}

			// DISPOSE
			if(howfar > range) {
				setFinished();
			}


			// SPIN (4 = RIGHT, 3 = LEFT)
			if(getFacing() == 4) {
				// The spin sign is opposite to travel: moving right rotates by -2.5 per call.
				applyRightWalk();
				addRotation(-2.5f);
			} else if(getFacing() == 3) {
				applyLeftWalk();
				addRotation(2.5f);
			}

			// FOLLOW TARGET
			if(target != null) {
				// With a target, vertical speed steers by 5 only when the target is more than 55
				// off. Horizontal speed is fixed at 10 toward the facing.
				float dy = 0;

				// CHASE A TARGET SORTA
				if(target.getCenterY() > this.getCenterY() + 55) {
					dy = 5;
				} else if(target.getCenterY() < this.getCenterY() - 55) {
					dy = -5;
				} else {
					dy = 0;
				}


				// FLY WHICHEVER DIRECTION
				float dx = 0;
				// Any facing other than 4 flies left.
				if (getFacing() == 4) {
					dx = 10;
				} else {
					dx = -10;
				}

				// SET SPEED
				body.setLinearVelocity(dx, dy);
			}
		}

	} // END: onDispose()


	@Override
	public void setPosition(int x, int y) {

		bobOffset = -10f; // bobbing control
		// POSITION
		startX = x;
		// startX keeps the requested x even if the ball is then moved to the player, and range is
		// measured from it.
		super.setPosition(x,y);

		// PHYSICS
		if(LevelRegistry.tiles.buddyStayPrefix.equals("visiera_stay_") || LevelRegistry.tiles.buddyStayPrefix.equals("tipinarosa_stay_") || LevelRegistry.tiles.buddyStayPrefix.equals("tipino_occhiali_stay_")) {
			body.setGravityScale(0);
		}
		bodyFixture.setSensor(true);

		// START IN THE PLAYER'S DIRECTION (4/1 = RIGHT, 3/2 = LEFT)
		if(GameState.currentGameLevel.player.getFacing() == 4 || GameState.currentGameLevel.player.getFacing() == 1) {
			// Facing right (4 or 1) moves the ball to 40 left of the player's center. Facing left
			// keeps the requested x. Any other facing applies no walk.
			setX(GameState.currentGameLevel.player.getCenterX() - 40);
			applyRightWalk();
		} else if(GameState.currentGameLevel.player.getFacing() == 3 || GameState.currentGameLevel.player.getFacing() == 2) {
			applyLeftWalk();
		}
	}


}
