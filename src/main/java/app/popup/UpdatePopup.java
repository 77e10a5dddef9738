/*
 * Builds an update prompt panel with a translated title, a diamond icon with the given count, a
 * rating request, an update button with a caption and a close icon. The pieces live in items and
 * are also added to the caller's targetList. The expected sequence is to construct it, call layout
 * with the camera (the first call shows the panel and the button), map taps with hitTest, then
 * dismiss to hide the pieces and remove them from targetList. Every position is a fixed offset
 * from the camera position, and the caption's y also depends on the scale picked at construction.
 */
package app.popup;

import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.objects.AnimatedButton;
import app.game.objects.GameObject;
import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.ArrayList;

public class UpdatePopup {

    public boolean shown;
    /**
     * Every piece this popup owns. dismiss removes exactly these references from targetList.
     */
    ArrayList<GameObject> items = new ArrayList<>();
    /**
     * The caller's list. The constructor adds to it and dismiss removes from it.
     */
    ArrayList<GameObject> targetList;

    private GameObject message;
    GameObject diamondIcon;
    GameObject updateTitleText;
    GameObject youGotText;
    GameObject blankText;
    GameObject ifLikeText;
    GameObject rateText;
    GameObject countText;
    GameObject updateNowText;
    GameObject closeIcon;
    GameObject updateButton;
    /**
     * The caption font scale. It stays .8 unless the translated caption is long, and layout reads
     * it again to pick the caption's y.
     */
    float textScale = .8f;

    public UpdatePopup(ArrayList<GameObject> targetList, int count) {
        this.targetList = targetList;
        shown = false;

        message = new GameObject(GameState.regionsByKey.get("msg"), "msg", "",
                2360, 1170, 70, 20, false, false);
        message.setProgressPercent(100);
        // Hidden until the first layout call, which turns it on through setPanelVisible.
        message.setDrawable(false);
        items.add(message);

        String title = Localization.translate("UPDATE NOW AND YOU GET");
        updateTitleText = new GameObject(
                "fontPrincipale", title + "", 1280, 2140, .78f, new HexColor("#FFFFFF", 255), true
        );
        items.add(updateTitleText);

        String youGot = "";
        youGotText = new GameObject(
                "fontPrincipale", youGot + "", 720, 2140, .6f, new HexColor("#FFFFFF", 255), true
        );
        items.add(youGotText);

        diamondIcon = new GameObject(GameState.regionsByKey.get("diamante"), "diamante", "",
                135, 117, 1000, 1348, false,
                false);
        items.add(diamondIcon);

        // count is shown as decimal text, for example 25 becomes "25".
        String diamonds = count + "";
        countText = new GameObject(
                "fontPrincipale", diamonds + "", 2200, 1400, .6f, new HexColor("#be0094", 250), false
        );
        items.add(countText);

        String because = "";
        blankText = new GameObject(
                "fontPrincipale", because + "", 720, 2140, .6f, new HexColor("#FFFFFF", 230), true
        );

        String hint = Localization.translate("IF YOU LIKE THE GAME PLEASE");
        ifLikeText = new GameObject(
                "fontPrincipale", hint + "", 720, 2020, .6f, new HexColor("#FFFFFF", 230), true
        );

        String rate = Localization.translate("RATE US 5 STARS");
        rateText = new GameObject(
                "fontPrincipale", rate + "", 720, 2020, .6f, new HexColor("#FFFFFF", 230), true
        );

        updateButton = new AnimatedButton(GameState.regionsByKey.get("bottone-mio2"),
                "bottone-mio2", 200 * 5, Math.round(200 * 1.2f), 1000, 270, .96f);
        updateButton.setProgressPercent(95);
        updateButton.setDisplayName("gioca");
        updateButton.setDrawable(true);
        items.add(updateButton);

        String buttonCaption = Localization.translate("UPDATE NOW");
        // Long translations get a smaller font
        if (buttonCaption.length() > 14) {
            textScale = .6f;
        }
        updateNowText = new GameObject(
                "fontPrincipale", buttonCaption + "", 1300, 460, textScale, new HexColor("#FFFFFF", 255), true
        );
        updateNowText.setDrawable(true);
        items.add(updateNowText);

        // This image comes from GameManager.getRegion rather than GameState.regionsByKey like
        // the others.
        closeIcon = new GameObject(GameManager.getRegion("material_close-circle"),
                "material_close-circle", "", 90, 90, 1400, 1200, false,
                false);
        closeIcon.setProgressPercent(40);
        closeIcon.setDrawable(true);
        items.add(closeIcon);

        // The three text rows are appended after the close icon, so they come last in items and in
        // targetList.
        items.add(blankText);
        items.add(ifLikeText);
        items.add(rateText);

        targetList.addAll(items);
    }

    public void layout(OrthographicCamera camera) {

        message.setX(camera.position.x - 1050 + 400 - 150 - 172 - 220);
        message.setY(camera.position.y - 650 - 180 + 600 - 130 - 310);

        // The button sits at (-490, -580) from the camera, 200 further left than the play button
        // in the reward panel.
        updateButton.setX(camera.position.x - 1050 + 400 + 200 * 6 - 20 + 150 + 200 - 1170 - 200);
        updateButton.setY(camera.position.y - 650 + -180 + 200 * 6 - 20 - 200 * 4.65f);
        updateNowText.setCenterX(camera.position.x - 1050 + 400 + 200 * 6 - 20 + 150 + 200 - 1170 + 307);
        // Both sides of this comparison come from the same .8f literal, so it is exact. The
        // caption sits at -580 + 160 = -420 at the larger scale and at -427 at the smaller one.
        if (textScale == .8f)
            updateNowText.setY(camera.position.y - 650 + -180 + 200 * 6 - 20 - 200 * 4.65f + 140 + 20);
        else
            updateNowText.setY(camera.position.y - 650 + -180 + 200 * 6 - 20 - 200 * 4.65f + 140 + 13);

        // The message starts at x -1192, so the close icon's centre lands at -1192 + 2280 = 1088
        // and its y at 380.
        closeIcon.setCenterX(
                camera.position.x - 1050 + 400 - 150 - 172 - 220 + 2280
        );
        closeIcon.setY(
                camera.position.y - 650 + -180 + 200 * 6 - 100 + 100 + 10
        );

        updateTitleText.setCenterX(
                camera.position.x - 1050 + 400 + 200 * 3 - 20 - 280 + 370
        );
        updateTitleText.setY(
                camera.position.y - 650 + -180 + 200 * 6 - 100 + 100 + 40
        );

        youGotText.setCenterX(
                camera.position.x - 1050 + 400 + 200 * 3 - 20 - 330 + 420
        );
        // Each row of the title block is lifted 100 above the reward layout: youGot at 370, the
        // icon at 150 and the count at 240.
        youGotText.setY(
                camera.position.y - 650 + -180 + 200 * 6 - 200 + 100 + 100
        );

        diamondIcon.setX(
                camera.position.x - 1050 + 400 + 200 * 3 - 20 - 330 + 420 - 100 - 40
        );
        diamondIcon.setY(
                camera.position.y - 650 + -180 + 200 * 6 - 200 - 120 + 100
        );
        countText.setX(
                camera.position.x - 1050 + 400 + 200 * 3 - 20 - 330 + 420 - 100 + 150 - 40
        );
        countText.setY(
                camera.position.y - 650 + -180 + 200 * 6 - 200 - 30 + 100
        );

        blankText.setCenterX(
                camera.position.x - 1050 + 400 + 200 * 3 - 185 - 330 + 15 + 580
        );
        blankText.setY(
                camera.position.y - 650 + -180 + 200 * 6 - 400
        );

        ifLikeText.setCenterX(
                camera.position.x - 1050 + 400 + 200 * 3 - 185 - 330 + 15 + 580
        );
        // The two rating rows share centre x 30 and sit at -50 and -150, each 120 above the reward
        // hint rows.
        ifLikeText.setY(
                camera.position.y - 650 + -180 + 200 * 6 - 400 - 100 - 40 + 120
        );

        rateText.setCenterX(
                camera.position.x - 1050 + 400 + 200 * 3 - 185 - 330 + 15 + 580
        );
        rateText.setY(
                camera.position.y - 650 + -180 + 200 * 6 - 400 - 200 - 40 + 120
        );

        // This only switches the panel and button on when the message is hidden, as it is before
        // the first layout, so repeated layouts leave visibility unchanged.
        if (!message.isDrawable()) setPanelVisible(true);

        // Items with a stored offset are placed relative to the camera position
        for (GameObject item : items) {
            // This pass runs after the fixed placements, so a nonzero target offset overrides
            // them. Non-interactive items are placed by their left edge, interactive ones by their
            // centre.
            double x = item.getTargetX();
            double y = item.getTargetY();
            if (x != 0 || y != 0) {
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
        // removeAll drops every element of targetList that equals any of these items.
        targetList.removeAll(items);
    }

    public void setPanelVisible(boolean visible) {
        message.setDrawable(visible);
        updateButton.setDrawable(visible);
    }

    // -1 for the close icon, 1 for the update button, 0 otherwise
    public int hitTest(double x, double y) {
        // The close icon is checked first, so a point inside both it and the button returns -1.
        if (closeIcon.containsPoint(x, y)) {
            return -1;
        }
        if (updateButton.containsPoint(x, y)) {
            return 1;
        }
        return 0;
    }
}
