/*
 * Keeps one GameLevel's object lists, a map from physics bodies to game objects and five public
 * counters; the level is fixed at construction.
 */
package app.game.objects;

import app.screens.GameLevel;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SceneObjects {

   public GameLevel stage = null;
   public List<GameObject> entities = new ArrayList<GameObject>();
   public List<GameObject> effects = new ArrayList<GameObject>();
   public List<GameObject> pending = new ArrayList<GameObject>();
   public HashMap<Body,GameObject> bodyIndex = new HashMap<Body,GameObject>();

    public  int countOne = 0;
    public  int coinsTaken = 0;
    public  int coinsCreated = 0;
    public  int countFour = 0;
    public  int countFive = 0;

    public SceneObjects(GameLevel levelStage) {

        stage = levelStage;

    }

    /**
     * Answers only from bodyIndex, so a body that was never put there gives null.
     */
    public GameObject findByBody(Body body) {

        return bodyIndex.get(body);

    }
}
