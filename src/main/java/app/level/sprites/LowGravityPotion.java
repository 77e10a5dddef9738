/*
 * An InfoBanner potion that runs InfoBanner's onSpawn and then lowers the current player's gravity
 * and shows the pozione-blu info message. onDispose only bobs it.
 */
package app.level.sprites;

import app.game.GameState;
import app.game.Localization;
import app.game.objects.GameObject;

public class LowGravityPotion extends InfoBanner {

    public LowGravityPotion() {
        super(
            "pozione-blu",
            "ƕ",
            0,
            0,
            Localization.translate("LOW GRAVITY!"),
            "#1f62ea"
        );
    }

    @Override
    public void onSpawn() {
        super.onSpawn();
        // Box2D multiplies world gravity by this scale, so the player falls with 54% of normal
        // gravity.
        GameState.currentGameLevel.player.body.setGravityScale(0.54f);
        GameState.currentGameLevel.setInfoMessage("pozione-blu","#1b65bc");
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
