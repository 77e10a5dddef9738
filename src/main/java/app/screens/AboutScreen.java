/*
 * Shows an info screen with a logo, a version line, a share-text line and two tappable blocks with
 * labels, all put in objects before layout() and GameManager.resize(this) run at the end of the
 * constructor. onTouchDown takes the first object in objects that contains the touch point and
 * acts on its display name, so list order decides which of two overlapping objects wins. Logo taps
 * count toward debug mode, the two blocks open links through the current activity, and Back or F1
 * returns to the intro screen.
 */
package app.screens;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.events.BaseScreen;
import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.objects.GameObject;
import com.badlogic.gdx.Input;
import app.text.StringTable;
import com.ralnoria.buddyjumper.background.MainActivity;

import java.util.Iterator;

public class AboutScreen extends BaseScreen {

	/**
	 * Counts logo taps for the life of the screen. debugMode is set only when the count equals
	 * exactly 5, so later taps never set it again.
	 */
	int tapCounter = 0;

	public AboutScreen(){
		super();


		setBackground("#afe6ff",10,30,0,0);


		tapCounter = 0;


		(background = new GameObject("schermata-sfondo","",2560, 1440,0,0,false,false)).setDrawable(true);


		// Display name "1" marks this logo as the object whose taps onTouchDown counts.
		GameObject nuvolaBuddy = new GameObject(GameState.regionsByKey.get("logo"),"logo","",Math.round(520.0F * 2.0F),Math.round(58.0F * 2.0F),770, 1250, false, false);
		nuvolaBuddy.setDrawable(true);
		nuvolaBuddy.setDisplayName("1");
		objects.add(nuvolaBuddy);

		// When music is enabled and appVersion is "1.4", the label reads "v.1.4d"; otherwise it
		// reads "v.1.4".
		String donat = (GameState.musicEnabled)? "d" : "";

		GameObject infoUno = new GameObject("fontPrincipale","v." + GameState.appVersion + donat,1280,1100,0.5D,new HexColor("#FFFFFF",190),true);
		objects.add(infoUno);

		GameObject autori = new GameObject("fontPrincipale",GameState.shareText,1280,1000,0.4D,new HexColor("#FFFFFF",190),true);
		objects.add(autori);


		// privacy
		GameObject blocco1 = new GameObject("per-sfondo","",400,70,780, 740,false,false);
		blocco1.setProgressPercent(1D);
		// onTouchDown matches "3a" to open the first link; the block is added before its label, so
		// it is tested first where the two overlap.
		blocco1.setDisplayName("3a");
		objects.add(blocco1);

		GameObject infoDue = new GameObject("fontPrincipale","Privacy Policy",800,800,0.4D,new HexColor("#FFFFFF",190),false);
		objects.add(infoDue);

		// licenze
		GameObject blocco2 = new GameObject("per-sfondo","",300,70,1460, 740,false,false);
		blocco2.setProgressPercent(1D);
		// onTouchDown matches "4a" to open the second link.
		blocco2.setDisplayName("4a");
		objects.add(blocco2);

		GameObject infoTre = new GameObject("fontPrincipale","Licenses",1500,800,0.4D,new HexColor("#FFFFFF",190),false);
		objects.add(infoTre);




		// calcola posizioni iniziali, despawn, resync ecc
		layout();

		// Runs last, after every object is in objects and layout() has placed them.
		GameManager.resize(this);
	}

@Override
public void onKeyUp(int keycode){

}

@Override
public void onKeyDown(int keycode){

	// Back and F1 both lead to the intro screen, and other keys are ignored.
	switch(keycode) {
		case Input.Keys.F1:
			GameState.activeDialog.showIntroScreen();
			break;
        case Input.Keys.BACK:
			GameState.activeDialog.showIntroScreen();

			break;
    }
}

@Override
public void onTouchMove(float x, float y, int pointer){

}

@Override
public void onTouchUp(float x, float y, int pointer, int button){

}

@Override
public void onTouchDown(float x, float y, int pointer, int button){

	Iterator<GameObject> iterator = objects.iterator();
	while (iterator.hasNext())
	{
		GameObject item = iterator.next();
		if (item.containsPoint(x, y))
		{

			if (item.getDisplayName().equals("1"))
			{

				tapCounter++;
				if(tapCounter == 5){

					GameState.debugMode = true;

				}
			}

			if (item.getDisplayName().equals("5"))
			{

				GameState.activeDialog.showIntroScreen();
			}

			if(item.getDisplayName().equals("3a")){

				// No link opens when no activity is attached; otherwise currentMacro must be a
				// MainActivity or the cast throws.
				if(GameState.currentMacro != null){
					Activity activity = (MainActivity)GameState.currentMacro;
					String link = StringTable.resolveString(5666389319639895933L);
					// Both blocks use the same intent action string and differ only in the URI.
					activity.startActivity(new Intent(StringTable.resolveString(5666389478553685885L), Uri.parse(link)));
				}

			}

			if(item.getDisplayName().equals("4a")){
				if(GameState.currentMacro != null){
					Activity activity = (MainActivity)GameState.currentMacro;
					String link = StringTable.resolveString(5666390316072308605L);
					activity.startActivity(new Intent(StringTable.resolveString(5666389478553685885L), Uri.parse(link)));
				}
			}


			// Stops after the first hit, so one tap triggers at most one object.
			break;
		}
	}



}


@Override
public void update(){



	for(GameObject obj : objects){

	}

}

}
