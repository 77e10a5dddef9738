/*
 * Sprite whose placement also sets up its physics. setPosition subtracts 40 from y, resets
 * bobOffset, scales the sprite to 0.95, and creates a fixture that is not a sensor, with
 * restitution 0.01.
 */
package app.level.sprites;

import app.game.GameState;
import app.game.objects.GameObject;

public class BubbleSprite extends GameObject {
    public BubbleSprite() {
        super("bolla_", "", "bolla_", 280, 280, 0, 0, 0.1, true, true);
    }


    @Override
    public void onSpawn() {

        if (GameState.heldBubble != null) {
            GameState.heldBubble = this;
        }
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y - 40);
        bobOffset = 0;
        this.scaleX = 0.95D;
        this.scaleY = 0.95D;
        // The fixture is created after position and scale are set, and it is configured only once
        // it exists.
        this.createFixture();
        this.bodyFixture.setRestitution(0.01F);
        this.bodyFixture.setSensor(false);
    }


    @Override
    public void update() {
        super.update();
    }




    @Override
    public void onDispose() {
    }

    @Override
    public void onCollide(GameObject other) {
    }
}
