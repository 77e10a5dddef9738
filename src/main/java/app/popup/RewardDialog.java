/*
 * Shows a reward popup: a title, a "you got" line, a diamond icon with the amount, three message
 * lines picked by the title code, and a play button with its label. The constructor creates every
 * element into a local list and appends them all to the caller's sprite list. layout places each
 * element at fixed offsets from the camera and shows the panel if it is hidden. hitTest reports
 * touches on the play button, and dismiss hides the panel and takes the elements back out of the
 * shared list.
 */
package app.popup;

import com.badlogic.gdx.graphics.OrthographicCamera;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.objects.AnimatedButton;
import app.game.objects.GameObject;

import java.util.ArrayList;

/**
 * Reward dialog. Shows the diamonds the player received.
 */
public class RewardDialog {
    ArrayList<GameObject> sharedItems;
    /**
     * The elements this dialog owns; dismiss removes exactly these from the shared list.
     */
    ArrayList<GameObject> items = new ArrayList<>();
    GameObject titleLabel, youGotLabel, diamondIcon, amountLabel, line1Label, line2Label, line3Label;
    GameObject playButton;
    GameObject playLabel;
    public boolean collected;
    private GameObject messageBox;

    /**
     * Shows the popup
     * @param items the sprite list
     * @param amount amount of awarded diamonds
     * @param title which message to show (0, 1 or 2)
     */
    public RewardDialog(ArrayList<GameObject> items, int amount, int title) {

        sharedItems = items;
        this.collected = collected;

        messageBox = new GameObject(GameState.regionsByKey.get("msg"),
                "msg", "", 2360, 1170, 70, 20, false, false);
        messageBox.setProgressPercent(100);
        // The box starts hidden; the first layout call turns it on.
        messageBox.setDrawable(false);
        this.items.add(messageBox);

        String translatedMessage = Localization.translate("CONGRATULATIONS!");
        titleLabel = new GameObject("fontPrincipale",
                translatedMessage, 1280, 2140, 0.78f, new HexColor("#FFFFFF", 255), true);
        this.items.add(titleLabel);

        translatedMessage = Localization.translate("YOU GOT");
        youGotLabel = new GameObject("fontPrincipale",
                translatedMessage, 720, 2140, 0.6f, new HexColor("#FFFFFF", 255), true);
        this.items.add(youGotLabel);

        diamondIcon = new GameObject(GameState.regionsByKey.get("diamante"),
                "diamante", "", 135, 117, 1000, 1348, false, false);
        this.items.add(diamondIcon);

        amountLabel = new GameObject("fontPrincipale",
                "" + amount, 2200, 1400, 0.6f, new HexColor("#be0094", 250), false);
        this.items.add(amountLabel);

        // Each code fills all three lines, some with empty text. Only titles 0, 1 and 2 create the
        // line labels, which are added to the list further down.
        if (title == 0) {
            translatedMessage = Localization.translate("FROM A FRIEND");
            line1Label = new GameObject("fontPrincipale",
                    translatedMessage, 720, 2140, 0.6f, new HexColor("#FFFFFF", 230), true);
            line2Label = new GameObject("fontPrincipale",
                    "", 720, 2020,  0.6f, new HexColor("#FFFFFF", 230), true);

            line3Label = new GameObject("fontPrincipale",
                    Localization.translate("YOU CAN USE DIAMONDS FOR UPGRADES!"), 720, 2020, 0.6f, new HexColor("#FFFFFF", 230), true);

        }
        else if (title == 1)
        {
            line1Label = new GameObject("fontPrincipale",
                    Localization.translate("BECAUSE YOU SUGGESTED BUDDY JUMPER"), 720, 2140, 0.6f, new HexColor("#FFFFFF", 230), true);
            line2Label = new GameObject("fontPrincipale",
                    Localization.translate("AND SOME OF YOUR FRIENDS"), 720, 2020, 0.6f, new HexColor("#FFFFFF", 230), true);

            line3Label = new GameObject("fontPrincipale",
                    Localization.translate("STARTED PLAYING"), 720, 2020, 0.6f, new HexColor("#FFFFFF", 230), true);

        }
        else if (title == 2)
        {
            line1Label = new GameObject("fontPrincipale",
                    "", 720, 2140, 0.6f, new HexColor("#FFFFFF", 230), true);
            line2Label = new GameObject("fontPrincipale",
                    Localization.translate("YOU CAN USE DIAMONDS FOR UPGRADES!"), 720, 2020, 0.6f, new HexColor("#FFFFFF", 230), true);

            line3Label = new GameObject("fontPrincipale",
                    "", 720, 2020, 0.6f, new HexColor("#FFFFFF", 230), true);
        }


        // Held as a plain GameObject but built as an AnimatedButton; the display name "gioca" tags
        // it.
        playButton = new AnimatedButton(GameState.regionsByKey.get("bottone-mio2"),
                "bottone-mio2", 600, 200, 1000, 270, 0.96f);


        playButton.setProgressPercent(95);
        playButton.setDisplayName("gioca");
        playButton.setDrawable(true);
        this.items.add(playButton);

        translatedMessage = Localization.translate("PLAY");
        playLabel = new GameObject("fontPrincipale",
                translatedMessage, 1300, 460, 0.8f, new HexColor("#FFFFFF", 255), true);
        playLabel.setDrawable(true);
        this.items.add(playLabel);
        this.items.add(line1Label);
        this.items.add(line2Label);
        this.items.add(line3Label);
        // The dialog's elements come after whatever the shared list already holds, so they draw
        // above those sprites.
        items.addAll(this.items);

    }

    /**
     * Updates layout
     * @param camera the camera
     */
    public void layout(OrthographicCamera camera) {
        messageBox.setX(camera.position.x - 1050 + 400 - 150 - 172 - 220);
        // The -180 offset matches the lower, non-raised placement of the shop popup; here the box
        // lands at camera + (-1192, -670).
        messageBox.setY(camera.position.y - 650 + -180 + 600 - 130 - 310);

        // The expression works out to camera.x - 290 and camera.y - 580 for the button's corner.
        playButton.setX((camera.position.x - 1050 + 400) + 1200 - 20 + 150 + 200 - 1170);
        playButton.setY(camera.position.y - 650 + -180 + 1200 - 20 - 930);

        // The label is centred 307 right of the button's left edge, near the middle of its 600
        // width, and 140 above the button's y.
        playLabel.setCenterX(camera.position.x - 1050 + 400 + 1200 - 20 + 150 + 200 - 1170 + 307);
        playLabel.setY(camera.position.y - 650 + -180 + 1200 - 20 - 930 + 140);

        titleLabel.setCenterX(camera.position.x - 1050 + 400 + 600 - 20 - 280 + 370);
        titleLabel.setY(camera.position.y - 650 + -180 + 1200 - 100 + 100 + 40);

        youGotLabel.setCenterX(camera.position.x - 1050 + 400 + 600 - 20 - 330 + 420);
        youGotLabel.setY(camera.position.y - 650 + -180 + 1200 - 200 + 100);

        // The icon sits 140 left of the "you got" centre, with the amount label 150 to the right
        // of the icon.
        diamondIcon.setX(camera.position.x - 1050 + 400 + 600 - 20 - 330 + 420 - 100 - 40);
        diamondIcon.setY(camera.position.y - 650 + -180 + 1200 - 200 - 120);

        amountLabel.setX(camera.position.x - 1050 + 400 + 600 - 20 - 330 + 420 - 100 + 150 - 40);
        amountLabel.setY(camera.position.y - 650 + -180 + 1200 - 200 - 30);

        // The three lines share one centre and step down by 100 each.
        line1Label.setCenterX(camera.position.x - 1050 + 400 + 600 - 185 - 330 + 15 + 580);
        line1Label.setY(camera.position.y - 650 + -180 + 1200 - 400);

        line2Label.setCenterX(camera.position.x - 1050 + 400 + 600 - 185 - 330 + 15 + 580);
        line2Label.setY(camera.position.y - 650 + -180 + 1200 - 400 - 100);

        line3Label.setCenterX(camera.position.x - 1050 + 400 + 600 - 185 - 330 + 15 + 580);
        line3Label.setY(camera.position.y - 650 + -180 + 1200 - 400 - 200);

        // The panel is shown again whenever it is hidden, so calling layout after dismiss would
        // turn it back on.
        if (messageBox.isDrawable() == false)
            setPanelVisible(true);

        for (GameObject item : items) {
            double xPos = item.getTargetX();
            double yPos = item.getTargetY();
            // Unlike the shop dialog, elements with a nonzero target get no +300 shift.
            if (xPos != 0 || yPos != 0) {
                if (!item.isInteractive()) {
                    item.setX(camera.position.x + xPos);
                    item.setY(camera.position.y + yPos);
                } else {
                    item.setCenterX(camera.position.x + xPos);
                    item.setY(camera.position.y + yPos);
                }
            }
        }
    }

    /**
     * Dismisses the popup
     */
    public void dismiss() {
        setPanelVisible(false);
        // Removing by equality takes out every element this dialog added, leaving the rest of the
        // shared list untouched.
        sharedItems.removeAll(items);
    }

    /**
     * Sets visibility for message box and elements
     * @param visible visibility
     */
    public void setPanelVisible(boolean visible) {
        // Only the box and the button change; the labels keep their own drawable state.
        messageBox.setDrawable(visible);
        playButton.setDrawable(visible);
    }

    /**
     * checks if the play button was hit
     * @param touchX X-coordinate of hit
     * @param touchY Y-coordinate of hit
     * @return -1 if the play button was hit, otherwise 0
     */
    public int hitTest(double touchX, double touchY) {
        int result = 0;

        // The play button is the only hit target, so any other touch returns 0.
        if (playButton.containsPoint(touchX, touchY))
            result = -1;

        return result;
    }

}
