/*
 * Builds a multiplayer level-choice screen whose positions lie inside the 2560 by 1440 background:
 * a title, a create button, a level stepper and one display row per player with number, avatar,
 * name, score, stars, coin and best level. Buttons are found by display name. onTouchDown matches
 * "crea", and onTouchUp matches "prec2" or "succ2". The level label is never edited in place: each
 * change queues the old object in removedObjects and a new one in addedObjects. The create button
 * and the back or F1 key both cancel the timer before handing control to GameState.activeDialog.
 */
package app.screens;

import app.events.BaseScreen;
import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.objects.AnimatedButton;
import app.game.objects.GameObject;
import com.badlogic.gdx.Input;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

public class LevelScreen extends BaseScreen {
	
	/**
	 * Cancelled on create and on back or F1. A cancelled java.util.Timer rejects any later
	 * schedule call, so it cannot be reused after either path.
	 */
	Timer timer=new Timer();
	GameObject levelLabel;
	/**
	 * Level shown in levelLabel, kept between 1 and 49 by onTouchUp.
	 */
	int level=1;
	/**
	 * Each palette holds seven hex strings in the same hue order and is filled once in the
	 * constructor.
	 */
	ArrayList<String> colorsVivid=new ArrayList<String>();
	ArrayList<String> colorsDeep=new ArrayList<String>();
	ArrayList<String> colorsPastel=new ArrayList<String>();

	public LevelScreen() {

		colorsVivid.add("#179aff");
		colorsVivid.add("#7054ff");
		colorsVivid.add("#b017ff");
		colorsVivid.add("#ff51c4");
		colorsVivid.add("#ff9517");
		colorsVivid.add("#88c61d");
		colorsVivid.add("#10b546");
		
		colorsDeep.add("#107bff");
		colorsDeep.add("#6054ff");
		colorsDeep.add("#c461f7");
		colorsDeep.add("#ff51c4");
		colorsDeep.add("#ff9517");
		colorsDeep.add("#88c61d");
		colorsDeep.add("#10b546");
		
		colorsPastel.add("#a0e5fb");
		colorsPastel.add("#e8e3fe");
		colorsPastel.add("#e8e3fe");
		colorsPastel.add("#fdabe1");
		colorsPastel.add("#fbd8ae");
		colorsPastel.add("#bbcb9f");
		colorsPastel.add("#82b593");
		
		background = new GameObject("schermata-sfondo", "", 2560, 1440, 0, 0, false, false);
		
	  
		background.setDrawable(true);
	
		GameObject title=new GameObject("fontPrincipaleLargo2", Localization.translate("MULTIPLAYER GAME"), 1280, 1400, 0.4, new HexColor("#FFFFFF",255), true);
		objects.add(title);
		
		GameObject playLabel=new GameObject("fontPrincipale", Localization.translate("PLAY"), 909, 85, 0.4, new HexColor("#FFFFFF",255), true);
		objects.add(playLabel);
		// onTouchDown matches this button by its display name "crea". The 252.8 size rounds to a
		// 253 by 253 button.
		GameObject createButton = new AnimatedButton(GameState.regionsByKey.get("schermata-intro-bottone-settaggi-verde"),
				"schermata-intro-bottone-settaggi", (int) Math.round(252.8), (int) Math.round(252.8), 780, 130, 0.9f);
		
		createButton.setDrawable(true);
		createButton.setDisplayName("crea");
		objects.add(createButton);
		
		GameObject levTitle=new GameObject("fontPrincipale", Localization.translate("LEVEL"), 1960, 460, 0.8, new HexColor("#FFFFFF",255), true);
		objects.add(levTitle);
		
		// The display name "prec2" makes onTouchUp lower the level. The size rounds to 152 by 220,
		// the same as the plus button.
		GameObject prevIco = new AnimatedButton(GameState.regionsByKey.get("lev-meno"), "lev-meno",
				(int) Math.round(151.6), (int) Math.round(220), 1612, 110, 0.9f);
		
		
		prevIco.setProgressPercent(15);
		prevIco.setDrawable(true);
		prevIco.setDisplayName("prec2");
		objects.add(prevIco);
		
		// Alpha 180 makes the number dimmer than the white text around it. onTouchUp rebuilds it
		// with the same font, position, scale and colour.
		levelLabel=new GameObject("fontPrincipaleLargo2", level + "", 1948, 330, 1.1f, new HexColor("#FFFFFF",180), true);
		objects.add(levelLabel);
		
		
	GameObject nextIco = new AnimatedButton(GameState.regionsByKey.get("lev-piu"), "lev-piu",
				(int) Math.round(151.6), (int) Math.round(220), 2132, 110, 0.9f);
		
		
		nextIco.setProgressPercent(15);
		nextIco.setDrawable(true);
		nextIco.setDisplayName("succ2");
		objects.add(nextIco);
		
		
		
		
		// Both rows pass -1 for score and best level and zero stars, so each shows dotted
		// placeholders and three grey stars. The second row uses avatar e01.
		this.addPlayerRow(1, 0, "ALEX", -1, 0, false, -1);
		
		this.addPlayerRow(2, 1, "SAM", -1, 0, false, -1);
		

		layout();
		GameManager.resize(this);
		
		// The banner is opened only when a current macro exists.
		if (GameState.currentMacro != null) {

			GameState.currentMacro.openBanner(true);
		}
		
		


	}
	/**
	 * Adds one row of objects for a player. Only playerNumber 1 sits at y 1200; every other number
	 * sits at y 1000, so a third row would overlap the second.
	 */
	private void addPlayerRow(int playerNumber, int avatarIndex, String playerName, int playerScore, int playerStars, boolean blueStar,int bestLevel) {
		
			int offsetY=1200;
			if(playerNumber>1) {
				offsetY=1000;
			}
			GameObject num=new GameObject("fontPrincipale", ""+playerNumber+".", 50, offsetY, 1, new HexColor("#FFFFFF",255), false);
			objects.add(num);

			// The avatar index is zero-padded, e.g. avatarIndex 1 gives region "e01".
			GameObject face = new GameObject(GameState.regionsByKey.get("e" + String.format(Locale.US,"%02d",avatarIndex)), "e" + String.format(Locale.US,"%02d",avatarIndex), "",  Math.round(153.6f),Math.round(153.6f), 250, offsetY-120, false, false);
			
			objects.add(face);
			
			GameObject namelabel=new GameObject("fontPrincipale", playerName, 450, offsetY, 0.9f, new HexColor("#FFFFFF",255), false);
			objects.add(namelabel);
			
			// Any negative score shows seven dots instead of a number.
			String score=".......";
			if(playerScore>-1) {
				score=""+playerScore;
			}
			GameObject scorelabel=new GameObject("fontPrincipale", score, 1000, offsetY, 0.9f, new HexColor("#FFFFFF",255), false);
			// initSizeFromRegion runs before getWidth so that the width used for right alignment
			// is set first. For example, a 200-wide label lands at x 1400.
			scorelabel.initSizeFromRegion();
			// right-align the score at x = 1600
			scorelabel.setX(1600-scorelabel.getWidth());
			
			objects.add(scorelabel);
			
			// Grey stars fill the row up to three. With more than three earned stars, missingStars
			// is negative and the grey loop runs zero times.
			int missingStars=3-playerStars;
			// Every star's y is starsY+836-12-22, which equals offsetY-98: 1102 for row 1 and 902
			// for row 2. x starts at 1692 and grows by 110, so three stars land at 1692, 1802 and
			// 1912, and a blue one at 2022.
			int starsY=offsetY-900;
			int startOffset=0;
		
			// earned stars first, then grey ones, then the optional blue one, 110 px apart
			for(int c=1;c<=playerStars;c++) {
				GameObject stellina = new GameObject(GameState.regionsByKey.get("mia-stella"), "mia-stella", "",  (int) Math.round(117.26),(int) Math.round(111.11), startOffset+330+2+1360, starsY+836-12-22, false, false);
				stellina.setDrawable(true);
				objects.add(stellina);
				startOffset+=110;
			}
			for(int c=1;c<=missingStars;c++) {
				GameObject stellina = new GameObject(GameState.regionsByKey.get("mia-stella-grigia"), "mia-stella-grigia", "",  (int) Math.round(117.26),(int) Math.round(111.11), startOffset+330+2+1360, starsY+836-12-22, false, false);
				stellina.setDrawable(true);
				objects.add(stellina);
				startOffset+=110;
			}
			if(blueStar) {
				GameObject stellina = new GameObject(GameState.regionsByKey.get("mia-stella-azzurra"), "mia-stella-azzurra", "",  (int) Math.round(117.26),(int) Math.round(111.11), startOffset+330+2+1360, starsY+836-12-22, false, false);
				stellina.setDrawable(true);
				objects.add(stellina);
				
			}
			
			// The 115 by 115 coin sits at fixed x 2200, 110 below the row's text y. The best level
			// follows it at x 2360.
			startOffset=2200;
			GameObject coin = new GameObject(GameState.regionsByKey.get("mia-moneta_1"), "", "",  (int) Math.round(115),(int) Math.round(115), startOffset, offsetY-110, false, false);
			objects.add(coin);
			
		
			
			// This local shadows the level field. A best level of 7 shows "07", and any negative
			// value shows three dots.
			String level="...";
			if(bestLevel>-1) {
				level=String.format(Locale.US,"%02d",bestLevel);
			}
			GameObject bestlabel=new GameObject("fontPrincipale", level, 2360, offsetY, 0.9f, new HexColor("#FFFFFF",255), false);
			objects.add(bestlabel);
		
	}
	

	@Override
	public void update() {
		// Only reopens the vibration gate; the screen has no per-frame logic of its own.
		GameState.vibrationGate.open();
	}

	
	@Override
	public void onTouchDown(float x, float y, int pointer, int button) {
		
		// Only the first object in list order that contains the point is checked. The loop breaks
		// even when that object is not the create button, so an earlier overlapping object would
		// take the touch.
		for (final GameObject object : objects) {
			if (object.containsPoint(x, y)) {
				
				if ( object.getDisplayName().equals("crea")) {
					// The multiplayer flag is set before the dialog is asked to start level 20.
					GameState.isMultiplayer=true;

					timer.cancel();
		            HexColor dropShadow=new HexColor(colorsPastel.get(1),50);
		            dropShadow=new HexColor(colorsDeep.get(1),50);
		            GameState.activeDialog.startLevel(20);
				}
				break;
				
		}
		
		}
	}
	

	@Override
	public void onTouchUp(float x, float y, int pointer, int button) {
		// Unlike onTouchDown, this loop does not stop at the first hit. Label swaps go through
		// removedObjects and addedObjects rather than changing objects while it is being iterated.
		for (final GameObject object : objects) {
			if (object.containsPoint(x, y)) {
				
				if (object.getDisplayName().equals("prec2")) {
					level--;
					// Pressing minus at level 1 gives 0, which is raised back to 1.
					if (level < 1) {
						level = 1;
					}
				
					removedObjects.add(levelLabel);
					levelLabel = new GameObject("fontPrincipaleLargo2", level + "", 1948, 330, 1.1f, new HexColor("#FFFFFF",180), true);
					
					addedObjects.add(levelLabel);
			

				}

				if (object.getDisplayName().equals("succ2")) {
					level++;
					// Pressing plus at level 49 gives 50, which is capped back to 49.
					if (level > 49) {
						level = 49;
					}
				
					removedObjects.add(levelLabel);
					levelLabel = new GameObject("fontPrincipaleLargo2", level + "", 1948, 330, 1.1f, new HexColor("#FFFFFF",180), true);
					
					addedObjects.add(levelLabel);
				

				}
				
		}
		
		}

	}
	@Override
	public void onTouchMove(float x, float y, int pointer) {

	}

	@Override
	public void onKeyDown(int keycode) {

	}

	@Override
	public void onKeyUp(int keycode) {
		// BACK falls through to F1, so both keys leave the same way.
		switch (keycode) {
		// Android back key and F1
		case Input.Keys.BACK:
		case Input.Keys.F1:
			timer.cancel();
			
			 GameState.activeDialog.showMultiplayerScreen();
			break;
		
	
		}
	}
	
}
