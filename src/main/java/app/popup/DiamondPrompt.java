/*
 * Builds a modal prompt from GameObjects appended to a caller-owned draw list, places it against
 * the camera and reports which control a touch hit. The constructor creates the elements, with
 * most of the content hidden, and adds them to the list. reposition must then be called with the
 * camera: it places each element and, on the first call, reveals the content through
 * setContentVisible. hitOption turns a tap into 1 for the buy button ("GET" / "MORE DIAMONDS"), -1
 * for a tap on the full-screen paused layer and 0 otherwise.
 */
package app.popup;

import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.objects.AnimatedButton;
import app.game.objects.GameObject;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.ArrayList;

public class DiamondPrompt {
    /**
     * Hue in degrees given to the background tint; the constructor puts it in place of the base
     * colour's hue.
     */
    private int hue = 160;

    /**
     * A 3000x2000 layer that reposition moves to (-100, -100), so hitOption can answer -1 for a
     * tap on it that misses the buy button.
     */
    private GameObject pausedLabel = new GameObject(GameState.regionsByKey.get("paused"), "paused", "", 3000, 2000, 70, 800, false, false);
    private GameObject background;
    private GameObject titleLabel;
    private GameObject subtitleLabel;
    private AnimatedButton yesButton;
    private GameObject yesLabel;
    private AnimatedButton noButton;
    private GameObject noLabel;
    private AnimatedButton buyButton;
    private GameObject getLabel;
    private GameObject moreLabel;

    public DiamondPrompt(ArrayList<GameObject> items, String title, String subtitle) {
        // Paused label
        pausedLabel.setProgressPercent(90.0);
        // Stays hidden until the first reposition reveals it along with the rest of the content.
        pausedLabel.setDrawable(false);
        items.add(pausedLabel);

        // Background
        background = new GameObject(GameState.regionsByKey.get("sfondo-bordo-riquadro"), "sfondo-bordo-riquadro", "", 1450, 430, 100, 20, false, false);
        // The base blue is converted to HSV so that its value is kept, its saturation is raised by
        // a tenth and its hue is replaced by hue (160 degrees).
        Color col = new HexColor("#169ede", 255).color;
        float[] hsv = new float[3];
        col.toHsv(hsv);
        col.fromHsv(hue, hsv[1] * 1.1f, hsv[2]);
        background.setTint(col);
        hue = hue + 15;
        background.setProgressPercent(100.0);
        background.setDrawable(false);
        items.add(background);

        // Title label
        titleLabel = new GameObject("fontPrincipale", Localization.translate(title), 720, 2140, 0.5, new HexColor("#FFFFFF", 255), false);

        // Subtitle label
        subtitleLabel = new GameObject("fontPrincipale", Localization.translate(subtitle), 720, 2140, 0.3f, new HexColor("#FFFFFF", 255), false);

        // "YES" button
        yesButton = new AnimatedButton(GameState.regionsByKey.get("bottone-mio2-bn"), "bottone-mio2-bn", 350, 100, 220, 60, 0.9f);
        yesButton.setTint(new HexColor("#01deff", 255).color);
        yesButton.setProgressPercent(100.0);
        yesButton.setDrawable(true);
        items.add(yesButton);

        yesLabel = new GameObject("fontPrincipaleLargo", Localization.translate("YES"), 250, 122, 0.26f, new HexColor("#FFFFFF", 255), false);
        yesLabel.setDrawable(true);
        items.add(yesLabel);

        // "NO" button
        noButton = new AnimatedButton(GameState.regionsByKey.get("bottone-mio2-bn2"), "bottone-mio2-bn2", 350, 100, 220, 60, 0.9f);
        noButton.setProgressPercent(100.0);
        noButton.setDrawable(true);
        items.add(noButton);

        noLabel = new GameObject("fontPrincipaleLargo", Localization.translate("NO"), 250, 122, 0.26f, new HexColor("#FFFFFF", 255), false);
        noLabel.setDrawable(true);
        items.add(noLabel);

        // Buy button
        buyButton = new AnimatedButton(GameState.regionsByKey.get("bottone-mio2-bn"), "bottone-mio2-bn", 390, 150, 1720, 50, 0.9f);
        buyButton.setTint(new HexColor("#ff50b7", 255).color);
        buyButton.setProgressPercent(95.0);
        buyButton.setDrawable(true);
        items.add(buyButton);

        // Get label (first part)
        getLabel = new GameObject("fontPrincipale", Localization.translate("GET"), 2020, 240, 0.3f, new HexColor("#FFFFFF", 255), true);
        getLabel.setDrawable(true);
        items.add(getLabel);

        // More label (second part)
        moreLabel = new GameObject("fontPrincipale", Localization.translate("MORE DIAMONDS"), 2020, 140, 0.3f, new HexColor("#FFFFFF", 255), true);
        moreLabel.setDrawable(true);
        items.add(moreLabel);

        // Hide all content initially (visible after reposition)
        titleLabel.setDrawable(false);
        subtitleLabel.setDrawable(false);
        yesButton.setDrawable(false);
        yesLabel.setDrawable(false);
        noButton.setDrawable(false);
        noLabel.setDrawable(false);

        items.add(titleLabel);
        items.add(subtitleLabel);
        items.add(yesButton);
        items.add(yesLabel);
        items.add(noButton);
        items.add(noLabel);
    }

    /**
     * Most positions are offsets from the camera centre, but the horizontal positions given as
     * plain numbers (1280, 1060, 1260) stay fixed in world coordinates. With the camera at (1280,
     * 720) the background lands at x = 1280 − 1050 + 300 + 20 = 550 and y = 720 − 665 + 730 − 300
     * + 220 = 705.
     */
    public void reposition(OrthographicCamera cam) {
        pausedLabel.setX(-100.0);
        pausedLabel.setY(-100.0);

        background.setX((double) ((cam.position.x - 1050.0f) + 300 + 20.0f));
        background.setY((double) ((cam.position.y - 665.0f) + 730 - 300.0f + 220.0f));

        titleLabel.setCenterX(1280.0);
        titleLabel.setY((double) ((cam.position.y - 665.0f) + 730 - 100.0f + 400.0f));

        subtitleLabel.setCenterX(1280.0);
        // Reduces to cam.y + 77, which is 288 units below the title at cam.y + 365.
        subtitleLabel.setY((double) ((cam.position.y - 665.0f) + 730 - 100.0f + 320.0f - 190.0f - 18.0f));

        yesButton.setX((double) ((cam.position.x - 1050.0f) + 300 + 50.0f + 200.0f));
        // Yes and no buttons share the row at cam.y + 155, with x at cam.x − 500 and cam.x + 100
        // respectively.
        yesButton.setY((double) ((cam.position.y - 665.0f) + 730 - 100.0f + 240.0f - 50.0f));

        yesLabel.setCenterX((double) ((cam.position.x - 1050.0f) + 300 + 50.0f + 380.0f));
        yesLabel.setY((double) ((cam.position.y - 665.0f) + 730 - 100.0f + 240.0f + 16.0f));

        noButton.setX((double) ((cam.position.x - 1050.0f) + 300 + 50.0f + 800.0f));
        noButton.setY((double) ((cam.position.y - 665.0f) + 730 - 100.0f + 240.0f - 50.0f));

        noLabel.setX((double) ((cam.position.x - 1050.0f) + 300 + 50.0f + 940.0f));
        noLabel.setY((double) ((cam.position.y - 665.0f) + 730 - 100.0f + 240.0f + 16.0f));

        buyButton.setX(1060.0);
        // Reduces to cam.y + 105, 50 below the yes/no row.
        buyButton.setY((double) ((cam.position.y - 665.0f) + 730 - 100.0f + 240.0f - 50.0f - 50.0f));

        getLabel.setCenterX(1260.0);
        // getLabel ends at cam.y + 228 and moreLabel at cam.y + 170, so the two text lines sit 58
        // units apart above the buy button's y.
        getLabel.setY((double) ((cam.position.y - 665.0f) + 730 - 100.0f + 240.0f - 50.0f - 200.0f + 280.0f - 7.0f));

        moreLabel.setCenterX(1260.0);
        moreLabel.setY((double) ((cam.position.y - 665.0f) + 730 - 100.0f + 240.0f - 50.0f - 200.0f - 65.0f + 280.0f));

        // Show the content once it has been positioned
        if (!background.isDrawable()) {
            setContentVisible(true);
        }
    }

    public void setContentVisible(boolean visible) {
        pausedLabel.setDrawable(visible);
        background.setDrawable(visible);
        titleLabel.setDrawable(visible);
        subtitleLabel.setDrawable(visible);
        buyButton.setDrawable(visible);
        getLabel.setDrawable(visible);
        moreLabel.setDrawable(visible);
    }

    /**
     * Buy is tested before the paused layer, so a tap inside both returns 1. The layer catches the
     * remaining taps as -1, and 0 is left for a tap outside both.
     */
    public int hitOption(double touchX, double touchY) {
        if (buyButton.containsPoint(touchX, touchY)) {
            return 1;
        }
        if (pausedLabel.containsPoint(touchX, touchY)) {
            return -1;
        }
        return 0;
    }
}
