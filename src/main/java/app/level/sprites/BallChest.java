/*
 * A chest object whose onSpawn finishes it, plays a sound, queues a vibration and adds balls to
 * Counters. The collected flag lets this happen only once. The amount is ballCount when
 * setBallCount stored a value above -1, otherwise the current level config's chestBalls.
 */
package app.level.sprites;

import app.game.GameManager;
import app.game.GameState;
import app.game.objects.Counters;
import app.game.objects.GameObject;

public class BallChest extends GameObject {

    String note = "";
    /**
     * Set on the first onSpawn, so later calls return before any balls are added.
     */
    boolean collected = false;
    int ballCount = -1;

    public BallChest() {
        super(
                GameState.regionsByKey.get("forziere-palle"),
                "forziere-palle",
                "",
                Math.round(225 * 0.90f),
                Math.round(159 * 0.90f),
                0,
                0,
                true,
                false
        );

        this.note = "";
        this.setState(6);
    }

    /**
     * A value above -1 overrides the level default. The -1 default means the level's
     * chestBalls is used.
     */
    public void setBallCount(int ballCount) {
        this.ballCount = ballCount;
    }

    @Override
    public void onSpawn() {
        if (this.collected) {
            return;
        }
        this.collected = true;
        this.setFinished();

        GameManager.playSound(GameState.starIcon,0.5f, false);            
        GameManager.queueVibration();

        int chestBalls = GameState.currentGameLevel.levelConfig.chestBalls;
        // Example: setBallCount(0) stores 0, and 0 > -1, so 0 balls are added; only the -1 default
        // falls back to chestBalls.
        Counters.addBalls(this.ballCount > -1 ? this.ballCount : chestBalls);            
    }

    @Override
    public void onCollide(GameObject other) {        
    }

    @Override
    public void onDispose() {
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
    }

}
