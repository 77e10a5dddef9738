/*
 * A walking object that, on each onDispose call, applies a left or right walk according to facing.
 * It calls resumeWalk, at most once per 500 ms, when it passes patrolRange, barely advances, or
 * touches a non-state-6 object whose Y is at or above its own. Both constructors set state 5 and
 * raise the scene's countFive. setPosition fixes friction, restitution, walk speed and patrol
 * range.
 */
package app.level.sprites;

import app.game.GameState;
import app.game.objects.GameObject;
import java.util.concurrent.TimeUnit;

public class ThrottledEntity extends GameObject {

    /**
     * -1 means there is no earlier sample yet, which skips the stall check on the first call.
     */
    private double previousLeftMoved = -1;
    private double previousRightMoved = -1;
    private long lastTick = -1;

    public boolean paused = false;
    public boolean visible = true;

    public ThrottledEntity(
        String key,
        String type,
        String secondaryKey,
        int width, 
        int height, 
        int x, 
        int y, 
        double frameTime
    ) {
        super(key, type,secondaryKey,width,height,x,y,frameTime,true,true);

        this.setState(5);
        GameState.currentScene.countFive++;
    }
    
    public ThrottledEntity(
        String key,
        String type,
        String secondaryKey,
        int width, 
        int height, 
        int x, 
        int y, 
        double frameTime,
        boolean isDynamic
    ) {
        super(key, type,secondaryKey,width,height,x,y,frameTime,true,isDynamic);

        this.setState(5);
        GameState.currentScene.countFive++;
    }



    // resumes walking at most once every 500 ms
    private void triggerThrottled() {

        long elapsedTime = System.nanoTime() - this.lastTick;
        elapsedTime = TimeUnit.MILLISECONDS.convert(elapsedTime, TimeUnit.NANOSECONDS);
        // Example: a call 300 ms after the last resume does nothing; at 501 ms resumeWalk runs and
        // the clock restarts. The patrol, stall and collision checks all share this one timer.
        if (elapsedTime > 500) {
            this.lastTick = System.nanoTime();
            this.resumeWalk();
        }

    }


    @Override
    public void onSpawn() {
        if(GameState.isChatReady) GameState.currentGameLevel.player.clearAirborne();
    }

    @Override
    public void onCollide(GameObject other) {
        if(!other.isState(6)) {
            // Objects in state 6, which many sprites in this package set, are ignored, as are
            // objects with a smaller Y.
            if(this.getY() <= other.getY()) {
                this.triggerThrottled();
            }
        }
    }


    @Override
    public void onDispose() {

        if(!GameState.currentGameLevel.levelConfig.enemiesMoveLeft) {

            // Facing 3 tracks leftMovedX and facing 4 tracks rightMovedX; passing
            // patrolRange in either triggers a throttled resume.
            if(this.leftMovedX > this.patrolRange && this.facing == 3) {
                this.triggerThrottled();
            }

            if(this.rightMovedX > this.patrolRange && this.facing == 4) {
                this.triggerThrottled();
            }

            // barely moved since the last tick: treat as blocked
            if(this.facing == 3 && this.previousLeftMoved > -1) {
                // Example: leftMovedX 120.0 after 119.8 is a gain of 0.2, under 0.5, so the entity
                // counts as stalled.
                if((this.leftMovedX - this.previousLeftMoved) < 0.5) {
                    this.triggerThrottled();
                }
            }

            if(this.facing == 4 && this.previousRightMoved > -1) {
                if((this.rightMovedX - this.previousRightMoved) < 0.5) {
                    this.triggerThrottled();
                }
            }

            // Both samples update on every call regardless of facing, so after a facing change the
            // stall check compares against the previous call's value.
            this.previousLeftMoved = this.leftMovedX;
            this.previousRightMoved = this.rightMovedX;

            if(this.facing == 3) this.applyLeftWalk();
            if(this.facing == 4) this.applyRightWalk();

        } else {   
            // enemiesMoveLeft skips patrol and stall checks and always walks left.
            this.applyLeftWalk();
        }
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
        this.bodyFixture.setFriction(0.001f);        
        this.bodyFixture.setRestitution(1.0f);
        // This walk is applied before walkSpeed becomes 4, so it uses whatever walkSpeed held
        // before this call.
        this.applyLeftWalk();
        this.walkSpeed = 4;
        this.patrolRange = 600;
    }

}
