/*
 * Builds an invite screen with reward text, a share button and the logo, then logs a screen-view
 * analytics event if an activity is attached. As in the rate screen, touch-down only arms pressed
 * and touch-up acts, so a release left over from the previous screen is ignored. Releasing on the
 * "share" button builds a message from string-table pieces, the player's referral code and a newly
 * requested invite code, and hands it to another app through an intent. Back picks the next screen
 * from purchaseToken, and update opens vibrationGate on every frame.
 */
package app.screens;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import app.events.BaseScreen;
import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.Settings2;
import app.game.objects.AnimatedButton;
import app.game.objects.GameObject;
import app.text.StringTable;
import com.ralnoria.buddyjumper.background.MainActivity;

import java.util.Iterator;

public class ShareScreen extends BaseScreen {

	boolean pressed = false;




    public ShareScreen (){
		super();

		// traccia
		GameState.lastMessage = GameState.lastMessage + " SCH_WHA";



		backgroundColor = new HexColor("00460f").color;
		clearOnDraw = true;

		setBackground("#4bdb40",10,60,0,-260);


		GameObject messaggioBuddyUno = new GameObject("fontPrincipale",Localization.translate("SHARE WITH YOUR FRIENDS"),1280,1150,0.8D,new HexColor("#FFFFFF",255),true);
		objects.add(messaggioBuddyUno);

		GameObject messaggioBuddyDue = new GameObject("fontPrincipale",Localization.translate("Invite your friends to play Buddy Jumper!"),1280,1000,0.55D,new HexColor("#FFFFFF",235),true);
		objects.add(messaggioBuddyDue);

		GameObject messaggioBuddyTre = new GameObject("fontPrincipale",Localization.translate("And You get diamonds!!!"),1280,900,0.55D,new HexColor("#FFFFFF",235),true);
		objects.add(messaggioBuddyTre);



		// Left-aligned rows at x=30 step down by 70 units: 750, 680, 610.
		GameObject riga1 = new GameObject("fontPrincipale",Localization.translate("For every new friend who"),30,750,0.42D,new HexColor("#FFFFFF",235),false);
		objects.add(riga1);
		GameObject riga2 = new GameObject("fontPrincipale",Localization.translate("will install Buddy Jumper"),30,680,0.42D,new HexColor("#FFFFFF",235),false);
		objects.add(riga2);
		GameObject riga3 = new GameObject("fontPrincipale",Localization.translate("and accept your gift you'll get:"),30,610,0.42D,new HexColor("#FFFFFF",235),false);
		objects.add(riga3);

		// Each diamond icon sits left of its amount text at x=135; the amounts 5 and 20 are fixed
		// strings, not read from settings.
		GameObject diamanteUno =  new GameObject(GameState.regionsByKey.get("diamante"),"diamante","",90,78,30,470,false,false);
		objects.add(diamanteUno);

		GameObject porzioneUno = new GameObject("fontPrincipale","5",135,535,0.6000000238418579D,new HexColor("#be0094",250),false);
		objects.add(porzioneUno);


		GameObject doppiaRiga1 = new GameObject("fontPrincipale",Localization.translate("Your friend will receive"),30,380,0.42D,new HexColor("#FFFFFF",235),false);
		objects.add(doppiaRiga1);
		GameObject doppiaRiga2 = new GameObject("fontPrincipale",Localization.translate("a free gift of:"),30,310,0.42D,new HexColor("#FFFFFF",235),false);
		objects.add(doppiaRiga2);

		GameObject diamanteDue =  new GameObject(GameState.regionsByKey.get("diamante"),"diamante","",90,78,30,170,false,false);
		objects.add(diamanteDue);

		GameObject porzioneDue = new GameObject("fontPrincipale","20",135,235,0.6000000238418579D,new HexColor("#be0094",250),false);
		objects.add(porzioneDue);



		GameObject pubRiga1 = new GameObject("fontPrincipale",Localization.translate("(You can get max 30 diamonds per day)"),30,45,0.3D,new HexColor("#FFFFFF",235),false);
		objects.add(pubRiga1);




		// Named "share" so onTouchUp can find it.
		AnimatedButton vota = new AnimatedButton(GameState.regionsByKey.get("wa-share"),"wa-share",Math.round(530.6F),Math.round(530.6F),1000,240,0.97F);
		vota.setDisplayName("share");
		objects.add(vota);


		GameObject etichettaVota = new GameObject("fontPrincipale",Localization.translate("SHARE"),1280,180,0.8D,new HexColor("#FFFFFF",255),true);
		objects.add(etichettaVota);




		GameObject nuvolaBuddy = new GameObject(GameState.regionsByKey.get("logo"),"logo","",Math.round(520.0F * 2.0F),Math.round(58.0F * 2.0F),770, 1250, false, false);
		nuvolaBuddy.setDrawable(true);
		nuvolaBuddy.setDisplayName("1");
		objects.add(nuvolaBuddy);



		layout();

		GameManager.resize(this);

		// The event name is "screen_view" and a suffix joined by an underscore.
		if(GameState.currentMacro != null){ ((MainActivity)GameState.currentMacro).logAnalyticsEvent("screen_view"+"_"+"whatsapp"); }

	}


@Override
public void onBack()
{
	// purchaseToken must be non-null because equals is called on it; "piudiamanti" is checked
	// before "buddy", and any other value falls back to level select.
	if(GameState.purchaseToken.equals("piudiamanti")){ GameState.activeDialog.showDiamondPromoScreen(); }
	else if(GameState.purchaseToken.equals("buddy")) { GameState.activeDialog.showBuddyChoiceScreen(); }
	else{
		GameState.activeDialog.showLevelSelectScene();
	}




}

@Override
public void onTouchDown(float x, float y, int pointer, int button)
{
	// Any touch arms the flag; the hit test waits for onTouchUp.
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
			// Only the first object in list order that contains the point is handled before the
			// break.
			if (item.containsPoint(x, y))
			{

				if (item.getDisplayName().equals("5"))
				{

					GameState.activeDialog.showLevelSelectScene();
				}

				// condividi
				if(item.getDisplayName().equals("share")){
					// Nothing is shared when no activity is attached.
					if(GameState.currentMacro != null){

						Activity activity = (MainActivity)GameState.currentMacro;
						// Requested on every tap, before the message is built, so each share
						// carries the code returned at that moment.
						String inviteCode = GameManager.requestInfo();
						// Settings2.ownReferralCode must be non-null. The invite code always goes
						// last in the message.
						String message = Localization.translate(StringTable.resolveString(5666374454758084477L)) + StringTable.resolveString(5666388452056502141L)
								+ Localization.translate(StringTable.resolveString(5666388469236371325L)) + StringTable.resolveString(5666388383337025405L)
								+ Settings2.ownReferralCode.toLowerCase() + StringTable.resolveString(5666389113481465725L)
								+ Localization.translate(StringTable.resolveString(5666389143546236797L)) + StringTable.resolveString(5666388860078395261L) + inviteCode;
						// The action, target package, MIME type and extra key all come from the
						// string table, and the message is the only extra.
						Intent intent = new Intent();
						intent.setAction(StringTable.resolveString(5666388739819310973L));
						intent.setPackage(StringTable.resolveString(5666389680417148797L));
						intent.setType(StringTable.resolveString(5666389736251723645L));
						intent.putExtra(StringTable.resolveString(5666389783496363901L), message);
						intent.addFlags(1);
						// If no installed app handles the intent, ActivityNotFoundException is
						// caught and the screen stays open.
						try {
							activity.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							StringTable.resolveString(5666389620287606653L);
						}

					}
				}







				break;
			}
		}
	}

	// Cleared after each release, hit or not, so every share needs its own press.
	pressed = false;
}


@Override
public void onKeyUp(int keycode){

}


@Override
public void update(){
	// Called on every update, so the gate is reopened each frame whatever the screen is showing.
	GameState.vibrationGate.open();
	for(GameObject obj : objects){
		if(obj.getDisplayName().equals("privacy")){

		}
		else if(obj.getDisplayName().equals("licenze")){

		}
	}

}

}
