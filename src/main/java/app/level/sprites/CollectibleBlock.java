/*
 * A 98x98 sensor block that reacts to the player being over it. The first qualifying onSpawn
 * collects it, bouncing the player and queueing its sensor off; a later qualifying call removes it
 * from the level.
 */
package app.level.sprites;

import app.game.GameManager;
import app.game.GameState;
import app.game.objects.GameObject;
import com.badlogic.gdx.math.Vector2;

public class CollectibleBlock extends GameObject{
	/**
	 * Flips to true once and is never reset, so each block collects at most once.
	 */
	private boolean collected=false;
	
	public CollectibleBlock(String key, String type, int x, int y){
		super(GameState.regionsByKey.get(key), key, type, 98, 98, x, y, true, false);
		this.setState(4);
		this.setProgressPercent(2);
		bodyFixture.setSensor(true);
	}

	@Override
	public void onSpawn() {
		GameObject player=GameState.currentGameLevel.player;
		// Compares only centre y values. The code calls a smaller player y "above", and the player
		// must also be within 30 horizontally.
		boolean above=player.getCenterY()<this.getCenterY();		
		if (above && GameManager.isWithinHorizontalRange(player, this, 30f)){
			if (collected==false){
				this.collected=true;
				GameState.pendingSensorOff.add(this);
				this.setProgressPercent(100);
				GameManager.playSound(GameState.blockHitSound, 0.2f, true);
				Vector2 velocity = player.body.getLinearVelocity();
				player.body.setLinearVelocity(velocity.x,-4);
			}else{
				GameState.currentGameLevel.removeObject(this);
			}
		}
	}
	@Override
	public void setPosition(int x, int y) {
		// Raised 28 from the requested y.
		super.setPosition(x, y-28);
	}	
}
