/*
 * Builds, positions and hit-tests a pop-up offering a super pack. The constructor creates the
 * panel, a title, a gift image, four benefit rows, a buy button and two price labels. It appends
 * them all to the caller's shared list and logs an analytics event. layout places the panel, close
 * button, title and gift image from fixed camera offsets. It moves every object with a target
 * relative to the camera and reveals the hidden frame on the first call. dismiss and isShowing
 * both read or clear the background's drawable flag, which serves as the panel's shown state.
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

public class SuperPackPanel {
    private GameObject background;
    GameObject closeButton;
    GameObject titleLabel;
    GameObject giftImage;
    AnimatedButton buyButton;
    public boolean active;
    ArrayList<GameObject> items;
    ArrayList<GameObject> sharedItems;

    public SuperPackPanel(ArrayList<GameObject> sharedItems) {
        this.items = new ArrayList<>();
        this.sharedItems = sharedItems;

        this.active = this.active;
        
        // Its drawable flag is the shown state that isShowing reports: false here, true after the
        // first layout, false after dismiss.
        background = new GameObject(GameState.regionsByKey.get("fine-livello-new"), "fine-livello-new", "", 1760, 1300, 70, 800, false, false);
        background.setTint(new HexColor("#179aff", 255).color);
        background.setProgressPercent(97);
        background.setDrawable(false);
        items.add(background);

        closeButton = new GameObject(GameState.regionsByKey.get("material_close-circle"), "material_close-circle", "", 90, 90, 1400, 1200, false, false);
        closeButton.setProgressPercent(40);
        closeButton.setDrawable(false);
        items.add(closeButton);

        String back12 = Localization.translate("SUPER PACK!");
        
        titleLabel = new GameObject("fontPrincipale", back12, 1280, 2140, 0.7f, new HexColor("#FFFFFF", 255), true);
        items.add(titleLabel);

        giftImage = new GameObject(GameState.regionsByKey.get("regalon"), "regalon", "", 400, 378, 1400, 1200, false, false);
        giftImage.setDrawable(false);
        items.add(giftImage);

        // Rows are 110 apart on y (10, -100, -210, -320), all starting at x -900; the last
        // argument picks the icon.
        addBenefit(-900, 10, "You always get the prize at every level start without ads", 1);
        addBenefit(-900, -100, "You get more diamonds with every new record", 2);
        addBenefit(-900, -210, "No ads when you die or finish a level", 0);
        addBenefit(-900, -320, "You are always able to watch optional ads for other prizes", 0);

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

        GameObject label1 = new GameObject("fontPrincipale", GameState.priceLabel1, 2020, 140, 0.4f, new HexColor("#FFFFFF", 255), true);
        label1.setTargetPosition(0, -510);
        label1.setInteractive(true);
        label1.setDrawable(true);
        items.add(label1);
        
        // Appended only once every benefit row and button exists, so the shared list holds the
        // full set in creation order.
        sharedItems.addAll(items);

        // log event
        GameCallbacks callbacks = GameState.currentMacro;
        // The cast needs the registered callbacks to be a MainActivity; when none is registered
        // nothing is logged.
        if (callbacks != null) {
            ((MainActivity) callbacks).logAnalyticsEvent("in_app_pre_prompt");
        }
    }

    /**
     * Adds one icon and one label to items; both get targets, so layout keeps them relative to the
     * camera. Callers pass 0, 1 or 2, and each value picks an icon region and a small nudge.
     */
    private void addBenefit(int offsetX, int offsetY, String text, int imageType) {
        AnimatedButton image = null;
        int imageOffsetX = 0;
        int imageOffsetY = 0;
        switch (imageType) {
            case 1:
                float scale = 0.3f;
                imageOffsetX = -15;
                imageOffsetY = -12;
                // The size is rounded twice: 320 * 0.975 rounds to 312, and times 0.3 truncates to
                // 93; 320 * 0.3 truncates to 96.
                image = new AnimatedButton(GameState.regionsByKey.get("calamita"), "calamita", (int) ((float) Math.round(320 * 0.975) * scale), (int) ((float) (Math.round(320 * 1)) * scale), offsetX  + 100, offsetY + 20, 0.96f);
                break;
            case 2:
                imageOffsetX = -10;
                imageOffsetY = 0;

                image = new AnimatedButton(GameState.regionsByKey.get("diamante"), "diamante", 90, 78, offsetX  + 100, offsetY + 20, 0.96f);
                break;
            case 0:
                image = new AnimatedButton(GameState.regionsByKey.get("checked"), "checked", 80, 80, offsetX  + 100, offsetY + 20, 0.96f);
                break;
            default:
                break;
        }

        image.setProgressPercent(100);
        // The icon sits 100 right and 20 up from the row offset plus its nudge; for the first row
        // (-900, 10, type 1) that is (-815, 18).
        image.setTargetPosition(offsetX + 100 + imageOffsetX, offsetY + 20 + imageOffsetY);
        image.setDrawable(true);
        items.add(image);

        // The label has no interactive flag, so layout places its left edge 200 right and 75 up
        // from the row offset, e.g. (-700, 85) for the first row.
        GameObject label = new GameObject("fontPrincipale", Localization.translate(text).trim(), offsetX  + 200, offsetY + 75, 0.32, new HexColor("#FFFFFF", 180), false);
        label.setTargetPosition(offsetX  + 200, offsetY + 75);
        items.add(label);
    }

    public void layout(OrthographicCamera cam) {
        // Offsets from cam.position.x and cam.position.y: background at (-880, -670), close button at (760,
        // 510), title at y 530, gift image at (-780, 130).
        background.setX(cam.position.x - 1050 + 400 - 150 - 80);
        background.setY(cam.position.y - 650 - 20);
        closeButton.setX(cam.position.x - 1050 + 400 + 1200 - 20 + 150 + 80);
        closeButton.setY(cam.position.y - 650 - 20 + 1200 - 20);
        titleLabel.setCenterX(Strings.centerPosition(cam.position.x, 1050, 400, 600, 20, 280, 370));
        titleLabel.setY(cam.position.y - 650 - 20 + 1200 - 100 + 100);
        giftImage.setX(cam.position.x - 1050 + 400 + 600 - 20 - 280 + 370 - 800);
        giftImage.setY(cam.position.y - 650 - 20 + 1200 - 100 + 100 - 400);

        // Reveals the background, close button and gift image on the first layout after
        // construction, which is when isShowing turns true.
        if (!background.isDrawable()) {
            setControlsVisible(true);
        }

        for (GameObject item : items) {
            double targetX = item.getTargetX();
            double targetY = item.getTargetY();
            // Only objects with a non-zero target are moved, which here means the benefit rows,
            // the buy button and its two labels.
            if (targetX != 0 || targetY != 0) {
                if (!item.isInteractive()) {
                    item.setX(cam.position.x + targetX);
                    item.setY(cam.position.y + targetY);
                } else {
                    // Interactive labels are centred on the target x; other objects put their left
                    // edge there.
                    item.setCenterX(cam.position.x + targetX);
                    item.setY(cam.position.y + targetY);
                }
            }
        }
    }

    public void dismiss() {
        // Clears the shown flag and takes every object of this panel out of the shared list.
        setControlsVisible(false);
        sharedItems.removeAll(items);
    }

    public boolean isShowing() {
        // True from the first layout until dismiss.
        return background.isDrawable();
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
        // Tested after the close button, so a point inside both yields 1.
        if (buyButton.containsPoint(x, y)) {
            result = 1;
        }
        return result;
    }
}
