/*
 * Shows a request to rate the game, with a rate button, its label and the logo, then lays out and
 * resizes like the other screens. Touch-down only arms the pressed flag and touch-up does the
 * work, so a release whose press happened before this screen existed does nothing. Releasing on
 * the "vota" button records the rating, saves settings and opens the store page. Back or F1
 * returns to the intro screen.
 */
package app.screens;

import app.events.BaseScreen;
import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.Settings2;
import app.game.objects.AnimatedButton;
import app.game.objects.GameObject;
import com.badlogic.gdx.Input;
import com.ralnoria.buddyjumper.background.MainActivity;

import java.util.Iterator;

public class RateScreen extends BaseScreen {

	/**
	 * Set by any touch-down and cleared after every touch-up, whether or not the touch hit
	 * anything.
	 */
	boolean pressed = false;

    public RateScreen (){
		super();


		(this.background = new GameObject("schermata-sfondo","",2560, 1440,0,0,false,false)).setDrawable(true);

		GameObject messaggioBuddyUno = new GameObject("fontPrincipale",Localization.translate("RATE BUDDY JUMPER"),1280,1150,0.8D,new HexColor("#FFFFFF",255),true);
		objects.add(messaggioBuddyUno);
		GameObject messaggioBuddyTre = new GameObject("fontPrincipale",Localization.translate("If you love Buddy Jumper please rate it on the Play Store"),1280,950,0.55D,new HexColor("#FFFFFF",235),true);
		objects.add(messaggioBuddyTre);

		AnimatedButton vota = new AnimatedButton(GameState.regionsByKey.get("vota"),"vota",Math.round(530.6F),Math.round(530.6F),1000,240,0.97F);
		// onTouchUp finds this button by the name "vota".
		vota.setDisplayName("vota");
		objects.add(vota);
		GameObject etichettaVota = new GameObject("fontPrincipale",Localization.translate("RATE"),1280,180,0.8D,new HexColor("#FFFFFF",255),true);
		objects.add(etichettaVota);
		GameObject nuvolaBuddy = new GameObject(GameState.regionsByKey.get("logo"),"logo","",Math.round(520.0F * 2.0F),Math.round(58.0F * 2.0F),770, 1250, false, false);
		nuvolaBuddy.setDrawable(true);
		nuvolaBuddy.setDisplayName("1");
		objects.add(nuvolaBuddy);
		layout();
		GameManager.resize(this);
	}

@Override
public void onKeyUp(int keycode){

}

@Override
public void onKeyDown(int keycode){

	switch(keycode) {
		case Input.Keys.BACK:


			GameState.activeDialog.showIntroScreen();

			break;
		case Input.Keys.F1:


			GameState.activeDialog.showIntroScreen();
			break;
	}
}

@Override
public void onTouchDown(float x, float y, int pointer, int button)
{
	// Position is not checked here; onTouchUp decides what was hit.
	pressed = true;
}

@Override
public void onTouchMove(float x, float y, int pointer)
{

}


@Override
public void onTouchUp(float x, float y, int pointer, int button){

	// check vero solo se fatto già un touchdown.. viene dopo il tasto che porta a questa schermata
	if(pressed){



		Iterator<GameObject> iterator = this.objects.iterator();
		while (iterator.hasNext())
		{
			GameObject item = iterator.next();
			// The first object in list order that contains the release point wins, and the break
			// below ends the scan there.
			if (item.containsPoint(x, y))
			{

				if (item.getDisplayName().equals("5"))
				{

					GameState.activeDialog.showIntroScreen();
				}

				// vota su google play
				if(item.getDisplayName().equals("vota")){


					// Marks the rating done and stores today's date in ratedDate. Preferences are
					// saved before the activity is touched, so both values persist even when no
					// activity is attached.
					Settings2.isRatingDone = true;
					Settings2.ratedDate = GameManager.today();
					GameManager.saveSettings();


					if(GameState.currentMacro != null){
						((MainActivity)GameState.currentMacro).openStorePage(true);
					}


				}


				break;
			}
		}
	}

	// Cleared even when nothing was hit, so the next release needs a fresh press.
	pressed = false;
}


@Override
public void update(){



	for(GameObject obj : objects){
		if(obj.getDisplayName().equals("privacy")){

		}
		else if(obj.getDisplayName().equals("licenze")){

		}

	}

}

}
