/*
 * Shows ways to earn diamonds and either opens the diamond shop or returns to the previous screen
 * once a reward arrives. Offline, explanatory text, a share button and an invite label are drawn;
 * online, those are hidden, the watch-ad row moves down and a DiamondShopDialog is laid over the
 * screen. The constructor registers the screen as GameState.onBackPressed and gameListener. tick
 * adds to Settings2.bestLevel, saves and sets rewardPending, which makes update play a sound,
 * vibrate and call onBack; onBack picks the return screen from GameState.storeId, and invoke
 * refreshes the star panel from bestLevel.
 */
package app.screens;

import app.game.Callback;
import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.Settings2;
import app.game.Ticker;
import app.game.objects.AnimatedButton;
import app.game.objects.GameObject;
import app.popup.DiamondShopDialog;
import app.popup.StarPanel;
import app.events.BaseScreen;
import app.level.sprites.GlowEffect;
import com.ralnoria.buddyjumper.background.MainActivity;
import app.util.Strings;

import java.util.ArrayList;
import java.util.Objects;

public class DiamondPromoScreen extends BaseScreen implements Ticker, Callback {

	/**
	 * Collects finished GlowEffect objects during update so they are removed after the loop over
	 * objects rather than inside it.
	 */
	ArrayList<GameObject> pendingRemovals = new ArrayList<GameObject>();
	boolean touchPending = false;
	/**
	 * Created only when online; it stays null otherwise, and every use checks for null.
	 */
	private DiamondShopDialog selector = null;
    private StarPanel starPanel;
    boolean rewardPending = false;

    public DiamondPromoScreen(){

        // Appended on every construction, so returning to this screen adds the suffix again.
        GameState.lastMessage += " SCH_PIU";
		
		// Registering this screen makes its onBack, tick and invoke the handlers for those events.
		GameState.onBackPressed = this;
        GameState.gameListener = this;
		backgroundColor = (new HexColor("#540443")).color;
		clearOnDraw = true;
		setBackground("#ff00c7", 10, 60, 16, -100);
		
        if (GameState.currentMacro != null)
        {
            ((MainActivity)GameState.currentMacro).isNetworkAvailable();
        }

		
		GameObject title = new GameObject("fontPrincipaleLargo2", Localization.translate("GET MORE DIAMONDS"), 1280, 1400, 0.4, (new HexColor("#FFFFFF", 255)), true);
		objects.add(title);
		
		// This and the other explanatory lines are drawn only when offline; online, the shop
		// dialog occupies that area.
		GameObject recordLine = new GameObject("fontPrincipale", Localization.translate("When you complete a level with a new record"), 1280, 1200, 0.7, (new HexColor("#FFFFFF", 255)), true);
		recordLine.setDrawable(false);
		if (GameState.isOnline == false)
		{
		    recordLine.setDrawable(true);
		}
		objects.add(recordLine);
		
		GameObject diamondsLine = new GameObject("fontPrincipale", Localization.translate("you get diamonds!!!"), 1280, 1070, 0.7, (new HexColor("#FFFFFF", 255)), true);
		diamondsLine.setDrawable(false);
		if (GameState.isOnline == false)
        {
            diamondsLine.setDrawable(true);
        }
		objects.add(diamondsLine);
		
		GameObject diamondNowLine = new GameObject("fontPrincipale", Localization.translate("You can also get a diamond now:"), 1280, 870, 0.7, (new HexColor("#FFFFFF", 255)), true);
		diamondNowLine.setDrawable(false);
		if (GameState.isOnline == false)
		{
		    diamondNowLine.setDrawable(true);
		}
		objects.add(diamondNowLine);
		
		// Online, the watch-ad row shifts down 300, so the button sits at y 190 instead of 490.
		int rowOffsetY = -300;
		if (GameState.isOnline == false)
        {
            rowOffsetY = 0;
        }
		
		GameObject watchAdButton = new AnimatedButton(GameState.regionsByKey.get("bottone-mio2-bn"), "bottone-mio2-bn", 610, 206, 930, rowOffsetY + 490, 0.9f);
        watchAdButton.setTint(new HexColor("#478cff", 255).color);
        watchAdButton.setProgressPercent(100);
        watchAdButton.setDrawable(true);
        // onTouchUp matches this display name to show a rewarded ad.
        watchAdButton.setDisplayName("1");
        objects.add(watchAdButton);
        
        GameObject watchAdLabel = new GameObject("fontPrincipale", Localization.translate("WATCH AD"), 1240, rowOffsetY + 664, 0.4, (new HexColor("#FFFFFF", 230)), true);
        objects.add(watchAdLabel);
        
        GameObject doubleIcon = new GameObject(GameState.regionsByKey.get("raddoppiaa"), "raddoppiaa", "", 103, 88, 1100, rowOffsetY + 515, false, false);
        doubleIcon.setProgressPercent(75);
        doubleIcon.setDrawable(true);
        objects.add(doubleIcon);
        
        GameObject diamondIcon = new GameObject(GameState.regionsByKey.get("diamante"), "diamante", "", 58, 50, 1306, rowOffsetY + 535, false, false);
        diamondIcon.setDrawable(true);
        objects.add(diamondIcon);
        
        GameObject plusOneLabel = new GameObject("fontPrincipale", "+1", 1275, rowOffsetY + 582, 0.4, (new HexColor("#ffccf4", 230)), true);
        objects.add(plusOneLabel);
        
        double scale = 0.5;
        String inviteText =  Localization.translate("Moreover you get diamonds when you invite new friends:");
        // Translations longer than 65 characters are drawn at 0.42 instead of 0.5.
        if (inviteText.length() > 65)
        {
            scale = 0.42f;
        }
        
		GameObject inviteLine = new GameObject("fontPrincipale", Localization.translate("Moreover you get diamonds when you invite new friends:"), 1280, 370, scale, (new HexColor("#FFFFFF", 255)), true);
		inviteLine.setDrawable(false);
		if (GameState.isOnline == false)
		{
		    inviteLine.setDrawable(true);
		}
		objects.add(inviteLine);
	
		GameObject shareButton = new AnimatedButton(GameState.regionsByKey.get("bottone_whatsapp"), "bottone_whatsapp", (int)Math.round(227.4), (int)Math.round(227.4), 1110, 40, 0.9f);
		shareButton.setDisplayName("share");
		shareButton.setDrawable(false);
		if (GameState.isOnline == false)
        {
            shareButton.setDrawable(true);
        }
		objects.add(shareButton);
		
		GameObject inviteLabel = new GameObject("fontPrincipale", Localization.translate("INVITE FRIENDS"), 1219, 30, 0.22, (new HexColor("#FFFFFF", 180)), true);
		inviteLabel.setDrawable(false);
		if (GameState.isOnline == false)
		{
		    inviteLabel.setDrawable(true);
		}
		objects.add(inviteLabel);
		
		
		
		layout();
		
		// The pink count starts at Settings2.bestLevel; invoke sets it again after the value
		// changes.
		starPanel = new StarPanel(2540, 40);
        starPanel.setShown(true);
        starPanel.setShownPartial(false);
        starPanel.setPinkCount(Settings2.bestLevel);
        starPanel.addTo(objects);
        starPanel.layout(camera);
        
        if (GameState.isOnline == true)
        {
            selector = new DiamondShopDialog(objects, false);
            selector.layout(camera);
            selector.setMessageVisible(true);
        }

		
		GameManager.resize(this);
		
		if (GameState.currentMacro != null)
        {
            Objects.requireNonNull((MainActivity)GameState.currentMacro);
        }
		
		if(GameState.currentMacro != null){	
			((MainActivity)GameState.currentMacro).logAnalyticsEvent("screen_view_piu_diamanti");
		}
	}
	
	
	@Override
	public void onBack()
	{
	    
	    // A storeId of upgrades or buddy returns to that screen; any other value goes to the level
	    // select scene.
	    if(GameState.storeId.equals("upgrades")){
            GameState.activeDialog.showUpgradeScreen();
        }
        else if(GameState.storeId.equals("buddy")){
            GameState.activeDialog.showBuddyChoiceScreen();
        }
        else{
            GameState.activeDialog.showLevelSelectScene();
        }
	}
	
	
	@Override
	public void tick(){
	    int b = 1;
		Settings2.bestLevel = Strings.add(Settings2.bestLevel, b);
        GameManager.saveSettings();
        rewardPending = true;
	}
	
	
	

	@Override
	public void onKeyUp(int keycode) {
	}

	@Override
	public void onTouchDown(float x, float y, int pointer, int button) {
		touchPending = true;
	}
	
    @Override
    public void invoke()
    {
        // Rereads bestLevel so the panel shows the count after tick has raised it.
        starPanel.setPinkCount(Settings2.bestLevel);  
    }
    
	@Override
	public void onTouchUp(float x, float y, int pointer, int button) {
	    
	    if (touchPending){
		
	    if (selector != null)
        {
            // A tap on shop pack 1 to 4 launches that purchase and returns at once, so objects
            // behind the dialog are not hit.
            if (selector.getPackAt(x, y) >= 1 && selector.getPackAt(x, y) <= 4)
            {
                if (GameState.currentMacro != null)
                {
                    ((MainActivity)GameState.currentMacro).logAnalyticsEvent("in_app_prompt_dia");
                    GameState.onBackPressed = this;
                    ((MainActivity)GameState.currentMacro).launchCoinPurchase(selector.getPackAt(x, y));
                }
                touchPending = false;
                return;
            }
        }
	    
		  // Only the first object containing the point is handled; the loop breaks on it whatever
		  // its display name.
		  for (GameObject ent : objects){
	          

	          if (ent.containsPoint(x, y)){
	      
	        	  
	        	  	if(ent.getDisplayName().equals("1")){
	        	  		
	        	  		if(GameState.currentMacro != null){
	        	  		    ((MainActivity)GameState.currentMacro).showBestRewarded();
	        	  		}
	        	  	}
	        	  	
	        	  	
	        	  	if(ent.getDisplayName().equals("share")){
	        	  	    
	    				// purchaseToken is set before the share screen is shown.
	    				GameState.purchaseToken = "piudiamanti";
	    				GameState.activeDialog.showShareScreen();

	    			}
	        	  	
	        	  	
	        	  	break;//exit loop (only want to hit one at a time!)
	          }
	      }
                 // Cleared whether or not any object was hit, so the next release needs a new
                 // press.
                 touchPending = false;
	    }
	} 
	
	
	@Override
	public void update(){
		
		GameState.vibrationGate.open();
		
			pendingRemovals.clear();
			for (GameObject ent : objects){
			    
				// Each GlowEffect is stepped through onDispose and updateBodyTracking, and one
				// reporting isFinished is queued for removal.
				if (ent instanceof GlowEffect){

					ent.onDispose();
					ent.updateBodyTracking();

					if (ent.isFinished()){
						pendingRemovals.add(ent);
					}
				}
				
                if(ent.getDisplayName().equals("privacy")){
                }
                else if(ent.getDisplayName().equals("licenze")){
                }
                
			}

			// Remove 'dead' sprites
			if (pendingRemovals.size() > 0){
				// Removing after the loop keeps objects unchanged while it is being iterated.
				objects.removeAll(pendingRemovals);
				pendingRemovals.clear();
			}
		
	   
		if (selector != null)
        {
            // The dialog is laid out against the camera on every update, not only once at
            // construction.
            selector.layout(camera);
        }
	    
	    
	    // onBack is called from update, so the move to the next screen happens on the frame after
	    // tick.
	    if (rewardPending)
        {
            GameManager.playSound(GameState.spikeSprite, 1, true);
            GameManager.queueVibration();
            onBack();
        }
            
        
        if(selector != null){
            
            // A sparkle is requested on every update while the shop dialog exists.
            selector.spawnSparkle();
        }
	    
		
	}

	@Override
	public void onTouchMove(float x, float y, int pointer) {
		 
	}

}
