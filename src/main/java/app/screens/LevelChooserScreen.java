/*
 * Runs a daily-prize screen with three mystery boxes, each hiding one reward: code 3 gives +99
 * balls, 4 gives super jump and 5 gives invincibility. The constructor shuffles the reward codes
 * and builds the closed boxes. The first tap on a box records it and logs analytics events. If
 * GameState.adText is non-empty, the tap also stores that text in Settings2.lastPrizeDate and
 * saves the settings. The tap then rebuilds the layout so every box shows its reward, with the
 * picked one highlighted. update then counts frames after the pick, and once the count passes 60
 * it hands the chosen code to GameState.bestScore and starts the level.
 */
package app.screens;

import app.events.BaseScreen;
import app.game.GameCallbacks;
import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.Settings2;
import app.game.Stopwatch;
import app.game.objects.AnimatedButton;
import app.game.objects.GameObject;
import com.badlogic.gdx.Input;
import com.ralnoria.buddyjumper.background.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public class LevelChooserScreen extends BaseScreen {

	/**
	 * boxPanel, prizeImage and labelText hold only the most recently built object of their kind,
	 * since each slot overwrites them; the screen finds its boxes through objects and their
	 * display names.
	 */
	AnimatedButton boxPanel;
	AnimatedButton prizeImage;
	GameObject labelText;
	/**
	 * Set on touch down and consumed on touch up, so a release only counts when this screen also
	 * saw the press.
	 */
	boolean touchStarted = false;
	boolean chosen = false;
	/**
	 * Frames counted by update since the pick.
	 */
	int countdown = 0;
	/**
	 * 1, 2 or 3 after a pick and -1 before; buildLayout reads it to choose closed or revealed
	 * slots, and update reads it as rewardOrder index selectedBox - 1.
	 */
	int selectedBox = -1;
	/**
	 * Tells onTouchUp to rebuild the layout once its loop over objects has finished.
	 */
	boolean selectionPending = false;
	/**
	 * Items here drift each frame; finishedItems collects the ones past the edge so they are
	 * removed after the walk rather than during it.
	 */
	ArrayList<GameObject> fallingItems;
	ArrayList<GameObject> finishedItems;
	ArrayList<Integer> rewardOrder;
	Stopwatch stopwatch;

	public LevelChooserScreen() {
		new HashMap<>();
		fallingItems = new ArrayList<>();
		finishedItems = new ArrayList<>();
		rewardOrder = new ArrayList<>();

		stopwatch = new Stopwatch();
		stopwatch.restart();
		// One reward per box, in random order
		rewardOrder.add(3);
		rewardOrder.add(4);
		rewardOrder.add(5);
		Collections.shuffle(rewardOrder);

		// rewardOrder must already be shuffled here, although the first build shows only closed
		// boxes and reads it after a pick.
		buildLayout();
		GameManager.resize(this);

		GameCallbacks callbacks = GameState.currentMacro;
		if (callbacks != null) {
			Objects.requireNonNull((MainActivity)callbacks);
		}

		layout();
		// Input is unlocked only after the layout and resize are done.
		inputLocked = false;
	}

	private void buildLayout() {
		background = new GameObject("schermata-sfondo", "", 2560, 1440, 0, 0, false, false);
		background.setDrawable(true);
		GameObject textA = new GameObject("fontPrincipaleLargo2", Localization.translate("DAILY PRIZES"), 1280, 1400, 0.4, new HexColor("#FFFFFF", 255), true);
		objects.add(textA);
		textA = new GameObject("fontPrincipaleLargo2", Localization.translate("MYSTERY BOX: PICK ONE!!!"), 1280, 1280, 0.3, new HexColor("#FFFFFF", 255), true);
		objects.add(textA);

		textA = new GameObject("fontPrincipaleLargo2", Localization.translate("TAP TO COLLECT: YOU'LL FIND IT ON LEVEL START"), 1280, 320, 0.3, new HexColor("#FFFFFF", 200), true);
		objects.add(textA);
		GameObject textB = new GameObject("fontPrincipaleLargo2", Localization.translate("MYSTERY BOX CAN CONTAIN") + ": +99 " + Localization.translate("BALLS") + " " + Localization.translate("OR") + " SUPER JUMP  " + Localization.translate("OR") + "  " + Localization.translate("INVINCIBILITY"), 1280, 200, 0.2, new HexColor("#FFFFFF", 120), true);
		objects.add(textB);

		// Closed boxes until one is picked, then the revealed rewards
		if ( selectedBox == -1){
			addEmptySlot(430, -300, 1);
			addEmptySlot(840, -300, 2);
			addEmptySlot(1250, -300, 3);
		} else {
			// Slot n shows rewardOrder.get(n - 1); with order [5, 3, 4] and box 2 picked, slot 2
			// shows +99 balls highlighted, and the other two are dimmed.
			addRewardSlot(430, -300, 1 , rewardOrder.get(0), 1 == selectedBox);
			addRewardSlot(840, -300, 2, rewardOrder.get(1), 2 == selectedBox);
			addRewardSlot(1250, -300 , 3, rewardOrder.get(2), 3 == selectedBox);
		}
	}



	/**
	 * Every element of a slot is placed relative to (x, y); for x = 840, y = -300 the panel sits
	 * at (1088, 480), the prize image at (1098, 680) for reward 3 or (1150, 680) for rewards 4 and
	 * 5, and the two labels at (1282, 1029) and (1277, 572).
	 */
	private void addRewardSlot(int x, int y, int slot, int reward, boolean highlighted) {
		// Math.round makes the panel 376 by 587.
		this.boxPanel = new AnimatedButton(
						GameState.regionsByKey.get("schermata-scelta-livelli-liv-bg"),
						"schermata-scelta-livelli-liv-bg",
						(int)Math.round(376.20000000000005),
						(int)Math.round(586.5),
						x + 270 - 22,
						y + 800 - 20, 0.95F);
		this.boxPanel.setDisplayName("" + slot);
		// The picked box keeps full tint alpha and progress; the others get a grey tint at alpha
		// 50 with progress 10.
		if (highlighted) {
			this.boxPanel.setTint(new HexColor("#74b4ff", 230).color);
			this.boxPanel.setProgressPercent(100.0);
		} else {
			this.boxPanel.setTint(new HexColor("#999999", 50).color);
			this.boxPanel.setProgressPercent(10.0);
		}

		this.boxPanel.setDrawable(true);
		this.boxPanel.setEnabled(false);
		this.objects.add(this.boxPanel);
		// rewardOrder holds only 3, 4 and 5, so one of these three branches always sets prizeImage
		// before it is used below.
		if (reward == 3) {
			this.prizeImage = new AnimatedButton(
							GameState.regionsByKey.get("forziere-palle"),
							"forziere-palle",
							Math.round(360.7184F),
							Math.round(255.72961F),
							x + 350 - 40 - 52,
							y + 1030 - 50, 0.95F);
		}

		if (reward == 4) {
			this.prizeImage = new AnimatedButton(
							GameState.regionsByKey.get("pozione-rossa"),
							"pozione-rossa",
							250,
							250,
							x + 350 - 40,
							y + 1030 - 50, 0.95F);
		}

		if (reward == 5) {
			this.prizeImage = new AnimatedButton(
							GameState.regionsByKey.get("invincibilita"),
							"invincibilita",
							250,
							267,
							x + 350 - 40,
							y + 1030 - 50, 0.95F);
		}

		if (highlighted) {
			this.prizeImage.setProgressPercent(100.0);
		} else {
			this.prizeImage.setProgressPercent(20.0);
		}

		// The tag matches the panel's, so a tap on the image also resolves to this box.
		this.prizeImage.setDisplayName("" + slot);
		this.prizeImage.setEnabled(false);
		this.objects.add(this.prizeImage);
		String boxNumber = "" + slot;
		if (slot == 6) {
			boxNumber = "6+";
		}

		this.labelText = new GameObject("fontPrincipale", Localization.translate("BOX") + " " + boxNumber, x + 100 + 320 + 110 - 88, y + 924 - 20 + 425, 0.42, new HexColor("#FFFFFF", 230), true);
		this.labelText.setDisplayName("" + slot);
		this.objects.add(this.labelText);
		String rewardText = "";
		if (reward == 3) {
			rewardText = new StringBuilder("+99 ").append(Localization.translate("BALLS")).toString();
		} else if (reward == 4) {
			rewardText = "SUPER JUMP";
		} else if (reward == 5) {
			rewardText = Localization.translate("INVINCIBILITY");
		}

		// The reward text sits 32 pixels lower than the "MISTERY BOX" caption of a closed slot.
		this.labelText = new GameObject("fontPrincipale", rewardText, x + 100 + 320 + 110 - 93, y + 924 - 52, 0.3, new HexColor("#FFFFFF", 230), true);
		this.labelText.setDisplayName("" + slot);
		this.objects.add(this.labelText);
	}

	/**
	 * Builds a closed box with the same panel and label positions as addRewardSlot, but its gift
	 * image is looked up as "regalo" plus the slot number and sits 22 pixels further right and 6
	 * lower.
	 */
	private void addEmptySlot(int x, int y, int slot) {
		this.boxPanel = new AnimatedButton(
						GameState.regionsByKey.get("schermata-scelta-livelli-liv-bg"),
						"schermata-scelta-livelli-liv-bg",
						(int)Math.round(376.20000000000005),
						(int)Math.round(586.5),
						x + 270 - 22,
						y + 800 - 20, 0.95F);
		this.boxPanel.setDisplayName("" + slot);
		this.boxPanel.setTint(new HexColor("#74b4ff", 230).color);
		this.boxPanel.setProgressPercent(100.0);
		this.boxPanel.setDrawable(true);
		this.boxPanel.setEnabled(false);
		this.objects.add(this.boxPanel);
		// Math.round gives a 306 by 230 image.
		this.prizeImage = new AnimatedButton(
						GameState.regionsByKey.get("regalo" + slot),
						"regalo" + slot,
						Math.round(306.28F),
						Math.round(230.02F),
						x + 350 - 40 - 30,
						y + 1030 - 50 + 6, 0.95F);
		this.prizeImage.setProgressPercent(100.0);
		this.prizeImage.setDisplayName("" + slot);
		this.objects.add(this.prizeImage);
		String boxNumber = "" + slot;
		if (slot == 6) {
			boxNumber = "6+";
		}

		this.labelText = new GameObject("fontPrincipale", Localization.translate("BOX") + " " + boxNumber, x + 100 + 320 + 110 - 88, y + 924 - 20 + 425, 0.42, new HexColor("#FFFFFF", 230), true);
		this.labelText.setDisplayName("" + slot);
		this.objects.add(this.labelText);
		this.labelText = new GameObject("fontPrincipale", "MISTERY BOX", x + 100 + 320 + 110 - 93, y + 924 - 52, 0.3, new HexColor("#FFFFFF", 230), true);
		this.labelText.setDisplayName("" + slot);
		this.objects.add(this.labelText);
	}

	/**
	 * Both matching keys lead back to the level-select scene, and every other key is ignored.
	 */
	@Override
	public void onKeyDown(int keycode) {
		// Key 4 is the back key; 131 leaves the screen as well
		if (keycode != Input.Keys.BACK) {
			if (keycode == Input.Keys.F1) {
				GameState.activeDialog.showLevelSelectScene();
			}
		} else {
			GameState.activeDialog.showLevelSelectScene();
		}
	}

	@Override
	public void onKeyUp(int keycode) {
	}

	@Override
	public void onTouchDown(float x, float y, int pointer, int button) {
		this.touchStarted = true;
	}

	@Override
	public void onTouchMove(float x, float y, int pointer) {
	}

	@Override
	public void onTouchUp(float x, float y, int pointer, int button) {

		if (this.touchStarted) {
			this.touchStarted = false;

			// A single tap can match several objects of one box, but chosen becomes true on the
			// first match, so the body runs once per screen.
			Iterator<GameObject> iterator = this.objects.iterator();
			while (iterator.hasNext()) {
				GameObject object = iterator.next();
				// The panel, prize image and both labels of a box share its tag. Only the first
				// pick counts, so a tap landing on several of them, or a later tap, changes nothing.
				if ( !this.chosen && object.containsPoint(x, y) && (object.getDisplayName().equals("1") || object.getDisplayName().equals("2") || object.getDisplayName().equals("3") )) {
					GameManager.playSound(GameState.shareButton, 0.2f, true);
					// The settings are saved only when adText is non-empty.
					if (GameState.adText.length() > 0) {
						Settings2.lastPrizeDate = GameState.adText;
						GameManager.saveSettings();
					}

					// The display name is always "1", "2" or "3" here, so the parse cannot fail.
					this.selectedBox = Integer.parseInt(object.getDisplayName());
					this.chosen = true;
					this.selectionPending = true;
					GameCallbacks callbacks = GameState.currentMacro;
					if (callbacks != null) {
						((MainActivity)callbacks).logAnalyticsEvent("pday");
						((MainActivity)GameState.currentMacro).logAnalyticsEvent("pday_6" );
						
					}
				}
			}

			// The rebuild waits until after the loop so the list being walked is not cleared
			// part-way through.
			if ( this.selectionPending ) {
				this.selectionPending = false;
				// Clearing first stops the closed boxes from staying under the revealed ones.
				this.objects.clear();
				buildLayout();
			}
		}
	}

	@Override
	public void update() {
			GameState.vibrationGate.open();
			// After a pick, wait 60 frames before leaving with the chosen reward
			if (this.chosen) {
				++this.countdown;
				// The pick sets chosen, so the level starts on the 61st update after the tap.
				if (countdown > 60) {
					// With shuffled order [4, 5, 3] and box 3 picked, bestScore becomes 3, the +99
					// balls reward.
					GameState.bestScore = rewardOrder.get( selectedBox - 1);
					GameState.activeDialog.startLevel(GameState.difficulty);
				}
			}

			if (fallingItems.size() > 0) {
				Iterator<GameObject> itemIterator = this.fallingItems.iterator();
				while (itemIterator.hasNext()) {
					GameObject item = itemIterator.next();
					// Each frame moves an item 22 right and 10 along y.
					item.setY(item.getY() + 10.0);
					item.setX(item.getX() + 22.0);
					// Items are dropped once y passes 1480, 40 beyond the 1440 height of the
					// background.
					if (item.getY() > 1480.0) {
						this.finishedItems.add(item);
					}
				}
			}

			if (this.finishedItems.size() > 0) {
				Iterator<GameObject> finishedIterator = this.finishedItems.iterator();
				while (finishedIterator.hasNext()) {
					GameObject item = finishedIterator.next();
					this.fallingItems.remove(item);
				}

				// Cleared so the same items are not removed again on the next frame.
				this.finishedItems.clear();
			}
	}
}
