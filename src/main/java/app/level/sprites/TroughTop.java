/*
 * A 154x181 decoration with no collision or spawn behaviour that slides with GameState.macroTime.
 * Each onDispose sets x to baseX plus macroTime and then refreshes the body tracking.
 */
package app.level.sprites;

import app.game.GameState;
import app.game.objects.GameObject;

public class TroughTop extends GameObject{
	int baseX=0;
	public TroughTop(){
		super(GameState.regionsByKey.get("simple-trough-top"), "simple-trough-top", "", 154, 181, 0, 0, false, false);
	}

	@Override
	public void onSpawn() {
	}

	@Override
	public void onCollide(GameObject other) {
	}
	@Override
	public void onDispose() {
		this.x=baseX+GameState.macroTime;
		updateBodyTracking();
	}
	@Override
	public void setPosition(int x, int y) {
		super.setPosition(x-7, y-40);
		baseX=x;
	}	
}
