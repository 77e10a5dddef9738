/*
 * A 200x64 platform in state 2 whose onDispose moves a height value up and down between about 25
 * and 100, and queues sensor changes through GameState as that value crosses 50. Each onSpawn
 * resets the scene's shared countOne to 0.
 */
package app.level.sprites;

import app.game.GameState;
import app.game.objects.GameObject;

public class Block extends GameObject{
	float heightLevel=100;
	float direction=-1;
	public Block(){
		super(GameState.regionsByKey.get("blocco2b-mio"), "blocco2b-mio", "", 200, 64, 0, 0, true, false);
		this.setState(2);
	}

	@Override
	public void onSpawn() {
		GameState.currentScene.countOne=0;
	}

	@Override
	public void onCollide(GameObject other) {
	}
	@Override
	public void onDispose() {
		// Each call moves the value by 0.5. From 100 it takes 151 calls to reach 24.5 and turn,
		// then 150 calls to climb back to 99.5 and turn again.
		if (direction==-1){
			heightLevel-=0.5;
			if (heightLevel<25){
				direction=0;
			}
		}else{
			heightLevel+=0.5;
			if (heightLevel>99){
				direction=-1;
			}
		}
		// Rising above 50 queues a sensor-off change once; falling to 50 or below queues a
		// sensor-on change once.
		// progressPercent stays 0 while low.
		if (heightLevel>50){
			if (progressPercent<=50){
				GameState.pendingSensorOff.add(this);
			}
			progressPercent=heightLevel;
		}else{
			if (progressPercent!=0){
				GameState.pendingSensorOn.add(this);
			}
			progressPercent=0;
		}		
	}
	@Override
	public void setPosition(int x, int y) {
		super.setPosition(x, y);
	}	
}
