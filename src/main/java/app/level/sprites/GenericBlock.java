/*
 * A square block with friction 0.8 and restitution 0.02. It removes itself when onSpawn finds the
 * player above it and within 30 horizontally, and the coloured blocks subclass it.
 */
package app.level.sprites;

import app.game.GameManager;
import app.game.GameState;
import app.game.objects.GameObject;

public class GenericBlock extends GameObject{
	public GenericBlock(String key, String type, int x, int y){
		// The block is a 98x98 square in state 4 at the given x and y.
		super(GameState.regionsByKey.get(key), key, type, 98, 98, x, y, true, false);
		this.setState(4);
		bodyFixture.setFriction(0.80f);
		bodyFixture.setRestitution(0.02f);
	}

	@Override
	public void onSpawn() {
		GameObject player=GameState.currentGameLevel.player;
		boolean above=player.getCenterY()<this.getCenterY();
		// Uses the same test as CollectibleBlock but has no collect step, so the first qualifying
		// call removes the block.
		if (above && GameManager.isWithinHorizontalRange(player, this, 30f)){
			GameState.currentGameLevel.removeObject(this);
		}
	}
	@Override
	public void setPosition(int x, int y) {
		// Raised 33 from the requested y.
		super.setPosition(x, y-33);
	}	
}
