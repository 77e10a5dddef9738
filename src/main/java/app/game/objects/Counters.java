package app.game.objects;

import app.game.GameManager;
import app.game.GameState;

import java.util.HashMap;

public class Counters {
	
	   public static int ballCount = 20;
	   public static int startBallCount = 20;
       public static int heartCount = 0;
      public static int superHeartCount = 0;
     public static int slotCount = 0;
    public static int[] slots = new int[6];
    public static String activePower = "";
    public static String lastPower = "";
    public static int stage;
    public static int score;
    public static int diamondsTaken;
    public static int heartsTaken;
    public static int lives;

    public static HashMap<Integer, Boolean> unlockedByLevel = new HashMap<Integer,Boolean>();
    public static  HashMap<Integer, Boolean> starsMetByLevel = new HashMap<Integer,Boolean>();
    public static  HashMap<Integer, Boolean> blueStarsShortByLevel = new HashMap<Integer,Boolean>();

    public static int goldStarTotal = 0;
    public static int blueStarTotal = 0;
    public static int selectedIndex = -1;
    public static int frameCount = 0;

    // Istante dell'ultima modifica, usato per ignorare modifiche troppo ravvicinate.
    static long lastTickTime = System.currentTimeMillis();


	/**
	 * Clamps only the upper end, to GameManager.characterBonus(). A negative n is added unchecked.
	 */
	public static void addBalls(int n) {
		
		int limit = GameManager.characterBonus();
	    int potential = ballCount+n;
	       if (potential <= limit) ballCount += n;
		else ballCount = GameManager.characterBonus();
	    
	// Any exception, including a null currentGameLevel, is swallowed so the counter change still
	// stands.
	try {GameState.currentGameLevel.powerBallPanel.refresh();} catch(Exception e){}
		
	}
    	 
    
    
    /**
     * Ignored within 100 ms of the last change. Adds at most up to 3 hearts, each worth 2500
     * points.
     */
    public static void addHeart() {
    	
    	if (System.currentTimeMillis() - lastTickTime > 100) {
    	
 	  if (heartCount < 3) {
 		 heartCount++;
	       try {GameState.currentGameLevel.lifeBar.refresh();} catch(Exception e){}
 		  lastTickTime = System.currentTimeMillis();   
 		 GameManager.addScore(2500);
	  	  GameManager.playSound(GameState.pickupSound, 0.3, true);
	  	  GameManager.queueVibration();
 		  }
    	}
 	  }



    /**
     * Only a 50 ms gap is needed here. Each super heart gives 10000 points.
     */
    public static void addSuperHeart() {

        if (System.currentTimeMillis() - lastTickTime > 50) {

            if (superHeartCount < 3) {
                superHeartCount++;
                // Il totale di heartCount e superHeartCount non supera 3.
                if (heartCount + superHeartCount > 3) heartCount = 3 - superHeartCount;
                try {
                    GameState.currentGameLevel.lifeBar.refresh();
                } catch (Exception e) {
                }
                lastTickTime = System.currentTimeMillis();
                GameManager.addScore(10000);

                GameManager.playSound(GameState.pickupSound, 0.3, true);
                GameManager.queueVibration();
            }
        }
    }


    /**
     * Also restarts the window, so an addHeart within 100 ms is ignored.
     */
    public static void clearHearts() {
	
		heartCount = 0;
		try {GameState.currentGameLevel.lifeBar.refresh();} catch(Exception e){}
		lastTickTime = System.currentTimeMillis();

    }

    	
    
    
    

	
    /**
     * The refresh and the new timestamp happen even when both counters are already zero.
     */
    public static void decrease(boolean superHeart) {
    
        if (System.currentTimeMillis() - lastTickTime > 100) {

            // Scala prima il contatore richiesto, altrimenti l'altro.
            if (superHeart && superHeartCount > 0) superHeartCount--;
            else {
                if (!superHeart && heartCount > 0) heartCount--;
                else if (!superHeart && superHeartCount > 0) superHeartCount--;
                else if (superHeart && heartCount > 0) heartCount--;
            }
            try {
                GameState.currentGameLevel.lifeBar.refresh();
            } catch (Exception e) {
            }
            lastTickTime = System.currentTimeMillis();
        }
    }

	

}
