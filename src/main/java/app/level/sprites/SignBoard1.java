/*
 * Decoration object sized 219 by 280 with the "cartello1" region. Its spawn, dispose and collide
 * hooks are empty, so it only offsets its placement.
 */
package app.level.sprites;

import app.game.GameState;
import app.game.objects.GameObject;

public class SignBoard1 extends GameObject {
    public SignBoard1() {
        super(GameState.regionsByKey.get("cartello1"), "cartello1", "", 219, 280, 0, 0, false, false);
    }

    @Override
    public void onSpawn() {

    }

    @Override
    public void onDispose() {

    }

    @Override
    public void setPosition(int x, int y) {
        // For example, (95, 175) becomes (88, 135).
        super.setPosition(x - 7, y - 40);


    }

    @Override
    public void onCollide(GameObject other) {

    }

}
