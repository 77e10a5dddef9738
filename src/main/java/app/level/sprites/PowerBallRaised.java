package app.level.sprites;

import com.badlogic.gdx.graphics.Color;
import app.game.GameState;
import app.game.HexColor;
import app.game.objects.Counters;
import app.game.objects.GameObject;
import app.level.loader.LevelRegistry;

/**
 * Power ball launched upward that adds one power on its first collision while its y is below the
 * spawn y.
 */
public class PowerBallRaised extends GameObject {

	// STATE
	int startY = 0;

	/**
	 * Unlike PowerBall, the size is a fixed 105 and ignores comboBest.
	 */
	public PowerBallRaised() {

		// PARENT CONSTRUCTOR CALL. ALWAYS FIRST
		super(
				GameState.regionsByKey.get("palla-poteri-bn2"),
				"palla-poteri-bn2",
				"",
				105, 105,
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
			// This advances the same powerBallHue counter as PowerBall, so mixed spawns share one
			// hue sequence.
			GameState.powerBallHue = GameState.powerBallHue % 360;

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
		//Tinta player occhiali
		if(LevelRegistry.tiles.buddyStayPrefix.equals("tipino_occhiali_stay_")) {
// Define the base color
			Color tintColor = new HexColor("#77f74f", 255).color;
			float hsv[] = new float[3];
			tintColor.toHsv(hsv);
			tint = tintColor;
		}
	}

	@Override public void onSpawn() {

	}


	// IF RISEN ABOVE THE START, COLLECT
	@Override public void onCollide(GameObject other) {
		if(!this.isFinished()) {
			// setFinished runs before the power is added, and later calls are skipped by the check
			// above, so the power counts once.
			if(this.y < startY) {
				setFinished();
				addBall();
			}

		}
	}

	private void addBall() {
		Counters.addBalls(1);
	}

	@Override public void onDispose() { }

	@Override
	public void setPosition(int x, int y) {

		// POSITION
		super.setPosition(x, y);

		// PHYSICS
		bodyFixture.setSensor(true);

		// LIFT IT UP!
		body.setLinearVelocity(0, 25f);
		updateBodyTracking();

		// startY is the requested y, not any adjusted body position, and is the reference for the
		// collect test.
		startY = y; // STORE FOR LATER
	}
}
