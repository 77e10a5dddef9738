/*
 * A bobbing heart whose onSpawn finishes it, calls Counters.addHeart and raises
 * Counters.heartsTaken.
 */
package app.level.sprites;

import app.game.GameState;
import app.game.objects.Counters;
import app.game.objects.GameObject;

public class Heart extends GameObject {

    boolean collected = false;

    public Heart() {
        super(
                GameState.regionsByKey.get("cuore-new"),
                "cuore-new",
                "",
                90,
                90,
                0,
                0,
                true,
                true
        );
        this.bobOffset = 30f;
    }

    @Override
    public void onSpawn() {
        // The collected flag makes repeat onSpawn calls no-ops, so addHeart and the heartsTaken
        // increment happen once per heart.
        if (this.collected) {
            return;
        }

        this.collected = true;
        this.setFinished();
        Counters.addHeart();
        
        Counters.heartsTaken++;
    }

    @Override
    public void onCollide(GameObject other) {        
    }

    @Override
    public void onDispose() {
        this.bob();
    }

    @Override
    public void setPosition(int x, int y) {
        // The solid fixture, state 6, half gravity and bodyStartY all take effect only here, so
        // until setPosition runs the heart keeps the physics set up by the constructor.
        super.setPosition(x, y);
        this.bodyFixture.setSensor(false);
        this.setState(6);
        this.updateBodyTracking();
        this.bodyStartY = y;
        this.body.setGravityScale(0.5f);        
    }

}
