/*
 * A sprite whose callbacks do nothing; its only logic shifts the requested position by (-7, -40),
 * so setPosition(100, 200) places it at (93, 160).
 */
package app.level.sprites;

import app.game.GameState;
import app.game.objects.GameObject;

public class Kangaroo extends GameObject {

    public Kangaroo() {
        super(
                GameState.regionsByKey.get("canguro"),
                "canguro",
                "",
                200,
                280,
                0,
                0,
                false,
                false
        );
    }

    @Override
    public void onSpawn() {        
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x-7, y-40);
    }

    @Override
    public void onCollide(GameObject other) {        
    }

    @Override
    public void onDispose() {
    }

}
