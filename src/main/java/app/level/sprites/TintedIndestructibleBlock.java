package app.level.sprites;

import com.badlogic.gdx.graphics.Color;
import app.game.GameState;
import app.game.HexColor;
import app.game.objects.GameObject;

public class TintedIndestructibleBlock extends GameObject {

	public TintedIndestructibleBlock() {

		// SETUP
		super(GameState.regionsByKey.get("blocco-indistruttibile"), "blocco-indistruttibile", "", 98, 98, 0, 0, true, false);
		setState(3);

		// PHYSICS
		bodyFixture.setFriction(0.8f);
		bodyFixture.setRestitution(0.02f);

		// CRAZY COLOR
		Color tintColor = new HexColor("#c73afd", 255).color;
		float hsv[] = new float[3];
		tintColor.toHsv(hsv);
		// Each new block advances the shared GameState.blockHue hue by the level's hueShift, so
		// consecutive blocks differ in hue. Saturation is raised by 10%.
		tintColor.fromHsv(GameState.blockHue += GameState.currentGameLevel.levelConfig.hueShift,hsv[1]*1.1f,hsv[2]);
		tint = tintColor;
	}


	@Override public void onSpawn() { }
	@Override public void onCollide(GameObject other) {}
	@Override public void onDispose() {

	}


	@Override
	public void setPosition(int x, int y) {
		// POSITION
		super.setPosition(x, y - 33);

	}
}
