/*
 * A 200x64 night platform in state 2 with no collision or dispose behaviour. Each onSpawn resets
 * the scene's shared countOne to 0, restarting the jump count that JumpNightBlock raises.
 */
package app.level.sprites;

import app.game.GameState;
import app.game.objects.GameObject;

public class NightBlock extends GameObject{
	public NightBlock(){
		super(GameState.regionsByKey.get("blocco2a-mio-notte-nuovissimo3"), "blocco2a-mio-notte-nuovissimo3", "", 200, 64, 0, 0, true, false);
		this.setState(2);
	}

	@Override
	public void onSpawn() {
		GameState.currentScene.countOne=0;
	}

	@Override
	public void onCollide(GameObject other) {
	}
	@Override
	public void onDispose() {
	}
	@Override
	public void setPosition(int x, int y) {
		super.setPosition(x, y);
	}	
}
