/*
 * Shows a diamond-shop popup with four packs, each built from a panel, an image, an amount label
 * and a price label. The constructor adds every element to a local list and then to the shared
 * sprite list it was given. layout must run each frame to place the elements from their targets
 * against the camera. It also places the glow effects that spawnSparkle adds at shuffled spots.
 * getPackAt maps a touch to a pack number through the display name every pack element carries, and
 * dismiss removes the local elements from the shared list.
 */
package app.popup;

import com.badlogic.gdx.graphics.OrthographicCamera;
import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.GameCallbacks;
import app.game.objects.AnimatedButton;
import app.game.objects.GameObject;
import app.game.objects.SpawnPoint;
import app.level.sprites.GlowEffect;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Popup for buying diamonds in game.
 * Allows the user to select a diamond pack (100, 250, 500, 750).
 */
public class DiamondShopDialog
{

    GameObject closeButton;
    /**
     * Reassigned on every addPack call, so these hold only the last pack's objects; all of them
     * stay reachable through uiItems.
     */
    AnimatedButton packSprite, panelBackground;
    GameObject lastLabel;
    GameObject titleLabel, subtitleLabel;
    ArrayList<GameObject> gameItems;
    /**
     * Scratch list for finished sparkles, emptied before and after each use in layout.
     */
    ArrayList<GameObject> removedItems = new ArrayList<>();
    ArrayList<GameObject> uiItems = new ArrayList<>();
    ArrayList<GameObject> sparkles = new ArrayList<>();
    ArrayList<SpawnPoint> offerSpots = new ArrayList<>();
    /**
     * Starts at -1 so the first spawnSparkle uses spot 0 of the shuffled list.
     */
    int offerIndex = -1;
    boolean raised = true;
    private GameObject messageBox;


    public DiamondShopDialog(ArrayList<GameObject> items, boolean raised)
    {
        gameItems = items;
        this.raised = raised;

        messageBox = new GameObject(GameState.regionsByKey.get("msg"),
                "msg", "", 2360, 1170, 70, 20, false, false);
        messageBox.setProgressPercent(100);
        messageBox.setDrawable(false);
        uiItems.add(messageBox);

        closeButton = new GameObject(GameState.regionsByKey.get("material_close-circle"),
                "material_close-circle", "", 90, 90, 1400, 1200, false, false);
        closeButton.setProgressPercent(70);
        closeButton.setDrawable(false);
        uiItems.add(closeButton);

        String translatedMessage = Localization.translate("GET MORE DIAMONDS");
        titleLabel = new GameObject("fontPrincipale",
                translatedMessage, 1280, 2140, 0.78f, new HexColor("#FFFFFF", 255), true);
        titleLabel.setDrawable(false);
        uiItems.add(titleLabel);

        translatedMessage = Localization.translate("");
        subtitleLabel = new GameObject("fontPrincipale",
                translatedMessage, 720, 2140, 0.6f, new HexColor("#FFFFFF", 255), true);
        uiItems.add(subtitleLabel);


        int packX = 0, packY = 0;

        // A raised popup puts its packs 360 lower (packY ends at -660 instead of -300) and shows
        // the title and close button, which otherwise stay hidden.
        if(raised)
        {
            packX = 0;
            packY = -360;

            titleLabel.setDrawable(true);
            closeButton.setDrawable(true);
        }

        // The four packs are 570 apart: x = -100, 470, 1040 and 1610.
        packX-= 100;
        packY-= 300;
        addPack(packX, packY, 1);

        packX+= 570;
        addPack(packX, packY, 2);

        packX+= 570;
        addPack(packX, packY, 3);

        packX+= 570;
        addPack(packX, packY, 4);

        // Sparkle spots are added after this point, so they never become part of uiItems.
        items.addAll(uiItems);


        offerSpots.add(new SpawnPoint(107,283));
        offerSpots.add(new SpawnPoint(167,230));
        offerSpots.add(new SpawnPoint(245,252));
        offerSpots.add(new SpawnPoint(256,328));
        offerSpots.add(new SpawnPoint(381,279));
        offerSpots.add(new SpawnPoint(426,154));
        offerSpots.add(new SpawnPoint(495,164));
        offerSpots.add(new SpawnPoint(526,275));
        offerSpots.add(new SpawnPoint(656,266));
        offerSpots.add(new SpawnPoint(686,166));
        offerSpots.add(new SpawnPoint(750,163));
        offerSpots.add(new SpawnPoint(779,190));
        offerSpots.add(new SpawnPoint(838,286));
        offerSpots.add(new SpawnPoint(948,276));
        offerSpots.add(new SpawnPoint(978,206));
        offerSpots.add(new SpawnPoint(999,187));
        offerSpots.add(new SpawnPoint(1138,262));
        offerSpots.add(new SpawnPoint(1042,187));
        offerSpots.add(new SpawnPoint(1085,197));

        // Shuffling with the shared random source makes each popup visit the spots in a new order.
        Collections.shuffle(offerSpots, GameManager.random);

        GameCallbacks macro = GameState.currentMacro;
    }


    /**
     * Adds the panel, image and labels of one diamond pack.
     */
    private void addPack(int xPosition, int yPosition, int packID)
    {
        // For pack 1 the panel sits at x = -100 + 248 = 148, and its target is 148 - 1300 = -1152
        // from the camera centre.
        int panelX = xPosition + 270 - 22;
        int panelY = yPosition + 800 - 20;

        // The size is 684x782 scaled by 0.8 and rounded, giving 547x626.
        panelBackground = new AnimatedButton(GameState.regionsByKey.get("schermata-scelta-livelli-liv-bg"),
                "schermata-scelta-livelli-liv-bg", (int)Math.round(684*0.8f), (int)Math.round(782*0.8f), panelX, panelY, 0.996f);
        panelBackground.setTargetPosition(panelX-1300, panelY-900);
        // The pack number as display name is what getPackAt reads back on a touch.
        panelBackground.setDisplayName(""+packID);
        panelBackground.setTint(new HexColor("#288bff", 190).color);
        panelBackground.setProgressPercent(100);
        panelBackground.setDrawable(true);
        uiItems.add(panelBackground);


        String translatedMessage = "";
        int numberOfDiamonds = 0;

        int packX = xPosition + 400 - 30;
        int packY = yPosition + 1030 - 10 - 80;

        // Only IDs 1 to 4 pick an image, a price label and a diamond count (100, 250, 500, 750).
        if(packID == 1)
        {
            packSprite = new AnimatedButton(GameState.regionsByKey.get("gems_pack_1_viola"),
                    "gems_pack_1_viola", 298, 223, packX, packY, 0.996f);
            // The target, not the constructor position, decides where layout draws it, so the
            // shifts here are what show on screen.
            packSprite.setTargetPosition(packX-70-1300+50, packY-900);
            translatedMessage = GameState.priceLabel9;
            numberOfDiamonds = 100;
        }

        else if(packID == 2)
        {
            packSprite = new AnimatedButton(GameState.regionsByKey.get("gems_pack_2_viola"),
                    "gems_pack_2_viola", Math.round(319.6f), Math.round(356.15002f), packX, packY, 0.996f);
            packSprite.setTargetPosition(packX-70-1300, packY-900);
            numberOfDiamonds = 250;
            translatedMessage = GameState.priceLabel10;
        }

        else if(packID == 3)
        {
            packSprite = new AnimatedButton(GameState.regionsByKey.get("gems_pack_3_viola"),
                    "gems_pack_3_viola", Math.round(286*1.3f), Math.round(273*1.3f), packX-40, packY, 0.996f);
            packSprite.setTargetPosition(packX-70-1300, packY-900);
            numberOfDiamonds = 500;
            translatedMessage = GameState.priceLabel11;
        }

        else if(packID == 4)
        {
            // Pack 4 is moved 70 left before construction, so its target needs no further -70.
            packX-= 70;
            packSprite = new AnimatedButton(GameState.regionsByKey.get("gems_pack_4_viola"),
                    "gems_pack_4_viola", Math.round(445.2f), Math.round(358.2f), packX, packY, 0.996f);
            packSprite.setTargetPosition(packX-1300, packY-900);
            numberOfDiamonds = 750;
            translatedMessage = GameState.priceLabel12;
        }

        packSprite.setProgressPercent(100);
        packSprite.setDisplayName(""+packID);
        uiItems.add(packSprite);


        // Price x is xPosition + 520, and the amount sits 112 to the right of it and 490 higher.
        int priceX = xPosition + 100 + 320 + 185 - 85;
        int amountX = priceX + 112;

        int priceY = yPosition + 924 - 30;
        int amountY = priceY + 490;

        lastLabel = new GameObject("fontPrincipale",
                ""+numberOfDiamonds, amountX,  amountY, 0.6d, new HexColor("#fecced", 230), false);
        lastLabel.setTargetPosition(amountX-1300-5, amountY-900-4);
        lastLabel.setDisplayName(""+packID);
        uiItems.add(lastLabel);


        lastLabel = new GameObject("fontPrincipale",
                translatedMessage, priceX, priceY, 0.6d, new HexColor("#FFFFFF", 230), true);
        lastLabel.setTargetPosition(priceX-1300, priceY-900);
        // Marking the price label interactive makes layout centre it on its target x rather than
        // use that x as the left edge.
        lastLabel.setInteractive(true);
        lastLabel.setDisplayName(""+packID);
        uiItems.add(lastLabel);

    }


    /**
     * Updates layout
     * @param camera the camera
     */
    public void layout(OrthographicCamera camera)
    {
        // The non-raised popup sits 100 lower than the raised one.
        int updatedY = -80;

        if(!raised)
            updatedY = -180;

        messageBox.setX(camera.position.x - 1050 + 400 - 150 - 172 - 220);
        messageBox.setY(camera.position.y - 650 + updatedY + 600 - 130 - 310);

        titleLabel.setCenterX(camera.position.x - 1050 + 400 + 600 - 20 - 280 + 370);
        titleLabel.setY(camera.position.y -650 + updatedY + 1200-100+100+70);

        closeButton.setX((camera.position.x - 1050 + 400) + 600 - 20 - 280 + 1370 + 20);
        closeButton.setY(camera.position.y -650 + updatedY + 1200-100+100);


        subtitleLabel.setCenterX(camera.position.x - 1050 + 400 + 600 - 20 - 330 + 420);
        subtitleLabel.setY(camera.position.y -650 + updatedY + 1200-200+100);

        // This is a no-op unless raised, so on a non-raised popup the box is never shown.
        if(messageBox.isDrawable() == false)
            setMessageVisible(true);

        removedItems.clear();

        for(GameObject item : sparkles)
        {
            double xPos = item.getTargetX();
            double yPos = item.getTargetY();

            item.setCenterX(camera.position.x + xPos - 1280.0);
            // The spot target (x*2, 1440 - y*2) is made relative to the screen centre; spot
            // (107,283) becomes (214,874) and is centred at camera + (-1066, 154), or 360 lower
            // when raised.
            item.setCenterY(camera.position.y + yPos - 720.0 + (raised?-360:0));

            // Finished sparkles are collected and removed after the loop, because removing while
            // iterating would break the for-each.
            if(item.isFinished())
                removedItems.add(item);
        }

        if(removedItems.size() > 0)
        {
            sparkles.removeAll(removedItems);
            removedItems.clear();
        }

        for(GameObject item : uiItems)
        {
            double xPos = item.getTargetX();
            double yPos = item.getTargetY();
            // Only elements with a nonzero target are moved here, in practice the pack parts given
            // targets in addPack. Each is shifted 300 up from camera + target.
            if(xPos != 0 || yPos != 0)
            {
                if(!item.isInteractive())
                {
                    item.setX(camera.position.x + xPos);
                    item.setY(camera.position.y + yPos+(300));
                }
                else
                {
                    item.setCenterX(camera.position.x + xPos);
                    item.setY(camera.position.y + yPos+(300));
                }
            }
        }
    }


    /**
     * Dismisses the popup
     */
    public void dismiss()
    {
        setMessageVisible(false);
        // Sparkles added to gameItems are not in uiItems, so this does not remove them.
        gameItems.removeAll(uiItems);
    }


    /**
     * Occasionally spawns a glow effect at the next offer spot.
     */
    public void spawnSparkle()
    {
        // About one call in four spawns a glow.
        if(GameManager.random.nextInt(4)==1 && offerSpots.size() > 0)
        {
            offerIndex++;
            if(offerIndex >= offerSpots.size())
                offerIndex = 0;

            GlowEffect glow = new GlowEffect();
            // Doubling the spot and flipping its y against 1440 gives the target that layout then
            // centres on the camera.
            glow.setTargetPosition(offerSpots.get(offerIndex).getX()*2, (720*2)-(offerSpots.get(offerIndex).getY()*2));
            sparkles.add(glow);
            gameItems.add(glow);
        }
    }

    /**
     * Sets visibility for message box and elements
     * @param visible visibility
     */
    public void setMessageVisible(boolean visible)
    {
        // A non-raised popup never shows the message box.
        if(raised)
            messageBox.setDrawable(visible);
    }


    /**
     * Gets the hit pack.
     * @param touchX X-coordinate of hit
     * @param touchY Y-coordinate of hit
     * @return pack number (1-4), -1 if close button was hit, otherwise 0
     */
    public int getPackAt(double touchX, double touchY)
    {
        int result = 0;

        // The close button only sets a default; a pack element under the same point overrides it.
        if(closeButton.containsPoint(touchX, touchY))
            result = -1;

        // Items are checked in insertion order, so when elements overlap, the last pack whose
        // element contains the point wins.
        for(GameObject item : uiItems)
        {
            if(item.containsPoint(touchX, touchY))
            {
                if(item.getDisplayName().equals("1"))
                    result = 1;

                else if(item.getDisplayName().equals("2"))
                    result = 2;

                else if(item.getDisplayName().equals("3"))
                    result = 3;

                else if(item.getDisplayName().equals("4"))
                    result = 4;
            }
        }

        return result;
    }
}
