/*
 * Builds and runs an upgrade shop screen where the balance in Settings2.bestLevel buys levels of
 * four shared upgrades and of per-buddy upgrades chosen by Settings2.saveVersion. The constructor
 * lays out every card through addUpgradeRow, which tags each buy button with its upgrade id and
 * price, so later touches can be mapped back to a purchase. A touch arms the touched flag in
 * onTouchDown and completes in onTouchUp. onTouchUp first offers the touch to any open prompt;
 * otherwise it hit-tests the objects to pick an upgrade and opens a confirm or shortfall prompt. A
 * confirmed purchase deducts the cost, raises the level, saves, and reopens the screen so every
 * card is rebuilt from the new values.
 */
package app.screens;

import app.game.Callback;
import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.Settings2;
import app.game.Stopwatch;
import app.level.loader.LevelRegistry;
import app.game.objects.AnimatedButton;
import app.game.objects.GameObject;
import app.popup.DiamondPrompt;
import app.popup.PurchasePrompt;
import app.popup.StarPanel;
import app.events.BaseScreen;
import com.ralnoria.buddyjumper.background.MainActivity;
import app.util.Strings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as both the back handler and a Callback. pendingAction and cost carry the choice from the
 * tap that opens the confirm prompt to the later tap that accepts it.
 */
public class UpgradeScreen extends BaseScreen implements Callback {
   /**
    * Set by onTouchDown and cleared by onTouchUp, so a release without a matching press on this
    * screen is ignored.
    */
   boolean touched = false;
   /**
    * Both prompts are created on demand in onTouchUp and afterwards only hidden, so a later tap
    * still consults them.
    */
   private PurchasePrompt confirmDialog = null;
   private DiamondPrompt messageDialog = null;
   private StarPanel starPanel;
   /**
    * Sprites moved each frame by update. removedItems collects the ones that leave the range so
    * they are dropped after the loop, since removing from items while iterating it would throw
    * ConcurrentModificationException.
    */
   ArrayList<GameObject> items = new ArrayList<>();
   ArrayList<GameObject> removedItems = new ArrayList<>();
   Stopwatch stopwatch = new Stopwatch();
   /**
    * Upgrade id of the last tapped object, such as "2" or "3-1". It is empty when the last tap hit
    * no object.
    */
   private String pendingAction = "";
   /**
    * Price parsed from the tapped object's label text. It keeps the previous value when that text
    * does not parse as an integer.
    */
   private int cost = 0;

   public UpgradeScreen() {
      new HashMap();
      // Appends a marker to the shared message trail, the same trail that purchases extend with
      // UP_ markers.
      GameState.lastMessage += " SCH_UPG";
      // From here on, back presses are routed to onBack of this instance.
      GameState.onBackPressed = this;
      setBackground("#afe6ff", 10, 30, 0, 0);
      this.stopwatch.restart();
      this.background = new GameObject("schermata-sfondo", "", 2560, 1440, 0, 0, false, false);
      this.background.setDrawable(true);
      GameObject title = new GameObject("fontPrincipaleLargo2", Localization.translate("UPGRADES"), 1280, 1400, 0.4, new HexColor("#FFFFFF", 255), true);
      this.objects.add(title);
      int value;
      GameObject label;
      // The banner appears only when the balance covers GameManager.minUpgradeBonus().
      if (Settings2.bestLevel >= GameManager.minUpgradeBonus()) {
         label = new GameObject("fontPrincipaleLargo2", Localization.translate("YOU HAVE ENOUGH DIAMONDS!!"), 2130, 1384, 0.2, new HexColor("#FFFFFF", 255), true);
         this.objects.add(label);
      }

      // The panel shows the balance, and its buttons are hit-tested in onTouchDown. It is laid out
      // against the camera only after its objects have joined the list.
      this.starPanel = new StarPanel(2540, 40);
      this.starPanel.setShown(true);
      this.starPanel.setShownPartial(false);
      this.starPanel.setPinkCount(Settings2.bestLevel);
      this.starPanel.addTo(this.objects);
      this.starPanel.layout(this.camera);
      // Two tinted frames stacked one above the other: the first sits behind the shared cards
      // placed at y 0, the second behind the personal cards placed at y 650.
      GameObject frame = new GameObject(GameManager.getRegion("sfondo-bordo-riquadro"), "sfondo-bordo-riquadro", "", 2450, 600, 100, 20, false, false);
      frame.setTint((new HexColor("#288bff", 255)).color);
      frame.setProgressPercent(100.0D);
      frame.setDrawable(true);
      this.objects.add(frame);
      frame = new GameObject(GameManager.getRegion("sfondo-bordo-riquadro"), "sfondo-bordo-riquadro", "", 2450, 640, 100, 640, false, false);
      frame.setTint((new HexColor("#288bff", 255)).color);
      frame.setProgressPercent(100.0D);
      frame.setDrawable(true);
      this.objects.add(frame);
      // horizontal shift of the selected buddy's sprite
      value = 0;
      String idlePrefix;
      // Only versions 3 and 4 change the shift, to -6 and 14. Every other version leaves it at 0.
      if (Settings2.saveVersion.equals("1")) {
         idlePrefix = "personaggionew_stay_".replace("*", "");
      } else if (Settings2.saveVersion.equals("2")) {
         idlePrefix = "personaggiogirl_stay_".replace("*", "");
      } else if (Settings2.saveVersion.equals("3")) {
         idlePrefix = "panda_stay_".replace("*", "");
         value = -6;
      } else if (Settings2.saveVersion.equals("4")) {
         value = 14;
      }

      GameObject sprite = new GameObject(GameManager.getRegion("ombra"), "1", "", 347, 93, 230, 710, false, false);
      this.objects.add(sprite);
      // The buddy sprite's x is 200 plus the shift, for example 194 for version 3 and 214 for
      // version 4.
      int nextValue = value + 200;
      sprite = new AnimatedButton(LevelRegistry.tiles.buddyPrefix, "P", 386, 503, nextValue, 730, 1.0F, 0.5F);
      this.objects.add(sprite);
      GameObject heading = new GameObject("fontPrincipale", Localization.translate("PERSONAL UPGRADES"), 1580, 1236, 0.4, new HexColor("#FFFFFF", 255), true);
      this.objects.add(heading);
      label = new GameObject("fontPrincipale", Localization.translate("UPGRADES FOR ALL BUDDIES"), 1280, 570, 0.4, new HexColor("#FFFFFF", 255), true);
      this.objects.add(label);
      // Shared cards read their level from four Settings2 fields. Each card is placed by its own
      // x, so the call order does not matter; left to right the columns are 100, 640, 1180 and
      // 1720. The ids "1" to "4" match the purchase branches in onTouchUp.
      this.addUpgradeRow(100, 0, "BALLS SIZE", Localization.translate("Balls are bigger"), "", Settings2.comboBest, "1");
      this.addUpgradeRow(1180, 0, "BALLS DISTANCE", Localization.translate("Balls go farther"), "", Settings2.streakCount, "2");
      this.addUpgradeRow(1720, 0, "MAGNET DISTANCE", Localization.translate("The magnet attracts farther"), "", Settings2.rankPoints, "3");
      this.addUpgradeRow(640, 0, "MAGNET POWER", Localization.translate("The magnet attracts stronger"), "", Settings2.rankLevel, "4");
      String detail;
      // Versions 3 to 7 have three personal cards, whose levels are stored in flagsByName under
      // "<version>-1" to "<version>-3". Each get is unboxed to int, so the map must hold these
      // keys or a NullPointerException is thrown.
      if (Settings2.saveVersion.equals("3")) {
         Integer level = Settings2.flagsByName.get("3-1");
         // Start balls rise by 2 per level from a base of 40 here. With level 2 the text reads NOW
         // 44 > THEN 46.
         value = level * 2 + 40;
         nextValue = (level + 1) * 2 + 40;
         // From level 6 up only the current value is shown, matching the six bars drawn by
         // addUpgradeRow.
         if (level < 6) {
            detail = Localization.translate("NOW") + " " + value + " > " + Localization.translate("THEN") + " " + nextValue;
         } else {
            detail = Localization.translate("NOW") + " " + value;
         }

         this.addUpgradeRow(635, 650, "BALLS AT START", Localization.translate("More balls at level start").trim(), detail, Settings2.flagsByName.get("3-1"), "3-1");
         level = Settings2.flagsByName.get("3-2");
         // Max balls rise by 5 per level from 100, and level 0 is shown as 99 rather than 100.
         // Level 0 reads NOW 99 > THEN 105; level 3 reads NOW 115 > THEN 120.
         value = level * 5 + 100;
         nextValue = (level + 1) * 5 + 100;
         if (value == 100) {
            value = 99;
         }

         if (level < 6) {
            detail = Localization.translate("NOW") + " " + value + " > " + Localization.translate("THEN") + " " + nextValue;
         } else {
            detail = Localization.translate("NOW") + " " + value;
         }

         this.addUpgradeRow(1175, 650, "MAX BALLS", Localization.translate("More max balls").trim(), detail, Settings2.flagsByName.get("3-2"), "3-2");
         this.addUpgradeRow(1715, 650, "DOUBLE JUMP", Localization.translate("Double jump is higher"), "", Settings2.flagsByName.get("3-3"), "3-3");
      } else {
         Integer level;
         if (Settings2.saveVersion.equals("4")) {
            level = Settings2.flagsByName.get("4-1");
            // Same scheme as version 3 but with a start-ball base of 60, so level 0 gives NOW 60 >
            // THEN 62.
            value = level * 2 + 60;
            nextValue = (level + 1) * 2 + 60;
            if (level < 6) {
               detail = Localization.translate("NOW") + " " + value + " > " + Localization.translate("THEN") + " " + nextValue;
            } else {
               detail = Localization.translate("NOW") + " " + value;
            }

            this.addUpgradeRow(635, 650, "BALLS AT START", Localization.translate("More balls at level start").trim(), detail, Settings2.flagsByName.get("4-1"), "4-1");
            level = Settings2.flagsByName.get("4-2");
            value = level * 5 + 100;
            nextValue = (level + 1) * 5 + 100;
            if (value == 100) {
               value = 99;
            }

            if (level < 6) {
               detail = Localization.translate("NOW") + " " + value + " > " + Localization.translate("THEN") + " " + nextValue;
            } else {
               detail = Localization.translate("NOW") + " " + value;
            }

            this.addUpgradeRow(1175, 650, "MAX BALLS", Localization.translate("More max balls").trim(), detail, Settings2.flagsByName.get("4-2"), "4-2");
            this.addUpgradeRow(1715, 650, "DOUBLE JUMP", Localization.translate("Double jump is higher"), "", Settings2.flagsByName.get("4-3"), "4-3");
         } else if (Settings2.saveVersion.equals("5")) {
            level = Settings2.flagsByName.get("5-1");
            // Versions 5, 6 and 7 share a start-ball base of 80, so level 1 gives NOW 82 > THEN
            // 84. The max-ball formula is unchanged.
            value = level * 2 + 80;
            nextValue = (level + 1) * 2 + 80;
            if (level < 6) {
               detail = Localization.translate("NOW") + " " + value + " > " + Localization.translate("THEN") + " " + nextValue;
            } else {
               detail = Localization.translate("NOW") + " " + value;
            }

            this.addUpgradeRow(635, 650, "BALLS AT START", Localization.translate("More balls at level start").trim(), detail, Settings2.flagsByName.get("5-1"), "5-1");
            level = Settings2.flagsByName.get("5-2");
            value = level * 5 + 100;
            nextValue = (level + 1) * 5 + 100;
            if (value == 100) {
               value = 99;
            }

            if (level < 6) {
               detail = Localization.translate("NOW") + " " + value + " > " + Localization.translate("THEN") + " " + nextValue;
            } else {
               detail = Localization.translate("NOW") + " " + value;
            }

            this.addUpgradeRow(1175, 650, "MAX BALLS", Localization.translate("More max balls").trim(), detail, Settings2.flagsByName.get("5-2"), "5-2");
            this.addUpgradeRow(1715, 650, "DOUBLE JUMP", Localization.translate("Double jump is higher"), "", Settings2.flagsByName.get("5-3"), "5-3");
         } else if (Settings2.saveVersion.equals("6")) {
            level = Settings2.flagsByName.get("6-1");
            value = level * 2 + 80;
            nextValue = (level + 1) * 2 + 80;
            if (level < 6) {
               detail = Localization.translate("NOW") + " " + value + " > " + Localization.translate("THEN") + " " + nextValue;
            } else {
               detail = Localization.translate("NOW") + " " + value;
            }

            this.addUpgradeRow(635, 650, "BALLS AT START", Localization.translate("More balls at level start").trim(), detail, Settings2.flagsByName.get("6-1"), "6-1");
            level = Settings2.flagsByName.get("6-2");
            value = level * 5 + 100;
            nextValue = (level + 1) * 5 + 100;
            if (value == 100) {
               value = 99;
            }

            if (level < 6) {
               detail = Localization.translate("NOW") + " " + value + " > " + Localization.translate("THEN") + " " + nextValue;
            } else {
               detail = Localization.translate("NOW") + " " + value;
            }

            this.addUpgradeRow(1175, 650, "MAX BALLS", Localization.translate("More max balls").trim(), detail, Settings2.flagsByName.get("6-2"), "6-2");
            this.addUpgradeRow(1715, 650, "DOUBLE JUMP", Localization.translate("Double jump is higher"), "", Settings2.flagsByName.get("6-3"), "6-3");
         } else if (Settings2.saveVersion.equals("7")) {
            level = Settings2.flagsByName.get("7-1");
            value = level * 2 + 80;
            nextValue = (level + 1) * 2 + 80;
            if (level < 6) {
               detail = Localization.translate("NOW") + " " + value + " > " + Localization.translate("THEN") + " " + nextValue;
            } else {
               detail = Localization.translate("NOW") + " " + value;
            }

            this.addUpgradeRow(635, 650, "BALLS AT START", Localization.translate("More balls at level start").trim(), detail, Settings2.flagsByName.get("7-1"), "7-1");
            level = Settings2.flagsByName.get("7-2");
            value = level * 5 + 100;
            nextValue = (level + 1) * 5 + 100;
            if (value == 100) {
               value = 99;
            }

            if (level < 6) {
               detail = Localization.translate("NOW") + " " + value + " > " + Localization.translate("THEN") + " " + nextValue;
            } else {
               detail = Localization.translate("NOW") + " " + value;
            }

            this.addUpgradeRow(1175, 650, "MAX BALLS", Localization.translate("More max balls").trim(), detail, Settings2.flagsByName.get("7-2"), "7-2");
            this.addUpgradeRow(1715, 650, "DOUBLE JUMP", Localization.translate("Double jump is higher"), "", Settings2.flagsByName.get("7-3"), "7-3");
         } else {
            // For any other version the key is built from the version string itself, with a base
            // of 20; level 1 reads NOW 22 > THEN 24.
            level = Settings2.flagsByName.get(Settings2.saveVersion + "-1");
            value = level * 2 + 20;
            nextValue = (level + 1) * 2 + 20;
            if (level < 6) {
               detail = Localization.translate("NOW") + " " + value + " > " + Localization.translate("THEN") + " " + nextValue;
            } else {
               detail = Localization.translate("NOW") + " " + value;
            }

            this.addUpgradeRow(635, 650, "BALLS AT START", Localization.translate("More balls at level start").trim(), detail, Settings2.flagsByName.get(Settings2.saveVersion + "-1"), "3-1");
            // The two remaining personal slots get a notice card with no button.
            this.addNotice(1175, 650);
            this.addNotice(1715, 650);
         }
      }

      GameManager.resize(this);
      if (GameState.currentMacro != null) {
         MainActivity activity = (MainActivity)GameState.currentMacro;
      }

      this.layout();
      // Input is unlocked only after all cards exist and the screen has been resized and laid out.
      this.inputLocked = false;
      if (GameState.currentMacro != null) {
         ((MainActivity)GameState.currentMacro).logAnalyticsEvent("screen_view_upgrades");
      }

   }

   /**
    * Draws one upgrade card at offset (x, y): a tinted panel, six level bars, the title,
    * description and detail text, and a button. The buy button's display name holds upgradeId and
    * its label text holds the price. onTouchUp reads exactly these back through getDisplayName and
    * getLabelText to set pendingAction and cost.
    */
   private void addUpgradeRow(int x, int y, String title, String description, String detail, int level, String upgradeId) {
      int price = GameManager.upgradeBonus(level);
      GameObject obj = new GameObject(GameManager.getRegion("schermata-scelta-livelli-liv-bg2"), "schermata-scelta-livelli-liv-bg2", "", 513, 469, x + 150, y + 30, false, false);
      obj.setTint((new HexColor("#27f8a2", 100)).color);
      obj.setProgressPercent(100.0D);
      obj.setDrawable(true);
      this.objects.add(obj);

      // six level bars, filled up to the current level
      String barName;
      // Filled bars advance by 68 and empty ones by 67. With level 2 the bars sit at offsets 0,
      // 68, 136, 203, 270 and 337 from x + 192.
      int offset = 0;
      for(int bar = 1; bar <= 6; ++bar) {
         int step = 68;
         if (bar > level) {
            step = 67;
            barName = "upgrade-barre2";
         } else {
            barName = "upgrade-barre";
         }

         obj = new GameObject(GameManager.getRegion(barName), barName, "", 89, 91, x + 192 + offset, y + 280, false, false);
         obj.setProgressPercent(100.0D);
         obj.setDrawable(true);
         this.objects.add(obj);
         offset += step;
      }

      obj = new GameObject("fontPrincipale", Localization.translate(title), x + 410, y + 460, 0.28D, new HexColor("#FFFFFF", 230), true);
      this.objects.add(obj);
      obj = new GameObject("fontPrincipale", Localization.translate(description), x + 410, y + 240, 0.2D, new HexColor("#FFFFFF", 230), true);
      this.objects.add(obj);
      obj = new GameObject("fontPrincipale", Localization.translate(detail), x + 410, y + 210, 0.2D, new HexColor("#FFFFFF", 230), true);
      this.objects.add(obj);
      // A price of zero or less counts as fully upgraded and draws the COMPLETED! button instead.
      if (price > 0) {
         obj = new AnimatedButton(GameManager.getRegion("bottone-mio2-ridotto"), "bottone-mio2-ridotto", 350, 110, x + 230, y + 60, 0.9F);
         obj.setProgressPercent(95.0D);
         obj.setDrawable(true);
         obj.setDisplayName(upgradeId);
         obj.setLabelText("" + price);
         this.objects.add(obj);
         obj = new GameObject("fontPrincipaleLargo", "" + price, x + 395, y + 130 + 10, 0.4F, new HexColor("#FFFFFF", 255), false);
         obj.setDrawable(true);
         this.objects.add(obj);
         // The diamond icon also gets the upgrade id. It is added after the button, so a tap over
         // both still ends on this upgrade's id.
         obj = new GameObject(GameManager.getRegion("diamante"), "diamante", "", 72, 62, x + 310, y + 75 + 10, false, false);
         obj.setDisplayName(upgradeId);
         obj.setDrawable(true);
         this.objects.add(obj);
      } else {
         obj = new AnimatedButton(GameManager.getRegion("bottone-mio2-ridotto"), "bottone-mio2-ridotto", 350, 110, x + 230, y + 60, 0.9F);
         obj.setProgressPercent(95.0D);
         obj.setDrawable(true);
         this.objects.add(obj);
         // Translations longer than 11 characters are drawn at scale 0.22 instead of 0.26.
         if (Localization.translate("COMPLETED!").length() <= 11) {
            obj = new GameObject("fontPrincipaleLargo", Localization.translate("COMPLETED!"), Strings.sum(x, 250, 143, 8), y + 122 + 10, 0.26F, new HexColor("#FFFFFF", 255), true);
         } else {
            obj = new GameObject("fontPrincipaleLargo", Localization.translate("COMPLETED!"), Strings.sum(x, 250, 143, 8), y + 122 + 10, 0.22F, new HexColor("#FFFFFF", 255), true);
         }

         obj.setDrawable(true);
         this.objects.add(obj);
      }

   }

   /**
    * Draws a card with the same panel as an upgrade row but only three lines of text and no
    * button.
    */
   private void addNotice(int x, int y) {
      GameObject obj = new GameObject(GameManager.getRegion("schermata-scelta-livelli-liv-bg2"), "schermata-scelta-livelli-liv-bg2", "", 513, 469, x + 150, y + 30, false, false);
      obj.setTint((new HexColor("#27f8a2", 100)).color);
      obj.setProgressPercent(100.0D);
      obj.setDrawable(true);
      this.objects.add(obj);
      obj = new GameObject("fontPrincipale", Localization.translate("OTHER BUDDIES"), x + 410, y + 360, 0.28D, new HexColor("#FFFFFF", 230), true);
      this.objects.add(obj);
      obj = new GameObject("fontPrincipale", Localization.translate("HAVE"), x + 410, y + 310, 0.28D, new HexColor("#FFFFFF", 230), true);
      this.objects.add(obj);
      obj = new GameObject("fontPrincipale", Localization.translate("MORE UPGRADES"), x + 410, y + 260, 0.28D, new HexColor("#FFFFFF", 230), true);
      this.objects.add(obj);
   }

   @Override
   public void onBack() {
      // currentLevel chooses the return screen: -1 home, 0 level select, 1 buddy choice. Any other value
      // leaves this screen open.
      int origin = GameState.currentLevel;
      if (origin == -1) {
         GameState.activeDialog.showIntroScreen();
      } else if (origin == 0) {
         GameState.activeDialog.showLevelSelectScene();
      } else if (origin == 1) {
         GameState.activeDialog.showBuddyChoiceScreen();
      }

   }

   /**
    * Every press arms touched so the matching release is processed. Only a hit result of 1 from
    * the star panel acts here: it sets the store id, vibrates and opens the diamond store.
    */
   @Override
   public void onTouchDown(float x, float y, int pointer, int button) {
      this.touched = true;
      int hit = this.starPanel.hitTestButtons(x, y);
      if (hit == 1) {
         GameState.storeId = "upgrades";
         GameManager.queueVibration();
         GameState.activeDialog.showDiamondPromoScreen();
      }

   }

   /**
    * Refreshes the balance display from Settings2.bestLevel whenever this screen is called back.
    */
   @Override
   public void invoke() {
      this.starPanel.setPinkCount(Settings2.bestLevel);
   }

   @Override
   public void onTouchUp(float x, float y, int pointer, int button) {
      if (this.touched) {
         // stays 0 only when no open dialog handled the touch
         int result = 0;
         this.touched = false;
         // Dialogs are only hidden, never set back to null, so both fields can be set at once.
         // The confirm prompt is asked only when the message prompt did not take the touch.
         DiamondPrompt message = this.messageDialog;
         // A result of -1 hides the prompt and 1 opens the diamond store. Any non-zero result
         // skips the confirm prompt and the object hit-test below.
         if (message != null) {
            result = message.hitOption(x, y);
            if (result == -1) {
               this.messageDialog.setContentVisible(false);
            } else if (result == 1) {
               GameState.storeId = "upgrades";
               GameManager.queueVibration();
               GameState.activeDialog.showDiamondPromoScreen();
            }
         }

         PurchasePrompt confirm = this.confirmDialog;
         if (confirm != null && result == 0) {
            result = confirm.hitOption(x, y);
            if (result == -1) {
               this.confirmDialog.setContentVisible(false);
            } else if (result == 1) {
               // Each branch deducts the cost fixed when the prompt opened, raises one level,
               // saves, plays the sound and logs. It then reopens the screen so the cards and
               // prices are rebuilt.
               if (this.pendingAction.equals("1")) {
                  Settings2.bestLevel -= this.cost;
                  Settings2.comboBest = Strings.add(Settings2.comboBest, 1);
                  GameManager.saveSettings();
                  GameManager.playSound(GameState.jumpButton, 0.3D, true);
                  GameState.lastMessage += " UP_1";
                  if (GameState.currentMacro != null) {
                     ((MainActivity)GameState.currentMacro).logAnalyticsEvent("upgrade_1");
                  }

                  GameState.activeDialog.showUpgradeScreen();
               } else if (this.pendingAction.equals("2")) {
                  Settings2.bestLevel -= this.cost;
                  Settings2.streakCount = Strings.add(Settings2.streakCount, 1);
                  GameManager.saveSettings();
                  GameManager.playSound(GameState.jumpButton, 0.3D, true);
                  GameState.lastMessage += " UP_2";
                  if (GameState.currentMacro != null) {
                     ((MainActivity)GameState.currentMacro).logAnalyticsEvent("upgrade_2");
                  }

                  GameState.activeDialog.showUpgradeScreen();
               } else if (this.pendingAction.equals("3")) {
                  Settings2.bestLevel -= this.cost;
                  Settings2.rankPoints = Strings.add(Settings2.rankPoints, 1);
                  GameManager.saveSettings();
                  GameManager.playSound(GameState.jumpButton, 0.3D, true);
                  GameState.lastMessage += " UP_3";
                  if (GameState.currentMacro != null) {
                     ((MainActivity)GameState.currentMacro).logAnalyticsEvent("upgrade_3");
                  }

                  GameState.activeDialog.showUpgradeScreen();
               } else if (this.pendingAction.equals("4")) {
                  Settings2.bestLevel -= this.cost;
                  Settings2.rankLevel = Strings.add(Settings2.rankLevel, 1);
                  GameManager.saveSettings();
                  GameManager.playSound(GameState.jumpButton, 0.3D, true);
                  GameState.lastMessage += " UP_4";
                  if (GameState.currentMacro != null) {
                     ((MainActivity)GameState.currentMacro).logAnalyticsEvent("upgrade_4");
                  }

                  GameState.activeDialog.showUpgradeScreen();
               } else if (this.pendingAction.contains("-")) {
                  // For an id such as "3-2", the first part appears only in the event name. The
                  // stored key is the current saveVersion plus the second part, so with version 3
                  // the key is "3-2" and the event is upgrade_3_2.
                  String[] parts = this.pendingAction.split("-");
                  GameState.lastMessage = GameState.lastMessage + " UP_" + this.pendingAction.trim();
                  int current = Settings2.flagsByName.get(Settings2.saveVersion + "-" + parts[1]);
                  Settings2.flagsByName.put(Settings2.saveVersion + "-" + parts[1], current + 1);
                  Settings2.bestLevel -= this.cost;
                  GameManager.saveSettings();
                  GameManager.playSound(GameState.jumpButton, 0.3D, true);
                  if (GameState.currentMacro != null) {
                     String event = "upgrade_" + parts[0] + "_" + parts[1];
                     ((MainActivity)GameState.currentMacro).logAnalyticsEvent(event);
                  }

                  GameState.activeDialog.showUpgradeScreen();
               }
            }
         }

         if (result == 0) {
            // The loop does not stop at the first match. Every object under the point overwrites
            // pendingAction, so the last one in list order wins; a touch on none picks nothing.
            this.pendingAction = "";
            for (GameObject obj : this.objects) {
               if (obj.containsPoint(x, y)) {
                  this.pendingAction = obj.getDisplayName();

                  // A label text that does not parse leaves cost unchanged, and the exception is
                  // swallowed.
                  try {
                     this.cost = Integer.parseInt(obj.getLabelText());
                  } catch (Exception ignored) {
                  }
               }
            }

            // Taps that selected nothing or a non-upgrade object end here, with no prompt.
            if (!this.pendingAction.equals("1") && !this.pendingAction.equals("2") && !this.pendingAction.equals("3") && !this.pendingAction.equals("4") && !this.pendingAction.contains("-")) {
               return;
            }

            // The balance is compared with the price just parsed. A balance of 30 and a cost of 25
            // opens the confirm prompt; a balance of 20 opens the shortfall prompt.
            if (Settings2.bestLevel >= this.cost) {
               // A new prompt replaces the field on each such tap, and only the newest one is
               // consulted afterwards.
               this.confirmDialog = new PurchasePrompt(this.objects, Localization.translate("Confirm that you want to use").trim() + " " + this.cost + " " + Localization.translate("diamonds").trim() + "?", "");
               this.confirmDialog.reposition(this.camera);
               this.confirmDialog.setContentVisible(true);
            } else {
               this.messageDialog = new DiamondPrompt(this.objects, Localization.translate("You don't have enough diamonds"), "");
               this.messageDialog.reposition(this.camera);
               this.messageDialog.setContentVisible(true);
            }
         }
      }

   }

   @Override
   public void update() {
      // The shared clock grows by the frame time, and the vibration gate is opened on every frame.
      GameState.gameClock += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
      GameState.vibrationGate.open();
      if (this.items.size() > 0) {
         for (GameObject item : this.items) {
            // Each item moves 10 right and 22 up per frame. An item starting at x 1000 passes 1480
            // after 49 frames and is then dropped.
            item.setX(item.getX() + 10.0D);
            item.setY(item.getY() + 22.0D);
            if (item.getX() > 1480.0D) {
               this.removedItems.add(item);
            }
         }
      }

      if (this.removedItems.size() > 0) {
         for (GameObject item : this.removedItems) {
            this.items.remove(item);
         }

         this.removedItems.clear();
      }

   }

   /**
    * Key releases and drags are ignored on this screen.
    */
   @Override
   public void onKeyUp(int code) {
   }

   @Override
   public void onTouchMove(float x, float y, int pointer) {
   }
}
