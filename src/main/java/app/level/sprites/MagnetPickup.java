/*
 * Pickup that acts as soon as it is spawned. onSpawn marks it finished, sets the current level's
 * magnetActive flag and adds 2500 to the score. It then plays the pickup sound at 0.3, queues a
 * vibration and shows the message "calamita" with color "#FFFFFF".
 */
package app.level.sprites;

import app.game.GameManager;
import app.game.GameState;
import app.game.objects.GameObject;

public class MagnetPickup extends GameObject {

    String titleText = "";
    String subtitleText = "";
    String captionText = "";

    public MagnetPickup() {
        super(GameState.regionsByKey.get("calamita"), "calamita", "", 117, 120, 0, 0, true, false);

        titleText = "";
        this.setState(6);
    }

    @Override
    public void onSpawn() {
        this.setFinished();
        GameState.currentGameLevel.magnetActive = true;
        GameManager.addScore(2500);

        GameManager.playSound(GameState.pickupSound, 0.3, true);
        GameManager.queueVibration();
        GameState.currentGameLevel.setInfoMessage("calamita", "#FFFFFF");
    }

    @Override
    public void onDispose() {
        bob();

    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);


    }

    @Override
    public void onCollide(GameObject other) {

    }

}
