/*
 * Builds, positions and hit-tests a pop-up where the player picks one of two video-ad rewards. The
 * constructor creates the panel, the title lines and two reward cards. The left card always offers
 * 30 balls, and magnetReward decides whether the right card offers a magnet or a heart. Everything
 * is appended to the caller's shared list. layout sets every position from the camera and shows
 * the background and close button on its first call. dismiss hides them and removes the panel's
 * objects. hitTest reports which reward image or the close button a touch hit, and plays a sound
 * for a reward hit.
 */
package app.popup;

import app.game.objects.AnimatedButton;
import app.game.GameManager;
import app.game.objects.GameObject;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.util.Strings;
import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.ArrayList;

public class VideoRewardPanel {
    private GameObject background;
    GameObject closeButton;
    GameObject titleLabel;
    GameObject subtitleLabel;
    GameObject chooseLabel;
    AnimatedButton firstBackground;
    AnimatedButton chestImage;
    GameObject ballsLabel;
    AnimatedButton rewardImage;
    GameObject rewardLabel;
    AnimatedButton secondBackground;

    ArrayList<GameObject> items;
    ArrayList<GameObject> sharedItems;

    /**
     * Decides the right card's reward at construction only: true builds the magnet image and
     * label, false builds the heart.
     */
    public boolean magnetReward;

    public VideoRewardPanel(ArrayList<GameObject> sharedItems, boolean magnetReward) {
        this.items = new ArrayList<>();
        this.sharedItems = sharedItems;
        this.magnetReward = magnetReward;

        // Hidden here, as is the close button below; layout reveals both on its first call, and
        // dismiss hides them again.
        background = new GameObject(GameManager.getRegion("fine-livello"), "fine-livello", "", 1300, 1300, 70, 800, false, false);
        background.setProgressPercent(85);
        background.setDrawable(false);
        items.add(background);

        closeButton = new GameObject(GameManager.getRegion("material_close-circle"), "material_close-circle", "", 90, 90, 1400, 1200, false, false);
        closeButton.setProgressPercent(40);
        closeButton.setDrawable(false);
        items.add(closeButton);

        String title = Localization.translate("WATCH A VIDEO AD");
        
        // A game-over state swaps the title text; the subtitle and choice caption stay the same
        // either way.
        if (GameState.isGameOver) {
        	title = Localization.translate("A GIFT WITH LOVE");
        }

        
        titleLabel = new GameObject("fontPrincipale", title, 1280, 2140, 0.6f, new HexColor("#FFFFFF", 255), true);
        items.add(titleLabel);

        String subtitle = Localization.translate("FOR A SUPER START");
        
        subtitleLabel = new GameObject("fontPrincipale", subtitle, 720, 2140, 0.6f, new HexColor("#FFFFFF", 255), true);
        items.add(subtitleLabel);

        String chooseText = Localization.translate("CHOOSE YOUR REWARD");
        
        chooseLabel = new GameObject("fontPrincipale", chooseText, 720, 2140, 0.76f, new HexColor("#FFFFFF", 230), true);
        items.add(chooseLabel);

        // Both calls are needed before layout or hitTest, because those use every card field
        // unguarded; the positions passed here are replaced by layout.
        addReward(450, -600, 1);
        addReward(1050, -600, 2);

        sharedItems.addAll(items);
    }

    /**
     * Type 1 fills the left card fields and type 2 the right card fields. Each object's display
     * name is set to the type as a string, "1" or "2", tagging which card it belongs to.
     */
    private void addReward(int offsetX, int offsetY, int type) {
        if (type == 1) {
            firstBackground = new AnimatedButton(GameManager.getRegion("schermata-scelta-livelli-liv-bg"), "schermata-scelta-livelli-liv-bg",
                    (int) Math.round(684 * 0.8), (int) Math.round(782 * 0.8), offsetX + 270 - 22, offsetY + 800 - 20, 0.9f);
            firstBackground.setDisplayName("" + type);
            firstBackground.setTint(new HexColor("#288bff", 190).color);
            firstBackground.setProgressPercent(100);
            firstBackground.setDrawable(true);
            items.add(firstBackground);

            // 524.30E-3F * 800 is about 419.4 and 371.70E-3F * 800 about 297.4, so the chest is
            // 419 by 297.
            chestImage = new AnimatedButton(GameManager.getRegion("forziere-palle"), "forziere-palle", Math.round(524.30E-3F * 800), Math.round(371.70E-3F * 800), offsetX + 400 - 30, offsetY + 1030 - 10, 0.9f);
            chestImage.setProgressPercent(100);
            chestImage.setDisplayName("" + type);
            items.add(chestImage);

            ballsLabel = new GameObject("fontPrincipale", "+30 " + Localization.translate("BALLS"), Strings.sum(offsetX + 100, 320, 185 , -85), offsetY + 924 - 30, 0.6, new HexColor("#FFFFFF", 230), true);
            ballsLabel.setDisplayName("" + type);
            items.add(ballsLabel);
        }

        if (type == 2) {
            secondBackground = new AnimatedButton(GameManager.getRegion("schermata-scelta-livelli-liv-bg"), "schermata-scelta-livelli-liv-bg",
                    (int) Math.round(684 * 0.8), (int) Math.round(782 * 0.8), offsetX + 270 - 22, offsetY + 800 - 20, 0.9f);
            secondBackground.setDisplayName("" + type);
            secondBackground.setTint(new HexColor("#288bff", 190).color);
            secondBackground.setProgressPercent(100);
            secondBackground.setDrawable(true);
            items.add(secondBackground);

            // The right card's image and label are stored in the same two fields either way, so
            // layout and hitTest never need to know which reward was chosen.
            if (magnetReward) {
                rewardImage = new AnimatedButton(GameManager.getRegion("calamita"), "calamita", 312, 320, offsetX + 400 - 50, offsetY + 1030 - 10, 0.9f);
                rewardImage.setProgressPercent(100);
                rewardImage.setDisplayName("" + type);
                items.add(rewardImage);

                rewardLabel = new GameObject("fontPrincipale", "+1 " + Localization.translate("MAGNET"), Strings.sum(offsetX + 100, 320, 185 , -85), offsetY + 924 - 30, 0.6, new HexColor("#FFFFFF", 230), true);
                rewardLabel.setDisplayName("" + type);
                items.add(rewardLabel);
            } else {
                rewardImage = new AnimatedButton(GameManager.getRegion("cuore-new"), "cuore-new", 320, 300, offsetX + 400 - 50, offsetY + 1030 - 10, 0.9f);
                rewardImage.setProgressPercent(100);
                rewardImage.setDisplayName("" + type);
                items.add(rewardImage);

                rewardLabel = new GameObject("fontPrincipale", "+1 " + Localization.translate("HEART"), Strings.sum(offsetX + 100, 320, 185 , -85), offsetY + 924 - 30, 0.6, new HexColor("#FFFFFF", 230), true);
                rewardLabel.setDisplayName("" + type);
                items.add(rewardLabel);
            }
        }
    }

    /**
     * Every position is recomputed from the camera on each call, overriding the constructor's
     * coordinates, so the panel follows the camera.
     */
    public void layout(OrthographicCamera cam) {
        // Offsets from cam.position.x and cam.position.y: background at (-650, -670), close button at (530,
        // 510), left card at (-570, -520), chest at (-504, -276). The balls label is centred on x
        // -301, the reward image is at x 145, and the reward label is centred on x 302.
        background.setX(cam.position.x - 1050 + 400);
        background.setY(cam.position.y - 650 - 20);
        closeButton.setX(cam.position.x - 1050 + 400 + 1200 - 20);
        closeButton.setY(cam.position.y - 650 - 20 + 1200 - 20);

        titleLabel.setCenterX(Strings.centerPosition(cam.position.x, 1050, 400, 600, 20, 280, 370));
        titleLabel.setY(cam.position.y - 650 - 20 + 1200 - 100 + 100);

        // The subtitle sits 100 below the title, at camera y + 430.
        subtitleLabel.setCenterX(Strings.centerPosition(cam.position.x, 1050, 400, 600, 20, 330, 420));
        subtitleLabel.setY(cam.position.y - 650 - 20 + 1200 - 200 + 100);

        // Works out to a centre at camera x + 30, with y at camera y + 230.
        chooseLabel.setCenterX(cam.position.x - 1050 + 400 + 600 - 185 - 330 + 15 + 580);
        chooseLabel.setY(cam.position.y - 650 - 20 + 1200 - 400 + 100);

        firstBackground.setX(cam.position.x - 1050 + 400 + 600 - 185 - 330 - 5);
        firstBackground.setY(cam.position.y - 650 - 20 + 1200 - 400 + 100 - 750);

        chestImage.setX(cam.position.x - 1050 + 400 + 600 - 185 - 330 + 120 - 5 - 54);
        chestImage.setY(cam.position.y - 650 - 20 + 1200 - 400 + 100 - 510 + 4);

        ballsLabel.setCenterX(cam.position.x - 1050 + 400 + 600 - 185 - 330 + 120 - 61 + 220 - 15);
        ballsLabel.setY(cam.position.y - 650 - 20 + 1200 - 400 + 100 - 645);

        // The right card is 750 below the choice caption, level with the left card, at camera y -
        // 520.
        secondBackground.setX(Strings.centerPosition(cam.position.x, 1050, 400, 600, 185, 330, 590));
        secondBackground.setY(cam.position.y - 650 - 20 + 1200 - 400 + 100 - 750);

        rewardImage.setX(cam.position.x - 1050 + 400 + 600 - 185 - 330 + 120 + 590);
        // Placed at camera y - 280, 4 lower than the chest's -276.
        rewardImage.setY(cam.position.y - 650 - 20 + 1200 - 400 + 100 - 510);

        rewardLabel.setCenterX(cam.position.x - 1050 + 400 + 600 - 185 - 330 + 120 - 61 + 590 - 36 + 260 - 6);
        // Both reward labels sit at camera y - 415.
        rewardLabel.setY(cam.position.y - 650 - 20 + 1200 - 400 + 100 - 645);

        // Only the background and close button start hidden; the cards were drawable from
        // construction, so these two are the only ones revealed.
        if (!background.isDrawable()) {
            background.setDrawable(true);
            closeButton.setDrawable(true);
        }
    }

    public void dismiss() {
        // Hides the two objects layout reveals, then removes every object of this panel from the
        // shared list.
        background.setDrawable(false);
        closeButton.setDrawable(false);
        sharedItems.removeAll(items);
    }

    public int hitTest(double x, double y) {
        int result = 0; // MISS
        // Only the chest and reward images are hit targets; a touch on a card's background outside
        // its image returns 0.
        if (chestImage.containsPoint(x, y)) {
            result = 1;
            GameManager.playSound(GameState.shareButton, 0.2f, true);
        }
        // Checked after the chest, so a point inside both yields 2; the sound then plays once per
        // image hit.
        if (rewardImage.containsPoint(x, y)) {
            result = 2;
            GameManager.playSound(GameState.shareButton, 0.2f, true);
        }
        // The close button wins over both rewards and returns -1, though any reward sound for that
        // point has already played.
        return closeButton.containsPoint(x, y) ? -1 : result;
    }
}
