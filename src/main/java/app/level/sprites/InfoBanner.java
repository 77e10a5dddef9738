package app.level.sprites;

import app.game.GameManager;
import app.game.GameState;
import app.game.objects.Counters;
import app.game.objects.GameObject;

public class InfoBanner extends GameObject {
    String powerName = "";
    String hudText = "";
    String barColor = "";

    /**
     * This class has no no-argument constructor, so it has to be created directly rather than
     * through Class.newInstance.
     */
    public InfoBanner(String assetKey, String powerName, int x, int y, String hudText, String barColor) {
        super(GameState.regionsByKey.get(assetKey), assetKey, powerName, 80, 80, x, y, true, false);

        this.powerName = powerName;
        this.setState(6);
        this.hudText = hudText;
        this.barColor = barColor;
    }

    @Override
    public void onSpawn() {
        // Spawning finishes the banner at once. The dialog is reset, then HUD text, bar color and
        // value 100 are filled in, and it is shown only after that.
        this.setFinished();
        GameState.currentGameLevel.endPower();
        Counters.activePower = powerName;
        GameState.currentGameLevel.superJumpHud.setText(hudText);
        GameState.currentGameLevel.superJumpHud.setBarImage(barColor);
        GameState.currentGameLevel.superJumpHud.setBarScale(100);
        GameManager.playSound(GameState.jumpButton, 0.3, true);
        GameManager.queueVibration();
        GameState.currentGameLevel.startPower();
        GameState.currentGameLevel.player.body.setGravityScale(1);

    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);

    }

}
