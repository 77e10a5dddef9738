/*
 * Builds a popup that offers one of three power-ups, lays it out around the camera and turns
 * touches into result codes. The constructor assembles the elements in the popup's own items list.
 * It picks the icon, reward text and diamond cost from powerUpType (1 "INVINCIBILITY", 2 "+30
 * BALLS", 3 "MAGNET"), then appends the whole list to the shared screen list. reposition places
 * the panel, close button and title explicitly, and places every element that has a target offset
 * relative to the camera; its first call reveals the panel. handleTouch maps a tap to 0, -1, 1, 2
 * or 3 and appends a tag to GameState.lastMessage, while removeItems hides the panel and takes the
 * popup's elements back out of the shared list.
 */
package app.popup;

import app.game.GameCallbacks;
import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.Settings2;
import app.game.objects.AnimatedButton;
import app.game.objects.Counters;
import app.game.objects.GameObject;
import com.badlogic.gdx.graphics.OrthographicCamera;
import app.util.Strings;
import com.ralnoria.buddyjumper.background.MainActivity;

import java.util.ArrayList;

public class PowerUpPopup {
    /**
     * Elements owned by this popup; removeItems removes exactly these from screenItems.
     */
    ArrayList<GameObject> items = new ArrayList<>();
    /**
     * The shared draw list passed in by the caller. The popup adds to it and removes from it but
     * never replaces it.
     */
    ArrayList<GameObject> screenItems;
    GameObject closeButton, titleLabel, powerUpIcon, countLabel;
    public boolean active;
    AnimatedButton buyButton;
    AnimatedButton diamondButton;
    private GameObject panel;
    /**
     * Set when bestLevel is below the cost while offline. In that case the diamond button and its
     * labels are never built.
     */
    boolean lacksDiamonds = false;
    /**
     * Shown as currentCount/maxCount on countLabel. Only powerUpType 1 changes these values, to
     * Counters.frameCount and 2.
     */
    int maxCount = 1;
    int currentCount = 0;
    int powerUpType = 0;

    public PowerUpPopup(ArrayList<GameObject> items, int powerUpType) {
        this.screenItems = items;
        this.active = active;
        this.powerUpType = powerUpType;
        // The panel and close button start hidden and are revealed by the first reposition.
        this.panel = new GameObject(GameManager.getRegion("fine-livello"), "fine-livello", "", 1600, 1300, 70, 800, false, false);
        this.panel.setProgressPercent(85.0);
        this.panel.setDrawable(false);
        this.items.add(this.panel);
        this.closeButton = new GameObject(GameManager.getRegion("material_close-circle"), "material_close-circle", "", 90, 90, 1400, 1200, false, false);
        this.closeButton.setProgressPercent(40.0);
        this.closeButton.setDrawable(false);
        this.items.add(this.closeButton);
        String rewardText = Localization.translate("GET A WONDERFUL POWER-UP");
        this.titleLabel = new GameObject("fontPrincipale", rewardText, 1280, 2140, 0.6f, new HexColor("#FFFFFF", 255), true);
        this.items.add(this.titleLabel);
        String rewardDisplay = "";
        int diamondCost = 1;
        // Every branch gives its icon the same target offset (0, -310) and sets it interactive, so
        // reposition centres it horizontally on the camera. If no branch matches, diamondCost
        // keeps its default of 1.
        if (powerUpType == 1) {
            this.powerUpIcon = new GameObject(GameManager.getRegion("invincibilita"), "invincibilita", "", Math.round(638.0f), Math.round(699.0f), 70, 800, false, false);
            this.powerUpIcon.setTargetPosition(0, -310);
            this.powerUpIcon.setInteractive(true);
            this.powerUpIcon.setDrawable(true);
            this.items.add(this.powerUpIcon);
            rewardDisplay = Localization.translate("INVINCIBILITY");
            diamondCost = GameState.invincibilityCost;
            // currentCount is read once, here, and also drives handleTouch's choice between result
            // 2 and result 1.
            this.maxCount = 2;
            this.currentCount = Counters.frameCount;
        }
        if (powerUpType == 2) {
            this.powerUpIcon = new GameObject(GameManager.getRegion("forziere-palle"), "forziere-palle", "", Math.round(973.69995f), Math.round(690.3f), 70, 800, false, false);
            this.powerUpIcon.setTargetPosition(0, -310);
            this.powerUpIcon.setInteractive(true);
            this.powerUpIcon.setDrawable(true);
            this.items.add(this.powerUpIcon);
            rewardDisplay = "+30 " + Localization.translate("BALLS");
            diamondCost = GameState.ballsCost;
        }
        if (powerUpType == 3) {
            this.powerUpIcon = new GameObject(GameManager.getRegion("calamita"), "calamita", "", Math.round(682.0f), Math.round(699.0f), 70, 800, false, false);
            this.powerUpIcon.setTargetPosition(0, -310);
            this.powerUpIcon.setInteractive(true);
            this.powerUpIcon.setDrawable(true);
            this.items.add(this.powerUpIcon);
            rewardDisplay = Localization.translate("MAGNET");
            diamondCost = GameState.magnetCost;
        }
        int buttonOffset = -400;
        // Without enough diamonds only the video button is offered, centred
        if (Settings2.bestLevel.intValue() < diamondCost && !GameState.isOnline) {
            this.lacksDiamonds = true;
            buttonOffset = 0;
        }
        this.buyButton = new AnimatedButton(GameManager.getRegion("bottone-mio2"), "bottone-mio2", 600, 250, 1720, 50, 0.98f);
        this.buyButton.setProgressPercent(95.0);
        // Target x is buttonOffset − 300: −700 when the diamond button is present, or −300 when
        // the group is centred. reposition adds these offsets to the camera centre.
        this.buyButton.setTargetPosition(buttonOffset - 300, -600);
        this.buyButton.setDrawable(true);
        this.items.add(this.buyButton);
        GameObject rewardDisplayLabel = new GameObject("fontPrincipale", rewardDisplay, 2020, 240, 0.5f, new HexColor("#FFFFFF", 255), true);
        // Interactive items are centred on their offset, so this label centres at cam.x − 400, or
        // at cam.x when the group is centred.
        rewardDisplayLabel.setTargetPosition(buttonOffset + 0, -384);
        rewardDisplayLabel.setInteractive(true);
        rewardDisplayLabel.setDrawable(true);
        this.items.add(rewardDisplayLabel);
        GameObject videoAdIcon = new GameObject(GameManager.getRegion("video-a"), "video-a", "", Math.round(105.00001f), Math.round(77.700005f), 70, 800, false, false);
        videoAdIcon.setTargetPosition(buttonOffset - 150, -565);
        // Non-interactive, so reposition uses its offset for the left edge rather than the centre.
        videoAdIcon.setInteractive(false);
        videoAdIcon.setDrawable(true);
        this.items.add(videoAdIcon);
        // Reads "0/1" for balls and magnet; for invincibility it shows Counters.frameCount over 2,
        // e.g. "1/2".
        this.countLabel = new GameObject("fontSoloNumeriBordo", currentCount + "/" + maxCount, 2020, 140, 0.34f, new HexColor("#FFFFFF", 255), true);
        this.countLabel.setTargetPosition(buttonOffset - 10, -482);
        this.countLabel.setDrawable(true);
        this.items.add(this.countLabel);
        if (!this.lacksDiamonds) {
            this.diamondButton = new AnimatedButton(GameManager.getRegion("bottone-mio2"), "bottone-mio2", 600, 250, 1720, 50, 0.98f);
            this.diamondButton.setProgressPercent(95.0);
            // The diamond controls sit at fixed positive offsets to the right of the camera
            // centre, clear of the video group at −400.
            this.diamondButton.setTargetPosition(100, -600);
            this.diamondButton.setDrawable(true);
            this.items.add(this.diamondButton);
            GameObject diamondButtonLabel = new GameObject("fontPrincipale", rewardDisplay, 2020, 240, 0.5f, new HexColor("#FFFFFF", 255), true);
            diamondButtonLabel.setTargetPosition(400, -384);
            diamondButtonLabel.setInteractive(true);
            diamondButtonLabel.setDrawable(true);
            this.items.add(diamondButtonLabel);
            GameObject diamondCostIcon = new GameObject(GameManager.getRegion("diamante"), "diamante", "", 95, 82, 330, 95, false, false);
            diamondCostIcon.setTargetPosition(310, -568);
            diamondCostIcon.setDrawable(true);
            this.items.add(diamondCostIcon);
            // The diamond cost shown is diamondCost, the same value compared with
            // Settings2.bestLevel above.
            GameObject costLabel = new GameObject("fontSoloNumeriBordo", "" + diamondCost, 2020, 140, 0.34f, new HexColor("#FFFFFF", 255), true);
            costLabel.setTargetPosition(430, -482);
            costLabel.setDrawable(true);
            this.items.add(costLabel);
        }
        // The elements are added only after all are built, so the shared list receives them in
        // creation order.
        this.screenItems.addAll(this.items);
    }

    /**
     * With the camera at (1280, 720) the 1600x1300 panel goes to (480, 50), and the close button
     * to (1960, 1230), inside the panel's top-right corner.
     */
    public void reposition(OrthographicCamera cam) {
        this.panel.setX((double) ((cam.position.x - 1050.0f) + 400 - 150.0f));
        this.panel.setY((double) (((cam.position.y - 650.0f) + (-20))));
        this.closeButton.setX((double) ((cam.position.x - 1050.0f) + 400 + 1200.0f - 20.0f + 150.0f));
        this.closeButton.setY((double) (((cam.position.y - 650.0f) + (-20) + 1200.0f - 20.0f)));
        this.titleLabel.setCenterX(Strings.centerPosition(cam.position.x, 1050.0f, 400, 600.0f, 20.0f, 280.0f, 370.0f));
        this.titleLabel.setY((double) ((cam.position.y - 650.0f) + (-20) + 1200.0f - 100.0f + 100.0f - 34.0f));
        // The panel's drawable flag marks the first layout; removeItems clears it through
        // setPanelVisible(false).
        if (!this.panel.isDrawable()) {
            setPanelVisible(true);
        }
        // Items with a target offset are placed relative to the camera
        for (GameObject item : this.items) {
            double xOffset = item.getTargetX();
            double yOffset = item.getTargetY();
            // Items whose offset is (0, 0) are left where earlier code put them.
            if (xOffset != 0.0d || yOffset != 0.0d) {
                // The interactive flag also picks the anchor: non-interactive items are placed by
                // their left edge, interactive ones by their horizontal centre.
                if (!item.isInteractive()) {
                    item.setX((double) cam.position.x + xOffset);
                    item.setY((double) cam.position.y + yOffset);
                } else {
                    item.setCenterX((double) cam.position.x + xOffset);
                    item.setY((double) cam.position.y + yOffset);
                }
            }
        }
    }

    /**
     * The checks run in sequence and each later match overwrites result, so a tap on both the
     * close button and a purchase control reports the purchase; 0 means nothing was hit.
     */
    public int handleTouch(double touchX, double touchY) {
        int result = 0;
        if (this.closeButton.containsPoint(touchX, touchY)) {
            result = -1;
        }
        if (this.buyButton.containsPoint(touchX, touchY) || this.powerUpIcon.containsPoint(touchX, touchY)) {
            if (powerUpType == 1) {
                // The tag is appended to GameState.lastMessage, not substituted for it, so
                // repeated taps add repeated tags. The analytics event is sent only when
                // currentMacro is set, and only after casting it to MainActivity.
                GameState.lastMessage += " ADD_INV";
                GameCallbacks callbacks = GameState.currentMacro;
                if (callbacks != null) ((MainActivity) callbacks).logAnalyticsEvent("p_invinc");
            }
            if (powerUpType == 2) {
                GameState.lastMessage += " ADD_PAL";
                GameCallbacks callbacks = GameState.currentMacro;
                if (callbacks != null) ((MainActivity) callbacks).logAnalyticsEvent("p_palle");
            }
            if (powerUpType == 3) {
                GameState.lastMessage += " ADD_CAL";
                GameCallbacks callbacks = GameState.currentMacro;
                if (callbacks != null) ((MainActivity) callbacks).logAnalyticsEvent("p_calam");
            }
            // Example: currentCount 1 with maxCount 2 gives 2, and currentCount 2 gives 1; types 2
            // and 3 always give 1.
            result = (powerUpType == 1 && this.currentCount < this.maxCount) ? 2 : 1;
        }
        // diamondButton is null when lacksDiamonds was set, because the diamond controls are then
        // never built.
        if (this.diamondButton != null && this.diamondButton.containsPoint(touchX, touchY)) {
            // The diamond path logs the same analytics names as the video path but appends its own
            // _DIA message tags.
            result = 3;
            if (powerUpType == 1) {
                GameState.lastMessage += " ADD_INV_DIA";
                GameCallbacks callbacks = GameState.currentMacro;
                if (callbacks != null) ((MainActivity) callbacks).logAnalyticsEvent("p_invinc");
            }
            if (powerUpType == 2) {
                GameState.lastMessage += " ADD_PAL_DIA";
                GameCallbacks callbacks = GameState.currentMacro;
                if (callbacks != null) ((MainActivity) callbacks).logAnalyticsEvent("p_palle");
            }
            if (powerUpType == 3) {
                GameState.lastMessage += " ADD_CAL_DIA";
                GameCallbacks callbacks = GameState.currentMacro;
                if (callbacks != null) ((MainActivity) callbacks).logAnalyticsEvent("p_calam");
            }
        }
        return result;
    }

    public void setPanelVisible(boolean visible) {
        this.panel.setDrawable(visible);
        this.closeButton.setDrawable(visible);
    }

    /**
     * Hides the panel and close button first, then removes every element this popup added from the
     * shared list, leaving other entries in screenItems in place.
     */
    public void removeItems() {
        setPanelVisible(false);
        this.screenItems.removeAll(this.items);
    }
}
