/*
 * A bobbing diamond whose first onSpawn finishes it, raises Settings2.bestLevel and saves
 * settings, plays a sound, queues a vibration and counts it in Counters.diamondsTaken. The
 * collected flag keeps repeat calls from saving or counting twice.
 */
package app.level.sprites;

import app.game.GameManager;
import app.game.GameState;
import app.game.Settings2;
import app.game.objects.Counters;
import app.game.objects.GameObject;

public class Diamond extends GameObject {

    boolean collected = false;

    public Diamond() {
        super(
                GameState.regionsByKey.get("diamante"),
                "diamante",
                "",
                90,
                77,
                0,
                0,
                true,
                true
        );
        this.bobOffset = 30f;
        this.scaleX = 0.5f;
        this.scaleY = 0.5f;

        this.createFixture();
    }

    @Override
    public void onSpawn() {
        if (this.collected) {
            return;
        }

        this.collected = true;
        this.setFinished();

        Settings2.bestLevel++;        
        GameManager.saveSettings();

        GameManager.playSound(GameState.pickupSound,0.3, true);
        GameManager.queueVibration();
        ++Counters.diamondsTaken;        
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
        super.setPosition(x, y);
        // Placement, not construction, makes the body solid, sets state 6 and half gravity, and
        // records y as bodyStartY.
        this.bodyFixture.setSensor(false);
        this.setState(6);
        this.updateBodyTracking();
        this.bodyStartY = y;
        this.body.setGravityScale(0.5f);        
    }

}
