/*
 * Builds, positions and hit-tests a pop-up offering a buddies bundle. The constructor creates
 * every panel object and appends it to the caller's shared list. It hides the background, close
 * button and gift image, and logs an analytics event. Each layout call places those three objects
 * from fixed camera offsets and moves every object that has a target relative to the camera. The
 * first layout also reveals the three hidden objects. dismiss hides them again and pulls the
 * panel's objects out of the shared list, and hitTest maps a touch point to close, buy or nothing.
 */
package app.popup;

import app.game.GameCallbacks;
import app.game.objects.GameObject;
import app.game.objects.AnimatedButton;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.util.Strings;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.ralnoria.buddyjumper.background.MainActivity;

import java.util.ArrayList;

/**
 * Pop-up that displays a bundle offer to buy.
 */
public class BundleOfferPanel {
    /**
     * Its drawable flag doubles as the shown state: false after construction, set true by the
     * first layout, false again after dismiss.
     */
    private GameObject background;
    GameObject closeButton;
    GameObject titleLabel;
    GameObject giftImage;
    AnimatedButton buyButton;
    public boolean active;
    /**
     * Every object this panel creates, in creation order; sharedItems is the caller's list, which
     * receives all of them at construction and loses them again on dismiss.
     */
    ArrayList<GameObject> items;
    ArrayList<GameObject> sharedItems;

    public BundleOfferPanel(ArrayList<GameObject> sharedItems) {
        this.items = new ArrayList<>();
        this.sharedItems = sharedItems;

        this.active = this.active;
        
        background = new GameObject(GameState.regionsByKey.get("fine-livello-new"), "fine-livello-new", "", 1810, 1366, 70, 800, false, false);
        background.setTint(new HexColor("#179aff", 255).color);
        background.setProgressPercent(99);
        background.setDrawable(false);
        items.add(background);

        closeButton = new GameObject(GameState.regionsByKey.get("material_close-circle"), "material_close-circle", "", 90, 90, 1400, 1200, false, false);
        closeButton.setProgressPercent(40);
        closeButton.setDrawable(false);
        items.add(closeButton);

        String back12 = Localization.translate("ALL BUDDIES SUPER BUNDLE!");
        
        titleLabel = new GameObject("fontPrincipale", back12, 1280, 2140, 0.7f, new HexColor("#FFFFFF", 255), true);
        items.add(titleLabel);

        // Math.round on floats gives int sizes, here 629 by 687.
        giftImage = new GameObject(GameState.regionsByKey.get("promo-per-tutti-i-buddies"), "promo-per-tutti-i-buddies", "", Math.round(628.68f), Math.round(686.96f), 1400, 1200, false, false);
        giftImage.setDrawable(false);
        items.add(giftImage);

        // Labels marked interactive are centred by layout on camera x plus their target x, so the
        // 350, 245 passed here is overwritten on each layout; this one is centred 350 right of the
        // camera and 245 above it.
        GameObject label0 = new GameObject("fontPrincipale", Localization.translate("OFFER!").trim(), 350, 245, 1f, new HexColor("#FFFFFF", 230), false);
        label0.setTargetPosition(350, 245);
        label0.setInteractive(true);
        items.add(label0);

        GameObject label1 = new GameObject("fontPrincipale", Localization.translate("STANDARD PRICE:").trim(), 350, 245, 0.7, new HexColor("#FFFFFF", 180), false);
        label1.setTargetPosition(350, 45);
        label1.setInteractive(true);
        items.add(label1);

        // Price text from GameState, drawn 120 below the standard-price caption at target y 45.
        GameObject label2 = new GameObject("fontPrincipale", GameState.priceLabel8, 350, 245, 0.8, new HexColor("#FFFFFF", 180), false);
        label2.setTargetPosition(350, -75);
        label2.setInteractive(true);
        items.add(label2);

        // This line and the next are the two halves of one sentence, stacked 50 apart at target y
        // -215 and -265 in a small green font.
        GameObject label3 = new GameObject("fontPrincipale", Localization.translate("CHARACTERS HAVE MORE REVIVES, HEARTS,").trim(), -250, 245, 0.3, new HexColor("#abf481", 180), false);
        label3.setTargetPosition(350, -215);
        label3.setInteractive(true);
        items.add(label3);

        GameObject label4 = new GameObject("fontPrincipale", Localization.translate("BALLS, DOUBLE JUMP AND SELF-GUIDED BALLS").trim(), -250, 245, 0.3, new HexColor("#abf481", 180), false);
        label4.setTargetPosition(350, -265);
        label4.setInteractive(true);
        items.add(label4);

        // Its target (-300, -600) makes layout place it relative to the camera every call; hitTest
        // returns 1 when a touch falls inside it.
        this.buyButton = new AnimatedButton(GameState.regionsByKey.get("bottone-mio2"), "bottone-mio2", 600, 250, 1720, 50, 0.98f);
        this.buyButton.setProgressPercent(95);
        this.buyButton.setTargetPosition(-300, -600);
        this.buyButton.setDrawable(true);
        items.add(this.buyButton);

        GameObject label = new GameObject("fontPrincipale", Localization.translate("BUY NOW"), 2020, 240, 0.5, new HexColor("#FFFFFF", 255), true);
        label.setTargetPosition(0, -410);
        label.setInteractive(true);
        label.setDrawable(true);
        items.add(label);

        // Price text drawn 100 below the BUY NOW label, both centred on the camera's x.
        GameObject label9 = new GameObject("fontPrincipale", GameState.priceLabel7, 2020, 140, 0.4f, new HexColor("#FFFFFF", 255), true);
        label9.setTargetPosition(0, -510);
        label9.setInteractive(true);
        label9.setDrawable(true);
        items.add(label9);
        
        // Runs after every object exists, so the shared list gets the full set in creation order,
        // background first.
        sharedItems.addAll(items);

        // log event
        GameCallbacks callbacks = GameState.currentMacro;
        // The cast requires the registered callbacks to be a MainActivity; with none registered
        // the panel still builds but logs nothing.
        if (callbacks != null) {
            ((MainActivity) callbacks).logAnalyticsEvent("in_app_pre_prompt_buddies");
        }
    }


    public void layout(OrthographicCamera cam) {
        // Offsets from cam.position.x and cam.position.y: background at (-880, -670), close button at (800,
        // 570), title at y 530, gift image centred on x -440 at y -330.
        background.setX(cam.position.x - 1050 + 400 - 150 - 80);
        background.setY(cam.position.y - 650 - 20);
        closeButton.setX(cam.position.x - 1050 + 400 + 1200 - 20 + 150 + 80 + 40);
        closeButton.setY(cam.position.y - 650 - 20 + 1200 - 20 + 30 + 30);
        titleLabel.setCenterX(Strings.centerPosition(cam.position.x, 1050, 400, 600, 20, 280, 370));
        titleLabel.setY(cam.position.y - 650 - 20 + 1200 - 100 + 100);
        giftImage.setCenterX(cam.position.x - 1050 + 400 + 600 - 20 - 280 + 370 - 400 - 60);
        giftImage.setY(cam.position.y - 650 - 20 + 1200 - 100 + 100 - 860);

        // Reveals the background, close button and gift image only while they are hidden, so the
        // first layout after construction shows the panel.
        if (!background.isDrawable()) {
            setControlsVisible(true);
        }

        for (GameObject item : items) {
            double targetX = item.getTargetX();
            double targetY = item.getTargetY();
            // Objects whose target is (0, 0) keep the positions set above; a target with only one
            // non-zero axis, such as BUY NOW at (0, -410), still counts.
            if (targetX != 0 || targetY != 0) {
                if (!item.isInteractive()) {
                    item.setX(cam.position.x + targetX);
                    item.setY(cam.position.y + targetY);
                } else {
                    // Interactive labels are centred on the target x, while the rest have their
                    // left edge there; y is the same for both.
                    item.setCenterX(cam.position.x + targetX);
                    item.setY(cam.position.y + targetY);
                }
            }
        }
    }

    public void dismiss() {
        // Hides the three objects that layout reveals, then removes every object of this panel
        // from the shared list it joined.
        setControlsVisible(false);
        sharedItems.removeAll(items);
    }

    public void setControlsVisible(boolean visible) {
        background.setDrawable(visible);
        closeButton.setDrawable(visible);
        giftImage.setDrawable(visible);
    }

    // -1 for the close button, 1 for the buy button (which wins over close), 0 otherwise
    public int hitTest(double x, double y) {
        int result = 0;
        if (closeButton.containsPoint(x, y)) {
            result = -1;
        }
        // Checked after the close button, so a point inside both yields 1.
        if (buyButton.containsPoint(x, y)) {
            result = 1;
        }
        return result;
    }
}
