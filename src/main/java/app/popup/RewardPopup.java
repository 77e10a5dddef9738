/*
 * Builds a reward panel from translated text, a diamond icon with the given count and a play
 * button. It keeps every piece in items and also adds them to the caller's targetList. Expected
 * order of calls: construct it, call layout with the camera (the first call reveals the panel and
 * button), call hitTest for taps, then call dismiss to hide the pieces and take them out of
 * targetList. Positions are fixed offsets from the camera position, and the same items list drives
 * placement, visibility and removal.
 */
package app.popup;

import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.objects.AnimatedButton;
import app.game.objects.GameObject;
import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.ArrayList;

public class RewardPopup {

    public boolean shown;
    /**
     * Every piece this popup owns. dismiss uses this list to remove exactly these objects from
     * targetList.
     */
    ArrayList<GameObject> items = new ArrayList<>();
    /**
     * The caller's list. The constructor adds to it and dismiss removes from it; nothing else here
     * touches it.
     */
    ArrayList<GameObject> targetList;

    private GameObject message;
    GameObject diamondIcon;
    GameObject congratsText;
    GameObject youGotText;
    GameObject countText;
    GameObject becauseText;
    GameObject diamondsHintText;
    GameObject upgradesText;
    GameObject playButton;
    GameObject playLabel;

    /**
     * count is shown as plain decimal text, so 25 becomes "25" in countText.
     */
    public RewardPopup(ArrayList<GameObject> targetList, int count) {
        this.targetList = targetList;
        shown = false;

        message = new GameObject(GameState.regionsByKey.get("msg"), "msg", "",
                2360, 1170, 70, 20, false, false);
        message.setProgressPercent(100);
        // The panel starts hidden and stays off until the first layout call turns it on through
        // setPanelVisible.
        message.setDrawable(false);
        items.add(message);

        String title = Localization.translate("CONGRATULATIONS!");
        congratsText = new GameObject(
                "fontPrincipale", title + "", 1280, 2140, .78f, new HexColor("#FFFFFF", 255), true
        );
        items.add(congratsText);

        String youGot = Localization.translate("YOU GOT");
        youGotText = new GameObject(
                "fontPrincipale", youGot + "", 720, 2140, .6f, new HexColor("#FFFFFF", 255), true
        );
        items.add(youGotText);

        diamondIcon = new GameObject(GameState.regionsByKey.get("diamante"), "diamante", "",
                135, 117, 1000, 1348, false,
                false);
        items.add(diamondIcon);

        String diamonds = count + "";
        countText = new GameObject(
                "fontPrincipale", diamonds + "", 2200, 1400, .6f, new HexColor("#be0094", 250), false
        );
        items.add(countText);

        String because = Localization.translate("BECAUSE YOU UPDATED THE GAME");
        becauseText = new GameObject(
                "fontPrincipale", because + "", 720, 2140, .6f, new HexColor("#FFFFFF", 230), true
        );

        String hint = Localization.translate("YOU CAN USE DIAMONDS FOR:");
        diamondsHintText = new GameObject(
                "fontPrincipale", hint + "", 720, 2020, .6f, new HexColor("#FFFFFF", 230), true
        );

        String upgrades = Localization.translate("UPGRADES, POWER-UPS AND REVIVES!");
        upgradesText = new GameObject(
                "fontPrincipale", upgrades + "", 720, 2020, .6f, new HexColor("#FFFFFF", 230), true
        );

        playButton = new AnimatedButton(GameState.regionsByKey.get("bottone-mio2"),
                "bottone-mio2", 200 * 3, 200, 1000, 270, .96f);
        playButton.setProgressPercent(95);
        playButton.setDisplayName("gioca");
        playButton.setDrawable(true);
        items.add(playButton);

        String playTitle = Localization.translate("PLAY");
        playLabel = new GameObject(
                "fontPrincipale", playTitle + "", 1300, 460, .8f, new HexColor("#FFFFFF", 255), true
        );
        playLabel.setDrawable(true);
        items.add(playLabel);

        // The three hint rows are appended only after the play label, so they follow the button
        // and label in items and therefore in targetList.
        items.add(becauseText);
        items.add(diamondsHintText);
        items.add(upgradesText);

        // From here on, targetList holds the same object references as items, which dismiss relies
        // on to remove them.
        targetList.addAll(items);
    }

    /**
     * Places every piece at a fixed offset from camera.position.x and camera.position.y, so call it again
     * whenever those change. The text rows run from the title at +410 down to the last hint line
     * at -270.
     */
    public void layout(OrthographicCamera camera) {

        // The panel's left edge ends up at camera x - 1192 and its y at camera y - 670.
        message.setX(camera.position.x - 1050 + 400 - 150 - 172 - 220);
        message.setY(camera.position.y - 650 - 180 + 600 - 130 - 310);

        // The button sits at (-290, -580) from the camera position.
        playButton.setX(camera.position.x - 1050 + 400 + 200 * 6 - 20 + 150 + 200 - 1170);
        playButton.setY(camera.position.y - 650 + -180 + 200 * 6 - 20 - 200 * 4.65f);
        // -290 + 307 = 17 from camera.position.x. The label is centred on this, while the button is
        // placed by setX.
        playLabel.setCenterX(camera.position.x - 1050 + 400 + 200 * 6 - 20 + 150 + 200 - 1170 + 307);
        // The label is placed 140 above the button's y: -580 + 140 = -440.
        int playLabelTextOffsetY = 140;
        playLabel.setY(
                camera.position.y - 650 + -180 + 200 * 6 - 20 - 930 + playLabelTextOffsetY
        );
        congratsText.setCenterX(
                camera.position.x - 1050 + 400 + 200 * 3 - 20 - 280 + 370
        );
        congratsText.setY(
                camera.position.y - 650 + -180 + 200 * 6 - 100 + 100 + 40
        );

        youGotText.setCenterX(
                camera.position.x - 1050 + 400 + 200 * 3 - 20 - 330 + 420
        );
        youGotText.setY(
                camera.position.y - 650 + -180 + 200 * 6 - 200 + 100
        );

        // The icon's left edge is at -120, 140 left of the "YOU GOT" centre at 20. The count text
        // starts at 30, with y 140 against the icon's 50.
        diamondIcon.setX(
                camera.position.x - 1050 + 400 + 200 * 3 - 20 - 330 + 420 - 100 - 40
        );
        diamondIcon.setY(
                camera.position.y - 650 + -180 + 200 * 6 - 200 - 120
        );
        countText.setX(
                camera.position.x - 1050 + 400 + 200 * 3 - 20 - 330 + 420 - 100 + 150 - 40
        );
        countText.setY(
                camera.position.y - 650 + -180 + 200 * 6 - 200 - 30
        );

        // All three hint rows share centre x 30 and step down by 140 and then 100: -30, -170,
        // -270.
        becauseText.setCenterX(
                camera.position.x - 1050 + 400 + 200 * 3 - 185 - 330 + 15 + 580
        );
        becauseText.setY(
                camera.position.y - 650 + -180 + 200 * 6 - 400
        );

        diamondsHintText.setCenterX(
                camera.position.x - 1050 + 400 + 200 * 3 - 185 - 330 + 15 + 580
        );
        diamondsHintText.setY(
                camera.position.y - 650 + -180 + 200 * 6 - 400 - 100 - 40
        );

        upgradesText.setCenterX(
                camera.position.x - 1050 + 400 + 200 * 3 - 185 - 330 + 15 + 580
        );
        upgradesText.setY(
                camera.position.y - 650 + -180 + 200 * 6 - 400 - 200 - 40
        );

        // The message is hidden only before the first layout or after setPanelVisible(false), so
        // this switches the panel and button on, and later calls leave them as they are.
        if (!message.isDrawable()) setPanelVisible(true);

        // Items with a stored offset are placed relative to the camera position
        for (GameObject item : items) {
            // This pass runs after the fixed placements, so any item with a nonzero target offset
            // ends up at that offset instead. Items whose offsets are both zero keep the position
            // set above.
            double x = item.getTargetX();
            double y = item.getTargetY();
            if (x != 0 || y != 0) {
                // Non-interactive items are placed by their left edge, interactive ones by their
                // centre.
                if (!item.isInteractive()) {
                    item.setX(camera.position.x + x);
                    item.setY(camera.position.y + y);
                }
                else {
                    item.setCenterX(camera.position.x + x);
                    item.setY(camera.position.y + y);
                }
            }
        }
    }

    public void dismiss() {
        setPanelVisible(false);
        // removeAll drops every element of targetList that equals any item, duplicates included.
        targetList.removeAll(items);
    }

    public void setPanelVisible(boolean visible) {
        message.setDrawable(visible);
        playButton.setDrawable(visible);
    }

    // -1 when the play button was hit, 0 otherwise
    public int hitTest(double x, double y) {
        // Only the play button is tested, so taps on the panel or the text always give 0.
        if (playButton.containsPoint(x, y)) {
            return -1;
        }
        return 0;
    }
}
