/*
 * Lets the player pick a name and an avatar, then create or join a game through a client connected
 * to a ws URI. The constructor loads the stored name and icon from preferences, builds the buttons
 * and an upper-case name field on the stage, and routes input through a multiplexer before
 * connecting. Create and join copy the field text into Settings2.multiplayerName, hide the
 * keyboard, and send a command plus the lounge info over GameState.socketThread.socket. Both then
 * save the profile, dispose the screen and hand control to GameState.activeDialog. Two stepper
 * buttons cycle Settings2.multiplayerIcon from 0 to maxAvatar.
 */
package app.screens;

import app.events.BaseScreen;
import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.Network;
import app.game.Settings2;
import app.game.SocketThread;
import app.game.objects.AnimatedButton;
import app.game.objects.GameObject;
import app.level.loader.LevelRegistry;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import java.net.URI;
import java.util.Locale;

/**
 * Screen for entering a name and choosing an avatar before creating or joining a game. Building it
 * replaces the socket held by GameState.socketThread.
 */
public class MultiplayerScreen extends BaseScreen{
	
	/**
	 * Highest avatar index, inclusive: icons run from e00 to e17, eighteen in all.
	 */
	int maxAvatar=17;
	int level=1;
	GameObject levelLabel;
	GameObject avatarImage;
	/**
	 * Added to the stage rather than to objects. update draws and acts the stage every frame.
	 */
	TextField nameField;
	
@Override
public void onKeyDown(int keycode) {

}

@Override
public void onKeyUp(int keycode) {
	// BACK falls through to F1. The screen is disposed before the mode select screen is shown.
	switch (keycode) {
	// Android back key and F1
	case Input.Keys.BACK:
	case Input.Keys.F1:
		dispose();

		 GameState.activeDialog.showModeSelectScreen();
		break;
	

	}
}


// Text field that turns typed and assigned text into upper case
public class UpperCaseTextField extends TextField {

    public UpperCaseTextField(String text, TextField.TextFieldStyle style) {
        super(text, style);
    }

    @Override
    protected InputListener createInputListener() {
        return new TextField.TextFieldClickListener() {
        	 @Override
             public boolean keyTyped(InputEvent event, char character) {
                 // Character.toUpperCase maps each typed char the same way in every locale. setText
                 // below uses String.toUpperCase(), which follows the default locale, so typed and
                 // assigned text can differ for letters such as the Turkish i.
                 character = Character.toUpperCase(character);
                 return super.keyTyped(event, character);
             }
};
    }

    @Override
    public void setText(String str) {
        // str must not be null, because toUpperCase is called on it. The constructor passes the
        // stored name, which defaults to an empty string.
        super.setText(str.toUpperCase());
    }
}

	public MultiplayerScreen() {
		layout();
	
		// When nothing is stored, the name defaults to empty and the icon to 0.
		Preferences preferences = Gdx.app.getPreferences("com.ralnoria.buddyjumper");
		Settings2.multiplayerName=preferences.getString("multiNomeGiocatore", "");
		Settings2.multiplayerIcon=preferences.getInteger("multiIcona", 0);
		
		
		background = new GameObject("schermata-sfondo", "", 2560, 1440, 0, 0, false, false);
		
	  
		background.setDrawable(true);
	
		GameObject title=new GameObject("fontPrincipaleLargo2", Localization.translate("MULTIPLAYER GAME"), 1280, 1400, 0.4, new HexColor("#FFFFFF",255), true);
		objects.add(title);
		
		GameObject nameTitle=new GameObject("fontPrincipale", Localization.translate("YOUR NAME"), 100, 1200, 0.8, new HexColor("#FFFFFF",255), false);
		objects.add(nameTitle);
		
		
		GameObject iconTitle=new GameObject("fontPrincipale", Localization.translate("YOUR AVATAR"), 100, 840, 0.8, new HexColor("#FFFFFF",255), false);
		objects.add(iconTitle);
	
		// Starts on region e00 whatever icon is stored. Only onTouchUp rebuilds it from
		// Settings2.multiplayerIcon.
		avatarImage=new GameObject(GameState.regionsByKey.get("e00"), "e00", "", Math.round(256), Math.round(256), 352, 490, false, false);
		objects.add(avatarImage);
		
		// onTouchUp matches "prec" and "succ" to step the avatar down or up.
		GameObject prevIco = new AnimatedButton(GameState.regionsByKey.get("lev-meno"), "lev-meno",
				(int) Math.round(151.6), (int) Math.round(220), 142,490, 0.9f);
		prevIco.setProgressPercent(15);
		prevIco.setDrawable(true);
		prevIco.setDisplayName("prec");
		objects.add(prevIco);
		
		GameObject nextIco = new AnimatedButton(GameState.regionsByKey.get("lev-piu"), "lev-piu",
				(int) Math.round(151.6), (int) Math.round(220), 662, 490, 0.9f);
		nextIco.setProgressPercent(15);
		nextIco.setDrawable(true);
		nextIco.setDisplayName("succ");
		objects.add(nextIco);
		
	
		GameObject createTitle = new GameObject("fontPrincipale", Localization.translate("CREATE"), 909, 85, 0.4,
				new HexColor("#FFFFFF", 255), true);
		objects.add(createTitle );
		
		GameObject joinTitle = new GameObject("fontPrincipale", Localization.translate("JOIN"), 1695, 85, 0.4,
				new HexColor("#FFFFFF", 255), true);
		objects.add(joinTitle);
		
		// onTouchDown matches "crea" and "unisciti" to create or join.
		GameObject createButton = new AnimatedButton(GameState.regionsByKey.get("schermata-intro-bottone-settaggi-verde"),
				"schermata-intro-bottone-settaggi", (int) Math.round(252.8), (int) Math.round(252.8), 780, 130, 0.9f);
		
		createButton.setDrawable(true);
		createButton.setDisplayName("crea");
		objects.add(createButton);
		
		GameObject joinButton = new AnimatedButton(GameState.regionsByKey.get("schermata-intro-bottone3-verde"),
				"schermata-intro-bottone3", (int) Math.round(252.8), (int) Math.round(252.8), 1564, 130, 0.9f);
		
		joinButton.setDrawable(true);
		joinButton.setDisplayName("unisciti");
		objects.add(joinButton);
		

		TextField.TextFieldStyle textFieldStyle= new TextField.TextFieldStyle();
		// The font is fetched at scale 1.0, then its data is scaled to 0.6. Text colour uses alpha
		// 180.
		textFieldStyle.font= GameManager.getFont("fontPrincipaleLargo2", 1.0, new HexColor("#FFFFFF",255));
		textFieldStyle.font.getData().setScale(0.6f);
	
	    textFieldStyle.fontColor= new  HexColor("#FFFFFF",180).color;
		nameField=new UpperCaseTextField("", textFieldStyle);
        nameField.setMaxLength(8);
        nameField.setPosition(100, 1000);
        nameField.setSize(1200, 70);
        // Filling the field through setText also runs the stored name through the upper-case override.
        nameField.setText(Settings2.multiplayerName);
        nameField.setCursorPosition(Settings2.multiplayerName.length());
		// The field accepts at most eight characters. Keyboard focus lets typed keys reach it
		// without a touch first, and the on-screen keyboard opens right away; create or join hide
		// it again.
		stage.setKeyboardFocus(nameField);
		// typed characters reach the name field through the stage; GameScreen keeps touches and keys
		Gdx.input.setInputProcessor(new InputMultiplexer(GameState.activeDialog, stage));
		
		
		((TextField.DefaultOnscreenKeyboard) nameField.getOnscreenKeyboard()).show(true);
		
		stage.addActor(nameField);
		
		layout();
		GameManager.resize(this);
		
		if (GameState.currentMacro != null) {

			GameState.currentMacro.openBanner(true);
		}
		// close any previous connection and open a new one
		SocketThread st=GameState.socketThread;
		// Errors from the old socket are dropped so that a new LoungeClient is still created.
		if(st.socket!=null ) {
			try {
				st.socket.close();
			}catch(Exception ee) {
				
			}
		}
		
		URI uri;
		try {
            // The address comes from the multiplayer.uri system property when it is set, otherwise
            // from the default. Any failure is swallowed. If the URI cannot be parsed, st.socket
            // still holds the previous client; if connect throws, it holds the new, unconnected
            // one.
            uri = new URI(System.getProperty("multiplayer.uri", "ws://203.0.113.10:8080"));
            st.socket=st.new LoungeClient(uri);
            st.socket.connect();
		} catch (Exception e) {
    	
	}

	}
	
	@Override
	public void update() {
		// Draws the stage before acting on it, so each frame shows the field as left by the
		// previous act.
		GameState.vibrationGate.open();

		stage.draw();
		stage.act();
	}

	
	@Override
	public void onTouchDown(float x, float y, int pointer, int button) {
		
		// Only the first object containing the point is tested. The loop breaks even when that
		// object is neither button.
		for (final GameObject object : objects) {
			if (object.containsPoint(x, y)) {
				if ( object.getDisplayName().equals("crea")) {
					Settings2.multiplayerName=nameField.getText();
					((TextField.DefaultOnscreenKeyboard) nameField.getOnscreenKeyboard()).show(false);
				
					// Create saves the profile before sending anything; join saves it after its
					// messages.
					Network.saveMultiplayerProfile();
					// Sends "crea", then the lounge info with name, icon and buddy code, then
					// opens the level screen.
					GameState.socketThread.socket.send("crea");
					// buddyCode is 1 when the tile asset string equals "personaggionew_stay_" and 2
					// otherwise. The create and join paths compute it the same way.
					int buddyCode=2;
					if(((LevelRegistry.tiles.buddyStayPrefix.equals("personaggionew_stay_")))) {
						buddyCode=1;
					
					}
						GameState.socketThread.socket.sendLoungeInfo(0, Settings2.multiplayerName, Settings2.multiplayerIcon, buddyCode);
						
						dispose();

						GameState.activeDialog.showLevelScreen();
				}
				if ( object.getDisplayName().equals("unisciti")) {
					// Join reads the field text the same way but ends by restarting the level
					// instead of opening the level screen.
					Settings2.multiplayerName=nameField.getText();
					((TextField.DefaultOnscreenKeyboard) nameField.getOnscreenKeyboard()).show(false);
					
					// The join command is "unisci " followed by GameState.joinCode.
					GameState.socketThread.socket.send("unisci "+GameState.joinCode);
					int buddyCode=2;
					if(((LevelRegistry.tiles.buddyStayPrefix.equals("personaggionew_stay_")))) {
						buddyCode=1;
					
					}
						
					GameState.socketThread.socket.sendLoungeInfo(0, Settings2.multiplayerName, Settings2.multiplayerIcon, buddyCode);
					
				
					Network.saveMultiplayerProfile();
					dispose();

					GameState.activeDialog.restartLevel();
		
				}
				
				break;
		}
		
		}
	}
	

	@Override
	public void onTouchUp(float x, float y, int pointer, int button) {
		for (final GameObject object : objects) {
			if (object.containsPoint(x, y)) {
				// avatar regions are named e00, e01, ...
				if (object.getDisplayName().equals("prec")) {
					// Stepping down from 0 gives -1, which wraps to maxAvatar, 17, so the image
					// becomes region e17.
					Settings2.multiplayerIcon--;
					if (Settings2.multiplayerIcon < 0) {
						Settings2.multiplayerIcon = maxAvatar;
					}
					
					removedObjects.add(avatarImage);
					// The old image is queued for removal and the new one for addition, since
					// objects is being iterated.
					avatarImage = new GameObject(GameState.regionsByKey.get("e" + String.format(Locale.US,"%02d",Settings2.multiplayerIcon)), "e" + String.format(Locale.US,"%02d",Settings2.multiplayerIcon), "", Math.round(256), Math.round(256), 352, 490, false, false);
					addedObjects.add(avatarImage);
			

				}

				if (object.getDisplayName().equals("succ")) {
					
					// Stepping up from 17 gives 18, which wraps to 0. %02d keeps two digits, so
					// icon 5 maps to e05.
					Settings2.multiplayerIcon++;
					if (Settings2.multiplayerIcon > maxAvatar) {
						Settings2.multiplayerIcon = 0;
					}
				
					removedObjects.add(avatarImage);
					avatarImage = new GameObject(GameState.regionsByKey.get("e" + String.format(Locale.US,"%02d",Settings2.multiplayerIcon)), "e" + String.format(Locale.US,"%02d",Settings2.multiplayerIcon), "", Math.round(256), Math.round(256), 352, 490, false, false);
					
					addedObjects.add(avatarImage);
				

				}
				// Uses the same 1 to 49 clamp as the level screen, with the label placed at 2098,
				// 710.
				if (object.getDisplayName().equals("prec2")) {
					level--;
					if (level < 1) {
						level = 1;
					}
				
					removedObjects.add(levelLabel);
					levelLabel = new GameObject("fontPrincipaleLargo2", level + "", 2098, 710, 1.1f, new HexColor("#FFFFFF",180), true);
					
					addedObjects.add(levelLabel);
			

				}

				if (object.getDisplayName().equals("succ2")) {
					level++;
					if (level > 49) {
						level = 49;
					}
				
					removedObjects.add(levelLabel);
					levelLabel = new GameObject("fontPrincipaleLargo2", level + "", 2098, 710, 1.1f, new HexColor("#FFFFFF",180), true);
					
					addedObjects.add(levelLabel);
				

				}
				
		}
		
		}

	}
	@Override
	public void onTouchMove(float x, float y, int pointer) {

	}

	
}
