package app.game;

import app.game.objects.GameObject;
import app.level.sprites.BlueStar;
import app.level.sprites.ChaserEnemy;
import app.level.sprites.Coin;
import app.level.sprites.Diamond;
import app.level.sprites.Heart;
import app.level.sprites.HorizontalBlock;
import app.level.sprites.PlayerPaddle;
import app.level.sprites.PowerBall;
import app.level.sprites.PowerBallRaised;
import app.level.sprites.RopeAngledTile;
import app.level.sprites.RopeStraightTile;
import app.level.sprites.VerticalBlock;
import app.screens.GameLevel;

/**
 * Loops forever, running one physics pass each time physicsGate opens, then opening physicsDoneGate
 * for the next stage.
 */
public class PhysicsThread extends Thread {

    @Override
    public void run() {
        while (true) {
            GameState.physicsGate.awaitOpen();
            // The pass is skipped while play is on hold or no game is set. The gates below are
            // still closed and opened, so the next stage is not held up.
            if (GameState.currentGameLevel != null && !GameState.isPlayOnHold) {

                GameLevel game = GameState.currentGameLevel;
                if (game != null && !game.paused) {

                    // Each stage has its own catch, so an exception ends only that stage and the
                    // later stages still run.
                    try {
                        for (GameObject obj : game.scene.entities) {
                            // Body tracking is updated only for entities in state 5 or of one of
                            // the listed sprite types.
                            if (obj.getState() == 5 ||
                                obj instanceof RopeStraightTile || obj instanceof RopeAngledTile ||
                                obj instanceof PlayerPaddle     || obj instanceof ChaserEnemy ||
                                obj instanceof Heart            || obj instanceof Diamond   ||
                                obj instanceof PowerBall        || obj instanceof PowerBallRaised   ||
                                obj instanceof HorizontalBlock        || obj instanceof VerticalBlock    ||
                                obj instanceof BlueStar         || obj instanceof Coin      ) {
                                obj.updateBodyTracking();
                            }
                        }
                    } catch (Exception e2) {}

                    try {
                        for (GameObject obj : GameState.currentGameLevel.scene.entities) {
                            // Only entities near the player are updated.
                            if (obj.isNearPlayer()) {
                                if (obj.isState(2)) {
                                    GameObject target = GameState.currentGameLevel.player;
                                }
                                obj.update();
                            }
                        }
                    } catch (Exception e3) {}

                    GameState.physicsStepTime = 0.0f;

                    try {
                        for (GameObject obj : GameState.currentGameLevel.scene.entities) {
                            // Far entities other than BlueStar get k(0, 0) on their body, if they
                            // have one. Near entities and every BlueStar get onDispose.
                            if (!obj.isNearPlayer() && !(obj instanceof BlueStar)) {
                                if (obj.body != null) obj.body.setLinearVelocity(0.0f, 0.0f);
                            } else {
                                obj.onDispose();
                            }
                        }
                    } catch (Exception e4) {}

                }
            }
            // Closing first means the next awaitOpen blocks until physicsGate is opened again.
            GameState.physicsGate.close();
            GameState.physicsDoneGate.open();

            // Culling runs after physicsDoneGate is open, so it can overlap the next stage.
            try {
                if (GameState.currentGameLevel != null) {
                    GameState.currentGameLevel.cullObjects();
                }
            } catch (Exception e5) {}
        }
    }
}
