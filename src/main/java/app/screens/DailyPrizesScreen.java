package app.screens;

import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.Localization;
import app.game.Settings2;
import app.game.Stopwatch;
import app.game.objects.AnimatedButton;
import app.game.objects.GameObject;
import app.events.BaseScreen;
import com.ralnoria.buddyjumper.background.MainActivity;
import app.util.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class DailyPrizesScreen extends BaseScreen {
	
	AnimatedButton boxprize2;
	AnimatedButton prize;
	GameObject testo;
    boolean touchPending = false;
    boolean rewardPending = false;
    int animCounter = 0;
	
    ArrayList<GameObject> dispSprites = new ArrayList<GameObject>();
    ArrayList<GameObject> cuoriAllora = new ArrayList<GameObject>();
    
    
    Stopwatch s = new Stopwatch();
    
	public DailyPrizesScreen(){
		new HashMap<String, Object>();
		setBackground("#afe6ff", 10, 30, 0, 0);

		s.restart();
		
		background = new GameObject("schermata-sfondo", "", 2560, 1440, 0, 0, false, false);
		background.setDrawable(true);
		
		GameObject testo1 = new GameObject("fontPrincipaleLargo2", Localization.translate("DAILY PRIZES"), 1280, 1400, 0.4, (new HexColor("#FFFFFF", 255)), true);
		objects.add(testo1);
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
		
	    int bl = GameState.bestScore;
	    // Indexed 1 to 6 by day; index 0 stays null and is never read. Only the day equal to
	    // bestScore is true, so at most one card is enabled. A bestScore outside 1 to 6 leaves all
	    // six cards disabled.
	    Boolean[] daysUsedBefore = new Boolean[7];
	    
	    //populate based on user's best level
        for(int i=1;i<=6;i++){
            if(bl == i){
                daysUsedBefore[i] = true;
            }
            else{
                daysUsedBefore[i] = false;
            }
        }
		
		// Six day cards
		int xPos = -190;
		int yPos = -300;

		addDayCard(xPos, yPos, 1, daysUsedBefore[1]);
		
		xPos = 220;
		yPos = -300;
		addDayCard(xPos, yPos, 2, daysUsedBefore[2]);
		
	
		
		xPos = 220+410;
		yPos = -300;
		addDayCard(xPos, yPos, 3, daysUsedBefore[3]);
		
		
		
		xPos = 220+820;
		yPos = -300;
		addDayCard(xPos, yPos, 4, daysUsedBefore[4]);
		
		
		
		xPos = 220+1230;
		yPos = -300;
		addDayCard(xPos, yPos, 5, daysUsedBefore[5]);
		
		xPos = 220+1640;
		yPos = -300;
		addDayCard(xPos, yPos, 6, daysUsedBefore[6]);

		GameManager.resize(this);
		if(GameState.currentMacro != null){
			Objects.requireNonNull((MainActivity)GameState.currentMacro);
		}
		
		boolean b = GameState.soundEnabled;
		
		layout();
		inputLocked = false;
		
	}

	/**
	 * Adds a card's background, prize icon, day label and reward label. Only an enabled card gives
	 * all four its day number as display name, and onTouchUp matches on that name. Disabled cards
	 * get no day name, so taps on them do nothing.
	 */
	private void addDayCard(int xPos, int yPos, int numDays, boolean level){
		
		// The card background sits at (xPos+248, yPos+780), for example (468, 480) for day 2.
		boxprize2 = new AnimatedButton(GameState.regionsByKey.get("schermata-scelta-livelli-liv-bg"), "schermata-scelta-livelli-liv-bg", (int) Math.round(376.20000000000005), (int) Math.round(586.5), xPos+270-22, yPos+800-20, 0.95f);
		if(level){
            boxprize2.setDisplayName(""+numDays);
		}
		if(level){
		    boxprize2.setTint((new HexColor("#74b4ff", 230)).color);
        }
		else{
		    boxprize2.setTint((new HexColor("#AAAAAA", 200)).color);
		}
		
		boxprize2.setProgressPercent(100);
		boxprize2.setDrawable(true);
		if(level == false){
		    boxprize2.setEnabled(false);
		}
		
		objects.add(boxprize2);
		
		
		
		
		// Only numDays 1 to 6 select a prize. Any other value would leave prize as the previous
		// card's object, or null on the first call.
		if(numDays == 1 || numDays == 3){
			prize = new AnimatedButton(GameState.regionsByKey.get("forziere-palle"), "forziere-palle", Math.round(360.7184f), Math.round(255.72961f), Strings.sum(xPos, 350, -40, -52), yPos+1030-50, 0.95f);
		}
		else if(numDays == 2){
			prize = new AnimatedButton(GameState.regionsByKey.get("cuore-new"), "cuore-new", 250, 250, xPos+350-40, yPos+1030-50, 0.95f);
		}
		else if(numDays == 4){
			prize = new AnimatedButton(GameState.regionsByKey.get("pozione-rossa"), "pozione-rossa", 250, 250, xPos+350-40, yPos+1030-50, 0.95f);
		}
		else if(numDays == 5){
			prize = new AnimatedButton(GameState.regionsByKey.get("invincibilita"), "invincibilita", 250, 267, xPos+350-40, yPos+1030-50, 0.95f);
		}
		else if(numDays == 6){
			prize = new AnimatedButton(GameState.regionsByKey.get("regalo"), "regalo", Math.round(306.28f), Math.round(230.02f), Strings.sum(xPos, 350, -40, -30), Strings.sum(yPos, 1030, -50, 6), 0.95f);
		}

		prize.setProgressPercent(100);

		if(level){
		    prize.setDisplayName(""+numDays);
		}
		
        if(level == false){
            prize.setEnabled(false);
        }
		
		objects.add(prize);
		
		
		// labelX is xPos+530 and labelY is yPos+924. For day 2 the title lands at (662, 1029) and
		// the reward text at (657, 572).
		int labelX = xPos+100+320+110;
		int labelY = yPos+1600-676;

		String daystag = ""+numDays;
        // The last card reads "DAY 6+".
        if(numDays == 6){
            daystag = "6+";
        }
		 
		String dayTxt = Localization.translate("DAY")+" "+daystag;
		
		double daySz = 0.42;
		testo = new GameObject("fontPrincipale", dayTxt, labelX-88, labelY-20+425, daySz, (new HexColor("#FFFFFF", 230)), true);
		if(level){
		    testo.setDisplayName(""+numDays);
		}
		objects.add(testo);
		
		
		String rew = "";
		
		if(numDays == 1){
			rew = "+30 "+Localization.translate("BALLS");
		}
		else if(numDays == 2){
			rew = "+1 "+Localization.translate("HEART");
		}
		else if(numDays == 3){
			rew = "+99 "+Localization.translate("BALLS");
		}
		else if(numDays == 4){
			rew = "SUPER JUMP";
		}
		else if(numDays == 5){
			rew = Localization.translate("INVINCIBILITY");
		}
		else if(numDays == 6){
			rew = Localization.translate("MISTERY BOX");
		}
		
		testo = new GameObject("fontPrincipale", rew, labelX-93, labelY-52, 0.3, (new HexColor("#FFFFFF", 230)), true);
		if(level){
		    testo.setDisplayName(""+numDays);
		}
		objects.add(testo);
		
	}

	@Override
	public void onKeyDown(int keycode) {
	    if(keycode == 4){
            GameState.activeDialog.showLevelSelectScene();
        }                                                                                                                                                              
        
        if(keycode == 131){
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
		 
		
		 
		// A release counts only after a touch-down on this screen. The flag is cleared at once, so
		// one press acts once.
		if(touchPending){
		    touchPending = false;
		// Every object of an enabled card shares the card's day number, so a tap anywhere on the
		// card matches. The loop stops at the first card object that takes the tap, so the sound
		// and analytics run once.
		for (GameObject ent : objects){
	    	  if (ent.containsPoint(x,  y)){
	    		  
	    		  
	    		  
	    		  // Days 1 to 5 lead to level start. Day 6 sets boxOpened, so the mystery box
	    		  // opens instead.
	    		  if(ent.getDisplayName().equals("1")||
	    				  ent.getDisplayName().equals("2")||
	    				  ent.getDisplayName().equals("3")||
	    				  ent.getDisplayName().equals("4")||
	    				  ent.getDisplayName().equals("5")
	    				  ){
	    			  
	    			  GameManager.playSound(GameState.shareButton, 0.2f, true);
	    			  // A non-empty adText is saved as lastSkin before the screen changes.
	    			  if(GameState.adText.length() > 0){
	    				  Settings2.lastSkin = GameState.adText;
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
		
		
		
		// Navigation waits until the 21st update after the tap. boxOpened decides between the
		// mystery box and level start.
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
		
		if(dispSprites.size() > 0){
		    for(GameObject g : dispSprites){
		        g.setX(g.getX()+10);
		        g.setY(g.getY()+22);
		        
		        if(g.getX() > 1280+200){
		            cuoriAllora.add(g);
		        }
		    }
		}
		
		// Each update moves a sprite by 10 in x and 22 in y. Sprites past x 1480 are collected in
		// cuoriAllora and removed after the loop, not inside the for-each over dispSprites.
		if(cuoriAllora.size() > 0){
            for(GameObject g : cuoriAllora){
                dispSprites.remove(g);
            }
            cuoriAllora.clear();
        }

	}
}
