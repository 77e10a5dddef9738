/*
 * A 200x64 bounce pad. Each collision cuts the other body's horizontal speed by 20% and makes it
 * jump, higher the larger the scene's shared countOne is, with countOne capped at 9. The first
 * counted hit after countOne is reset triggers the stage trap.
 */
package app.level.sprites;

import app.game.GameState;
import app.game.objects.GameObject;
import com.badlogic.gdx.math.Vector2;

public class JumpNightBlock extends GameObject{
	double speed;
	/**
	 * Set at construction and used only for the 100 ms grace period in onCollide.
	 */
	long startTime=System.currentTimeMillis();
	double speedBase=-1.0;
	double speedFactor=-1.0;
	
	public JumpNightBlock(){
		super(GameState.regionsByKey.get("blocco2a-mio-notte-jump"), "blocco2a-mio-notte-jump", "", 200, 64, 0, 0, true, false);
		this.setState(2);
		speedBase= GameState.boxHeight/4.0;
		// For example, with boxHeight 90 and kangarooScale 3, speedFactor is 90*1.2*3/9 = 36 and
		// speedBase is 22.5.
		speedFactor= GameState.boxHeight*1.2*GameState.currentGameLevel.levelConfig.kangarooScale/9;
	}

	@Override
	public void onSpawn() {
	}

	@Override
	public void onCollide(GameObject other) {
		// Collisions in the first 100 ms after construction neither trigger the trap nor raise
		// countOne, but they still bounce the other object.
		if (System.currentTimeMillis()-startTime>100){
			if(GameState.currentScene.countOne==0){
				GameState.currentScene.stage.trap.trigger();
			}
			GameState.currentScene.countOne++;
			if (GameState.currentScene.countOne>9){
				GameState.currentScene.countOne=9;
			}
		}
		Vector2 velocity = other.body.getLinearVelocity();
		velocity.x*=0.8f;
		other.body.setLinearVelocity(velocity);
		// With the example values, countOne 1 gives 58.5 and countOne 9 gives 346.5.
		speed= speedBase+speedFactor*GameState.currentScene.countOne;
		if (!other.isType("P")){
			// Objects not of type "P" jump at 70%, so countOne 9 gives 242.55.
			speed=speed*0.7;
		}			
		other.jump(true, speed);
	}
	@Override
	public void onDispose() {
	}
	@Override
	public void setPosition(int x, int y) {
		super.setPosition(x, y);
	}	
}
