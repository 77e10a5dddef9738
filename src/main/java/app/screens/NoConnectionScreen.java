/*
 * Shows an oops message saying there is no internet connection, with a hint to enable it and try
 * again, and notes its display in GameState.lastMessage. The back or F1 key sends the player to
 * the level select scene through GameState.activeDialog.
 */
package app.screens;

import app.events.BaseScreen;
import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.objects.GameObject;
import com.badlogic.gdx.Input;

public class NoConnectionScreen extends BaseScreen {

	/**
	 * Each construction appends one more " SCH_NOCONN" token, so showing the screen twice leaves
	 * two. A null lastMessage would become the text "null SCH_NOCONN".
	 */
	public NoConnectionScreen() {
		// record that this screen was shown
		GameState.lastMessage=GameState.lastMessage+" SCH_NOCONN";

		background = new GameObject("schermata-sfondo", "", 2560, 1440, 0, 0, false, false);
		
	  
		background.setDrawable(true);
		GameObject title=new GameObject("fontPrincipale", Localization.translate("OOPS"), 1280, 900, 0.6, new HexColor("#FFFFFF",220), true);
		objects.add(title);
		
		GameObject message=new GameObject("fontPrincipale", Localization.translate("NO INTERNET CONNECTION"), 1280, 800, 0.8, new HexColor("#FFFFFF",255), true);
		objects.add(message);
		
		GameObject hint=new GameObject("fontPrincipale", Localization.translate("Enable connection and try again"), 1280, 600, 0.55, new HexColor("#FFFFFF",235), true);
		objects.add(hint);
		 
		
		layout();
		GameManager.resize(this);

	}

	@Override
	public void update() {
		// Only reopens the vibration gate on each update.
		GameState.vibrationGate.open();
	}

	@Override
	public void onTouchDown(float x, float y, int pointer, int button) {
		
		for (final GameObject object : objects) {
			if (object.containsPoint(x, y)) {
				// Goes to level select only for an object named "5". The loop stops at the first
				// object hit either way.
				if (object.getDisplayName().equals("5")) {
					 GameState.activeDialog.showLevelSelectScene();
				}
				break;
				
		}
		
		}
	}

	@Override
	public void onTouchUp(float x, float y, int pointer, int button) {

	}
	@Override
	public void onKeyDown(int keycode) {

	}

	@Override
	public void onKeyUp(int keycode) {
		// BACK falls through to F1, so both keys lead to level select.
		switch (keycode) {
		// Android back key and F1
		case Input.Keys.BACK:
		case Input.Keys.F1:
			 GameState.activeDialog.showLevelSelectScene();
			break;
		

		}
	}

	@Override
	public void onTouchMove(float x, float y, int pointer) {

	}

	
}
