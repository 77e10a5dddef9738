/*
 * A heart variant with bobOffset 0 whose first onSpawn finishes it, calls Counters.addSuperHeart
 * and raises Counters.heartsTaken.
 */
package app.level.sprites;

import app.game.GameState;
import app.game.objects.Counters;
import app.game.objects.GameObject;

public class SuperHeart extends GameObject {
    boolean collected = false;

    public SuperHeart() {
        super(
                GameState.regionsByKey.get("super-cuore-new"),
                "super-cuore-new",
                "",
                134,
                104,
                0,
                0,
                true,
                true
        );
        this.bobOffset = 0f;
    }

    @Override
    public void onSpawn() {
        // Once-only guard, as in Heart, but this grants addSuperHeart instead of addHeart; both
        // raise heartsTaken.
        if (this.collected) {
            return;
        }

        this.collected = true;
        this.setFinished();
        Counters.addSuperHeart();
        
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
        // As in Heart, placement completes the physics: a solid fixture, state 6, half gravity and
        // bodyStartY taken from y. Before setPosition only the constructor's settings apply.
        super.setPosition(x, y);
        this.bodyFixture.setSensor(false);
        this.setState(6);
        this.updateBodyTracking();
        this.bodyStartY = y;
        this.body.setGravityScale(0.5f);        
    }

}
