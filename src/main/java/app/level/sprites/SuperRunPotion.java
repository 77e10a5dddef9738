/*
 * An InfoBanner potion that runs InfoBanner's onSpawn and then shows the pozione-verde info
 * message. Unlike LowGravityPotion it changes no player physics in this class, and onDispose bobs
 * it.
 */
package app.level.sprites;

import app.game.GameState;
import app.game.Localization;
import app.game.objects.GameObject;

public class SuperRunPotion extends InfoBanner {

    public SuperRunPotion() {
        super(
            "pozione-verde",
            "s",
            0,
            0,
            Localization.translate("SUPER RUN!"),
            "#1fab10"
        );
    }

    @Override
    public void onSpawn() {
        super.onSpawn();
        GameState.currentGameLevel.setInfoMessage("pozione-verde","#6cae01");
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
