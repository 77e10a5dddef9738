package app.level.sprites;

import app.game.GameManager;
import app.game.GameState;
import app.game.Settings2;
import app.game.objects.Counters;
import app.game.objects.GameObject;
import app.screens.GameLevel;

public class Coin extends GameObject {

    public Coin() {
        super(
                "mia-moneta_",
                "",
                null,
                104,
                104,
                0,
                0,
                0.1,
                true,
                true
        );

        this.setState(6);
        this.body.setGravityScale(0f);
        this.facing = 1;
        this.walkSpeed = 0;
        this.bodyFixture.setSensor(true);
        // coinsCreated counts coins created and coinsTaken counts coins taken; their ratio drives
        // the full-collection bonus below.
        GameState.currentScene.coinsCreated++;
        this.scaleX = 0.5;
        this.scaleY = 0.92;        
        this.createFixture();        
        
    }

    @Override
    public void onSpawn() {
        // Once-only guard, so a coin never scores or counts twice.
        if (this.isFinished()) {
            return;
        }

        GameObject glow = new FadingGlow();
        glow.setCenterX(this.getCenterX());
        glow.setCenterY(this.getCenterY());
        GameManager.objects.add(glow);

        this.setFinished();

        GameManager.playSound(GameState.coinSound,0.12f, false);            

        // Each coin queues a 30 ms vibration and separately adds 50 through addScore at the end.
        GameState.pendingVibrations.add(new Integer(30));

        Counters.slotCount++;
        GameState.currentScene.coinsTaken++;

        // Every 100th coin resets the counter and requests a heart spawn.
        if(Counters.slotCount == 100) {
            Counters.slotCount = 0;
            GameState.currentGameLevel.spawnHeartRequested = true;
            GameManager.playSound(GameState.shareButton,0.20f, true);
        }        

        Settings2.totalCoins += 1;


        ++Counters.score;

        if(!GameState.storeId.equals("aa-")) {
            // coinsCreated is at least 1 once any coin exists. The integer cast truncates, so 49 of
            // 50 gives 98 and only the last coin reaches 100.
            int percentTaken = (int)((GameState.currentScene.coinsTaken/(float)GameState.currentScene.coinsCreated)*100);
            if(percentTaken == 100) {
                GameState.currentGameLevel.delayedEffectTime = GameState.gameClock + 1.0;
                GameManager.playSound(GameState.allCoinsSound,0.20f, true);
                GameManager.queueVibration();
            }
        }

        GameState.currentGameLevel.coinCounter.refresh();

        GameManager.addScore(50);

    }

    @Override
    public void onCollide(GameObject other) {        
    }

    float maxSpeed = 5f;
    float distanceX = 0, distanceY = 0, maxDistance = 0;
    float speed, dxSpeed, dySpeed;
    int tick;

    @Override
    public void onDispose() {

        GameLevel game = GameState.currentGameLevel;

        // while the magnet is active, home in on the player every sixth tick
        if(game.magnetActive && this.tick == 0) {

            this.distanceX = (float) Math.abs(game.player.getCenterX() - this.getCenterX()); 
            this.distanceY = (float) Math.abs(GameState.currentGameLevel.player.getCenterY() - this.getCenterY());

            this.maxDistance = distanceX; if(distanceY > maxDistance) this.maxDistance = distanceY;

            // Uses the larger axis distance, capped at 1000.
            if(this.maxDistance > 1000) this.maxDistance = 1000;

            float rangeFactor = 1+(Settings2.rankPoints*0.1f);
            float speedFactor = 1+(Settings2.rankLevel*0.1f);
    
            // Rank widens the pull. With no rank bonus, a distance of 1000 gives dstDiff 0 and
            // speed 0. With rankPoints 5, rangeFactor = 1.5, dstDiff ≈ 0.33 and speed ≈ 3.3.
            float dstDiff = 1f-((this.maxDistance-50)/(950*rangeFactor));

            this.speed = 2f * (dstDiff * this.maxSpeed * speedFactor);

            // A 60-unit dead zone per axis, wider than BlueStar's 10.
            if(GameState.currentGameLevel.player.getCenterX() > this.getCenterX()+60) {
                this.dxSpeed = this.speed;
            } else if(GameState.currentGameLevel.player.getCenterX() < this.getCenterX()-60) {
                this.dxSpeed = -this.speed;
            } else {
                this.dxSpeed = 0f;
            }

            if(GameState.currentGameLevel.player.getCenterY() > this.getCenterY()+60) {
                this.dySpeed = this.speed;
            } else if(GameState.currentGameLevel.player.getCenterY() < this.getCenterY()-60) {
                this.dySpeed = -this.speed;
            } else {
                this.dySpeed = 0f;
            }

            this.body.setLinearVelocity(this.dxSpeed, this.dySpeed);

        }

        // tick cycles 0..5; it advances even while the magnet is off.
        this.tick++;
        if(this.tick>5) this.tick = 0;
    }


}
