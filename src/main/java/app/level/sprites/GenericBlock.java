package app.level.sprites;

import app.game.GameManager;
import app.game.GameState;
import app.game.objects.GameObject;
import java.util.ArrayList;

public class GenericBlock extends GameObject{
	public GenericBlock(String colorComb, String imagePrefix, int hotZoneXInset, int hotZoneYInset){
		// The block is a 98x98 square in state 4 with the given hot-zone insets.
		super(GameState.regionsByKey.get(colorComb), colorComb, imagePrefix, 98, 98, hotZoneXInset, hotZoneYInset, true, false);
		this.setState(4);
		bodyFixture.setFriction(0.80f);
		bodyFixture.setRestitution(0.02f);
	}

	@Override
	public void onSpawn() {
		GameObject uo=GameState.currentGameLevel.player;
		ArrayList<GameObject> entities=GameManager.objects;
		// Above means the player's center y is smaller. Within 30 units, the block removes itself.
		boolean above=uo.getCenterY()<this.getCenterY();
		if (above && GameManager.isWithinHorizontalRange(uo, this, 30f)){
			GameState.currentGameLevel.removeObject(this);
		}
	}
	@Override
	public void setPosition(int x, int y) {
		super.setPosition(x, y-33);
	}	
}
