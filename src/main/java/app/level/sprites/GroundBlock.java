/*
 * Static 200 by 800 ground tile in state 3, moved 770 above its requested y, that lowers the
 * current scene's countOne whenever the player touches it.
 */
package app.level.sprites;

import app.game.GameState;
import app.game.objects.GameObject;

public class GroundBlock extends GameObject {

	public GroundBlock() {
		// SETUP
		super(GameState.regionsByKey.get("terra-notte-nuovissimo"), "terra-notte-nuovissimo", "", 200, 800, 0, 0, true, false);
		setState(3);
	}

	@Override public void onSpawn() { }
	@Override public void onDispose() { }

	@Override public void onCollide(GameObject other) {
		if(other.isType("P")) {
			// COUNT DOWN, NEVER BELOW 1
			if(--GameState.currentScene.countOne < 1) {
				GameState.currentScene.countOne = 1;

			}
		}
	}

	@Override
	public void setPosition(int x, int y) {
		// POSITION
		super.setPosition(x, y -770);
	}
}
