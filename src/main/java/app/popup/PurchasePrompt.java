/*
 * Builds a yes/no prompt with a paid option from GameObjects appended to a caller-owned draw list,
 * places them against the camera and classifies touches. The constructor creates the elements with
 * the content hidden. reposition must follow with the camera: it lays the elements out and, on its
 * first call, reveals them through setContentVisible. hitOption turns a tap into 1 for yes, 2 for
 * the buy button, -1 for no or for any other tap on the full-screen paused layer, and 0 otherwise.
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

public class PurchasePrompt {
    private int hue = 160;

    /**
     * A 3000x2000 layer that reposition moves to (-100, -100). hitOption answers -1 for a tap on
     * it that misses every button, the same code as no.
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
    private GameObject buyLabel;
    private GameObject priceLabel;

    public PurchasePrompt(ArrayList<GameObject> items, String title, String subtitle) {
        // Paused label
        pausedLabel.setProgressPercent(90.0);
        pausedLabel.setDrawable(false);
        items.add(pausedLabel);

        // Background
        background = new GameObject(GameState.regionsByKey.get("sfondo-bordo-riquadro"), "sfondo-bordo-riquadro", "", 1450, 380, 100, 20, false, false);
        // Recoloured as in the diamond prompt: the saturation of #169ede is raised by a tenth, its
        // value is kept and its hue is replaced by 160 degrees.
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
        titleLabel = new GameObject("fontPrincipale", Localization.translate(title), 720, 2140, (double) 0.35f, new HexColor("#FFFFFF", 255), false);

        // Subtitle label
        subtitleLabel = new GameObject("fontPrincipale", Localization.translate(subtitle), 720, 2140, (double) 0.3f, new HexColor("#FFFFFF", 255), false);

        // "YES" button
        yesButton = new AnimatedButton(GameState.regionsByKey.get("bottone-mio2-bn2"), "bottone-mio2-bn2", 350, 100, 220, 60, 0.9f);
        yesButton.setTint(new HexColor("#01deff", 255).color);
        yesButton.setProgressPercent(100.0);
        yesButton.setDrawable(true);
        items.add(yesButton);

        yesLabel = new GameObject("fontPrincipaleLargo", Localization.translate("YES"), 250, 122, (double) 0.26f, new HexColor("#FFFFFF", 255), false);
        yesLabel.setDrawable(true);
        items.add(yesLabel);

        // "NO" button
        noButton = new AnimatedButton(GameState.regionsByKey.get("bottone-mio2-bn2"), "bottone-mio2-bn2", 350, 100, 220, 60, 0.9f);
        // A grey tint built with 100 instead of 255 as HexColor's second argument; the NO text
        // uses the same 100.
        noButton.setTint(new HexColor("#999999", 100).color);
        noButton.setProgressPercent(100.0);
        noButton.setDrawable(true);
        items.add(noButton);

        noLabel = new GameObject("fontPrincipaleLargo", Localization.translate("NO"), 250, 122, (double) 0.26f, new HexColor("#FFFFFF", 100), false);
        noLabel.setDrawable(true);
        items.add(noLabel);

        // Buy button
        buyButton = new AnimatedButton(GameState.regionsByKey.get("bottone-mio2"), "bottone-mio2", 390, 150, 1720, 50, 0.9f);
        buyButton.setProgressPercent(75.0);
        buyButton.setDrawable(true);

        // Buy label
        buyLabel = new GameObject("fontPrincipale", Localization.translate("BUY NOW"), 2020, 240, (double) 0.34f, new HexColor("#FFFFFF", 255), true);
        buyLabel.setDrawable(true);

        // Price label
        priceLabel = new GameObject("fontPrincipale", Localization.translate("0.99 EUR"), 2020, 140, (double) 0.26f, new HexColor("#FFFFFF", 255), true);
        priceLabel.setDrawable(true);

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
     * With the camera at (1280, 720) the background lands at (550, 755), 50 higher than in the
     * diamond prompt.
     */
    public void reposition(OrthographicCamera cam) {
        pausedLabel.setX(-100.0);
        pausedLabel.setY(-100.0);

        background.setX((double) ((cam.position.x - 1050.0f) + 300 + 20.0f));
        background.setY((double) ((cam.position.y - 665.0f) + 730 - 300.0f + 220.0f + 50.0f));

        titleLabel.setCenterX(1280.0);
        titleLabel.setY((double) ((cam.position.y - 665.0f) + 730 - 100.0f + 400.0f));

        subtitleLabel.setCenterX(1280.0);
        subtitleLabel.setY((double) ((cam.position.y - 665.0f) + 730 - 100.0f + 320.0f - 190.0f - 18.0f));

        yesButton.setX((double) ((cam.position.x - 1050.0f) + 300 + 50.0f + 200.0f));
        yesButton.setY((double) ((cam.position.y - 665.0f) + 730 - 100.0f + 240.0f - 50.0f));

        // Reduces to cam.x − 328; noLabel below likewise lands at cam.x + 232.
        yesLabel.setCenterX((double) ((cam.position.x - 1050.0f) + 300 + 50.0f + 380.0f - 8.0f));
        yesLabel.setY((double) ((cam.position.y - 665.0f) + 730 - 100.0f + 240.0f + 16.0f));

        noButton.setX((double) ((cam.position.x - 1050.0f) + 300 + 50.0f + 800.0f));
        noButton.setY((double) ((cam.position.y - 665.0f) + 730 - 100.0f + 240.0f - 50.0f));

        noLabel.setX((double) ((cam.position.x - 1050.0f) + 300 + 50.0f + 940.0f - 8.0f));
        noLabel.setY((double) ((cam.position.y - 665.0f) + 730 - 100.0f + 240.0f + 16.0f));

        buyButton.setX(1060.0);
        // The buy stack, top to bottom: buyLabel at cam.y − 45, priceLabel at cam.y − 110 and
        // buyButton at cam.y − 165, all below the yes/no row at cam.y + 155.
        buyButton.setY((double) ((cam.position.y - 665.0f) + 730 - 100.0f + 240.0f - 50.0f - 200.0f - 120.0f));

        buyLabel.setCenterX(1260.0);
        buyLabel.setY((double) ((cam.position.y - 665.0f) + 730 - 100.0f + 240.0f - 50.0f - 200.0f));

        priceLabel.setCenterX(1260.0);
        priceLabel.setY((double) ((cam.position.y - 665.0f) + 730 - 100.0f + 240.0f - 50.0f - 200.0f - 65.0f));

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
        yesButton.setDrawable(visible);
        yesLabel.setDrawable(visible);
        noButton.setDrawable(visible);
        noLabel.setDrawable(visible);
    }

    /**
     * Yes, no and buy are checked before the paused layer, so a tap on any of them takes priority
     * over the full-screen layer. A tap on no and a tap on the bare layer both return -1.
     */
    public int hitOption(double touchX, double touchY) {
        if (yesButton.containsPoint(touchX, touchY)) {
            return 1;
        }
        if (noButton.containsPoint(touchX, touchY)) {
            return -1;
        }
        if (buyButton.containsPoint(touchX, touchY)) {
            return 2;
        }
        if (pausedLabel.containsPoint(touchX, touchY)) {
            return -1;
        }
        return 0;
    }
}
