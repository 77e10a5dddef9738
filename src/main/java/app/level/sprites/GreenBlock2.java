/*
 * Collectible green block that hands all its work to CollectibleBlock under the image key
 * blocco-verde and ignores its own collisions and disposal.
 */
package app.level.sprites;

import app.game.objects.GameObject;

public class GreenBlock2 extends CollectibleBlock {

	public GreenBlock2() {
		super("blocco-verde", "", 0, 0);
	}

	@Override
	public void onSpawn() {
		super.onSpawn();
	}

	@Override
	public void setPosition(int x, int y) {
		super.setPosition(x, y);
	}

	@Override
	public void onCollide(GameObject other) {}

	@Override
	public void onDispose() {
	}
}
