package app.level.sprites;

import app.game.GameManager;
import app.game.GameState;
import app.game.objects.Counters;
import app.game.objects.GameObject;

public class InfoBanner extends GameObject {
    String bannerText = "";
    String bannerSpeaker = "";
    String bannerDetail = "";

    /**
     * This class has no no-argument constructor, so it has to be created directly rather than
     * through Class.newInstance.
     */
    public InfoBanner(String assetKey, String text, int x, int y, String speaker, String detail) {
        super(GameState.regionsByKey.get(assetKey), assetKey, text, 80, 80, x, y, true, false);

        bannerText = text;
        this.setState(6);
        bannerSpeaker = speaker;
        bannerDetail = detail;
    }

    @Override
    public void onSpawn() {
        // Spawning finishes the banner at once. The dialog is reset, then speaker, detail and
        // value 100 are filled in, and it is shown only after that.
        this.setFinished();
        GameState.currentNetworkGame.endPower();
        Counters.playerName = bannerText;
        GameState.currentNetworkGame.superJumpHud.setText(bannerSpeaker);
        GameState.currentNetworkGame.superJumpHud.setBarImage(bannerDetail);
        GameState.currentNetworkGame.superJumpHud.setBarScale(100);
        GameManager.playSound(GameState.jumpButton, 0.3, true);
        GameManager.queueVibration();
        GameState.currentNetworkGame.startPower();
        GameState.currentNetworkGame.player.body.setGravityScale(1);

    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);

    }

}
