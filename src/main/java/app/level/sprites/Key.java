package app.level.sprites;

import app.game.GameState;
import app.game.objects.Counters;
import app.game.objects.GameObject;

public class Key extends GameObject {
    String powerName = "";
    String note = "";
    String hint = "";

    public Key() {
        super(
                GameState.regionsByKey.get("chiave"),
                "chiave",
                "",
                52,
                120,
                0,
                0,
                true,
                false
        );

        this.powerName = "";
        this.setState(6);
    }

    @Override
    public void onSpawn() {
        // Finishes on spawn, then copies powerName into Counters.activePower; the constructor
        // sets it empty, so unless changed before spawn this writes an empty name.
        this.setFinished();
        Counters.activePower = this.powerName;        
    }

    @Override
    public void setPosition(int x, int y) {
        super.setPosition(x, y);
    }

    @Override
    public void onCollide(GameObject other) {        
    }

    @Override
    public void onDispose() {
    }

}
