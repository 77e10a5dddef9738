/*
 * An InfoBanner potion that runs InfoBanner's onSpawn and then shows the pozione-rossa info
 * message. Unlike LowGravityPotion it changes no player physics in this class, and onDispose bobs
 * it.
 */
package app.level.sprites;

import app.game.GameState;
import app.game.Localization;
import app.game.objects.GameObject;

public class SuperJumpPotion extends InfoBanner {

    public SuperJumpPotion() {
        super(
            "pozione-rossa",
            "S",
            0,
            0,
            Localization.translate("SUPER JUMP!"),
            "#e6022c"
        );
    }

    @Override
    public void onSpawn() {
        super.onSpawn();
        GameState.currentGameLevel.setInfoMessage("pozione-rossa","#bc1b45");
    }

    @Override
    public void onDispose() {
        this.bob();
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
    }

    @Override
    public void onCollide(GameObject other) {        
    }

}
