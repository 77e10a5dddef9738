/*
 * An item scaled to 0.8 whose first onSpawn finishes it, plays a sound, adds time to the level
 * timer and adds score; each onDispose call bobs it.
 */
package app.level.sprites;

import app.game.GameManager;
import app.game.GameState;
import app.game.objects.GameObject;

public class TimeItem extends GameObject {

 
    public TimeItem() {
        super(
                GameState.regionsByKey.get("tempo"),
                "tempo",
                "",
                100,
                100,
                0,
                0,
                true,
                false
        );

        this.setState(6);
        this.scaleX = 0.8;
        this.scaleY = 0.8;
    }

    @Override
    public void onSpawn() {

        // isFinished acts as the once-only guard in place of a collected flag, because setFinished
        // runs before any reward is given.
        if ( this.isFinished() ){ 
            return;
        }

        this.setFinished();

        GameManager.playSound(GameState.starIcon, 0.5f, false);            

        // Grants the level's configured extraTempo plus a fixed 250 points.
        GameState.currentGameLevel.timerHud.addSeconds(GameState.currentGameLevel.levelConfig.extraTempo);
        GameManager.addScore(250);

    }

    @Override
    public void onCollide(GameObject other) {    
    }

    @Override
    public void onDispose() {
        this.bob();
    }

}
