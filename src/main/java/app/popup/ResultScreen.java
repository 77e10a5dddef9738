/*
 * Builds and drives the popup shown over a level when it is paused, completed, or ended with a
 * revive offer. The constructor creates every sprite and label, appends them to the caller's
 * shared object list with drawing off, and ends by calling setVisible(false). setVisible then
 * switches groups on or off from the pause and end flags, the new-record flag and the static
 * GameState flags. render is called each frame to place everything at fixed offsets from the
 * camera and, after 70 frames, to reveal the vignette. onTouch turns a touch point into an integer
 * action code.
 */
package app.popup;

import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.Settings2;
import app.game.objects.AnimatedButton;
import app.game.objects.GameObject;

import java.util.ArrayList;
import java.util.Collections;

public class ResultScreen implements LevelMenu {

	/**
	 * Objects placed by render from their stored target offsets rather than by hard-coded
	 * formulas. It is filled only on the end screen and stays empty otherwise.
	 */
	ArrayList<GameObject> reviveObjects = new ArrayList<>();
	private GameObject vignette = null;
	private GameObject vignetteLabel = null;
	/**
	 * Set once the vignette has been revealed, so the reveal and its vibration happen at most once
	 * per instance.
	 */
	private boolean vignetteShown = false;
	/**
	 * Counts render calls since construction. It is compared against 70 to delay the vignette.
	 */
	int frameCount = 0;
	/**
	 * True when only the video revive is offered. The video group is then centred, and setVisible
	 * leaves the diamond revive group hidden.
	 */
	boolean compactLayout = false;
	public boolean isPaused;
	public boolean isEndScreen;
	public boolean hasNewRecord;
	private GameObject background;
	GameObject bigStar;
	GameObject leftStar;
	GameObject rightStar;
	private GameObject videoReviveButton;
	private GameObject reviveLabel;
	private GameObject videoIcon;
	private GameObject diamondReviveButton;
	private GameObject diamondReviveLabel;
	private GameObject diamondIcon;
	private GameObject diamondCostLabel;
	private GameObject titleLabel;
	private GameObject subtitleLabel;
	private GameObject scoreLabel;
	private GameObject recordLabel;
	private GameObject recordDiamondIcon;
	private GameObject bonusLabel;
	private GameObject replayButton;
	private GameObject levelsButton;
	private GameObject continueButton;
	private GameObject continueLabel;
	private GameObject restartLabel;
	private GameObject levelsLabel;
	private GameObject doubleDiamondsButton;
	private GameObject doubleIcon;
	private GameObject doubleDiamondIcon;
	private GameObject doubleDiamondsLabel;
	private GameObject removeAdsButton;
	private GameObject removeAdsLabel;
	private GameObject obtainLabel;

	/**
	 * Creation order decides the order of entries in objects, which is a list the caller owns and
	 * draws from. end selects the revive screen and pause the pause screen. When neither is set,
	 * the level-complete screen is built. starCount picks the star sprites and the praise
	 * messages, and record is shown only on the pause screen. toShowNewRecord is forced off on the
	 * end screen, but hasNewRecord keeps the value that was passed in.
	 */
	public ResultScreen(ArrayList<GameObject> objects, int score, int starCount, boolean toShowNewRecord, boolean pause, boolean end, boolean timeOut, int record) {
		isPaused = pause;
		isEndScreen = end;
		hasNewRecord = toShowNewRecord;
		// The background is the reference object for isDone. setVisible is the only place that
		// turns its drawing back on.
		background = new GameObject(GameManager.getRegion("fine-livello"), "fine-livello", "", 1300, 1440, 70, 800, false, false);
		background.setProgressPercent(90.0D);
		background.setDrawable(false);
		objects.add(background);
		// Stars are built only when end is false, so in practice only pause lowers them to 30
		// percent.
		int starPercent = 100;
		if ((pause) || (end)) {
			starPercent = 30;
		}
		if (!end) {
			// Three stars use smaller sprites (320 and 240) that are all gold. The other branches
			// use 400 and 300 and grey out stars from the right: two stars greys the right one,
			// one star greys both side ones, and any other count greys all three.
			if (starCount == 3) {
				bigStar = new GameObject(GameManager.getRegion("mia-stella"), "mia-stella", "", 320, 320, 500, 1400, false, false);
				leftStar = new GameObject(GameManager.getRegion("mia-stella"), "mia-stella", "", 240, 240, 400, 1530, false, false);
				rightStar = new GameObject(GameManager.getRegion("mia-stella"), "mia-stella", "", 240, 240, 700, 1530, false, false);
				leftStar.setProgressPercent(starPercent);
				rightStar.setProgressPercent(starPercent);
				bigStar.setProgressPercent(starPercent);
			} else if (starCount == 2) {
				bigStar = new GameObject(GameManager.getRegion("mia-stella"), "mia-stella", "", 400, 400, 500, 1400, false, false);
				leftStar = new GameObject(GameManager.getRegion("mia-stella"), "mia-stella", "", 300, 300, 400, 1530, false, false);
				rightStar = new GameObject(GameManager.getRegion("mia-stella-grigia"), "mia-stella-grigia", "", 300, 300, 700, 1530, false, false);
				bigStar.setProgressPercent(starPercent);
				leftStar.setProgressPercent(starPercent);
				rightStar.setProgressPercent(starPercent);
			} else if (starCount == 1) {
				bigStar = new GameObject(GameManager.getRegion("mia-stella"), "mia-stella", "", 400, 400, 500, 1400, false, false);
				leftStar = new GameObject(GameManager.getRegion("mia-stella-grigia"), "mia-stella-grigia", "", 300, 300, 400, 1530, false, false);
				rightStar = new GameObject(GameManager.getRegion("mia-stella-grigia"), "mia-stella-grigia", "", 300, 300, 700, 1530, false, false);
				bigStar.setProgressPercent(starPercent);
				leftStar.setProgressPercent(starPercent);
				rightStar.setProgressPercent(starPercent);
			} else {
				bigStar = new GameObject(GameManager.getRegion("mia-stella-grigia"), "mia-stella-grigia", "", 400, 400, 500, 1400, false, false);
				leftStar = new GameObject(GameManager.getRegion("mia-stella-grigia"), "mia-stella-grigia", "", 300, 300, 400, 1530, false, false);
				rightStar = new GameObject(GameManager.getRegion("mia-stella-grigia"), "mia-stella-grigia", "", 300, 300, 700, 1530, false, false);
				bigStar.setProgressPercent(starPercent);
				leftStar.setProgressPercent(starPercent);
				rightStar.setProgressPercent(starPercent);
			}
			bigStar.setDrawable(false);
			leftStar.setDrawable(false);
			rightStar.setDrawable(false);
			// The big star is added after the side stars. It therefore comes later in the shared
			// list and overlaps them where they meet.
			objects.add(leftStar);
			objects.add(rightStar);
			objects.add(bigStar);
		}
		if (end) {
			// For the normal layout, the -310 offset shifts the video revive group left so the
			// diamond revive group fits to its right.
			int offsetX = -310;
			// Without enough diamonds and offline only the video revive is shown
			if (Settings2.bestLevel < GameState.reviveCost && !GameState.isOnline) {
				compactLayout = true;
				offsetX = 0;
			}
			// The X target is offsetX - 300: -610 in the normal layout, or -300 when compactLayout
			// centres the group.
			this.videoReviveButton = new AnimatedButton(GameManager.getRegion("bottone-mio2"), "bottone-mio2", 600, 250, 1720, 50, 0.98F);
			this.videoReviveButton.setProgressPercent(95.0);
			this.videoReviveButton.setTargetPosition(offsetX - 300, -20.0);
			this.videoReviveButton.setDrawable(false);
			this.reviveObjects.add(this.videoReviveButton);
			// Text objects are centred on their X target by render, so this label centres at -310,
			// or at 0 in the compact layout.
			this.reviveLabel = new GameObject("fontPrincipale", Localization.translate("REVIVE NOW"), 2020, 240, 0.5, new HexColor("#FFFFFF", 255), true);
			this.reviveLabel.setDrawable(false);
			this.reviveLabel.setTargetPosition(offsetX + 0, 186.0);
			this.reviveLabel.setInteractive(true);
			this.reviveObjects.add(this.reviveLabel);
			// Math.round turns these sizes into 105 by 78.
			this.videoIcon = new GameObject(GameManager.getRegion("video-a"), "video-a", "", Math.round(105.00001F), Math.round(77.700005F), 70, 800, false, false);
			this.videoIcon.setDrawable(false);
			// The icon sits 60 left of the label centre: -370 normally, or -60 in the compact
			// layout.
			offsetX -= 60;
			this.videoIcon.setTargetPosition(offsetX, 15.0);
			this.videoIcon.setInteractive(false);
			this.reviveObjects.add(this.videoIcon);
			// The diamond revive group always uses fixed offsets (15, 225, 315, 345), whatever the
			// layout. In the compact layout, setVisible simply never shows it.
			this.diamondReviveButton = new AnimatedButton(GameManager.getRegion("bottone-mio2"), "bottone-mio2", 600, 250, 1720, 50, 0.98F);
			this.diamondReviveButton.setProgressPercent(95.0);
			this.diamondReviveButton.setTargetPosition(15, -20.0);
			this.diamondReviveButton.setDrawable(false);
			this.reviveObjects.add(this.diamondReviveButton);
			this.diamondReviveLabel = new GameObject("fontPrincipale", Localization.translate("REVIVE NOW"), 2020, 240, 0.5, new HexColor("#FFFFFF", 255), true);
			this.diamondReviveLabel.setDrawable(false);
			this.diamondReviveLabel.setTargetPosition(315, 186.0);
			this.diamondReviveLabel.setInteractive(true);
			this.reviveObjects.add(this.diamondReviveLabel);
			this.diamondIcon = new GameObject(GameManager.getRegion("diamante"), "diamante", "", 95, 82, 310, 75, false, false);
			this.diamondIcon.setTargetPosition(225, 16.0);
			this.diamondIcon.setDrawable(false);
			this.reviveObjects.add(this.diamondIcon);
			// The cost shown is reviveCost, the same threshold that decides the compact layout and
			// the vignette.
			this.diamondCostLabel = new GameObject("fontSoloNumeriBordo", GameState.reviveCost + "", 2020, 140, 0.3400000035762787D, new HexColor("#FFFFFF", 255), true);
			this.diamondCostLabel.setTargetPosition(345, 101.0);
			this.diamondCostLabel.setDrawable(false);
			this.reviveObjects.add(this.diamondCostLabel);
			// The vignette exists only when the threshold is met. Both render and setVisible check
			// it for null before use.
			if (Settings2.bestLevel >= GameState.reviveCost) {
				this.vignette = new GameObject(GameManager.getRegion("vignetta"), "vignetta", "", Math.round(583.0F), Math.round(126.0F), 1000, 200, false, false);
				this.vignette.setTargetPosition(20, 226);
				this.vignette.setDrawable(false);
				this.reviveObjects.add(this.vignette);
				this.vignetteLabel = new GameObject("fontPrincipale", Localization.translate("YOU HAVE ENOUGH DIAMONDS!!"), 0, 600, 0.25D, new HexColor("#000000", 255), true);
				this.vignetteLabel.setInteractive(true);
				this.vignetteLabel.setTargetPosition(318, 316);
				this.vignetteLabel.setDrawable(false);
				this.reviveObjects.add(this.vignetteLabel);
			}
			// Revive objects enter the shared list in the order they were added to reviveObjects.
			objects.addAll(this.reviveObjects);
			if (timeOut) {
				titleLabel = new GameObject("fontPrincipale", Localization.translate("TIME OUT"), 720, 2140, 1.0D, new HexColor("#FFFFFF", 255), true);
			} else {
				titleLabel = new GameObject("fontPrincipale", Localization.translate("OOPS..."), 720, 2140, 1.0D, new HexColor("#FFFFFF", 255), true);
			}
			// Translations longer than 35 characters drop from scale 0.6 to 0.4 so they fit.
			String subtitle = Localization.translate("REVIVE OR TRY AGAIN");
			float scale = 0.6F;
			if (subtitle.length() > 35) {
				scale = 0.4F;
			}
			subtitleLabel = new GameObject("fontPrincipale", subtitle, 720, 2000, scale, new HexColor("#FFFFFF", 255), true);
			toShowNewRecord = false;
		} else if (pause) {
			titleLabel = new GameObject("fontPrincipale", Localization.translate("PAUSED"), 720, 2140, 1.0D, new HexColor("#FFFFFF", 255), true);
			subtitleLabel = new GameObject("fontPrincipale", Localization.translate(""), 720, 2000, 1.0D, new HexColor("#FFFFFF", 255), true);
		} else {
			// The default message is used when starCount is not 1, 2 or 3, for example 0. Each
			// matching branch clears the list and refills it with its own options.
			ArrayList<String> messages = new ArrayList<String>();
			messages.add(Localization.translate("CONGRATULATIONS!"));
			if (starCount == 1) {
				messages.clear();
				messages.add(Localization.translate("YOU'RE DOING GREAT!"));
				messages.add(Localization.translate("VERY GOOD!"));
				messages.add(Localization.translate("TREMENDOUS!"));
			}
			if (starCount == 2) {
				messages.clear();
				messages.add(Localization.translate("SUPER!"));
				messages.add(Localization.translate("MARVELOUS!"));
				messages.add(Localization.translate("YOU'RE DOING GREAT!"));
				messages.add(Localization.translate("VERY GOOD!"));
			}
			if (starCount == 3) {
				messages.clear();
				messages.add(Localization.translate("SUPER!"));
				messages.add(Localization.translate("EXCELLENT!"));
				messages.add(Localization.translate("PERFECT!"));
				messages.add(Localization.translate("OUTSTANDING!"));
			}
			// Shuffling and then taking the first element picks one message at random from the
			// list.
			Collections.shuffle(messages);
			titleLabel = new GameObject("fontPrincipale", messages.get(0), 720, 2140, 0.6499999761581421D, new HexColor("#FFFFFF", 255), true);
			subtitleLabel = new GameObject("fontPrincipale", Localization.translate("LEVEL COMPLETED"), 720, 2000, 0.5D, new HexColor("#FFFFFF", 255), true);
		}
		// The score label is built for the pause and complete screens only, so scoreLabel stays
		// null on the end screen.
		if (!end) {
			this.scoreLabel = new GameObject("fontPrincipale", Localization.translate("YOUR SCORE").trim() + ": " + score, 690, 1350, 0.6800000071525574D, new HexColor("#fbffbf", 250), true);
		}
		if (pause) {
			// On the pause screen this label shows the last record. If toShowNewRecord is also
			// set, the next block replaces this field before it is added to the list, and the "NEW
			// RECORD!" label wins.
			this.recordLabel = new GameObject("fontPrincipale", Localization.translate("LAST RECORD").trim() + ": " + record, 690, 1350, 0.44999998807907104D, new HexColor("#fbffbf", 150), true);
		}
		if (toShowNewRecord) {
			this.recordLabel = new GameObject("fontPrincipale", Localization.translate("NEW RECORD").trim() + "!", 690, 1350, 0.5400000214576721D, new HexColor("#d304a6", 250), true);
			// The diamond icon and the +2 label go into the list right away, and setVisible shows
			// them only when hasNewRecord is set and the game is not over.
			this.recordDiamondIcon = new GameObject(GameManager.getRegion("diamante"), "diamante", "", 90, 78, 1000, 1348, false, false);
			this.bonusLabel = new GameObject("fontPrincipale", "+2", 2200, 1400, 0.4000000059604645D, new HexColor("#ed6ed1", 250), false);
			objects.add(this.recordDiamondIcon);
			objects.add(this.bonusLabel);
			// On game over the +2 label is swapped right away for +4 by showDoubledBonus.
			if (GameState.isGameOver) {
				showDoubledBonus(objects);
			}
		}
		// Score and record labels may be null (score on the end screen, record when there is
		// neither a pause nor a new record), hence the guards.
		titleLabel.setDrawable(false);
		subtitleLabel.setDrawable(false);
		if (scoreLabel != null) {
			scoreLabel.setDrawable(false);
		}
		if (recordLabel != null) {
			recordLabel.setDrawable(false);
		}
		objects.add(titleLabel);
		objects.add(subtitleLabel);
		if (scoreLabel != null) {
			objects.add(scoreLabel);
		}
		if (recordLabel != null) {
			objects.add(recordLabel);
		}
		if (end) {
			// On the end screen the replay button is the large 230 one. render also moves it to
			// the middle and bobs it.
			this.replayButton = new AnimatedButton(GameManager.getRegion("fine_replay"), "fine_replay", 230, 230, 580, 940, 0.99F);
			this.levelsButton = new AnimatedButton(GameManager.getRegion("fine_livelli"), "fine_livelli", 180, 180, 920, 970, 0.99F);
			// continueButton is still created here because setVisible, render and onTouch call it
			// without a null check. Only replay and levels are added to the shared list on this
			// screen.
			this.continueButton = new AnimatedButton(GameManager.getRegion("fine_play"), "fine_play", 230, 230, 580, 940, 0.99F);
			this.replayButton.setProgressPercent(96.0);
			this.levelsButton.setProgressPercent(80.0);
			this.replayButton.setDrawable(false);
			this.levelsButton.setDrawable(false);
			this.continueLabel = new GameObject("fontPrincipale", Localization.translate("TRY AGAIN"), 1455, 30, 0.26D, new HexColor("#FFFFFF", 180), true);
			// The restart label gets an empty string here, since on the end screen the replay
			// button is labelled by "TRY AGAIN".
			this.restartLabel = new GameObject("fontPrincipale", Localization.translate(""), 1455, 30, 0.26D, new HexColor("#FFFFFF", 180), true);
			this.levelsLabel = new GameObject("fontPrincipale", Localization.translate("LEVELS"), 1455, 30, 0.26D, new HexColor("#FFFFFF", 180), true);
			objects.add(this.replayButton);
			objects.add(this.levelsButton);
		} else {
			// Outside the end screen all three buttons are used: a small replay button on the
			// left, a large continue button in the middle and a small levels button on the right.
			this.replayButton = new AnimatedButton(GameManager.getRegion("fine_replay"), "fine_replay", 180, 180, 290, 970, 0.99F);
			this.continueButton = new AnimatedButton(GameManager.getRegion("fine_play"), "fine_play", 230, 230, 580, 940, 0.99F);
			this.levelsButton = new AnimatedButton(GameManager.getRegion("fine_livelli"), "fine_livelli", 180, 180, 920, 970, 0.99F);
			this.replayButton.setProgressPercent(80.0);
			this.continueButton.setProgressPercent(96.0);
			this.levelsButton.setProgressPercent(80.0);
			this.replayButton.setDrawable(false);
			this.levelsButton.setDrawable(false);
			this.continueButton.setDrawable(false);
			// The continue label reads "CONTINUE" when paused and "NEXT LEVEL" on the complete
			// screen. onTouch returns 9 or 3 for the same button.
			if (pause) {
				this.continueLabel = new GameObject("fontPrincipale", Localization.translate("CONTINUE"), 1455, 30, 0.26D, new HexColor("#FFFFFF", 180), true);
			} else {
				this.continueLabel = new GameObject("fontPrincipale", Localization.translate("NEXT LEVEL"), 1455, 30, 0.26D, new HexColor("#FFFFFF", 180), true);
			}
			this.restartLabel = new GameObject("fontPrincipale", Localization.translate("RESTART"), 1455, 30, 0.26D, new HexColor("#FFFFFF", 180), true);
			this.levelsLabel = new GameObject("fontPrincipale", Localization.translate("LEVELS"), 1455, 30, 0.26D, new HexColor("#FFFFFF", 180), true);
			objects.add(this.replayButton);
			objects.add(this.levelsButton);
			objects.add(this.continueButton);
		}
		objects.add(this.continueLabel);
		objects.add(this.restartLabel);
		objects.add(this.levelsLabel);
		// The double-diamonds and remove-ads buttons share the same tinted sprite and starting
		// position. render places them side by side or moves them apart depending on which are
		// drawn.
		this.doubleDiamondsButton = new AnimatedButton(GameManager.getRegion("bottone-mio2-bn"), "bottone-mio2-bn", 610, 206, 1000, 140, 0.99F);
		this.doubleDiamondsButton.setTint(new HexColor("#478cff", 255).color);
		this.doubleDiamondsButton.setProgressPercent(100.0);
		this.doubleDiamondsButton.setDrawable(false);
		objects.add(this.doubleDiamondsButton);
		this.doubleIcon = new GameObject(GameManager.getRegion("raddoppiaa"), "raddoppiaa", "", 103, 88, 1000, 140, false, false);
		this.doubleIcon.setProgressPercent(75.0);
		this.doubleIcon.setDrawable(false);
		objects.add(this.doubleIcon);
		// This diamond icon is separate from recordDiamondIcon, but it starts at the same spot.
		// render moves it next to the double icon inside the double-diamonds button.
		this.doubleDiamondIcon = new GameObject(GameManager.getRegion("diamante"), "diamante", "", 90, 78, 1000, 1348, false, false);
		this.doubleDiamondIcon.setDrawable(false);
		objects.add(this.doubleDiamondIcon);
		this.doubleDiamondsLabel = new GameObject("fontPrincipale", Localization.translate("DOUBLE DIAMONDS"), 1280, 270, 0.3499999940395355D, new HexColor("#FFFFFF", 255), true);
		this.doubleDiamondsLabel.setDrawable(false);
		objects.add(this.doubleDiamondsLabel);
		this.removeAdsButton = new AnimatedButton(GameManager.getRegion("bottone-mio2-bn"), "bottone-mio2-bn", 530, 206, 1000, 140, 0.99F);
		this.removeAdsButton.setTint(new HexColor("#478cff", 255).color);
		this.removeAdsButton.setProgressPercent(100.0);
		this.removeAdsButton.setDrawable(false);
		objects.add(this.removeAdsButton);
		this.removeAdsLabel = new GameObject("fontPrincipale", Localization.translate("REMOVE ADS"), 1280, 270, 0.3499999940395355D, new HexColor("#FFFFFF", 255), true);
		this.removeAdsLabel.setDrawable(false);
		objects.add(this.removeAdsLabel);
		this.obtainLabel = new GameObject("fontPrincipale", Localization.translate("OBTAIN BONUSES!"), 1260, 250, 0.30000001192092896D, new HexColor("#FFFFFF", 230), true);
		this.obtainLabel.setDrawable(false);
		objects.add(this.obtainLabel);
		// setVisible(false) hides everything created above, including the remove-ads group, which
		// it always turns off first. isDone returns false until a later setVisible(true).
		setVisible(false);
	}

	@Override
	public boolean isDone() {
		// The popup counts as done once setVisible(true) has turned the background on.
		// setVisible(false) reverts this.
		return this.background.isDrawable();
	}

	@Override
	public void showDoubledBonus(ArrayList<GameObject> objects) {
		// The old label is removed from the shared list before its replacement is added, so only
		// one bonus label is ever drawn. The field then holds "+4".
		objects.remove(this.bonusLabel);
		// The new label has alpha 255 where the +2 label had 250. Its drawing state is not copied
		// from the old one, so setVisible must run again for it to be shown.
		this.bonusLabel = new GameObject("fontPrincipale", "+4", 2200, 1400, 0.4000000059604645D, new HexColor("#ed6ed1", 255), false);
		objects.add(this.bonusLabel);
	}

	@Override
	public void render(com.badlogic.gdx.graphics.OrthographicCamera camera) {
		// Each object is placed again on every call from the current camera position, so the popup
		// stays fixed on screen as the camera moves. Hidden objects are positioned too.
		this.frameCount += 1;
		// Fires once, on the 71st call, and only when the vignette exists (enough diamonds).
		// vignetteShown keeps the bonus from being queued again on later frames.
		if (this.frameCount > 70 && !this.vignetteShown && this.vignette != null && this.vignetteLabel != null) {
			this.vignetteShown = true;
			this.vignette.setDrawable(true);
			this.vignetteLabel.setDrawable(true);
			GameManager.queueVibration();
		}
		// The background X is camera.position.x - 650 and its Y is camera.position.y - 725.
		this.background.setX(camera.position.x - 1050.0F + 400);
		this.background.setY(camera.position.y - 665.0F + 80 - 100.0F - 40.0F);
		// The title centres at camera X + 10 and sits at camera Y + 650. The subtitle goes 120
		// lower on the end screen and 95 lower otherwise.
		this.titleLabel.setCenterX(camera.position.x - 400.0F + 400 + 10.0F);
		this.titleLabel.setY(camera.position.y - 580.0F + 1150.0F + 80);
		this.subtitleLabel.setCenterX(camera.position.x - 400.0F + 400 + 10.0F);
		if (this.isEndScreen) {
			this.subtitleLabel.setY(camera.position.y - 580.0F + 1030.0F + 80);
		} else {
			this.subtitleLabel.setY(camera.position.y - 580.0F + 1030.0F + 80 + 25.0F);
		}
		if (this.scoreLabel != null) {
			// The score centres on camera X at camera Y + 50. The record label sits at Y - 60.
			this.scoreLabel.setCenterX(camera.position.x - 400.0F + 400);
			this.scoreLabel.setY(camera.position.y - 580.0F + 400.0F + 80 + 150.0F);
		}
		if (this.recordLabel != null) {
			// Off the pause screen, the record label centres 90 left of camera X. This leaves room
			// for the diamond icon at X + 240 and the +4 or +2 label at X + 340 on the same row.
			if (this.isPaused) {
				this.recordLabel.setCenterX(camera.position.x - 400.0F + 400);
			} else {
				this.recordLabel.setCenterX(camera.position.x - 490.0F + 400);
			}
			this.recordLabel.setY(camera.position.y - 580.0F + 400.0F + 80 + 20.0F + 20.0F);
		}
		if (this.recordDiamondIcon != null) {
			this.recordDiamondIcon.setX(camera.position.x - 400.0F + 400 + 320.0F - 80.0F);
			this.recordDiamondIcon.setY(camera.position.y - 580.0F + 400.0F + 80 + 150.0F - 198.0F + 20.0F);
		}
		if (this.bonusLabel != null) {
			this.bonusLabel.setX(camera.position.x - 400.0F + 400 + 420.0F - 80.0F);
			this.bonusLabel.setY(camera.position.y - 580.0F + 400.0F + 80 + 150.0F - 150.0F + 10.0F + 20.0F);
		}
		// The three stars are always created together, so checking bigStar alone is enough. The
		// big star is at (X - 187, Y + 90), and the side stars are at X - 290 and X - 4, both at Y
		// + 200.
		if (this.bigStar != null) {
			this.bigStar.setX(camera.position.x - 607.0F + 400 + 10.0F + 50.0F - 40.0F);
			this.bigStar.setY(camera.position.y - 500.0F + 350.0F + 80 + 40.0F + 120.0F);
			this.leftStar.setX(camera.position.x - 700.0F + 400 + 50.0F - 40.0F);
			this.leftStar.setY(camera.position.y - 500.0F + 150.0F + 350.0F + 80 + 120.0F);
			this.rightStar.setX(camera.position.x - 414.0F + 400 + 50.0F - 40.0F);
			this.rightStar.setY(camera.position.y - 500.0F + 150.0F + 350.0F + 80 + 120.0F);
		}
		// Only the end screen shifts the replay button to the middle, where x is camera.position.x - 130,
		// and animates it.
		if (this.isEndScreen) {
			this.replayButton.setX(camera.position.x - 800.0F + 400 + 270.0F);
			this.replayButton.bob();
		} else {
			this.replayButton.setX(camera.position.x - 800.0F + 400);
		}
		// Replay and levels sit at camera Y - 630 and continue at Y - 650, because the larger
		// continue button is drawn 20 lower. The labels all sit at Y - 666.
		this.replayButton.setY(camera.position.y - 560.0F + 80 - 150.0F);

		this.continueButton.setX(camera.position.x - 520.0F + 400);
		this.continueButton.setY(camera.position.y - 580.0F + 80 - 150.0F);

		this.levelsButton.setX(camera.position.x - 180.0F + 400);
		this.levelsButton.setY(camera.position.y - 560.0F + 80 - 150.0F);
		if (this.isEndScreen) {
			// 22 to the left keeps "TRY AGAIN" centred under the shifted replay button. Otherwise
			// the label centres on camera.position.x, with restart 310 left and levels 310 right.
			this.continueLabel.setCenterX(camera.position.x - 800.0F + 400 + 270.0F + 130.0F - 22.0F);
		} else {
			this.continueLabel.setCenterX(camera.position.x - 800.0F + 400 + 270.0F + 130.0F);
		}
		this.continueLabel.setY(camera.position.y - 560.0F + 80 - 150.0F - 36.0F);
		this.restartLabel.setCenterX(camera.position.x - 800.0F + 400 + 270.0F + 130.0F - 310.0F);
		this.restartLabel.setY(camera.position.y - 560.0F + 80 - 150.0F - 36.0F);

		this.levelsLabel.setCenterX(camera.position.x - 800.0F + 400 + 270.0F + 130.0F + 310.0F);
		this.levelsLabel.setY(camera.position.y - 560.0F + 80 - 150.0F - 36.0F);
		int shift = 0;
		// When remove-ads is hidden, the double-diamonds group slides 290 left to take its place.
		// The button's X goes from camera.position.x - 15 to camera.position.x - 305.
		if (!this.removeAdsButton.isDrawable()) {
			shift = -290;
		}
		// Without the shift, the double-diamonds icon sits at camera X + 170, its diamond at X +
		// 330, and its label centres at X + 295.
		this.doubleDiamondsButton.setX(camera.position.x - 665.0F - 75.0F - 55.0F + 400 + 500.0F - 10.0F - 40.0F - 70.0F + shift);
		this.doubleDiamondsButton.setY(camera.position.y - 728.0F + 80 + 180.0F + 80.0F - 6.0F);

		this.doubleIcon.setX(camera.position.x - 665.0F - 75.0F - 55.0F + 400 + 500.0F - 10.0F + 80.0F + 50.0F - 20.0F - 35.0F + shift);
		this.doubleIcon.setY(camera.position.y - 728.0F + 80 + 180.0F + 90.0F);
		this.doubleDiamondIcon.setX(camera.position.x - 665.0F - 75.0F - 55.0F + 400 + 500.0F - 10.0F + 80.0F + 160.0F + 50.0F - 20.0F - 35.0F + shift);
		this.doubleDiamondIcon.setY(camera.position.y - 728.0F + 80 + 180.0F + 90.0F + 7.0F);
		this.doubleDiamondsLabel.setCenterX(camera.position.x - 400.0F + 400 + 350.0F - 20.0F - 35.0F + shift);
		this.doubleDiamondsLabel.setY(camera.position.y - 728.0F + 80 + 180.0F + 130.0F + 110.0F);
		// Remove-ads takes the left slot, at camera X - 585, only on the complete screen while
		// double-diamonds is drawn. In every other case it moves 320 right to X - 265 and is
		// raised by 20, or by 80 on the end screen.
		if (!this.isPaused && !this.isEndScreen && this.doubleDiamondsButton.isDrawable()) {
			this.removeAdsButton.setX(camera.position.x - 665.0F - 75.0F - 55.0F + 400 - 200.0F + 10.0F);
			this.removeAdsButton.setY(camera.position.y - 728.0F + 80 + 180.0F + 80.0F - 6.0F);
			this.removeAdsLabel.setCenterX(camera.position.x - 400.0F + 400 - 322.0F - 10.0F + 20.0F);
			this.removeAdsLabel.setY(camera.position.y - 728.0F + 80 + 180.0F + 130.0F + 110.0F);
			this.obtainLabel.setCenterX(camera.position.x - 400.0F + 400 - 322.0F - 10.0F + 20.0F);
			this.obtainLabel.setY(camera.position.y - 728.0F + 80 + 180.0F + 130.0F + 110.0F - 85.0F);
		} else {
			this.removeAdsButton.setX(camera.position.x - 665.0F - 75.0F - 55.0F + 400 - 200.0F + 10.0F + 320.0F);
			if (!this.isEndScreen) {
				this.removeAdsButton.setY(camera.position.y - 728.0F + 80 + 180.0F + 80.0F - 6.0F + 20.0F);
				this.removeAdsLabel.setY(camera.position.y - 728.0F + 80 + 180.0F + 130.0F + 110.0F + 20.0F);
				this.obtainLabel.setY(camera.position.y - 728.0F + 80 + 180.0F + 130.0F + 110.0F - 85.0F + 20.0F);
			} else {
				this.removeAdsButton.setY(camera.position.y - 728.0F + 80 + 180.0F + 80.0F - 6.0F + 20.0F + 60.0F);
				this.removeAdsLabel.setY(camera.position.y - 728.0F + 80 + 180.0F + 130.0F + 110.0F + 20.0F + 60.0F);
				this.obtainLabel.setY(camera.position.y - 728.0F + 80 + 180.0F + 130.0F + 110.0F - 85.0F + 20.0F + 60.0F);
			}
			this.removeAdsLabel.setCenterX(camera.position.x - 400.0F + 400 - 322.0F - 10.0F + 20.0F + 320.0F);
			this.obtainLabel.setCenterX(camera.position.x - 400.0F + 400 - 322.0F - 10.0F + 20.0F + 320.0F);
		}
		// Revive objects are placed every frame at their stored target offsets from camera.position.x and
		// camera.position.y. A target of exactly (0, 0) counts as unset and the object is left where it
		// is. Text is centred on the X offset, while images get it through setX.
		for (GameObject reviveObject : this.reviveObjects) {
			// The targets were set in the constructor through setTargetPosition and are read back
			// as offsets, so changing a target moves the object from the next frame onward.
			double offsetX = reviveObject.getTargetX();
			double offsetY = reviveObject.getTargetY();
			if ((offsetX == 0.0D) && (offsetY == 0.0D)) {
				continue;
			}
			if (!reviveObject.hasFont()) {
				reviveObject.setX(camera.position.x + offsetX);
				reviveObject.setY(camera.position.y + offsetY);
			} else {
				reviveObject.setCenterX(camera.position.x + offsetX);
				reviveObject.setY(camera.position.y + offsetY);
			}
		}
	}

	@Override
	public void setVisible(boolean visible) {
		// Background, titles, the three bottom buttons and their labels, and the stars follow
		// visible directly. The other groups also depend on flags read at the time of the call.
		this.background.setDrawable(visible);
		this.titleLabel.setDrawable(visible);
		this.subtitleLabel.setDrawable(visible);
		if (this.scoreLabel != null) {
			this.scoreLabel.setDrawable(visible);
		}
		if (this.recordLabel != null) {
			this.recordLabel.setDrawable(visible);
		}
		this.replayButton.setDrawable(visible);
		this.levelsButton.setDrawable(visible);
		this.continueButton.setDrawable(visible);
		this.continueLabel.setDrawable(visible);
		this.restartLabel.setDrawable(visible);
		this.levelsLabel.setDrawable(visible);
		if (this.bigStar != null) {
			this.bigStar.setDrawable(visible);
			this.leftStar.setDrawable(visible);
			this.rightStar.setDrawable(visible);
		}
		// videoReviveButton exists only on the end screen, so it stands for the whole revive group.
		if (this.videoReviveButton != null) {
			this.videoReviveButton.setDrawable(visible);
			this.reviveLabel.setDrawable(visible);
			this.videoIcon.setDrawable(visible);
			// In the compact layout the diamond revive group is never switched here, so it stays
			// hidden from construction.
			if (!this.compactLayout) {
				this.diamondReviveButton.setDrawable(visible);
				this.diamondReviveLabel.setDrawable(visible);
				this.diamondIcon.setDrawable(visible);
				this.diamondCostLabel.setDrawable(visible);
			}
		}
		// The vignette is only ever hidden here. Showing it is left to render once 70 frames have
		// passed, so calling setVisible(true) does not skip the delay.
		if ((!visible) && (this.vignette != null) && (this.vignetteLabel != null)) {
			this.vignette.setDrawable(false);
			this.vignetteLabel.setDrawable(false);
		}
		// Remove-ads is forced off first, then switched to visible only when online and not game
		// over. This means setVisible(true) offline leaves it hidden, and render then uses the
		// shifted double-diamonds position.
		this.removeAdsButton.setDrawable(false);
		this.removeAdsLabel.setDrawable(false);
		this.obtainLabel.setDrawable(false);
		// The double-diamonds group and the record bonus are shown only for a new record that did
		// not end the game. In the game-over case the +4 label stays hidden by this method.
		if ((this.hasNewRecord) && (!GameState.isGameOver)) {
			if (this.recordDiamondIcon != null) {
				this.recordDiamondIcon.setDrawable(visible);
				this.bonusLabel.setDrawable(visible);
			}
			this.doubleDiamondsButton.setDrawable(visible);
			this.doubleIcon.setDrawable(visible);
			this.doubleDiamondsLabel.setDrawable(visible);
			this.doubleDiamondIcon.setDrawable(visible);
		}
		if ((GameState.isOnline) && (!GameState.isGameOver)) {
			this.removeAdsButton.setDrawable(visible);
			this.removeAdsLabel.setDrawable(visible);
			this.obtainLabel.setDrawable(visible);
		}
	}

	// Returns the action code of the touched control, 0 when nothing was hit
	@Override
	public int onTouch(double x, double y) {
		// Checks run in sequence and each hit overwrites result, so where hit areas overlap the
		// later control wins. For example, a point inside both continue and replay returns 1.
		// Levels, continue and replay are tested without checking whether they are drawn.
		int result = 0;
		if (this.levelsButton.containsPoint(x, y)) {
			result = 2;
		}
		if (this.continueButton.containsPoint(x, y)) {
			if (this.isPaused) {
				result = 9;
			} else {
				result = 3;
			}
		}
		if (this.replayButton.containsPoint(x, y)) {
			result = 1;
		}
		// The four optional buttons count only while drawn, so a hidden remove-ads or revive
		// button returns nothing even at its position.
		if ((this.removeAdsButton.isDrawable()) && (this.removeAdsButton.containsPoint(x, y))) {
			result = 10;
		}
		if ((this.doubleDiamondsButton.isDrawable()) && (this.doubleDiamondsButton.containsPoint(x, y))) {
			result = 11;
		}
		// The revive buttons exist only on the end screen, hence the null checks before
		// isDrawable.
		if ((this.videoReviveButton != null) && (this.videoReviveButton.isDrawable()) && (this.videoReviveButton.containsPoint(x, y))) {
			result = 12;
		}
		if ((this.diamondReviveButton != null) && (this.diamondReviveButton.isDrawable()) && (this.diamondReviveButton.containsPoint(x, y))) {
			result = 13;
		}
		return result;
	}

	@Override
	public void setDoubleDiamondsVisible(boolean visible) {
		// This toggles the four double-diamonds parts together without checking hasNewRecord.
		// render reads the button's state on the next frame to choose where remove-ads goes.
		this.doubleDiamondsButton.setDrawable(visible);
		this.doubleIcon.setDrawable(visible);
		this.doubleDiamondIcon.setDrawable(visible);
		this.doubleDiamondsLabel.setDrawable(visible);
	}
}
