/*
 * Solid 98-pixel block in state 3, tinted with the current level's blockColor, with high friction
 * and almost no bounce, placed 33 above its requested y.
 */
package app.level.sprites;

import app.game.GameState;
import app.game.objects.GameObject;

public class IndestructibleBlock extends GameObject {

	public IndestructibleBlock() {

		// SETUP
		super(GameState.regionsByKey.get("blocco-indistruttibile"), "blocco-indistruttibile", "", 98, 98, 0, 0, true, false);
		// State 3 is one of the two states that PowerBall bounces off.
		setState(3);

		// TINT
		tint = GameState.currentGameLevel.levelConfig.blockColor;

		// PHYSICS
		bodyFixture.setFriction(0.8f);
		bodyFixture.setRestitution(0.02f);

	}

	@Override public void onSpawn() { }
	@Override public void onCollide(GameObject other) {}
	@Override public void onDispose() { }


	@Override
	public void setPosition(int x, int y) {
		// POSITION
		super.setPosition(x, y - 33);

	}
}
