/*
 * Runs the screen where the player picks a buddy, unlocks it and goes on to play. The constructor
 * maps the saved id in Settings2.saveVersion to sprite prefixes and a page, then calls
 * rebuildScreen. rebuildScreen clears the shared objects list and fills it with the cards for the
 * current page, the page arrows, a perk list, and either play and upgrade buttons or unlock and
 * purchase buttons. onTouchDown arms touchPending and checks the star panel. onTouchUp first
 * checks any open dialog, then hit-tests objects by display name, writes the choice into Settings2
 * and LevelRegistry.tiles, saves, and rebuilds. update delays navigation after Play and moves
 * floating widgets.
 */
package app.screens;

import app.events.BaseScreen;

import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.Settings2;
import app.game.Stopwatch;
import app.game.objects.AnimatedButton;
import app.game.objects.GameObject;
import app.level.loader.LevelRegistry;
import app.popup.DiamondPrompt;
import app.popup.PurchasePrompt;
import app.popup.StarPanel;

import com.ralnoria.buddyjumper.background.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Screen for picking a buddy. Settings2.saveVersion holds the selected buddy id from "1" to "7".
 * GameState.buddyPage picks the page: 1 shows buddies 1 to 4, and 2 shows buddies 5 to 7. The
 * screen also registers itself as the back-press callback.
 */
public class BuddyChoiceScreen extends BaseScreen implements app.game.Callback {
	/**
	 * Kept as fields so rebuildScreen can show or hide each arrow by page. onTouchUp knows them
	 * only by their display names, "prec" and "succ".
	 */
	GameObject previousPageButton,  nextPageButton;
	/**
	 * Holds the perk label made by the most recent addInfoRow call. Each call overwrites it, so
	 * after a rebuild it points at the last row added.
	 */
	GameObject itemLabel;

	/**
	 * Set on touch down and cleared on touch up. onTouchUp ignores any release that had no
	 * matching press on this screen.
	 */
	boolean touchPending = false;

	/**
	 * Recreated on every rebuild. onTouchDown calls hitTestButtons on it without a null check, so
	 * the screen must be built before touches arrive; the constructor makes sure of that.
	 */
	private StarPanel starPanel;

	/**
	 * Set by the "gioca" button and never cleared in this file. Once set, update counts frames in
	 * playTimer before it leaves the screen.
	 */
	boolean playPressed=false;
	/**
	 * Frame counter, not time. It is incremented once per update call while playPressed is true.
	 */
	int playTimer=0;

	/**
	 * Created only when the balance covers an unlock cost. After it is hidden the reference stays,
	 * so every later release still passes through its hitOption before any object is tested.
	 */
	private PurchasePrompt confirmDialog=null;

	/**
	 * Created when the balance is too low for an unlock. Like confirmDialog, it stays assigned
	 * once hidden and is still consulted on each touch up.
	 */
	private DiamondPrompt messageDialog=null;

    /**
     * Each update moves these widgets up and to the right. Those past x 1480 are copied into
     * expiredWidgets and removed after the loop, because removing from an ArrayList inside its own
     * for-each loop throws ConcurrentModificationException.
     */
    ArrayList<GameObject> floatingWidgets = new ArrayList<>();
    ArrayList<GameObject> expiredWidgets = new ArrayList<>();

    /**
     * Restarted once in the constructor. No other method in this file reads it.
     */
    Stopwatch stopwatch;

    //constructor
	public BuddyChoiceScreen()
	{
        new HashMap<>();

        stopwatch=new Stopwatch();

		//initialize
		GameState.currentLevel=1;

        // Stores this instance as the shared Callback, so code elsewhere that holds
        // GameState.onBackPressed reaches this screen's invoke method.
        GameState.onBackPressed=this;

		GameState.loungeName="SCELTA";

        // Maps the saved buddy id to its sprite prefixes and to the page that contains it. Any
        // other value leaves LevelRegistry.tiles and buddyPage as they were.
        if (Settings2.saveVersion.equals("1"))
        {
            // The else-if ladder must cover exactly the ids "1" to "7" that onTouchUp writes.
            // buddyPrefix is what addBuddyCard draws for the selected card. This file writes
            // buddyStayPrefix but never reads it.
            LevelRegistry.tiles.buddyStayPrefix="personaggionew_stay_";
            LevelRegistry.tiles.buddyPrefix="personaggionew_";
            GameState.buddyPage=1;
        }
        else if (Settings2.saveVersion.equals("2"))
        {
            LevelRegistry.tiles.buddyStayPrefix="personaggiogirl_stay_";
            LevelRegistry.tiles.buddyPrefix="personaggiogirl_";
            GameState.buddyPage=1;
        }
        else if (Settings2.saveVersion.equals("3"))
        {
			LevelRegistry.tiles.buddyStayPrefix="panda_stay_";
			LevelRegistry.tiles.buddyPrefix="panda_";
            GameState.buddyPage=1;
        }
        else if (Settings2.saveVersion.equals("4"))
        {
            LevelRegistry.tiles.buddyStayPrefix="rana_stay_";
            LevelRegistry.tiles.buddyPrefix="rana_";
            GameState.buddyPage=1;
        }
        else if (Settings2.saveVersion.equals("5"))
        {
            LevelRegistry.tiles.buddyStayPrefix="visiera_stay_";
            LevelRegistry.tiles.buddyPrefix="visiera_";
            // Ids 5 to 7 switch to the second page. rebuildScreen reads buddyPage to decide which
            // cards and which arrow to show.
            GameState.buddyPage=2;
        }
        else if (Settings2.saveVersion.equals("6"))
        {
            LevelRegistry.tiles.buddyStayPrefix="tipinarosa_stay_";
            LevelRegistry.tiles.buddyPrefix="tipinarosa_";
            GameState.buddyPage=2;
        }
        else if (Settings2.saveVersion.equals("7"))
        {
            LevelRegistry.tiles.buddyStayPrefix="tipino_occhiali_stay_";
            LevelRegistry.tiles.buddyPrefix="tipino_occhiali_";
            GameState.buddyPage=2;
        }

        //background color
        setBackground("#afe6ff", 10, 30, 0, 0);

        //start stopwatch
        stopwatch.restart();

		GameManager.runPeriodicTask();

        //add to background object
        background=new GameObject("schermata-sfondo", "", 2560, 1440, 0, 0, false, false);
        background.setDrawable(true);

        // Fills objects and creates starPanel before scaling and before input is unlocked.
        // onTouchDown uses starPanel directly, so this call has to come before the first touch.
        rebuildScreen();

		//scale content to width of this display
		GameManager.resize(this);

        if(GameState.currentMacro!=null) {
            Objects.requireNonNull((MainActivity) GameState.currentMacro);
        }


  		// Clears the inherited input lock as the last setup step, after the content is built and
  		// scaled.
  		inputLocked=false;

        //analytics
        if (GameState.currentMacro!=null)
        {
            ((MainActivity)GameState.currentMacro).logAnalyticsEvent("screen_view_scelta_buddy");
        }

	}

    //rebuild screen content
    private void rebuildScreen()
    {
        /**************************************************************************************************************************************
         * remove previous objects if any
         *************************************************************************************************************************************/
        objects.clear();

        //screen title
        GameObject title = new GameObject("fontPrincipaleLargo2", Localization.translate("CHOOSE YOUR BUDDY"), 1280, 1400, 0.4, new app.game.HexColor("#FFFFFF", 255), true);
        // The title is translated at build time. Each rebuild picks up the current language and
        // re-centres the text at x 1280.
        objects.add(title);

        //stars
        starPanel=new StarPanel( 2540, 40);
        starPanel.setShown(true);
        starPanel.setShownPartial(false);
        // Settings2.bestLevel serves here as the player's diamond balance. onTouchUp compares it
        // to each unlock cost and subtracts the cost when an unlock is confirmed, so the panel
        // shows the updated count after the rebuild that follows.
        starPanel.setPinkCount(Settings2.bestLevel);
        starPanel.addTo(objects);
        // Layout runs after addTo so the panel's parts, already in objects, are placed for the
        // current camera.
        starPanel.layout(camera);

        // Card display names "1" to "7" equal the saveVersion values. That lets onTouchUp select a
        // buddy and addBuddyCard highlight the current one. Cards are spaced 550 apart on x.
        if (GameState.buddyPage==1)
        {
            // The replace has no effect on these literals, so the tag becomes, for example,
            // "personaggionew_stay_1". Card 4 passes "rana_stay_" with no suffix, which
            // addBuddyCard handles separately.
            addBuddyCard(-50, -250 - 50, "1", "personaggionew_stay_".replace("*", "") + 1);
            addBuddyCard(500, -250 - 50, "2", "personaggiogirl_stay_".replace("*", "") + 1);
            addBuddyCard(1050, -250 - 50, "3", "panda_stay_".replace("*", "") + 1);
            addBuddyCard(1600, -250 - 50, "4", "rana_stay_");
        }
        else
        {
            // Page 2 has only three cards, at x -50, 500 and 1050. The slot at 1600 that page 1
            // uses for card 4 stays empty.
            addBuddyCard(-50, -250 - 50, "5", "visiera_stay_".replace("*", "") + 1);
            addBuddyCard(500, -250 - 50, "6", "tipinarosa_stay_".replace("*", "") + 1);
            addBuddyCard(1050, -250 - 50, "7", "tipino_occhiali_stay_".replace("*", "") + 1);
        }


        // A frame behind the perk list and the action buttons. It uses the same blue, #288bff, as
        // the highlighted card.
        GameObject bg = new GameObject(GameManager.getRegion("sfondo-bordo-riquadro"), "sfondo-bordo-riquadro", "", 2300, 600, 100, 20, false, false);
        bg.setTint(new HexColor("#288bff", 255).color);
        bg.setProgressPercent(100);
        bg.setDrawable(true);
        objects.add(bg);


        // Size is rounded from fixed values: Math.round(166.76) gives 167 wide and
        // Math.round(241.78) gives 242 high. It sits at the left edge, at x 10, and is drawn only
        // on page 2.
        previousPageButton = new AnimatedButton(GameManager.getRegion("lev-meno"), "lev-meno", (int)Math.round(166.76), (int)Math.round(77*3.14), 0+10, 720, 0.9f);
        if (GameState.buddyPage==2) {
            previousPageButton.setProgressPercent(24);
            previousPageButton.setDrawable(true);
        }
        else
        {
            previousPageButton.setDrawable(false);
        }
        // onTouchUp matches this name to return to page 1. A hidden arrow is still in objects, so
        // whether it can be hit depends on GameObject.containsPoint.
        previousPageButton.setDisplayName("prec");
        objects.add(previousPageButton);

        // Mirror of the previous arrow at x 2370, drawn only on page 1, where there is a following
        // page.
        nextPageButton = new AnimatedButton(GameManager.getRegion("lev-piu"), "lev-piu", (int)Math.round(166.76), (int)Math.round(77*3.14), 2370, 720, 0.9f);
        if (GameState.buddyPage==1) {
            nextPageButton.setProgressPercent(24);
            nextPageButton.setDrawable(true);
        }
        else
        {
            nextPageButton.setDrawable(false);
        }
        nextPageButton.setDisplayName("succ");
        objects.add(nextPageButton);

        // Perk rows are spaced 100 apart, going down from y 470. Buddies 1 and 2 fill three rows,
        // down to y 270. Buddies 3 to 7 fill five rows, down to y 70.
        if (Settings2.saveVersion.equals("1") || Settings2.saveVersion.equals("2"))
        {
            if (Settings2.saveVersion.equals("1"))
            {
                addInfoRow(70, 470, "SHOOTS BLUE BALLS");
            }
            else
            {
                addInfoRow(70, 470, "SHOOTS PINK BALLS");
            }

            addInfoRow(70, 370, "HAS AT LEAST 20 BALLS AT LEVEL START");
            // The count is joined to the phrase after it has been translated. addInfoRow then
            // passes the combined text through translate once more.
            addInfoRow(70, 270, "1 "+Localization.translate("PERSONAL UPGRADE AVAILABLE"));
        }
        else if (Settings2.saveVersion.equals("3"))
        {
            addInfoRow(70, 470, "SHOOTS RAINBOW BALLS");
            addInfoRow(70, 370, "HAS AT LEAST A HEART AT LEVEL START");
            addInfoRow(70, 270, "HAS AT LEAST 40 BALLS AT LEVEL START");
            addInfoRow(70, 170, "CAN MAKE DOUBLE JUMPS");
            addInfoRow(70, 70, "3 "+Localization.translate("PERSONAL UPGRADES AVAILABLE"));
        }
        else if (Settings2.saveVersion.equals("4"))
        {
            addInfoRow(70, 470, "SHOOTS RAINBOW BALLS");
            addInfoRow(70, 370, "HAS AT LEAST A REVIVE AT LEVEL START");
            addInfoRow(70, 270, "HAS AT LEAST 60 BALLS AT LEVEL START");
            addInfoRow(70, 170, "CAN MAKE DOUBLE JUMPS");
            addInfoRow(70, 70, "3 "+Localization.translate("PERSONAL UPGRADES AVAILABLE"));
        }
        else if (Settings2.saveVersion.equals("5"))
        {
            addInfoRow(70, 470, "SHOOTS BLUE SELF-GUIDED BALLS");
            addInfoRow(70, 370, "HAS AT LEAST A REVIVE AND A HEART AT LEVEL START");
            addInfoRow(70, 270, "HAS AT LEAST 80 BALLS AT LEVEL START");
            addInfoRow(70, 170, "CAN MAKE DOUBLE JUMPS");
            addInfoRow(70, 70, "3 "+Localization.translate("PERSONAL UPGRADES AVAILABLE"));
        }
        else if (Settings2.saveVersion.equals("6"))
        {
            addInfoRow(70, 470, "SHOOTS PINK SELF-GUIDED BALLS");
            addInfoRow(70, 370, "HAS AT LEAST A REVIVE AND A HEART AT LEVEL START");
            addInfoRow(70, 270, "HAS AT LEAST 80 BALLS AT LEVEL START");
            addInfoRow(70, 170, "CAN MAKE DOUBLE JUMPS");
            addInfoRow(70, 70, "3 "+Localization.translate("PERSONAL UPGRADES AVAILABLE"));
        }
        else if (Settings2.saveVersion.equals("7"))
        {
            addInfoRow(70, 470, "SHOOTS GREEN SELF-GUIDED BALLS");
            addInfoRow(70, 370, "HAS AT LEAST A REVIVE AND A HEART AT LEVEL START");
            addInfoRow(70, 270, "HAS AT LEAST 80 BALLS AT LEVEL START");
            addInfoRow(70, 170, "CAN MAKE DOUBLE JUMPS");
            addInfoRow(70, 70, "3 "+Localization.translate("PERSONAL UPGRADES AVAILABLE"));
        }


        // Buddies 1 and 2 are always unlocked. Each of buddies 3 to 7 is unlocked by its own
        // Settings2 flag, which a confirmed diamond unlock in onTouchUp sets, or by a GameState
        // flag. The result picks between the play and upgrade buttons and the unlock and buy
        // buttons.
        boolean unlocked=false;

        if (Settings2.saveVersion.equals("1") || Settings2.saveVersion.equals("2"))
        {
            unlocked=true;
        }

        if (Settings2.saveVersion.equals("3"))
        {
            // Buddy 3 is unlocked by Settings2.isAdFree, the flag that its diamond unlock sets, or
            // by GameState.isPaused.
            if (Settings2.isAdFree || GameState.isPaused)
            {
                unlocked=true;
            }
        }

        if (Settings2.saveVersion.equals("4"))
        {
            // Buddy 4 is unlocked by Settings2.isTutorialDone, set by its diamond unlock, or by
            // GameState.isLoading.
            if (Settings2.isTutorialDone || GameState.isLoading)
            {
                unlocked=true;
            }
        }

        if (Settings2.saveVersion.equals("5"))
        {
            // Buddy 5 is unlocked by Settings2.isRated, set by its diamond unlock, or by
            // GameState.isMenuOpen.
            if (Settings2.isRated || GameState.isMenuOpen)
            {
                unlocked=true;
            }
        }

        if (Settings2.saveVersion.equals("6"))
        {
            // Buddy 6 is unlocked by Settings2.isShareDone, set by its diamond unlock, or by
            // GameState.isLevelComplete.
            if (Settings2.isShareDone || GameState.isLevelComplete)
            {
                unlocked=true;
            }
        }

        if (Settings2.saveVersion.equals("7"))
        {
            // Buddy 7 is unlocked by Settings2.isInviteDone, set by its diamond unlock, or by
            // GameState.isTutorial.
            if (Settings2.isInviteDone || GameState.isTutorial)
            {
                unlocked=true;
            }
        }

        if (unlocked==true)
        {
            GameObject button, label;
            // The Play button is named "gioca". onTouchUp only sets playPressed for it, and update
            // handles the navigation a few frames later.
            button = new AnimatedButton(GameManager.getRegion("bottone-mio2"), "bottone-mio2", 600, 300, 1720, 270, 0.96f);
            button.setProgressPercent(95);
            button.setDisplayName("gioca");
            button.setDrawable(true);
            objects.add(button);

            // The label is a separate object placed over the button at y 270+190 = 460. Moving the
            // button means moving this label as well.
            label = new GameObject("fontPrincipale", Localization.translate("PLAY"), 2020, 270+190, 0.8f, new app.game.HexColor("#FFFFFF", 255), true);
            label.setDrawable(true);
            objects.add(label);

            // The Upgrades button and the star icon below both use the name "upgrades", so tapping
            // either one opens the upgrade screen.
            button = new AnimatedButton(GameManager.getRegion("bottone-mio2-ridotto"), "bottone-mio2-ridotto", 600, 160, 1720, 70, 0.96f);
            button.setProgressPercent(40);
            button.setDrawable(true);
            button.setDisplayName("upgrades");
            objects.add(button);

            label = new GameObject("fontPrincipale",  Localization.translate("UPGRADES"), 2020, 70+110, 0.54f, new app.game.HexColor("#FFFFFF", 255), true);
            label.setDrawable(true);
            objects.add(label);

            // The star is 61 by 61 (Math.round(60.64)). It is configured even when it is not
            // added. It is added only when the balance reaches GameManager.minUpgradeBonus().
            button = new AnimatedButton(GameManager.getRegion("stellina-upgrade"), "stellina-upgrade", (int) Math.round(60.64), (int) Math.round(60.64),   2270, 180, 0.9f);
            button.setDrawable(true);
            button.setDisplayName("upgrades");
            //star only shown when enough diamonds for an upgrade
            if (Settings2.bestLevel>=GameManager.minUpgradeBonus())
            {
                objects.add(button);
            }
        }
        else
        {
            // Locked layouts differ by buddy. Buddy 3 always shows the diamond unlock and adds a
            // buy option only when online. Buddies 4 to 7 show the buy option when online and the
            // diamond unlock otherwise, never both. The names sb, sb2 to sb5 and b, b2 to b5
            // connect these buttons to onTouchUp.
            if (Settings2.saveVersion.equals("3"))
            {
                GameObject button, label;
                // A plain GameObject, not an AnimatedButton, yet onTouchUp still reacts to it
                // through containsPoint and its display name "sb".
                button = new GameObject(GameManager.getRegion("bottone-mio2"), "bottone-mio2", "", 600, 200, 1720, 390, false, false);
                button.setDisplayName("sb");
                button.setProgressPercent(95);
                button.setDrawable(true);
                objects.add(button);

                label = new GameObject("fontPrincipale", Localization.translate("UNLOCK"), 2020, 390+175, 0.50, new app.game.HexColor("#FFFFFF", 255), true);
                label.setDrawable(true);
                objects.add(label);

                button = new GameObject(GameManager.getRegion("diamante"), "diamante", "", 76, 66, 1920, 390+35, false, false);
                objects.add(button);

                // The price shown for buddy 3 is GameState.minBlockSize. onTouchUp checks the same
                // field against the balance and subtracts it, so the label and the charge stay
                // equal.
                label = new GameObject("fontPrincipale", GameState.minBlockSize+"", 2010, 390+88, 0.51f, new app.game.HexColor("#ffffff", 250), false);
                objects.add(label);

                // When online, an "OTHERWISE" label at y 370 and a buy button at y 50 appear below
                // the diamond unlock, so both ways to unlock are offered.
                if (GameState.isOnline) {
                    label = new GameObject("fontPrincipale", Localization.translate("OTHERWISE"), 2020, 370, 0.4f, new app.game.HexColor("#FFFFFF", 255), true);
                    label.setDrawable(true);
                    objects.add(label);

                    button = new GameObject(GameManager.getRegion("bottone-mio2"), "bottone-mio2", "", 600, 250, 1720, 50, false, false);
                    button.setDisplayName("b");
                    button.setProgressPercent(95);
                    button.setDrawable(true);
                    objects.add(button);

                    label = new GameObject("fontPrincipale", Localization.translate("BUY NOW"), 2020, 50+190, 0.50, new app.game.HexColor("#FFFFFF", 255), true);
                    label.setDrawable(true);
                    objects.add(label);

                    // The price text comes from GameState.priceLabel2 as it stands when the screen
                    // is built. A later change shows up only after the next rebuild.
                    label = new GameObject("fontPrincipale", GameState.priceLabel2, 2020, 50 + 90, 0.4f, new app.game.HexColor("#FFFFFF", 255), true);
                    label.setDrawable(true);
                    objects.add(label);
                }
            }
            else if (Settings2.saveVersion.equals("4"))
            {
                GameObject button, label;

                // Buddy 4 online: only a buy button, placed lower at y 95, with the price from
                // priceLabel3.
                if (GameState.isOnline) {
                    button = new GameObject(GameManager.getRegion("bottone-mio2"), "bottone-mio2", "", 600, 250, 1720, 95, false, false);
                    button.setDisplayName("b2");
                    button.setProgressPercent(95);
                    button.setDrawable(true);
                    objects.add(button);

                    label = new GameObject("fontPrincipale", Localization.translate("BUY NOW"), 2020, 95 + 190, 0.50, new app.game.HexColor("#FFFFFF", 255), true);
                    label.setDrawable(true);
                    objects.add(label);

                    label = new GameObject("fontPrincipale", GameState.priceLabel3, 2020, 95 + 90, 0.4f, new app.game.HexColor("#FFFFFF", 255), true);
                    label.setDrawable(true);
                    objects.add(label);
                }
                else
                {
                    // Buddy 4 offline: a diamond unlock named "sb2", whose cost, shown and
                    // charged, is GameState.screenWidthMin.
                    button = new GameObject(GameManager.getRegion("bottone-mio2"), "bottone-mio2", "", 600, 200, 1720, 390, false, false);
                    button.setDisplayName("sb2");
                    button.setProgressPercent(95);
                    button.setDrawable(true);
                    objects.add(button);

                    label = new GameObject("fontPrincipale", Localization.translate("UNLOCK"), 2020, 390+175, 0.50, new app.game.HexColor("#FFFFFF", 255), true);
                    label.setDrawable(true);
                    objects.add(label);

                    button = new GameObject(GameManager.getRegion("diamante"), "diamante", "", 76, 66, 1920, 390+35, false, false);
                    objects.add(button);

                    label = new GameObject("fontPrincipale", GameState.screenWidthMin+"", 2010, 390+88, 0.51f, new app.game.HexColor("#ffffff", 250), false);
                    objects.add(label);
                }
            }
            else if (Settings2.saveVersion.equals("5"))
            {
                GameObject button, label;

                // Buddy 5 follows the same pattern: buy button "b3" with priceLabel4 when online,
                // otherwise "sb3" costing GameState.designWidth.
                if (GameState.isOnline) {
                    button = new GameObject(GameManager.getRegion("bottone-mio2"), "bottone-mio2", "", 600, 250, 1720, 95, false, false);
                    button.setDisplayName("b3");
                    button.setProgressPercent(95);
                    button.setDrawable(true);
                    objects.add(button);

                    label = new GameObject("fontPrincipale", Localization.translate("BUY NOW"), 2020, 95 + 190, 0.50, new app.game.HexColor("#FFFFFF", 255), true);
                    label.setDrawable(true);
                    objects.add(label);

                    label = new GameObject("fontPrincipale", GameState.priceLabel4, 2020, 95 + 90, 0.4f, new app.game.HexColor("#FFFFFF", 255), true);
                    label.setDrawable(true);
                    objects.add(label);
                }
                else
                {
                    button = new GameObject(GameManager.getRegion("bottone-mio2"), "bottone-mio2", "", 600, 200, 1720, 390, false, false);
                    button.setDisplayName("sb3");
                    button.setProgressPercent(95);
                    button.setDrawable(true);
                    objects.add(button);

                    label = new GameObject("fontPrincipale", Localization.translate("UNLOCK"), 2020, 390+175, 0.50, new app.game.HexColor("#FFFFFF", 255), true);
                    label.setDrawable(true);
                    objects.add(label);

                    button = new GameObject(GameManager.getRegion("diamante"), "diamante", "", 76, 66, 1920, 390+35, false, false);
                    objects.add(button);

                    label = new GameObject("fontPrincipale", GameState.designWidth+"", 2010, 390+88, 0.51f, new app.game.HexColor("#ffffff", 250), false);
                    objects.add(label);
                }
            }
            else if (Settings2.saveVersion.equals("6"))
            {
                GameObject button, label;

                // Buddy 6: buy button "b4" with priceLabel5 when online, otherwise "sb4" costing
                // GameState.designHeight.
                if (GameState.isOnline) {
                    button = new GameObject(GameManager.getRegion("bottone-mio2"), "bottone-mio2", "", 600, 250, 1720, 95, false, false);
                    button.setDisplayName("b4");
                    button.setProgressPercent(95);
                    button.setDrawable(true);
                    objects.add(button);

                    label = new GameObject("fontPrincipale", Localization.translate("BUY NOW"), 2020, 95 + 190, 0.50, new app.game.HexColor("#FFFFFF", 255), true);
                    label.setDrawable(true);
                    objects.add(label);

                    label = new GameObject("fontPrincipale", GameState.priceLabel5, 2020, 95 + 90, 0.4f, new app.game.HexColor("#FFFFFF", 255), true);
                    label.setDrawable(true);
                    objects.add(label);
                }
                else
                {
                    button = new GameObject(GameManager.getRegion("bottone-mio2"), "bottone-mio2", "", 600, 200, 1720, 390, false, false);
                    button.setDisplayName("sb4");
                    button.setProgressPercent(95);
                    button.setDrawable(true);
                    objects.add(button);

                    label = new GameObject("fontPrincipale", Localization.translate("UNLOCK"), 2020, 390+175, 0.50, new app.game.HexColor("#FFFFFF", 255), true);
                    label.setDrawable(true);
                    objects.add(label);

                    button = new GameObject(GameManager.getRegion("diamante"), "diamante", "", 76, 66, 1920, 390+35, false, false);
                    objects.add(button);

                    label = new GameObject("fontPrincipale", GameState.designHeight+"", 2010, 390+88, 0.51f, new app.game.HexColor("#ffffff", 250), false);
                    objects.add(label);
                }
            }
            else if (Settings2.saveVersion.equals("7"))
            {
                GameObject button, label;

                // Buddy 7: buy button "b5" with priceLabel6 when online, otherwise "sb5" costing
                // GameState.worldHeight.
                if (GameState.isOnline) {
                    button = new GameObject(GameManager.getRegion("bottone-mio2"), "bottone-mio2", "", 600, 250, 1720, 95, false, false);
                    button.setDisplayName("b5");
                    button.setProgressPercent(95);
                    button.setDrawable(true);
                    objects.add(button);

                    label = new GameObject("fontPrincipale", Localization.translate("BUY NOW"), 2020, 95 + 190, 0.50, new app.game.HexColor("#FFFFFF", 255), true);
                    label.setDrawable(true);
                    objects.add(label);

                    label = new GameObject("fontPrincipale", GameState.priceLabel6, 2020, 95 + 90, 0.4f, new app.game.HexColor("#FFFFFF", 255), true);
                    label.setDrawable(true);
                    objects.add(label);
                }
                else
                {
                    button = new GameObject(GameManager.getRegion("bottone-mio2"), "bottone-mio2", "", 600, 200, 1720, 390, false, false);
                    button.setDisplayName("sb5");
                    button.setProgressPercent(95);
                    button.setDrawable(true);
                    objects.add(button);

                    label = new GameObject("fontPrincipale", Localization.translate("UNLOCK"), 2020, 390+175, 0.50, new app.game.HexColor("#FFFFFF", 255), true);
                    label.setDrawable(true);
                    objects.add(label);

                    button = new GameObject(GameManager.getRegion("diamante"), "diamante", "", 76, 66, 1920, 390+35, false, false);
                    objects.add(button);

                    label = new GameObject("fontPrincipale", GameState.worldHeight+"", 2010, 390+88, 0.51f, new app.game.HexColor("#ffffff", 250), false);
                    objects.add(label);
                }
            }
        }

    }

    /**
     * Adds one perk row as two objects: an 80 by 80 check icon and a translated, trimmed label.
     * Both are offset from the given point. For the row at (70, 470), the icon lands at (170, 490)
     * and the label at (270, 545), with alpha 180.
     */
    private void addInfoRow(int x, int y, String text)
    {
        GameObject checkIcon=null;

        checkIcon=new AnimatedButton(GameManager.getRegion("checked"), "checked", 80, 80, x+100, y+20, 0.96f);


        checkIcon.setProgressPercent(100);
        checkIcon.setDrawable(true);
        objects.add(checkIcon);

        itemLabel = new GameObject("fontPrincipale", Localization.translate(text).trim(), x+200, y+75, 0.4, new app.game.HexColor("#FFFFFF", 180), false);

        objects.add(itemLabel);
    }

	/**
	 * Adds two objects per card: a background button and a character button, both carrying buddyId
	 * as display name. For card 1, x is -50 and y is -300. The background goes to (198, 580) at
	 * 479 by 376. The character goes to x 250 and y 730.
	 */
	private void addBuddyCard(int x, int y, String buddyId, String tag)
	{
        AnimatedButton bt = new AnimatedButton(GameManager.getRegion("schermata-scelta-livelli-liv-bg2"),"schermata-scelta-livelli-liv-bg2", Math.round(478.8f), Math.round(375.6f), x+270-22, y+800-20+100, 0.96f);
        bt.setDisplayName(buddyId);
        // Card taps play cardTapSound in onTouchUp, so the button's own sound is turned off.
        bt.setSoundEnabled(false);

        // The selected card gets the lighter blue, which is also used for the frame. The others
        // get the darker #0e65cb.
        if (buddyId.equals(Settings2.saveVersion))
        {
            bt.setTint(new HexColor("#288bff", 240).color);
        }
        else {
            bt.setTint(new HexColor("#0e65cb", 240).color);
        }
        bt.setProgressPercent(100);
        bt.setDrawable(true);
        objects.add(bt);

        GameObject card = bt;

        // Page-2 characters are shifted 35 units left. The value is ignored only by the separate
        // "rana_stay_" path.
        int personalAdjust=0;

        if (buddyId.equals("5"))
        {
            personalAdjust=-35;
        }

        if (buddyId.equals("6"))
        {
            personalAdjust=-35;
        }

        if (buddyId.equals("7"))
        {
            personalAdjust=-35;
        }

        //character scale
        float cardScale=0.16f;

        if (Settings2.saveVersion.equals("3")){
            cardScale=0.12f;
        }

        if (Settings2.saveVersion.equals("4")){
            cardScale=0.13f;
        }

		// The selected card draws from LevelRegistry.tiles.buddyPrefix, set by the constructor or
		// the last selection. Other cards draw a still atlas region, except the "rana_stay_" tag,
		// which uses the string-based constructor at scale 0.5.
		if (buddyId.equals(Settings2.saveVersion)==true) {
            // The selected card is drawn from the prefix string rather than an atlas region. Its
            // placeholder name "P" is replaced by buddyId a few lines below.
            bt = new AnimatedButton(LevelRegistry.tiles.buddyPrefix, "P", 386, 503, x+400-20-80+personalAdjust, y+1030, 0.96f, cardScale);
        }
        else {
            if ((tag.equals("rana_stay_")) == true) {
                // Card 4's tag has no frame suffix, so it also goes through the string-based
                // constructor, at scale 0.5 and with the other float argument at 1.0f instead of
                // 0.96f.
                bt = new AnimatedButton(tag, "P", 386, 503, x+400-20-80, y+1030, 1.0f, 0.5f);
            } else
                bt = new AnimatedButton(GameManager.getRegion(tag), buddyId, 386, 503, x+400-20-80+personalAdjust, y+1030, 0.96f);

            if (buddyId.equals(Settings2.saveVersion)) {
                bt.setProgressPercent(100);
            }
            else
            {
                bt.setProgressPercent(85);
            }
        }

        // Turned off for the character too. A tap on either part of the card plays cardTapSound
        // only once, from onTouchUp.
        bt.setSoundEnabled(false);

        // Both objects carry the same name. onTouchUp stops at the first match through its handled
        // flag, so a tap over both still selects the buddy once.
        bt.setDisplayName(buddyId);
        objects.add(bt);

        // Links the background card to its character sprite, so the background's owner is the
        // character.
        card.owner=bt;
	}    

	//touch events
	@Override
	public void onTouchDown(float x, float y, int pointer, int button) {
		// touchPending marks that a press began here. The release is processed only after this.
		touchPending = true;
			int action=starPanel.hitTestButtons(x, y);

			// Code 1 from the star panel opens the diamond promo screen, with storeId set to
			// "buddy" before the switch so the store knows where the request came from.
			if(action==1) {
                GameState.storeId = "buddy";

                GameManager.queueVibration();

                GameState.activeDialog.showDiamondPromoScreen();
            }

	}

    //onResume - play music and rebuild content
    @Override
    public void invoke()
    {
        // Restarts the background sound and rebuilds the content, so balance and unlock state are
        // read fresh when control comes back to this screen.
        GameManager.playSound(GameState.backgroundSprite,0.5,true);

        GameManager.queueVibration();

        rebuildScreen();

    }

    /**************************************on touch up - end touch sequence**************************************************/
	//on touch up
	@Override
	public void onTouchUp(float x, float y, int pointer, int button) {

		// A release without an earlier press on this screen, for example one carried over from the
		// previous screen, is ignored.
		if (touchPending)
		{
			touchPending = false;
			
			// The rebuild waits until after the object loop, because rebuildScreen clears objects
			// while the loop below is still indexing into it.
			boolean rebuild=false;
			
			//set hit to show message if any
			int actionTapped=0;

			//touched a popup?
			if (messageDialog!=null)
			{
				//get id of pressed button
				actionTapped=messageDialog.hitOption(x, y);
				
				// -1 hides the message. 1 opens the diamond promo screen. Any other nonzero value
				// does nothing, yet it still keeps the object loop below from running on this
				// release.
				if (actionTapped==-1) {
					messageDialog.setContentVisible(false);
				}
				else
				if (actionTapped==1) //YES
				{
                    GameState.storeId = "buddy";

                    GameManager.queueVibration();

                    GameState.activeDialog.showDiamondPromoScreen();


				}
			}

			//confirm dialog
			if (confirmDialog!=null)
			{
				//get id of pressed button
				actionTapped=confirmDialog.hitOption(x, y);
				
				// When both dialogs exist, the confirm dialog's result replaces the message
				// dialog's, and that result decides whether objects are tested.
				if (actionTapped==-1) {
					confirmDialog.setContentVisible(false);
				}
				else
				if (actionTapped==1) //YES
				{
					// The charge depends on the selected buddy at the moment YES is pressed. The
					// unlock button that opened the dialog exists only for that buddy, so the two
					// match. With a balance of 150 and a cost of 100, bestLevel drops to 50,
					// isAdFree becomes true, and both are saved together.
					if (Settings2.saveVersion.equals("3")) {
                        Settings2.bestLevel = Settings2.bestLevel - GameState.minBlockSize;
                        Settings2.isAdFree=true;

                        GameManager.saveSettings();

						GameManager.playSound(GameState.jumpButton, 0.3, true);

						confirmDialog.setContentVisible(false);

                        rebuild=true;

					}

					// Same steps for buddy 4, with cost GameState.screenWidthMin and flag
					// isTutorialDone. The flag makes the next rebuild show Play instead of the
					// unlock buttons.
					if (Settings2.saveVersion.equals("4")) {
                        Settings2.bestLevel = Settings2.bestLevel - GameState.screenWidthMin;
                        Settings2.isTutorialDone=true;

                        GameManager.saveSettings();

						GameManager.playSound(GameState.jumpButton, 0.3, true);

						confirmDialog.setContentVisible(false);

                        rebuild=true;

					}

					// Buddy 5: subtracts GameState.designWidth and sets isRated. Saving comes
					// after both changes so they are stored together.
					if (Settings2.saveVersion.equals("5")) {
                        Settings2.bestLevel = Settings2.bestLevel - GameState.designWidth;
                        Settings2.isRated=true;

                        GameManager.saveSettings();

						GameManager.playSound(GameState.jumpButton, 0.3, true);

						confirmDialog.setContentVisible(false);

                        rebuild=true;
					}

					// Buddy 6: subtracts GameState.designHeight and sets isShareDone, then saves,
					// plays the sound, hides the dialog and asks for a rebuild.
					if (Settings2.saveVersion.equals("6")) {
                        Settings2.bestLevel = Settings2.bestLevel - GameState.designHeight;
                        Settings2.isShareDone=true;

                        GameManager.saveSettings();

						GameManager.playSound(GameState.jumpButton, 0.3, true);

						confirmDialog.setContentVisible(false);

                        rebuild=true;
					}

					// Buddy 7: subtracts GameState.worldHeight and sets isInviteDone, following
					// the same order as the other unlocks.
					if (Settings2.saveVersion.equals("7")) {
                        Settings2.bestLevel = Settings2.bestLevel - GameState.worldHeight;
                        Settings2.isInviteDone=true;

                        GameManager.saveSettings();

						GameManager.playSound(GameState.jumpButton, 0.3, true);

						confirmDialog.setContentVisible(false);

                        rebuild=true;
					}
				}
			}
			
			//set once a touch has been handled by an object
			boolean handled = false;
			
			// Objects are tested from last added to first, so the ones drawn on top win. After the
			// first handler sets handled, lower objects are skipped.
			if (actionTapped==0) {
				//check touch sequence, foreground objects first
				for (int i = objects.size() - 1; i >= 0; i--) {
					//get object to test
					GameObject item = objects.get(i);
				
					//on pressed object
					if (item.containsPoint(x, y) && handled == false) {
						//switch buddy page
						if (item.getDisplayName().equals("prec"))
						{
							// Going back selects buddy 4, the last one on page 1. A new screen is
							// then shown, and its constructor maps "4" to the frog prefixes and
							// page 1. handled stays false here, so lower objects are still tested.
							GameState.buddyPage=1;
							Settings2.saveVersion="4";

                            GameState.activeDialog.showBuddyChoiceScreen();
						}

						if (item.getDisplayName().equals("succ"))
						{
							GameState.buddyPage=2;
							// Going forward selects buddy 5, the first one on page 2, before the
							// new screen is built.
							Settings2.saveVersion="5";

                            GameState.activeDialog.showBuddyChoiceScreen();
						}

						// Selecting a card sets both sprite prefixes and saveVersion and saves at
						// once. This works for locked buddies too; the rebuild then shows their
						// unlock or buy buttons instead of Play.
						if (item.getDisplayName().equals("1"))
						{
                            GameManager.playSound(GameState.cardTapSound, 1.0, true);

		                    GameManager.queueVibration();

                            LevelRegistry.tiles.buddyStayPrefix="personaggionew_stay_";
                            LevelRegistry.tiles.buddyPrefix="personaggionew_";

							Settings2.saveVersion="1";

                            GameManager.saveSettings();

                            rebuild=true;
                            handled=true;
						}

                        if (item.getDisplayName().equals("2"))
                        {
                            GameManager.playSound(GameState.cardTapSound, 1.0, true);

                            GameManager.queueVibration();

                            LevelRegistry.tiles.buddyStayPrefix="personaggiogirl_stay_";
                            LevelRegistry.tiles.buddyPrefix="personaggiogirl_";

                            Settings2.saveVersion="2";

                            GameManager.saveSettings();

                            rebuild=true;
                            handled=true;
                        }

                        if (item.getDisplayName().equals("3"))
                        {
                            GameManager.playSound(GameState.cardTapSound, 1.0, true);

                            GameManager.queueVibration();

                            LevelRegistry.tiles.buddyStayPrefix="panda_stay_";
                            LevelRegistry.tiles.buddyPrefix="panda_";

                            Settings2.saveVersion="3";

                            GameManager.saveSettings();

                            rebuild=true;
                            handled=true;
                        }

                        if (item.getDisplayName().equals("4"))
                        {
                            GameManager.playSound(GameState.cardTapSound, 1.0, true);

                            GameManager.queueVibration();

                            LevelRegistry.tiles.buddyStayPrefix="rana_stay_";
                            LevelRegistry.tiles.buddyPrefix="rana_";

                            Settings2.saveVersion="4";

                            GameManager.saveSettings();

                            rebuild=true;
                            handled=true;
                        }

                        if (item.getDisplayName().equals("5"))
                        {
                            GameManager.playSound(GameState.cardTapSound, 1.0, true);

                            GameManager.queueVibration();

                            LevelRegistry.tiles.buddyStayPrefix="visiera_stay_";
                            LevelRegistry.tiles.buddyPrefix="visiera_";

                            Settings2.saveVersion="5";

                            GameManager.saveSettings();

                            rebuild=true;
                            handled=true;
                        }

                        if (item.getDisplayName().equals("6"))
                        {
                            GameManager.playSound(GameState.cardTapSound, 1.0, true);

                            GameManager.queueVibration();

                            LevelRegistry.tiles.buddyStayPrefix="tipinarosa_stay_";
                            LevelRegistry.tiles.buddyPrefix="tipinarosa_";

                            Settings2.saveVersion="6";

                            GameManager.saveSettings();

                            rebuild=true;
                            handled=true;
                        }

                        if (item.getDisplayName().equals("7"))
                        {
                            GameManager.playSound(GameState.cardTapSound, 1.0, true);

                            GameManager.queueVibration();

                            LevelRegistry.tiles.buddyStayPrefix="tipino_occhiali_stay_";
                            LevelRegistry.tiles.buddyPrefix="tipino_occhiali_";

                            Settings2.saveVersion="7";

                            GameManager.saveSettings();

                            rebuild=true;
                            handled=true;
                        }

                        // Both the Upgrades button and the star icon end up here.
                        if (item.getDisplayName().equals("upgrades")) {
                            GameState.activeDialog.showUpgradeScreen();

                            handled = true;
                        }

                        // Checks the balance before asking. Enough diamonds opens a confirm prompt
                        // with the cost in its text, for example "... use 100 diamonds?".
                        // Otherwise a notice opens. Both are added to objects and placed with the
                        // camera.
                        if (item.getDisplayName().equals("sb"))
                        {
                            if (Settings2.bestLevel>=GameState.minBlockSize)
                            {
                                confirmDialog=new PurchasePrompt(objects, Localization.translate("Confirm that you want to use").trim()+" "+GameState.minBlockSize+" "+Localization.translate("diamonds").trim()+"?", "");
                                confirmDialog.reposition(camera);
                                confirmDialog.setContentVisible(true);
                            }
                            else
                            {
                                messageDialog=new DiamondPrompt(objects, Localization.translate("You don't have enough diamonds"), "");
                                messageDialog.reposition(camera);
                                messageDialog.setContentVisible(true);
                            }
                        }

                        // Diamond unlock for buddy 4, checked against GameState.screenWidthMin. It
                        // is the same field the YES branch subtracts.
                        if (item.getDisplayName().equals("sb2"))
                        {
                            if (Settings2.bestLevel>=GameState.screenWidthMin)
                            {
                                confirmDialog=new PurchasePrompt(objects, Localization.translate("Confirm that you want to use").trim()+" "+GameState.screenWidthMin+" "+Localization.translate("diamonds").trim()+"?", "");
                                confirmDialog.reposition(camera);
                                confirmDialog.setContentVisible(true);
                            }
                            else
                            {
                                messageDialog=new DiamondPrompt(objects, Localization.translate("You don't have enough diamonds"), "");
                                messageDialog.reposition(camera);
                                messageDialog.setContentVisible(true);
                            }
                        }

                        // Diamond unlock for buddy 5, checked against GameState.designWidth.
                        if (item.getDisplayName().equals("sb3"))
                        {
                            if (Settings2.bestLevel>=GameState.designWidth)
                            {
                                confirmDialog=new PurchasePrompt(objects, Localization.translate("Confirm that you want to use").trim()+" "+GameState.designWidth+" "+Localization.translate("diamonds").trim()+"?", "");
                                confirmDialog.reposition(camera);
                                confirmDialog.setContentVisible(true);
                            }
                            else
                            {
                                messageDialog=new DiamondPrompt(objects, Localization.translate("You don't have enough diamonds"), "");
                                messageDialog.reposition(camera);
                                messageDialog.setContentVisible(true);
                            }
                        }

                        // Diamond unlock for buddy 6, checked against GameState.designHeight.
                        if (item.getDisplayName().equals("sb4"))
                        {
                            if (Settings2.bestLevel>=GameState.designHeight)
                            {
                                confirmDialog=new PurchasePrompt(objects, Localization.translate("Confirm that you want to use").trim()+" "+GameState.designHeight+" "+Localization.translate("diamonds").trim()+"?", "");
                                confirmDialog.reposition(camera);
                                confirmDialog.setContentVisible(true);
                            }
                            else
                            {
                                messageDialog=new DiamondPrompt(objects, Localization.translate("You don't have enough diamonds"), "");
                                messageDialog.reposition(camera);
                                messageDialog.setContentVisible(true);
                            }
                        }

                        // Diamond unlock for buddy 7, checked against GameState.worldHeight.
                        if (item.getDisplayName().equals("sb5"))
                        {
                            if (Settings2.bestLevel>=GameState.worldHeight)
                            {
                                confirmDialog=new PurchasePrompt(objects, Localization.translate("Confirm that you want to use").trim()+" "+GameState.worldHeight+" "+Localization.translate("diamonds").trim()+"?", "");
                                confirmDialog.reposition(camera);
                                confirmDialog.setContentVisible(true);
                            }
                            else
                            {
                                messageDialog=new DiamondPrompt(objects, Localization.translate("You don't have enough diamonds"), "");
                                messageDialog.reposition(camera);
                                messageDialog.setContentVisible(true);
                            }
                        }

                        // The buy buttons only log an analytics event and start the matching
                        // purchase on MainActivity. Nothing here changes unlock flags or asks for
                        // a rebuild, and nothing happens when currentMacro is null.
                        if (item.getDisplayName().equals("b")) {

                            if(GameState.currentMacro!=null) {
                                ((MainActivity) GameState.currentMacro).logAnalyticsEvent("in_app_prompt_panda");
                                ((MainActivity) GameState.currentMacro).purchaseFeatureOne();
                            }

                        }

                        if (item.getDisplayName().equals("b2")) {

                            if(GameState.currentMacro!=null) {
                                ((MainActivity) GameState.currentMacro).logAnalyticsEvent("in_app_prompt_rana");
                                ((MainActivity) GameState.currentMacro).purchaseFeatureTwo();
                            }

                        }

                        if (item.getDisplayName().equals("b3")) {

                            if(GameState.currentMacro!=null) {
                                ((MainActivity) GameState.currentMacro).logAnalyticsEvent("in_app_prompt_visiera");
                                ((MainActivity) GameState.currentMacro).purchaseFeatureThree();
                            }

                        }

                        if (item.getDisplayName().equals("b4")) {

                            if(GameState.currentMacro!=null) {
                                ((MainActivity) GameState.currentMacro).logAnalyticsEvent("in_app_prompt_tipinarosa");
                                ((MainActivity) GameState.currentMacro).purchaseFeatureFour();
                            }

                        }

                        if (item.getDisplayName().equals("b5")) {

                            if(GameState.currentMacro!=null) {
                                ((MainActivity) GameState.currentMacro).logAnalyticsEvent("in_app_prompt_tipinoocchiali");
                                ((MainActivity) GameState.currentMacro).purchaseFeatureFive();
                            }

                        }

						// Play only sets the flag. update leaves the screen after the frame delay,
						// so the button gets time to animate first.
						if (item.getDisplayName().equals("gioca"))
						{
							playPressed = true;
							handled = true;
						}                        

					}
				}
			}

			// Rebuilds once, after all handlers have run, so the new layout reflects the final
			// saveVersion and unlock flags.
			if (rebuild==true)
			{
				rebuildScreen();
			}

		}		
	}
	
	/**
	 * Left empty: the screen reacts only to presses and releases, not to dragging.
	 */
	@Override
	public void onTouchMove(float x, float y, int pointer) {
		
	}

	//pause event
	@Override
	public void onPause()
	{
		
	}

	/**
	 * Key presses are ignored by this screen.
	 */
	@Override
	public void onKeyDown(int keycode) {
		
	}
	
	/************************* per-frame update *********************************/
	@Override
	public void update()
	{	
        // Adds the libGDX frame delta, in seconds, to the shared animation clock on every frame.
        GameState.gameClock+=com.badlogic.gdx.Gdx.graphics.getDeltaTime();//animation timer

        // The vibration gate is reopened on every frame.
        GameState.vibrationGate.open();

		if (playPressed==true)
		{
			playTimer++;

			// Navigation happens on the 21st frame after Play. At 60 frames per second that is
			// about 0.35 s.
			if (playTimer>20)
			{
				GameManager.playSound(GameState.shareButton, 0.2f, true);

                //take the level code out of a shared link
                if (GameState.launchLink.contains("play/") && GameState.launchLink.length()>3)
                {
                    // Only a link containing "play/" that starts with one of the two known
                    // prefixes is reduced to the code after them. Any other text containing
                    // "play/" is copied into joinCode whole.
                    GameState.joinCode=GameState.launchLink.replace("https://www.app.example/play/", "").replace("http://www.app.example/play/", "");
                }

                // A code longer than 5 characters starts the shared level. Otherwise debugMode
                // decides between level selection and the start screen.
                if (GameState.joinCode.length()>5)
                {
                    // A code of more than five characters takes precedence over normal navigation
                    // and opens the multiplayer screen.
                    GameState.activeDialog.showMultiplayerScreen();
                }
                else
                {
                // Without a shared code, debugMode chooses between the mode selection screen and
                // the level selection scene.
                if (GameState.debugMode)
                    GameState.activeDialog.showModeSelectScreen();
                else
                    GameState.activeDialog.showLevelSelectScene();
                }
			}
		}

        if (floatingWidgets.size()>0)
        {
            for (GameObject bt : floatingWidgets)
            {
                // Each frame adds 10 to x and 22 to y. A widget starting at x 1000 passes 1480
                // after 49 frames, since after 48 frames it is exactly at 1480, which does not
                // count.
                bt.setX(bt.getX()+10);
                bt.setY(bt.getY()+22);

                if (bt.getX()>1480)
                {
                    expiredWidgets.add(bt);
                }
            }
        }
        // Removal happens here, after the loop over floatingWidgets has finished, and the expired
        // list is then emptied for the next frame.
        if (expiredWidgets.size()>0)
        {
            for (GameObject bt : expiredWidgets)
            {
                floatingWidgets.remove(bt);
            }
            expiredWidgets.clear();
        }
	}
}
