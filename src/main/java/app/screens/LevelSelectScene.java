/*
 * Builds and runs the level selection screen. The constructor counts the level files, totals gold
 * and blue stars from Settings2 and works out which levels are unlocked. It then fills the
 * inherited objects list with level tiles, page arrows, bottom buttons and two timed prize
 * shortcuts. Each tappable object carries a display name ("prec", "succ", "musical", "ruota", a
 * level number and so on), and the touch handlers act on the names of the objects under the touch.
 * Results go into static state in Counters, GameState and Settings2. update() pulses the prize
 * glows each frame and opens the upgrade or wheel screen that the constructor queued.
 */
package app.screens;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import app.util.Strings;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;

import app.events.BaseScreen;
import app.game.Callback;
import app.game.GameCallbacks;
import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.IntCache;
import app.game.Localization;
import app.game.Settings2;
import app.game.objects.AnimatedButton;
import app.game.objects.Counters;
import app.game.objects.GameObject;
import app.popup.RateDialog;
import app.popup.StarPanel;
import app.text.StringTable;

import com.ralnoria.buddyjumper.background.InputDialogRunnable;
import com.ralnoria.buddyjumper.background.MainActivity;
import com.ralnoria.buddyjumper.background.ReminderJobService;
import com.ralnoria.buddyjumper.background.ShowAlertRunnable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Implements Callback so the constructor can register the screen as GameState.onBackPressed.
 */
public class LevelSelectScene extends BaseScreen implements Callback
{
   /**
    * Grid cursor for addLevelButton. levelColumn runs from 0 to 5 and then wraps into the next
    * levelRow, so a page of 12 levels fills two rows of six. Both start at 0 in every new screen
    * and move only for levels on the current page.
    */
   int levelRow = 0;
   int levelColumn = 0;
   /**
    * Glows behind the two prize shortcuts. update() sets their progress from freePrizeGlowScale
    * and musicalGlowScale.
    */
   GameObject freePrizeGlow;
   GameObject musicalGlow;
   GameObject messageLabel;
   GameObject subMessageLabel;
   /**
    * Pulse direction for each glow: 1 grows, -1 shrinks, and 0 leaves the glow at the progress of
    * 0 set in the constructor. A prize on cooldown gets 0.
    */
   int freePrizeAvailable = 0;
   int musicalAvailable = 0;


   private StarPanel starPanel;
   GameObject previousLevelsButton;
   GameObject nextLevelsButton;

   /**
    * Page that holds lastLevelCleared. The next arrow only appears on pages below it. The
    * constructor recomputes this and highestGroup.
    */
   private int nextUnlockGroup = 1;

   private int highestGroup = 1;

   GameObject shareButton;
   GameObject inviteLabel;
   GameObject changeBuddyButton;
   GameObject changeBuddyLabel;
   GameObject upgradesButton;
   GameObject upgradeStarBadge;
   GameObject upgradesLabel;
   /**
    * Highest level drawn as playable on this screen. onTouchDown compares taps against it to
    * choose the "complete level first" message.
    */
   private int lastPlayableLevel;
   /**
    * Palettes indexed by page, using entry (levelPage - 1) % 7, so page 8 reuses the colours of
    * page 1.
    */
   ArrayList<String> primaryColors = new ArrayList<>();
   ArrayList<String> tertiaryColors = new ArrayList<>();
   ArrayList<String> secondaryColors = new ArrayList<>();
   Color tintColor = null;
   /**
    * Glow progress from 0 to 100, stepped by 1 on each update() call. Doubles default to 0, so
    * both pulses start dim.
    */
   double freePrizeGlowScale;
   double musicalGlowScale;

   /**
    * Set by the constructor and read by the next update(), which clears the flag and opens the
    * upgrade or wheel screen once.
    */
   private boolean showUpgradeOnResume = false;
   private boolean showWheelOnResume = false;
   /**
    * Non-null while the game's own rating dialog is open. Touch releases then go only to the
    * dialog, presses on tiles are ignored, and update() animates its stars.
    */
   private RateDialog ratingDialog = null;
   Color backgroundColor = null;

   /**
    * Rebuilds everything on each construction. It resets shared state, recomputes the star totals
    * and unlock maps, and lays out the page named by GameState.levelPage. The order matters: stage
    * must be known before lastPlayableLevel is capped, the page before colours and tiles are
    * picked, and the totals before the unlock loops compare them with thresholds.
    */
   public LevelSelectScene()
   {
      // Markers such as SCH_SCLIV, VUPGG, VRUOTA and SCH_MUSICAL are appended to
      // GameState.lastMessage as the screen takes those steps.
      GameState.lastMessage = GameState.lastMessage + " SCH_SCLIV";
      GameState.onBackPressed = this;

      // Clears per-match state in GameState and zeroes Counters.lives, so nothing from an earlier
      // game stays set while the menu is shown.
      GameState.pendingNames.clear();
      GameState.currentGameLevel = null;
      GameState.serverListener = null;
      Counters.lives = 0;
      

      //verifico numero livelli
      int i;
      // Probes levels/001.txt, levels/002.txt and so on until a file is missing. Locale.US keeps
      // the %03d digits in ASCII. If files 001 to 040 exist, the loop stops with i = 41.
      for (i = 1; i < 1000; i++)
      {
         String fileName = "levels" + "/" + String.format(Locale.US,"%03d",i) + ".txt";
         if (!GameManager.resolveFile(fileName, false).exists())
         {
            break;
         }
      }
      // no missing level file found in the whole range
      if (i >= 1000)
         i = -1;
      // stage is one past the last existing level file, or -1 when all 999 exist. Later loops read
      // level < stage as "this level's file exists".
      Counters.stage = i;
      Counters.goldStarTotal = 0;
      Counters.blueStarTotal = 0;
      // New maps are built on every construction, so entries from an earlier page or an earlier
      // star total never carry over.
      Counters.unlockedByLevel = new HashMap<>();
      Counters.starsMetByLevel = new HashMap<>();
      Counters.blueStarsShortByLevel = new HashMap<>();
      // Reset to -1, the value onTouchDown treats as "no daily prize" after it asks
      // dailyPrizeDay().
      GameState.bestScore = -1;

      GameManager.runPeriodicTask();



      primaryColors.add("#179aff"); //0
      primaryColors.add("#7054ff");//1
      primaryColors.add("#b017ff");//2
      primaryColors.add("#ff51c4");//3
      primaryColors.add("#ff9517");//4
      primaryColors.add("#88c61d");//5
      primaryColors.add("#10b546");//6


      secondaryColors.add("#107bff"); //0
      secondaryColors.add("#6054ff");//1
      secondaryColors.add("#c461f7");//2
      secondaryColors.add("#ff51c4");//3
      secondaryColors.add("#ff9517");//4
      secondaryColors.add("#88c61d");//5
      secondaryColors.add("#10b546");//6


      tertiaryColors.add("#a0e5fb"); //0
      tertiaryColors.add("#e8e3fe");//1
      tertiaryColors.add("#e8e3fe");//2
      tertiaryColors.add("#fdabe1");//3
      tertiaryColors.add("#fbd8ae");//4
      tertiaryColors.add("#bbcb9f");//5
      tertiaryColors.add("#82b593");//6

      // Playable levels run up to one past Settings2.lastLevelCleared, or up to 200 with
      // allLevelsUnlocked. Either way they are capped at stage - 1, the last existing file. For
      // example, lastLevelCleared 7 gives 8; with stage 41 the cap is 40.
      lastPlayableLevel = Settings2.lastLevelCleared + 1;
      if (GameState.allLevelsUnlocked)
         lastPlayableLevel = 200;
      if (lastPlayableLevel > (Counters.stage)) // stage ha +1 rispetto al livello
      {
         lastPlayableLevel = Counters.stage - 1;
      }
      // A levelPage of -1 means no page has been chosen yet. Pages hold 12 levels, so index 30
      // gives page 30 / 12 + 1 = 3, which covers levels 25 to 36.
      if (GameState.levelPage == -1)
      {
         if (Settings2.lastLevelCleared > 0)
            GameState.levelPage = Settings2.lastLevelCleared / 12 + 1;
         else
            GameState.levelPage = lastPlayableLevel / 12 + 1;
      }
      // Colour lookups all use the same page index. For page 9 it is (9 - 1) % 7 = 1, the second
      // entry of each list.
      backgroundColor = new HexColor(primaryColors.get((GameState.levelPage - 1) % primaryColors.size()), 220).color;
      new HexColor(tertiaryColors.get((GameState.levelPage - 1) % tertiaryColors.size()), 50);
      new HexColor(secondaryColors.get((GameState.levelPage - 1) % secondaryColors.size()), 50);
      tintColor = new HexColor(primaryColors.get((GameState.levelPage - 1) % primaryColors.size()), 230).color;


      setBackground(backgroundColor.toString(), 10, 60, 36, -30);

      GameManager.loadSettings();

      GameState.isMultiplayer = false;


      // Full-screen 2560 by 1440 background, tinted with the page colour.
      background = new GameObject("schermata-sfondo", "", 2560, 1440, 0, 0, false, false);
      background.setTint(backgroundColor);
      background.setDrawable(true);


      // GameState.adLoadMillis outlives this screen, so rebuilding the screen on page flips calls
      // isNetworkAvailable at most once in any 20 seconds.
      if ((System.currentTimeMillis() - GameState.adLoadMillis) > 20000)
      {
         GameState.adLoadMillis = System.currentTimeMillis();
         if (GameState.currentMacro != null)
         {
            ((MainActivity) (GameState.currentMacro)).isNetworkAvailable();
         }
      }
      // nextUnlockGroup is the page that holds Settings2.lastLevelCleared. highestGroup is the page
      // that holds GameState.levelsAvailable.
      nextUnlockGroup = Settings2.lastLevelCleared / 12 + 1;
      // For example, lastLevelCleared 24 gives nextUnlockGroup 3, and levelsAvailable 50 gives
      // highestGroup 5.
      highestGroup = GameState.levelsAvailable / 12 + 1;

      // Zero values used when a level has no entry in the star maps, so a level never played adds
      // nothing to either total.
      Integer noGoldStars = 0;
      Integer noBlueStars = 0;
      GameObject largeTitle = new GameObject("fontPrincipaleLargo2", Localization.translate("SELECT A LEVEL"), 1280, 1400, 0.4,
            new HexColor("#FFFFFF", 255), true);
      objects.add(largeTitle);
      // Totals across levels 1 to 999, where a missing entry counts as 0. goldStarTotal sums
      // starsByLevel (gold stars) and blueStarTotal sums blueStarsByLevel (blue stars). This must
      // run before the two loops below, which compare these totals to per-level thresholds. It
      // also resets blueStarsShortByLevel to false for every level.
      for (int level = 1; level <= 999; level++)
      {
         Integer goldStars = Settings2.starsByLevel.get(level);
         if (goldStars == null)
            goldStars = noGoldStars;
         Counters.goldStarTotal = Counters.goldStarTotal + goldStars;
         Integer blueStars = Settings2.blueStarsByLevel.get(level);
         if (blueStars == null)
            blueStars = noBlueStars;
         Counters.blueStarTotal = Counters.blueStarTotal + blueStars;
         Counters.blueStarsShortByLevel.put(level, false);
      }
      // A level is unlocked only when both totals reach its thresholds in IntCache.goldStarsNeeded
      // and blueStarsNeeded. Levels with no goldStarsNeeded entry get no tile and no
      // unlockedByLevel entry.
      for (int level = 1; level <= lastPlayableLevel; level++)
      {
         if (IntCache.goldStarsNeeded.get(level) != null)
         {
            // A blueStarsByLevel value of exactly 1 draws the blue star on the tile.
            boolean hasBlueStar = (Settings2.blueStarsByLevel.get(level) != null) && (Settings2.blueStarsByLevel.get(level) == 1);

            if ((Counters.goldStarTotal >= IntCache.goldStarsNeeded.get(level)) && (Counters.blueStarTotal >= IntCache.blueStarsNeeded.get(level)))
            {
               addLevelButton(level, true, 0, 0, false, hasBlueStar);
               Counters.unlockedByLevel.put(level, true);
               Counters.starsMetByLevel.put(level, true);
            }
            else
            {
               addLevelButton(level, false, IntCache.goldStarsNeeded.get(level), IntCache.blueStarsNeeded.get(level), false, hasBlueStar);
               Counters.unlockedByLevel.put(level, false);
               // blueStarsShortByLevel is true when the blue total is still short. onTouchDown uses
               // it to choose between the gold star and blue star messages.
               if (Counters.blueStarTotal < IntCache.blueStarsNeeded.get(level))
                  Counters.blueStarsShortByLevel.put(level, true);
               else
                  Counters.blueStarsShortByLevel.put(level, false);
               Counters.starsMetByLevel.put(level, false);
            }
         }
      }
      // Levels whose files exist but lie beyond lastPlayableLevel get tiles with hasCard set and
      // no threshold label. Their unlock entry is false, but starsMetByLevel and
      // blueStarsShortByLevel still record how the totals compare with their thresholds. This loop
      // reads IntCache.goldStarsNeeded and blueStarsNeeded for each of these levels, so both maps
      // need entries for every level below stage.
      for (int level = lastPlayableLevel + 1; level < Counters.stage; level++)
      {
         addLevelButton(level, false, 0, 0, true, false);
         Counters.unlockedByLevel.put(level, false);
         if (Counters.blueStarTotal < IntCache.blueStarsNeeded.get(level))
            Counters.blueStarsShortByLevel.put(level, true);
         else
            Counters.blueStarsShortByLevel.put(level, false);
         if ((Counters.goldStarTotal >= IntCache.goldStarsNeeded.get(level)) && (Counters.blueStarTotal >= IntCache.blueStarsNeeded.get(level)))
         {
            Counters.starsMetByLevel.put(level, true);
         }
         else
            Counters.starsMetByLevel.put(level, false);

      }
      // Labels for lock and cooldown texts. The handlers replace them by removing the old objects
      // from objects and adding new ones, so these fields must always point at the labels
      // currently in the list.
      messageLabel = new GameObject("fontPrincipale", "", 1280, 400, 0.66, new HexColor("#FFFFFF", 180), true);
      objects.add(messageLabel);

      subMessageLabel = new GameObject("fontPrincipale", "", 1280, 330, 0.4, new HexColor("#FFFFFF", 180), true);
      objects.add(subMessageLabel);

      // Shows the gold and blue totals and Settings2.bestLevel. onTouchDown checks it for hits on
      // its own buttons, and update() animates it.
      starPanel = new StarPanel(2540, 40);
      starPanel.setCounts(Counters.goldStarTotal, Counters.blueStarTotal, Settings2.bestLevel);

      starPanel.setShown(true);

      starPanel.addTo(objects);
      starPanel.layout(camera);

      previousLevelsButton = new AnimatedButton(GameManager.getRegion("lev-meno"), "lev-meno",
            (int) Math.round(189.5), (int) Math.round(275.0), 80, 700, 0.9f);

      // Page 1 has no previous page, so the arrow is only drawn from page 2 onwards.
      if (GameState.levelPage > 1)
      {
         previousLevelsButton.setProgressPercent(24.0);


         previousLevelsButton.setDrawable(true);
      }
      else
      {
         previousLevelsButton.setDrawable(false);
      }
      previousLevelsButton.setDisplayName("prec");
      objects.add(previousLevelsButton);


      nextLevelsButton = new AnimatedButton(GameManager.getRegion("lev-piu"), "lev-piu",
            (int) Math.round(189.5), (int) Math.round(275.0), 2300, 700, 0.9f);
      // The next page arrow only appears below the page of lastLevelCleared, unless
      // allLevelsUnlocked lifts that limit.
      if ((GameState.levelPage < nextUnlockGroup) || GameState.allLevelsUnlocked)
      {
         nextLevelsButton.setProgressPercent(24.0);
         nextLevelsButton.setDrawable(true);
      }
      else
      {
         nextLevelsButton.setDrawable(false);
         
      }
      nextLevelsButton.setDisplayName("succ");
      objects.add(nextLevelsButton);


      GameManager.resize(this);

      if (GameState.currentMacro != null)
      {
         MainActivity activity = (MainActivity) (GameState.currentMacro);
      }
      layout();
      // The menu track only starts when GameState.selectedLabel differs from it, so flipping pages
      // does not start it again when it is already selected.
      if (GameState.selectedLabel != GameState.menuMusic)
         GameManager.playMusic(GameState.menuMusic, 0.2f);

      // Bottom row of three buttons at x 980, 1180 and 1380. Each has a small label 75 to the
      // right of its x, at y 40.
      shareButton = new AnimatedButton(GameManager.getRegion("bottone_whatsapp"), "bottone_whatsapp",
            (int) Math.round(151.6), (int) Math.round(151.6), 980, 50, 0.9f);

      shareButton.setDisplayName("share");
      objects.add(shareButton);

      inviteLabel = new GameObject("fontPrincipale", Localization.translate("INVITE FRIENDS"), 1055, 40, 0.16, new HexColor("#FFFFFF", 180),
            true);
      
      objects.add(inviteLabel);

      changeBuddyButton = new AnimatedButton(GameManager.getRegion("bottone_cambia"), "bottone_cambia",
            (int) Math.round(151.6), (int) Math.round(151.6), 1180, 50, 0.9f);
      changeBuddyButton.setDisplayName("change");
      objects.add(changeBuddyButton);

      changeBuddyLabel = new GameObject("fontPrincipale", Localization.translate("CHANGE BUDDY"), 1255, 40, 0.16, new HexColor("#FFFFFF", 180),
            true);
      
      objects.add(changeBuddyLabel);

      upgradesButton = new AnimatedButton(GameManager.getRegion("bottone_stella"), "bottone_stella",
            (int) Math.round(151.6), (int) Math.round(151.6), 1380, 50, 0.9f);

      upgradesButton.setDisplayName("upgrades");
      objects.add(upgradesButton);

      // The badge shares the display name "upgrades", so tapping it opens the upgrade screen just
      // like the button. It is only added once bestLevel reaches GameManager.minUpgradeBonus().
      upgradeStarBadge = new AnimatedButton(GameManager.getRegion("stellina-upgrade"), "stellina-upgrade",
            (int) Math.round(60.64), (int) Math.round(60.64), 1478, 156, 0.9f);

      upgradeStarBadge.setDisplayName("upgrades");
      if (Settings2.bestLevel >= GameManager.minUpgradeBonus())
         objects.add(upgradeStarBadge);

      upgradesLabel = new GameObject("fontPrincipale", Localization.translate("UPGRADES"), 1455, 40, 0.16, new HexColor("#FFFFFF", 180),
            true);
      
      objects.add(upgradesLabel);

      String freePrize = Localization.translate("FREE PRIZES");
      // Left shortcut: a glow, a tinted background and the wheel icon. The background and the icon
      // are both named "ruota", so a tap on either opens the wheel screen. The glow gets no
      // display name here.
      freePrizeGlow = new GameObject(GameManager.getRegion("schermata-scelta-livelli-liv-bg-grande-bagliore"),
            "schermata-scelta-livelli-liv-bg-bagliore", "", Math.round(462.5208F),
            Math.round(262.5956F),
            268, -4, false, false);
      freePrizeGlow.setProgressPercent(0.0);
      objects.add(freePrizeGlow);

      //then draw the level background
      GameObject shortcutBackground = new GameObject(GameManager.getRegion("schermata-scelta-livelli-liv-bg-grande"),
            "schermata-scelta-livelli-liv-bg-grande", "", Math.round(435.70798F),
            Math.round(233.818F),
            281, 10, false, false
      );
      shortcutBackground.setDisplayName("ruota");
      shortcutBackground.setTint(tintColor);
      shortcutBackground.setDrawable(true);
      objects.add(shortcutBackground);


      GameObject shortcutIcon = new GameObject(GameManager.getRegion("ruota"), "ruota", "", Math.round(150.82199F),
            Math.round(150.82199F),
            546, 80, false, false);


      shortcutIcon.setDisplayName("ruota");
      objects.add(shortcutIcon);

      //verificare premi gratis disponibili
      GameObject availablePrizes = new GameObject("fontPrincipale", freePrize.split(" ")[0], 301, 220, 0.25, new HexColor("#FFFFFF", 180), false);
      objects.add(availablePrizes);
      availablePrizes = new GameObject("fontPrincipale", freePrize.split(" ")[1], 301, 180, 0.25, new HexColor("#FFFFFF", 180), false);
      objects.add(availablePrizes);
      String freePrizeText = Localization.translate("AVAILABLE!");
      // The prize starts out ready with a growing glow. The cooldown branch below turns both off.
      freePrizeAvailable = 1;
      boolean freePrizeReady = true;
      // 24 / 6 is integer division, which gives a 4-hour cooldown after the last wheel spin. For a
      // spin 90 minutes ago, 150 minutes remain: seconds = 9000, minutes = 150, hours = 2, and the
      // label shows 2H 30M.
      if (((System.currentTimeMillis() - Settings2.lastWheelSpinMillis) < 1000 * 60 * 60 * (24 / 6)))
      {
         long seconds = (Settings2.lastWheelSpinMillis + 1000 * 60 * 60 * (24 / 6) - System.currentTimeMillis()) / 1000;
         long minutes = seconds / 60;
         // Float division followed by an int cast truncates, so 179 minutes gives 2 hours with 59
         // minutes left over.
         long hours = (int) (minutes / 60f);
         freePrizeText = Localization.translate("IN ") + " " + (hours) + "H " + (minutes - hours * 60) + "M";
         freePrizeAvailable = 0;
         freePrizeReady = false;
      }

      GameObject availablePrizesLabel = new GameObject("fontPrincipale", freePrizeText, 301, 110, 0.23, new HexColor("#FFFFFF", 180), false);
      objects.add(availablePrizesLabel);

      GameObject wheelLabel = new GameObject("fontPrincipale", Localization.translate("WHEEL OF FORTUNE"), 501, 50, 0.23,
            new HexColor("#FFFFFF", 180), true);
      objects.add(wheelLabel);

      //then draw the level background
      musicalGlow = new GameObject(GameManager.getRegion("schermata-scelta-livelli-liv-bg-grande-bagliore"),
            "schermata-scelta-livelli-liv-bg-bagliore", "", Math.round(462.5208F),
            Math.round(262.5956F),
            1812, -4, false, false);
      musicalGlow.setProgressPercent(0.0);
      objects.add(musicalGlow);


      shortcutBackground = new GameObject(GameManager.getRegion("schermata-scelta-livelli-liv-bg-grande"),
            "schermata-scelta-livelli-liv-bg-grande", "", Math.round(435.70798F),
            Math.round(233.818F),
            1825, 10, false, false
      );
      shortcutBackground.setDisplayName("musical");
      shortcutBackground.setTint(tintColor);
      shortcutBackground.setDrawable(true);
      objects.add(shortcutBackground);


      shortcutIcon = new GameObject(GameManager.getRegion("diamante"), "diamante", "", Math.round(159.83801F),
            Math.round(136.17099F),
            2085, 88, false, false);


      shortcutIcon.setDisplayName("musical");
      objects.add(shortcutIcon);

      // Right shortcut, built like the left one. Its background and diamond icon are both named
      // "musical".
      GameObject musicalPrizes = new GameObject("fontPrincipale", freePrize.split(" ")[0], 1845, 220, 0.25, new HexColor("#FFFFFF", 180), false);
      objects.add(musicalPrizes);
      musicalPrizes = new GameObject("fontPrincipale", freePrize.split(" ")[1], 1845, 180, 0.25, new HexColor("#FFFFFF", 180), false);
      objects.add(musicalPrizes);
      String musicalText = Localization.translate("AVAILABLE!");
      musicalAvailable = 1;
      boolean musicalReady = true;


      // 24 / 8 gives a 3-hour cooldown, the same limit onTouchUp checks before starting the party.
      // A party started 30 minutes ago leaves 150 minutes, shown as 2H 30M.
      if (((System.currentTimeMillis() - Settings2.lastMusicalPartyMillis) < 1000 * 60 * 60 * (24 / 8)))
      {
         long seconds = (Settings2.lastMusicalPartyMillis + 1000 * 60 * 60 * (24 / 8) - System.currentTimeMillis()) / 1000;
         long minutes = seconds / 60;
         long hours = (int) (minutes / 60f);
         musicalText = Localization.translate("IN ") + " " + (hours) + "H " + (minutes - hours * 60) + "M";
         musicalAvailable = 0;
         musicalReady = false;
      }

      GameObject musicalLabelText = new GameObject("fontPrincipale", musicalText, 1845, 110, 0.23, new HexColor("#FFFFFF", 180), false);
      objects.add(musicalLabelText);

      GameObject musicalTitle = new GameObject("fontPrincipale", "MUSICAL PARTY", 2045, 50, 0.23,
            new HexColor("#FFFFFF", 180), true);
      objects.add(musicalTitle);

      boolean showMusicalBubble = false;

      // When the party is ready, nextInt(2) gives a one-in-two chance of showing the speech
      // bubble.
      if (musicalReady && (GameManager.random.nextInt(2) == 1))
         showMusicalBubble = true;
      // Once three levels are cleared, the bottom hint is replaced. On the page equal to
      // highestGroup it announces new levels; on other pages it explains blue stars. It is emptied
      // when the bubble is shown. The replacement sits at y 365 instead of 330.
      if (Settings2.lastLevelCleared >= 3)
      {
         objects.remove(subMessageLabel);
         if (GameState.levelPage == highestGroup)
            subMessageLabel = new GameObject("fontPrincipale",
                  Localization.translate("NEW LEVELS WILL BE AVAILABLE SOON"),
                  1280, 365, 0.4, new HexColor("#FFFFFF", 180), true);
         else
            subMessageLabel = new GameObject("fontPrincipale",
                  Localization.translate("COLLECT ALL COINS IN A LEVEL IN ORDER TO GET A BLUE STAR"),
                  1280, 365, 0.4, new HexColor("#FFFFFF", 180), true);
         if (showMusicalBubble)
            subMessageLabel = new GameObject("fontPrincipale", "", 1280, 365, 0.4, new HexColor("#FFFFFF", 180), true);
         objects.add(subMessageLabel);
      }

      if (showMusicalBubble)
      {
         GameObject bubble = new GameObject(GameManager.getRegion("vignetta"), "vignetta", "", Math.round(482.30002F),
               Math.round(126.0F),
               1805, 250, false, false);
         bubble.setDrawable(true);
         objects.add(bubble);

         bubble = new GameObject("fontPrincipale", Localization.translate("IT'S AVAILABLE!"), 2045, 340, 0.36, new HexColor("#000000", 255),
               true);
         objects.add(bubble);
      }

      // 1000 means "never asked". With no stored date, or a date that fails to parse, the ask
      // condition below holds.
      int daysSinceRatingAsk = 1000;

      boolean rated = false;
      if (!Settings2.isRatingDone && (Settings2.lastLevelCleared >= 3))
      {

         if (Settings2.ratingShownDate != "")
         {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date dateFrom = null;
            try
            {
               dateFrom = formatter.parse(Settings2.ratingShownDate);
               Date dateTo = new Date();
               // Whole days, by integer division of milliseconds, so 3 days and 23 hours counts as
               // 3.
               long nDays = (dateTo.getTime() - dateFrom.getTime()) / (1000 * 60 * 60 * 24);

               daysSinceRatingAsk = (int) (nDays);
            }
            catch (ParseException e)
            {
            }

         }
         // Asks only when more than 3 days have passed, so a date stored 4 days ago qualifies and
         // one from 3 days ago does not. Both the platform review and the dialog store today as
         // the date, and rated then blocks the upgrade and wheel prompts below for this
         // construction.
         if (daysSinceRatingAsk > 3)
         {
            // inAppReviewEnabled chooses between the platform in-app review and the game's own
            // RateDialog.
            boolean inAppReview = GameState.inAppReviewEnabled;

            if (inAppReview)
            {
               GameCallbacks callbacks = GameState.currentMacro;
               if (callbacks != null)
               {
                  //In app Review
                  ((MainActivity) callbacks).runOnUiThread(() -> ((MainActivity) callbacks).requestInAppReview());
               }
            }
            else
            {
               ratingDialog = new RateDialog(objects);
               ratingDialog.setVisibleAll(true);

            }
            Settings2.ratingShownDate = GameManager.today();
            GameManager.saveSettings();

            if (GameState.currentMacro != null)
               ((MainActivity) GameState.currentMacro).logAnalyticsEvent("rate");

            rated = true;
         }
      }
      if (GameState.currentMacro != null)
      {
         ((MainActivity) GameState.currentMacro).logAnalyticsEvent("screen_view_scelta_livelli");
      }
      // upgradeScreenSeenDay is loaded from the preferences on each construction and written back
      // with flush() when the upgrade screen is queued, so the stored day lasts across runs.
      Settings2.upgradeScreenSeenDay = Gdx.app.getPreferences("PrefsBuddyJumperWow")
            .getString("schermataUpgradeVistaGiorno", "");
      // The upgrade prompt takes priority over the wheel prompt. Neither runs when the rating
      // prompt was shown during this construction.
      if ((!rated) && (GameState.loungeName.equals("LIV")) && (Settings2.bestLevel >= GameManager.minUpgradeBonus()) && (GameManager.daysSinceReferenceDate() > 4))
      {

         Settings2.upgradeScreenSeenDay = GameManager.today();



         Preferences prefs = Gdx.app.getPreferences("PrefsBuddyJumperWow");
         prefs.putString("schermataUpgradeVistaGiorno", Settings2.upgradeScreenSeenDay);
         prefs.flush();
         showUpgradeOnResume = true;
         GameState.lastMessage = GameState.lastMessage + " VUPGG";

      }
      else if (freePrizeReady && (System.currentTimeMillis() - GameState.lastWheelPromptMillis > 3 * 60 * 60 * 1000))
      {
         // The wheel is offered only when its prize is off cooldown and at least 3 hours have
         // passed since the last offer. Storing the time here stops page flips from offering it
         // again.
         GameState.lastWheelPromptMillis = System.currentTimeMillis();
         showWheelOnResume = true;
         GameState.lastMessage = GameState.lastMessage + " VRUOTA";
      }
      System.gc();
   }

   /**
    * Adds the pieces of one level tile to objects, but only when the level falls on the current
    * page. Other levels change nothing, not even the grid cursor. enabled chooses between a
    * padlock and the number with its star row. A requiredStars or requiredBlue above 0 adds a
    * threshold label and star icon. hasCard gives pieces progress 30, and hasBlue adds a blue star
    * to the row. Callers must pass levels in rising order, because each drawn level takes the next
    * grid cell.
    */
   private void addLevelButton(int level, boolean enabled, int requiredStars, int requiredBlue, boolean hasCard, boolean hasBlue)
   {
      // For page 3 the range is 25 to 36: rangeMin = 25, and rangeMax starts at 37 before being
      // cut to 3 * 12 = 36.
      int rangeMin = (GameState.levelPage - 1) * 12 + 1;
      int rangeMax = (GameState.levelPage) * 12 + 1;
      if (rangeMax > GameState.levelPage * 12)
         rangeMax = GameState.levelPage * 12;
      if (rangeMax > rangeMin + 12)
         rangeMax = rangeMin + 12;
      Integer numStars = Settings2.starsByLevel.get(level);
      if (numStars == null)
         numStars = 0;
      // Becomes negative when starsByLevel holds more than 3, and the grey star loop then adds
      // nothing.
      int missingStars = 3 - numStars;
      if ((level >= rangeMin) && (level <= rangeMax))
      {
         int levelPage = GameState.levelPage;
         // After six tiles the column wraps back to 0 and the row moves down.
         if (levelColumn > 5)
         {
            levelColumn = 0;
            levelRow++;
         }
         // Rows step down by 360 and columns right by 330. The third tile of the second row
         // (levelColumn 2, levelRow 1) gets baseX = 690 and baseY = -275, so cellX = 960, cellY =
         // 525, and the tile sits at 938, 505.
         int baseY = 85 + levelRow * -360;
         int baseX = (30) + (levelColumn) * 330;
         levelColumn++;
         int cellX = baseX + 270;
         int cellY = baseY + 800;
         int x = cellX - 22;
         int y = cellY - 20;

         GameObject levelButton = new GameObject(GameManager.getRegion("schermata-scelta-livelli-liv-bg"),
               "schermata-scelta-livelli-liv-bg", "", (int) Math.round(338.58),
               (int) Math.round(363.63),
               x, y, false, false
         );
         // Every piece of a tile is named with its level number, so a press on any piece reaches
         // the level handling in onTouchDown.
         levelButton.setDisplayName(String.valueOf(level));
         levelButton.setTint(tintColor);
         if (hasCard)
         {
            levelButton.setProgressPercent(30);
         }
         levelButton.setDrawable(true);
         objects.add(levelButton);
         int rightAdjust = 0;
         // Locked levels whose file exists get a padlock in place of the number and star row.
         if ((!enabled) && (level < Counters.stage))
         {
            levelButton = new GameObject(GameManager.getRegion("catenaccio"), "catenaccio", "", (int) Math.round(141.8 * 1.0),
                  (int) Math.round(169.0 * 1.0),
                  Strings.sum(cellX, 84, 0, -8), cellY + 140 - 12, false, false
            );
            levelButton.setDrawable(true);
            if (hasCard)
            {
               levelButton.setProgressPercent(30);
            }
            levelButton.setDisplayName(String.valueOf(level));
            objects.add(levelButton);
         }
         else
         {
            // Unlocked levels with an existing file show their number, centred by subtracting half
            // the label's width.
            if (level < Counters.stage)
            {
               levelButton = new GameObject("fontLivelli2",
                     String.valueOf(level), 0, Strings.sum(baseY, 1080, -26, 10), 1.0, new HexColor("#FFFFFF", 255), false);
               levelButton.setX(Strings.sum(baseX, 430, 0, -14) - levelButton.getWidth() / 2.0 - 5.0);
               levelButton.setDisplayName(String.valueOf(level));
               if (hasCard)
               {
                  levelButton.setProgressPercent(30);
               }
               objects.add(levelButton);
            }
            else
            {
               // A level at or past stage has no file. It gets a second tile and a padlock, and
               // its unlock entry is forced to false.
               Counters.unlockedByLevel.put(level, false);
               levelButton = new GameObject(GameManager.getRegion("schermata-scelta-livelli-liv-bg"),
                     "schermata-scelta-livelli-liv-bg", "", (int) Math.round(338.58),
                     (int) Math.round(363.63),
                     x, y, false, false
               );
               levelButton.setDisplayName(String.valueOf(level));
               levelButton.setTint(tintColor);
               levelButton.setDrawable(true);
               if (hasCard)
               {
                  levelButton.setProgressPercent(30);
               }
               levelButton.setDisplayName(String.valueOf(level));
               objects.add(levelButton);

               levelButton = new GameObject(GameManager.getRegion("catenaccio"), "catenaccio", "", (int) Math.round(141.8 * 1.0),
                     (int) Math.round(169.0 * 1.0),
                     Strings.sum(cellX, 84, 0, -8), cellY + 140 - 12, false, false
               );
               levelButton.setDrawable(true);
               if (hasCard)
               {
                  levelButton.setProgressPercent(30);
               }
               levelButton.setDisplayName(String.valueOf(level));
               objects.add(levelButton);
            }
         }
         // Threshold label, drawn only for levels locked by stars. It shows the gold count when
         // that is above 0, and the blue count otherwise.
         if ((requiredStars > 0) || (requiredBlue > 0))
         {
            GameObject requiredLabel;
            if (requiredStars > 0)
            {
               // The label's y works out to baseY + 850. The icon below it sits at baseY + 802.
               requiredLabel = new GameObject("fontLivelli2", String.valueOf(requiredStars), 0,
                     baseY + 1080 - 187 - 14 - 60 + 48 + 5 - 22, 0.4, new HexColor("#AAAAAA", 250), false);
               // rightAdjust is 12 for two-digit counts and 15 for three-digit counts.
               if (requiredStars > 9)
                  rightAdjust += 12;
               if (requiredStars > 99)
                  rightAdjust += 3;
            }
            else // stelle azzurre obbligatorie
            {

               requiredLabel = new GameObject("fontLivelli2", String.valueOf(requiredBlue), 0,
                     baseY + 1080 - 187 - 14 - 60 + 48 + 5 - 22, 0.4, new HexColor("#AAAAAA", 250), false);
               if (requiredBlue > 9)
                  rightAdjust += 12;
               if (requiredBlue > 99)
                  rightAdjust += 3;
            }
            double centerX = baseX + 430;
            // The offsets add up to -48, so the left edge is baseX + 430 - width / 2 - 48 -
            // rightAdjust. A three-digit count moves the label 15 further left.
            requiredLabel.setX(centerX - requiredLabel.getWidth() / 2.0 - 30.0 - 25.0 - rightAdjust + 18.0 + 25.0 - 16.0 - 20.0);
            requiredLabel.setDisplayName(String.valueOf(level));
            if (hasCard)
            {
               requiredLabel.setProgressPercent(30);
            }
            objects.add(requiredLabel);
            if (requiredStars > 0)
               levelButton = new GameObject(GameManager.getRegion("mia-stella"), "mia-stella", "",
                     (int) Math.round(60.06), (int) Math.round(0.0 + 56.91),
                     baseX + 320, baseY + 1080 - 187 - 14 - 60 + 5 - 22, false, false);
            else
               levelButton = new GameObject(GameManager.getRegion("mia-stella-azzurra"), "mia-stella-azzurra", "",
                     (int) Math.round(60.06), (int) Math.round(0.0 + 56.91),
                     baseX + 320, baseY + 1080 - 187 - 14 - 60 + 5 - 22, false, false);
            // The icon's offsets add up to +15, and a third of rightAdjust pushes it right, so
            // label and icon spread apart as the number gets wider. For two digits the icon moves
            // 4 to the right.
            levelButton.setX(centerX - levelButton.getWidth() / 2.0 + 26.0 + 25.0 + rightAdjust / 3.0f - 16.0 - 20.0);
            levelButton.setDrawable(true);
            levelButton.setDisplayName(String.valueOf(level));
            // This icon gets progress 65 whether or not hasCard is set.
            levelButton.setProgressPercent(65);

            objects.add(levelButton);

         }
         // Star row for unlocked levels that have a file: earned gold stars, then grey stars up to
         // three, then an optional blue star. Each icon sits 70 to the right of the one before.
         if ((level < Counters.stage) && (enabled))
         {
            int starOffset = 0;
            // Starts at -47 with a blue star and at -12 without one, so a row of four icons begins
            // further left.
            if (hasBlue)
            {
               starOffset = -47;
            }
            else
               starOffset = -12;
            for (int i = 1; i <= numStars; i++)
            {
               levelButton = new GameObject(GameManager.getRegion("mia-stella"), "mia-stella", "",
                     (int) Math.round(60.06), (int) Math.round(56.91),
                     Strings.sum(starOffset, 330, 2, baseX), baseY + 836 - 12 - 22, false, false);
               levelButton.setDrawable(true);
               levelButton.setDisplayName(String.valueOf(level));
               if (hasCard)
               {
                  levelButton.setProgressPercent(30);
               }
               objects.add(levelButton);
               starOffset += 70;
            }
            for (int i = 1; i <= missingStars; i++)
            {
               levelButton = new GameObject(GameManager.getRegion("mia-stella-grigia"), "mia-stella-grigia", "",
                     (int) Math.round(60.06), (int) Math.round(56.91),
                     Strings.sum(starOffset, 330, 2, baseX), baseY + 836 - 12 - 22, false, false);
               levelButton.setDrawable(true);
               levelButton.setDisplayName(String.valueOf(level));
               if (hasCard)
               {
                  levelButton.setProgressPercent(30);
               }
               objects.add(levelButton);
               starOffset += 70;
            }
            // baseY is raised by 836 before 34 is subtracted, which puts the blue star at baseY +
            // 802, level with the gold and grey stars.
            if (hasBlue)
            {
               baseY += 836;
               levelButton = new GameObject(GameManager.getRegion("mia-stella-azzurra"), "mia-stella-azzurra", "",
                     (int) Math.round(60.06), (int) Math.round(56.91),
                     Strings.sum(starOffset, 330, 2, baseX), baseY - 12 - 22, false, false);
               levelButton.setDrawable(true);
               levelButton.setDisplayName(String.valueOf(level));
               if (hasCard)
               {
                  levelButton.setProgressPercent(30);
               }
               objects.add(levelButton);
            }
         }

      }

   }


   /**
    * The BACK key and F1 both return to the intro screen.
    */
   @Override
   public void onKeyDown(int keycode)
   {
      if (keycode == Input.Keys.BACK || keycode == Input.Keys.F1)
      {
         GameState.activeDialog.showIntroScreen();
      }
   }

   @Override
   public void invoke()
   {
      // Refreshes the panel's pink count from Settings2.bestLevel, which may have changed since
      // construction.
      starPanel.setPinkCount(Settings2.bestLevel);
   }

   @Override
   public void onTouchMove(float screenX, float screenY, int pointer)
   {


   }

   /**
    * Handles releases. While the rating dialog is open, every release goes to it and nothing else
    * is hit-tested. Otherwise the display names of the touched objects choose the action. A
    * musical party tapped during its cooldown only sets a flag, and the cooldown message is shown
    * after the loop.
    */
   @Override
   public void onTouchUp(float x, float y, int pointer, int button)
   {
      // set when the musical party is tapped before its cooldown expires
      boolean musicalNotReady = false;
      if (ratingDialog != null)
      {
         // -1 closes the dialog without a rating, and 1 to 5 are ratings. Any other value leaves
         // the dialog open.
         int check = ratingDialog.onTouch(x, y);
         if (check == -1)
         {
            ratingDialog.dismiss();

            ratingDialog = null;
         }
            else if ((check >= 1) && (check <= 4))
            {
               objects.remove(messageLabel);
               objects.remove(subMessageLabel);
               messageLabel = new GameObject("fontPrincipale", Localization.translate("THANKS FOR YOU FEEDBACK"), 1280, 400, 0.66,
                     new HexColor("#FFFFFF", 180), true);
               subMessageLabel = new GameObject("fontPrincipale", "", 1280, 365, 0.4, new HexColor("#FFFFFF", 180), true);
               objects.add(messageLabel);
               objects.add(subMessageLabel);
               ratingDialog.dismiss();
               ratingDialog = null;
               // Ratings 1 to 4 mark rating as done and store today. ratingValue is only stored
               // when the activity is present.
               Settings2.isRatingDone = true;
               Settings2.storeLaterDate = GameManager.today();
               GameManager.saveSettings();

               if (GameState.currentMacro != null)
               {
                  Settings2.ratingValue = check;
                  GameManager.saveSettings();

                  // Each rating logs its own analytics event, rate_1 to rate_4.
                  if (check == 1)
                     ((MainActivity) (GameState.currentMacro)).logAnalyticsEvent("rate_1");
                  else if (check == 2)
                     ((MainActivity) (GameState.currentMacro)).logAnalyticsEvent("rate_2");
                  else if (check == 3)
                     ((MainActivity) (GameState.currentMacro)).logAnalyticsEvent("rate_3");
                  else if (check == 4)
                     ((MainActivity) (GameState.currentMacro)).logAnalyticsEvent("rate_4");
                  ((MainActivity) (GameState.currentMacro)).logFacebookParamEvent(2, "" + check);

                  // Ratings 1 to 3 post an InputDialogRunnable and rating 4 posts a
                  // ShowAlertRunnable. Both go through runOnUiThread, so they run on the Android
                  // UI thread.
                  if ((check >= 1) && (check <= 3))
                  {
                     ((MainActivity) GameState.currentMacro).runOnUiThread(new InputDialogRunnable(((MainActivity) GameState.currentMacro),

                           ((MainActivity) GameState.currentMacro), check));
                  }

                  if (check == 4)
                  {
                     ((MainActivity) GameState.currentMacro).runOnUiThread(new ShowAlertRunnable(((MainActivity) GameState.currentMacro),

                           ((MainActivity) GameState.currentMacro)));

                  }

               }
            }
            else if (check == 5)
            {


            // Rating 5 also stores ratingShownDate, always writes ratingValue, and then posts the
            // same alert as rating 4.
            ratingDialog.dismiss();

            ratingDialog = null;
            Settings2.isRatingDone = true;

            Settings2.storeLaterDate = GameManager.today();
            Settings2.ratingShownDate = GameManager.today();
            Settings2.ratingValue = 5;
            GameManager.saveSettings();
            if (GameState.currentMacro != null)
            {
               ((MainActivity) GameState.currentMacro).logAnalyticsEvent("rate_5");
               ((MainActivity) GameState.currentMacro).logFacebookParamEvent(2, "" + check);
               ((MainActivity) GameState.currentMacro).runOnUiThread(new ShowAlertRunnable(((MainActivity) GameState.currentMacro),

                     ((MainActivity) GameState.currentMacro)));

            }
         }
      }
      else
      {
         // Every object under the touch is checked. Several share a name (a shortcut's background
         // and icon, or the upgrades button and badge), so one release can match more than one
         // object.
         for (GameObject currentSprite : objects)
         {

            currentSprite.getDisplayName().equals("ruota");
            if (currentSprite.containsPoint(x, y))
            {
               if (currentSprite.getDisplayName().equals("prec"))
               {

                  // Page changes rebuild the screen through reloadLevels. The constructor then
                  // reads the new levelPage.
                  GameState.levelPage--;
                  GameState.activeDialog.showLevelSelectScene();
               }
               if (currentSprite.getDisplayName().equals("succ"))
               {
                  GameState.levelPage++;
                  GameState.activeDialog.showLevelSelectScene();
               }
               if (currentSprite.getDisplayName().equals("vota"))
               {
                  GameState.activeDialog.showRateScreen();
               }
               if (currentSprite.getDisplayName().equals("share"))
               {
                  GameState.activeDialog.showShareScreen();
               }
               if (currentSprite.getDisplayName().equals("change"))
               {
                  GameState.activeDialog.showBuddyChoiceScreen();

               }
               //upgrades
               if (currentSprite.getDisplayName().equals("upgrades"))
               {
                  // currentLevel is set to 0 before the upgrade screen opens, the same step
                  // update() takes for the queued upgrade screen.
                  GameState.currentLevel = 0;
                  GameState.activeDialog.showUpgradeScreen();
               }
               //musical party
               if (currentSprite.getDisplayName().equals("musical"))
               {
                  // The same 3-hour limit the constructor uses for its countdown.
                  if ((System.currentTimeMillis() - Settings2.lastMusicalPartyMillis) > 1000 * 60 * 60 * (24 / 8))
                  {
                     // Random difficulty from 1 to 4, with storeId "aa-" instead of the empty id
                     // set for normal levels.
                     GameState.difficulty = 1 + GameManager.random.nextInt(4);
                     GameState.storeId = "aa-";
                     GameState.activeDialog.startLevel(GameState.difficulty);
                     // Storing the start time right after startLevel restarts the 3-hour cooldown.
                     Settings2.lastMusicalPartyMillis = System.currentTimeMillis();
                     GameManager.saveSettings();

                     if (GameState.currentMacro != null)
                     {
                        // Schedules a reminder job 181 minutes ahead, one minute past the
                        // cooldown. setPersisted keeps the job across device reboots, and reusing
                        // job id 2 replaces any earlier pending job with that id.
                        Context context = ((MainActivity) (GameState.currentMacro));
                        int id = 2;
                        ComponentName serviceComponent = new ComponentName(context, ReminderJobService.class);
                        JobInfo.Builder builder = new JobInfo.Builder(id, serviceComponent);
                        builder.setMinimumLatency(TimeUnit.MINUTES.toMillis(181));
                        builder.setPersisted(true);

                        PersistableBundle extras = new PersistableBundle();
                        // The job id is also sent in the extras, under a key resolved from
                        // StringTable.
                        extras.putInt(StringTable.resolveString(5666395517277704061L), id);
                        builder.setExtras(extras);
                        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
                        jobScheduler.schedule(builder.build());
                     }
                     GameState.lastMessage = GameState.lastMessage + " SCH_MUSICAL";
                     if (GameState.currentMacro != null)
                        ((MainActivity) GameState.currentMacro).logAnalyticsEvent("q_musical");


                  }
                  else
                  {
                     // The message is deferred so the label objects are replaced after the loop
                     // over objects has finished.
                     musicalNotReady = true;
                  }
               }


               if (currentSprite.getDisplayName().equals("ruota"))
               {

                  GameState.activeDialog.showWheelScreen();
               }
            }
         }
      }
      if (musicalNotReady)
      {
         // Swaps both labels for the cooldown text. The empty sub label clears any earlier hint.
         objects.remove(messageLabel);
         objects.remove(subMessageLabel);
         messageLabel = new GameObject("fontPrincipale", Localization.translate("MUSICAL PARTY AVAILABLE EVERY 3 HOURS"),
               1280, 460, 0.66, new HexColor("#FFFFFF", 180), true);
         subMessageLabel = new GameObject("fontPrincipale",
               "",
               1280, 365, 0.4, new HexColor("#FFFFFF", 180), true);
         objects.add(messageLabel);
         objects.add(subMessageLabel);
      }
      
      return;

   }


   /**
    * Handles presses. The star panel button is checked first. Then, unless the rating dialog is
    * open, the first touched object whose name parses as a level either starts that level or shows
    * why it is locked. Both branches return, so one press acts on at most one level.
    */
   @Override
   public void onTouchDown(float x, float y, int pointer, int button)
   {
      // This branch does not return, so the same press can also reach the level tiles.
      if (starPanel.hitTestButtons(x, y) == 1)
      {
         GameState.purchaseToken = "";
         GameManager.queueVibration();
         GameState.activeDialog.showDiamondPromoScreen();
      }
      if (ratingDialog != null)
      {
         return;
      }
      for (GameObject currentSprite : objects)
      {

         if (currentSprite.containsPoint(x, y))
         {

            try
            {
               // A level starts only if it is unlocked (or allLevelsUnlocked is set) and lies
               // within levelsAvailable. Objects whose names are not numbers throw
               // NumberFormatException, which is caught below and skipped.
               if (((Counters.unlockedByLevel.get(Integer.valueOf(currentSprite.getDisplayName()))) || (GameState.allLevelsUnlocked)) && (Integer.valueOf(currentSprite.getDisplayName()) <= GameState.levelsAvailable)
               )
               {
                  // The level is recorded and settings are saved before anything starts.
                  Settings2.lastLevelPlayed = Integer.valueOf(currentSprite.getDisplayName());

                  GameManager.saveSettings();
                  GameManager.playSound(GameState.clickSound, 0.16f, true);
                  GameManager.queueVibration();

                  GameState.vibrationGate.open();
                  // If dailyPrizeDay() returns -1, the level starts at once. Any other value is
                  // kept in GameState.bestScore and the daily prizes screen opens first.
                  GameState.bestScore = GameManager.dailyPrizeDay();
                  GameState.storeId = "";
                  // For a normal level, difficulty holds the level number. The musical party uses
                  // a random 1 to 4 instead.
                  GameState.difficulty = Integer.parseInt(currentSprite.getDisplayName());
                  if (GameState.bestScore == -1)
                  {
                     GameState.activeDialog.startLevel(Integer.parseInt(currentSprite.getDisplayName()));
                     return;
                  }
                  GameState.activeDialog.showDailyPrizesScreen();
                  return;
               }
               else
               {
                  // Locked press: the old labels are removed, and a new pair is picked from the
                  // checks below and added.
                  GameManager.playSound(GameState.lockedLevelSound, 0.7f, true);
                  subMessageLabel.setRegionName("");
                  objects.remove(messageLabel);
                  objects.remove(subMessageLabel);

                  String lProv = GameState.levelsAvailable + ", " + Integer.valueOf(currentSprite.getDisplayName());
                  // Messages are checked in order: beyond levelsAvailable, then beyond the playable
                  // range, then missing gold or blue stars.
                  if (GameState.levelsAvailable < Integer.valueOf(currentSprite.getDisplayName()))
                  {
                     messageLabel = new GameObject("fontPrincipale", Localization.translate("NEW LEVELS WILL BE AVAILABLE SOON"),
                           1280, 460, 0.66, new HexColor("#FFFFFF", 180), true);
                     subMessageLabel = new GameObject("fontPrincipale",
                           Localization.translate("COLLECT ALL COINS AND ALL STARS"),
                           1280, 365, 0.4, new HexColor("#FFFFFF", 180), true);
                     objects.add(subMessageLabel);


                  }
                  else if (Integer.valueOf(currentSprite.getDisplayName()) > lastPlayableLevel)
                  {
                     // With lastLevelCleared 7, the translated text has XX replaced by 8.
                     messageLabel = new GameObject("fontPrincipale",
                           Localization.translate("COMPLETE LEVEL XX FIRST").replace("XX", "" + (Settings2.lastLevelCleared + 1)),
                           1280, 460, 0.66, new HexColor("#FFFFFF", 180), true);
                     subMessageLabel = new GameObject("fontPrincipale",
                           "",
                           1280, 365, 0.4, new HexColor("#FFFFFF", 180), true);
                     objects.add(subMessageLabel);

                  }
                  else
                  {
                     String prov = "LIVV: " + Integer.valueOf(currentSprite.getDisplayName()) +
                           ", " + Counters.blueStarsShortByLevel.get(Integer.valueOf(currentSprite.getDisplayName()));
                     // Every level from 1 to 999 has an entry here from the constructor, so the
                     // Boolean unboxes without a null.
                     if (!Counters.blueStarsShortByLevel.get(Integer.valueOf(currentSprite.getDisplayName())))
                     {
                        messageLabel = new GameObject("fontPrincipale", Localization.translate("COLLECT MORE STARS TO UNLOCK"),
                              1280, 460, 0.66, new HexColor("#FFFFFF", 180), true);
                        subMessageLabel = new GameObject("fontPrincipale",
                              "",
                              1280, 365, 0.4, new HexColor("#FFFFFF", 180), true);
                        objects.add(subMessageLabel);

                     }
                     else
                     {
                        messageLabel = new GameObject("fontPrincipale", Localization.translate("COLLECT MORE BLUE STARS TO UNLOCK"),
                              1280, 460, 0.66, new HexColor("#FFFFFF", 180), true);
                        subMessageLabel = new GameObject("fontPrincipale",
                              Localization.translate("COLLECT ALL COINS IN A LEVEL IN ORDER TO GET A BLUE STAR"),
                              1280, 365, 0.4, new HexColor("#FFFFFF", 180), true);
                        objects.add(subMessageLabel);

                     }

                  }
                  objects.add(messageLabel);
                  objects.add(subMessageLabel);

                  return;

               }


            }
            catch (NumberFormatException ignored)
            {
               
            }
         }
      }
   }

   /**
    * Runs every frame. It animates the star panel and the rating stars, opens
    * GameState.vibrationGate, pulses the glows of prizes that are ready, and fires any queued
    * screen once.
    */
   @Override
   public void update()
   {
      starPanel.animateBlink();
      GameState.vibrationGate.open();
      if (ratingDialog != null)
         ratingDialog.animateStars();
      // The glow climbs by 1 per frame to 100, falls back to 0, then climbs again. Starting from
      // 0, one full cycle up and down takes about 202 frames.
      if (freePrizeAvailable != 0)
      {
         if (freePrizeAvailable == 1)
            freePrizeGlowScale = freePrizeGlowScale + 1.0f;
         if (freePrizeAvailable == -1)
            freePrizeGlowScale = freePrizeGlowScale - 1.0f;
         if (freePrizeGlowScale > 100)
         {
            freePrizeGlowScale = 100;
            freePrizeAvailable = -1;
         }
         if (freePrizeGlowScale < 0)
         {
            freePrizeGlowScale = 0;
            freePrizeAvailable = 1;
         }

         freePrizeGlow.setProgressPercent(freePrizeGlowScale);
      }
      // The musical glow uses the same pulse, driven by musicalAvailable and musicalGlowScale.
      if (musicalAvailable != 0)
      {
         if (musicalAvailable == 1)
            musicalGlowScale = musicalGlowScale + 1.0f;
         if (musicalAvailable == -1)
            musicalGlowScale = musicalGlowScale - 1.0f;
         if (musicalGlowScale > 100)
         {
            musicalGlowScale = 100;
            musicalAvailable = -1;
         }
         if (musicalGlowScale < 0)
         {
            musicalGlowScale = 0;
            musicalAvailable = 1;
         }

         musicalGlow.setProgressPercent(musicalGlowScale);
      }

      // Each flag is cleared before its screen opens, so the screen opens only once. The
      // constructor sets at most one of the two flags.
      if (showUpgradeOnResume)
      {
         showUpgradeOnResume = false;
         GameState.currentLevel = 0;
         GameState.activeDialog.showUpgradeScreen();
      }
      if (showWheelOnResume)
      {
         showWheelOnResume = false;
         GameState.activeDialog.showWheelScreen();
      }
   }


   @Override
   public void onKeyUp(int keycode)
   {

   }

}
