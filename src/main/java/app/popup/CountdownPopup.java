package app.popup;

import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.objects.GameObject;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Four labels, for 3, 2, 1 and GO, sharing one spot and picked by GameState.gameClock. They are
 * added straight to GameState.currentScene.items.
 */
public class CountdownPopup {

    private GameObject three;
    private GameObject two;
    private GameObject one;
    private GameObject go;

    public CountdownPopup() {
        three = new GameObject("fontPrincipaleLargo2", "3", 1280, 812, 1, new HexColor("#FFFFFF", 240), true);
        two = new GameObject("fontPrincipaleLargo2", "2", 1280, 812, 1, new HexColor("#FFFFFF", 240), true);
        one = new GameObject("fontPrincipaleLargo2", "1", 1280, 812, 1, new HexColor("#FFFFFF", 240), true);
        go = new GameObject("fontPrincipaleLargo2", Localization.translate("GO"), 1280, 812, 1, new HexColor("#FFFFFF", 240), true);

        GameState.currentScene.pending.add(three);
        GameState.currentScene.pending.add(two);
        GameState.currentScene.pending.add(one);
        GameState.currentScene.pending.add(go);

        setVisible(false);

        // Runs one step at once, so the label for the current gameClock shows right after
        // construction despite setVisible(false). If gameClock is already past 2.0, it clears
        // GameState.isPlayOnHold instead.
        updateCountdown();
    }

    public void layout(OrthographicCamera camera) {
        float countDownLabelOffsetY = 150;
        // All four share camera.position.x + 50 (-1050 + 1100) and camera.position.y + 150. updateCountdown
        // keeps only one of them drawable.
        three.setCenterX(camera.position.x - 1050 + 200 * 5.5f);
        three.setY(camera.position.y + countDownLabelOffsetY);
        two.setCenterX(camera.position.x - 1050 + 200 * 5.5f);
        two.setY(camera.position.y + countDownLabelOffsetY);
        one.setCenterX(camera.position.x - 1050 + 200 * 5.5f);
        one.setY(camera.position.y + countDownLabelOffsetY);
        go.setCenterX(camera.position.x - 1050 + 200 * 5.5f);
        go.setY(camera.position.y + countDownLabelOffsetY);
    }

    public void setVisible(boolean visible) {
        three.setDrawable(visible);
        two.setDrawable(visible);
        one.setDrawable(visible);
        go.setDrawable(visible);
    }

    // Shows one label per half second, then ends the countdown
    public void updateCountdown() {
        // Up to 0.5 (zero and negatives included) shows 3, then 2 up to 1.0, 1 up to 1.5 and GO up
        // to 2.0. Each branch sets all four flags. A NaN time matches no branch and leaves them
        // unchanged.
        double clock = GameState.gameClock;

        if (clock <= 0.5) {
            three.setDrawable(true);
            two.setDrawable(false);
            one.setDrawable(false);
            go.setDrawable(false);
        }
        else if (clock > 0.5 && clock <= 1.0) {
            two.setDrawable(true);
            three.setDrawable(false);
            one.setDrawable(false);
            go.setDrawable(false);
        }
        else if (clock > 1.0 && clock <= 1.5) {
            one.setDrawable(true);
            two.setDrawable(false);
            three.setDrawable(false);
            go.setDrawable(false);
        }
        else if (clock > 1.5 && clock <= 2.0) {
            go.setDrawable(true);
            two.setDrawable(false);
            one.setDrawable(false);
            three.setDrawable(false);
        }
        else if (clock > 2.0) {
            // Every later call past 2.0 repeats this.
            GameState.isPlayOnHold = false;
            setVisible(false);
        }
    }
}
