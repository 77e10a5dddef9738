package app.level.sprites;

import engine.graphics.Texture;
import app.game.GameState;
import app.game.HexColor;
import app.game.objects.GameObject;

public class TintedIndestructibleBlock extends GameObject {

	public TintedIndestructibleBlock() {

		// SETUP
		super(GameState.regions.get("blocco-indistruttibile"), "blocco-indistruttibile", "", 98, 98, 0, 0, true, false);
		setState(3);

		// PHYSICS
		bodyFixture.f(0.8f);
		bodyFixture.g(0.02f);

		// CRAZY COLOR
		Texture k = new HexColor("#c73afd", 255).color;
		float hsv[] = new float[3];
		k.toHsv(hsv);
		// Each new block advances the shared GameState.touchX hue by the skin's hueStep, so
		// consecutive blocks differ in hue. Saturation is raised by 10%.
		k.fromHsv(GameState.touchX += GameState.currentNetworkGame.skin.hueStep,hsv[1]*1.1f,hsv[2]);
		tint = k;
	}


	@Override public void onSpawn() { }
	@Override public void onCollide(GameObject p) {}
	@Override public void onDispose() {

	}


	@Override
	public void setPosition(int w, int h) {
		// POSITION
		super.setPosition(w, h - 33);

	}
}
