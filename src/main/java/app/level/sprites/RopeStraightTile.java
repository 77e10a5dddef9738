/*
 * Rope tile with a physics body. The constructor sets state 3 and a y scale of 0.2, then creates
 * the body, and placement subtracts 13 from y. onDispose zeroes the body's velocity. Touching an
 * object of type "P" lowers the current scene's countOne by one, but never below 1.
 */
package app.level.sprites;

import app.game.GameState;
import app.game.objects.GameObject;

public class RopeStraightTile extends GameObject {
    public RopeStraightTile() {
        // hasBody is set to true before createBody, and the constructor keeps that order.
        super(GameState.regionsByKey.get("repeating_tile_straight_rope"), "repeating_tile_straight_rope", "", 160, 160, 0, 0, false, false, 0, -56);
        this.setState(3);
        this.scaleY = 0.2D;
        this.hasBody = true;

        this.createBody();

    }


    @Override
    public void onSpawn() {

    }

    @Override
    public void onDispose() {
        this.body.setLinearVelocity(0, 0);

    }

    @Override
    public void onCollide(GameObject other) {
        if (other.isType("P")) {
            GameState.currentScene.countOne--;

            // For example, countOne 3 becomes 2, while countOne 1 drops to 0 and is put back to 1.
            if (GameState.currentScene.countOne < 1) {
                GameState.currentScene.countOne = 1;

            }
        }
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y - 13);


    }
}
