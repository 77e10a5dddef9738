/*
 * Builds a daily-prize screen of six day cards and turns a tap on the enabled card into a level
 * start or the level chooser. The constructor adds text and cards to objects, enabling only the
 * card whose day equals GameState.bestScore. An enabled card's four objects carry the day number
 * as display name, which onTouchUp matches to play a sound, save lastPrizeDate, log analytics and
 * set rewardPending. update then counts frames and, past 20, leaves the screen: day 6 sets
 * boxOpened and opens the level chooser, days 1 to 5 start a level at GameState.difficulty.
 */
package app.screens;

import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.Settings2;
import app.game.Stopwatch;
import app.game.objects.AnimatedButton;
import app.game.objects.GameObject;
import com.badlogic.gdx.Input;
import app.events.BaseScreen;
import com.ralnoria.buddyjumper.background.MainActivity;
import app.util.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class DailyPrizesScreen extends BaseScreen {
	
	/**
	 * These three fields hold only the objects of the card built last; each addDayCard call
	 * replaces them, while every card's objects stay reachable through objects.
	 */
	AnimatedButton cardBackground;
	AnimatedButton prizeIcon;
	GameObject cardLabel;
    /**
     * Set on touch down and cleared on touch up, so a release is handled only after a press on
     * this screen.
     */
    boolean touchPending = false;
    /**
     * Once rewardPending is true, update increments animCounter on each call and navigates after
     * it passes 20.
     */
    boolean rewardPending = false;
    int animCounter = 0;
	
    /**
     * update moves every sprite in this list and drops those that travel past x 1480.
     */
    ArrayList<GameObject> floatingSprites = new ArrayList<GameObject>();
    ArrayList<GameObject> expiredSprites = new ArrayList<GameObject>();
    
    
    Stopwatch stopwatch = new Stopwatch();
    
	public DailyPrizesScreen(){
		new HashMap<String, Object>();
		setBackground("#afe6ff", 10, 30, 0, 0);

		stopwatch.restart();
		
		background = new GameObject("schermata-sfondo", "", 2560, 1440, 0, 0, false, false);
		background.setDrawable(true);
		
		// Positions are in a 2560 by 1440 space, matching the background size, so x 1280 centres
		// the text.
		GameObject title = new GameObject("fontPrincipaleLargo2", Localization.translate("DAILY PRIZES"), 1280, 1400, 0.4, (new HexColor("#FFFFFF", 255)), true);
		objects.add(title);
		GameObject text = new GameObject("fontPrincipaleLargo2", Localization.translate("PLAY EVERYDAY AND GET FANTASTIC POWER-UPS"), 1280, (1400 - 120), 0.30, (new HexColor("#FFFFFF", 255)), true);
		objects.add(text);
		
		
		text = new GameObject("fontPrincipaleLargo2", Localization.translate("TAP TO COLLECT: YOU'LL FIND IT ON LEVEL START"), 1280, (400 -80), 0.30, (new HexColor("#FFFFFF", 200)), true);
		objects.add(text);
		
		String mess = "";
		mess = Localization.translate("MYSTERY BOX CAN CONTAIN");
		mess += ": +99 "+Localization.translate("BALLS") + " ";
		mess += Localization.translate("OR")+" SUPER JUMP  ";
		mess += Localization.translate("OR")+"  "+Localization.translate("INVINCIBILITY");
		text = new GameObject("fontPrincipaleLargo2", mess, 1280, (400 -200), 0.2, (new HexColor("#FFFFFF", 120)), true);
		objects.add(text);
		
	    // Only the card whose day equals bestScore is enabled; a value outside 1 to 6 leaves all
	    // six cards disabled, and slot 0 of dayEnabled is never read.
	    int currentDay = GameState.bestScore;
	    Boolean[] dayEnabled = new Boolean[7];
	    
	    //populate based on user's best level
        for(int i=1;i<=6;i++){
            if(currentDay == i){
                dayEnabled[i] = true;
            }
            else{
                dayEnabled[i] = false;
            }
        }
		
		// Six day cards
		int xPos = -190;
		int yPos = -300;

		addDayCard(xPos, yPos, 1, dayEnabled[1]);
		
		xPos = 220;
		yPos = -300;
		addDayCard(xPos, yPos, 2, dayEnabled[2]);
		
	
		
		xPos = 220+410;
		yPos = -300;
		addDayCard(xPos, yPos, 3, dayEnabled[3]);
		
		
		
		xPos = 220+820;
		yPos = -300;
		addDayCard(xPos, yPos, 4, dayEnabled[4]);
		
		
		
		xPos = 220+1230;
		yPos = -300;
		addDayCard(xPos, yPos, 5, dayEnabled[5]);
		
		xPos = 220+1640;
		yPos = -300;
		addDayCard(xPos, yPos, 6, dayEnabled[6]);

		// The screen is resized and laid out only after every card is in objects, and input is
		// unlocked last.
		GameManager.resize(this);
		if(GameState.currentMacro != null){
			Objects.requireNonNull((MainActivity)GameState.currentMacro);
		}
		
		
		layout();
		inputLocked = false;
		
	}

	/**
	 * Adds four objects per card in this order: background, prize icon, day label, reward label.
	 * An enabled card gets a blue tint and the day as display name on all four; a disabled one is
	 * tinted grey and setEnabled(false) is called on its background and icon.
	 */
	private void addDayCard(int xPos, int yPos, int day, boolean enabled){
		
		// For day 1 with xPos -190 and yPos -300, the background lands at x 58 and y 480.
		cardBackground = new AnimatedButton(GameState.regionsByKey.get("schermata-scelta-livelli-liv-bg"), "schermata-scelta-livelli-liv-bg", (int) Math.round(376.20000000000005), (int) Math.round(586.5), xPos+270-22, yPos+800-20, 0.95f);
		if(enabled){
            cardBackground.setDisplayName(""+day);
		}
		if(enabled){
		    cardBackground.setTint((new HexColor("#74b4ff", 230)).color);
        }
		else{
		    cardBackground.setTint((new HexColor("#AAAAAA", 200)).color);
		}
		
		cardBackground.setProgressPercent(100);
		cardBackground.setDrawable(true);
		if(enabled == false){
		    cardBackground.setEnabled(false);
		}
		
		objects.add(cardBackground);
		
		
		
		
		// Only days 1 to 6 select a prize. Any other value would leave prizeIcon as the previous
		// card's object, or null on the first call.
		if(day == 1 || day == 3){
			prizeIcon = new AnimatedButton(GameState.regionsByKey.get("forziere-palle"), "forziere-palle", Math.round(360.7184f), Math.round(255.72961f), Strings.sum(xPos, 350, -40, -52), yPos+1030-50, 0.95f);
		}
		else if(day == 2){
			prizeIcon = new AnimatedButton(GameState.regionsByKey.get("cuore-new"), "cuore-new", 250, 250, xPos+350-40, yPos+1030-50, 0.95f);
		}
		else if(day == 4){
			prizeIcon = new AnimatedButton(GameState.regionsByKey.get("pozione-rossa"), "pozione-rossa", 250, 250, xPos+350-40, yPos+1030-50, 0.95f);
		}
		else if(day == 5){
			prizeIcon = new AnimatedButton(GameState.regionsByKey.get("invincibilita"), "invincibilita", 250, 267, xPos+350-40, yPos+1030-50, 0.95f);
		}
		else if(day == 6){
			prizeIcon = new AnimatedButton(GameState.regionsByKey.get("regalo"), "regalo", Math.round(306.28f), Math.round(230.02f), Strings.sum(xPos, 350, -40, -30), Strings.sum(yPos, 1030, -50, 6), 0.95f);
		}

		prizeIcon.setProgressPercent(100);

		if(enabled){
		    prizeIcon.setDisplayName(""+day);
		}
		
        if(enabled == false){
            prizeIcon.setEnabled(false);
        }
		
		objects.add(prizeIcon);
		
		
		// labelX is xPos+530 and labelY is yPos+924; for day 2 (xPos 220) that gives 750 and 624,
		// so the day text sits at (662, 1029) and the reward text at (657, 572).
		int labelX = xPos+100+320+110;
		int labelY = yPos+1600-676;

		String dayTag = ""+day;
        // The last card is labelled 6+ rather than 6.
        if(day == 6){
            dayTag = "6+";
        }
		 
		String dayTxt = Localization.translate("DAY")+" "+dayTag;
		
		double daySz = 0.42;
		cardLabel = new GameObject("fontPrincipale", dayTxt, labelX-88, labelY-20+425, daySz, (new HexColor("#FFFFFF", 230)), true);
		if(enabled){
		    cardLabel.setDisplayName(""+day);
		}
		objects.add(cardLabel);
		
		
		String rewardText = "";
		
		if(day == 1){
			rewardText = "+30 "+Localization.translate("BALLS");
		}
		else if(day == 2){
			rewardText = "+1 "+Localization.translate("HEART");
		}
		else if(day == 3){
			rewardText = "+99 "+Localization.translate("BALLS");
		}
		else if(day == 4){
			rewardText = "SUPER JUMP";
		}
		else if(day == 5){
			rewardText = Localization.translate("INVINCIBILITY");
		}
		else if(day == 6){
			rewardText = Localization.translate("MISTERY BOX");
		}
		
		cardLabel = new GameObject("fontPrincipale", rewardText, labelX-93, labelY-52, 0.3, (new HexColor("#FFFFFF", 230)), true);
		if(enabled){
		    cardLabel.setDisplayName(""+day);
		}
		objects.add(cardLabel);
		
	}

	@Override
	public void onKeyDown(int keycode) {
	    // Both BACK and F1 return to the level select scene.
	    if(keycode == Input.Keys.BACK){
            GameState.activeDialog.showLevelSelectScene();
        }                                                                                                                                                              
        
        if(keycode == Input.Keys.F1){
            GameState.activeDialog.showLevelSelectScene();
        }
	}
	
	@Override
	public void onKeyUp(int keycode) {
	}
	
    /**
     * Default listener for touchDown
     */
	@Override
	public void onTouchDown(float x, float y, int pointer, int button) {
		 
		touchPending = true;
		
	}
	
	
    /**
     * Default listener for touchUp
     */
	@Override
	public void onTouchUp(float x, float y, int pointer, int button) {
		 
		
		 
		// The flag is cleared before the hit test, so one press yields at most one handled
		// release.
		if(touchPending){
		    touchPending = false;
		// Every object of an enabled card shares the card's day number, so a tap anywhere on the
		// card matches. The loop stops at the first card object that takes the tap, so the sound
		// and analytics run once.
		for (GameObject ent : objects){
	    	  if (ent.containsPoint(x,  y)){
	    		  
	    		  
	    		  
	    		  // Days 1 to 5 start a level once update navigates; day 6 is handled separately
	    		  // below.
	    		  if(ent.getDisplayName().equals("1")||
	    				  ent.getDisplayName().equals("2")||
	    				  ent.getDisplayName().equals("3")||
	    				  ent.getDisplayName().equals("4")||
	    				  ent.getDisplayName().equals("5")
	    				  ){
	    			  
	    			  GameManager.playSound(GameState.shareButton, 0.2f, true);
	    			  // A non-empty adText is saved as lastPrizeDate before the screen changes.
	    			  if(GameState.adText.length() > 0){
	    				  Settings2.lastPrizeDate = GameState.adText;
	    				  GameManager.saveSettings();
	    				 
	    			  }
	    			  
	    			  if (GameState.currentMacro != null)
	    		        {
	    		            
	    			      ((MainActivity)GameState.currentMacro).logAnalyticsEvent("pday");
	    			      if(ent.getDisplayName().equals("1")){
	    			          ((MainActivity)GameState.currentMacro).logAnalyticsEvent("pday_1");      
		    			      }
		    			      if(ent.getDisplayName().equals("2")){
		    			          ((MainActivity)GameState.currentMacro).logAnalyticsEvent("pday_2"); 
		            			}
	    				      if(ent.getDisplayName().equals("3")){
	    				              ((MainActivity)GameState.currentMacro).logAnalyticsEvent("pday_3");      
	    				      }             			      
	    				      if(ent.getDisplayName().equals("4")){
	    				              ((MainActivity)GameState.currentMacro).logAnalyticsEvent("pday_4");      
	    				      }             			
	    				      if(ent.getDisplayName().equals("5")){
	    				              ((MainActivity)GameState.currentMacro).logAnalyticsEvent("pday_5");     
	    				      }     

	    			  }
	    			  
	    			  	rewardPending = true;
	    		  }
	    		  
	    		  // A day 6 tap sets boxOpened, so update opens the level chooser instead of
	    		  // starting a level.
	    		  if(ent.getDisplayName().equals("6")){
	    			  GameManager.playSound(GameState.shareButton, 0.2f, true);
	    			  boxOpened = true;
	    			  rewardPending = true;
	    		  }
	    		  if(rewardPending){
	    			  break;
	    		  }
	    	  }
		}
		    
	}
		
	}
	
	boolean boxOpened = false;
		
	@Override
	public void onTouchMove(float x, float y, int pointer) {
		 
		
	}
        

	@Override
	public void update(){
		
		GameState.vibrationGate.open();
		
		
		
		// With one increment per call, navigation first happens on the 21st update after the tap.
		if(rewardPending == true){
		    animCounter++;
		    if(animCounter > 20){
		        
		        if(boxOpened){
		            GameState.activeDialog.showLevelChooserScreen();
		        }else{
		            GameState.activeDialog.startLevel(GameState.difficulty);
		        }
		    }
		}
		
		// Each call adds 10 to x and 22 to y; a sprite at x 1400 crosses 1480 after nine updates
		// and is collected as expired.
		if(floatingSprites.size() > 0){
		    for(GameObject g : floatingSprites){
		        g.setX(g.getX()+10);
		        g.setY(g.getY()+22);
		        
		        if(g.getX() > 1280+200){
		            expiredSprites.add(g);
		        }
		    }
		}
		
		// Each update moves a sprite by 10 in x and 22 in y. Sprites past x 1480 are collected in
		// expiredSprites and removed after the loop, not inside the for-each over floatingSprites.
		if(expiredSprites.size() > 0){
            for(GameObject g : expiredSprites){
                floatingSprites.remove(g);
            }
            expiredSprites.clear();
        }

	}
}
