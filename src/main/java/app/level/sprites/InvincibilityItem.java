/*
 * An item whose first onSpawn finishes it, ends the level's current power and plays a sound. It
 * then sets GameState.isInvincible, prepares the super-run HUD, starts invincibility on the level
 * and shows an info message.
 */
package app.level.sprites;

import app.game.GameManager;
import app.game.GameState;
import app.game.Localization;
import app.game.objects.GameObject;

public class InvincibilityItem extends GameObject {

    String note = "";
    /**
     * Guards the whole onSpawn sequence, so endPower and startInvincibility run once per item even
     * if onSpawn repeats.
     */
    boolean collected = false;

    public InvincibilityItem() {
        super(
                GameState.regionsByKey.get("invincibilita"),
                "invincibilita",
                "",
                120,
                128,
                0,
                0,
                true,
                false
        );

        this.note = "";
        this.setState(6);
    }

    @Override
    public void onSpawn() {
        if (this.collected) {
            return;
        }

        this.collected = true;
        this.setFinished();

        // The running power is ended before isInvincible is set and the HUD is reconfigured, so
        // whatever endPower changes happens before the new invincibility state, not after it.
        GameState.currentGameLevel.endPower();

        GameManager.playSound(GameState.jumpButton,0.5f, false);            
        GameState.isInvincible = true;
        // Reuses the super-run HUD with its own label, color and full progress, and these are set
        // before startInvincibility runs.
        GameState.currentGameLevel.superRunHud.setText(Localization.translate("INVINCIBILITY"));
        GameState.currentGameLevel.superRunHud.setBarImage("#02be84");
        GameState.currentGameLevel.superRunHud.setBarScale(100);
        GameState.currentGameLevel.startInvincibility();

        GameState.currentGameLevel.setInfoMessage("invincibilita","#37e6c7");
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
    }

    @Override
    public void onCollide(GameObject other) {        
    }

    @Override
    public void onDispose() {
    }

}
