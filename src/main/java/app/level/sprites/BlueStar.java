/*
 * A gravity-free sensor star that drifts toward the player. Each onDispose call bobs it, and on
 * one call in six it turns the player's distance into a velocity kept in dx, dy and speed. Its
 * onSpawn finishes it, leaves a FadingGlow at its center and calls collectBlueStar on the current
 * level.
 */
package app.level.sprites;

import app.game.GameManager;
import app.game.GameState;
import app.game.objects.GameObject;

public class BlueStar extends GameObject {
    String note = "";
    String hint = "";
    String label = "";

    float dx, dy, speed;
    int tick;

    public BlueStar() {
        super(
                GameState.regionsByKey.get("stella-azzurra"),
                "stella-azzurra",
                "",
                120,
                115,
                0,
                0,
                true,
                true
        );

        this.note = "";
        this.setState(6);
        // With zero gravity scale, only the velocity set in onDispose moves the body; a Box2D
        // sensor fixture reports contacts without a collision response.
        this.body.setGravityScale(0f);
        this.facing = 1;
        this.walkSpeed = 0;
        this.bodyFixture.setSensor(true);
        
        this.scaleX = 0.7;
        this.scaleY = 0.7;
        this.createFixture();
    }

    @Override
    public void onSpawn() {
        this.setFinished();
        GameObject glow = new FadingGlow();
        glow.setCenterX(this.getCenterX());
        glow.setCenterY(this.getCenterY());
        GameManager.objects.add(glow);
        GameState.currentGameLevel.collectBlueStar();
    }

    @Override
    public void onCollide(GameObject other) {
    }

    float maxSpeed = 5f;
    float distanceX = 0, distanceY = 0, maxDistance = 0;

    @Override
    public void onDispose() {
        
        this.bob();

        // move towards the player every sixth tick
        if(tick == 0) {

            this.distanceX = (float) Math.abs(GameState.currentGameLevel.player.getCenterX() - this.getCenterX()); 
            this.distanceY = (float) Math.abs(GameState.currentGameLevel.player.getCenterY() - this.getCenterY());

            // maxDistance is the larger of the two axis distances, not the straight-line distance.
            this.maxDistance = distanceX; if(distanceY > maxDistance) this.maxDistance = distanceY;

            if(this.maxDistance > 400) this.maxDistance = 400;
    
            // Nearer means faster. At 400 (the cap), dstDiff = 1 - 350/950 ≈ 0.63 and speed ≈ 6.3.
            // At 50, dstDiff = 1 and speed = 10. Below 50, dstDiff exceeds 1, e.g. 0 gives speed ≈
            // 10.5.
            float dstDiff = 1f-((this.maxDistance-50)/950);
            this.speed = 2f * (dstDiff * this.maxSpeed);

            // Within 10 units on an axis, that axis gets zero velocity. Both axes use the same
            // speed, so diagonal motion is about 1.41 times faster than straight motion.
            if(GameState.currentGameLevel.player.getCenterX() > this.getCenterX()+10) {
                this.dx = this.speed;
            } else if(GameState.currentGameLevel.player.getCenterX() < this.getCenterX()-10) {
                this.dx = -this.speed;
            } else {
                this.dx = 0f;
            }

            if(GameState.currentGameLevel.player.getCenterY() > this.getCenterY()+10) {
                this.dy = this.speed;
            } else if(GameState.currentGameLevel.player.getCenterY() < this.getCenterY()-10) {
                this.dy = -this.speed;
            } else {
                this.dy = 0f;
            }

            this.body.setLinearVelocity(this.dx, this.dy);

        }

        // tick cycles 0 to 5, so the velocity is recomputed on one call in six and the last one
        // set stays on the body in between.
        this.tick++;
        if(this.tick>5) this.tick = 0;


    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
    }


}
