package app.level.sprites;

import app.game.GameState;
import app.game.objects.GameObject;

public class CrestTop extends GameObject{
	int baseX=0;
	public CrestTop(){
		super(GameState.regionsByKey.get("simple-crest-top"), "simple-crest-top", "", 154, 181, 0, 0, false, false);
	}

	@Override
	public void onSpawn() {
	}

	@Override
	public void onCollide(GameObject other) {
	}
	@Override
	public void onDispose() {
		// x is recomputed from baseX plus macroTime on every call, then the body is synced to it.
		this.x=baseX+GameState.macroTime;
		updateBodyTracking();
	}
	@Override
	public void setPosition(int x, int y) {
		// The sprite is drawn 7 left and 40 up, and baseX keeps that shifted x.
		super.setPosition(x-7, y-40);
		baseX=x-7;
	}	
}
