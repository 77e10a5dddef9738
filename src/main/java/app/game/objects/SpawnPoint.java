/*
 * Integer position whose fields are visible only inside app.game.objects; other packages read it
 * through getX and getY.
 */
package app.game.objects;

/**
 * A fixed x, y position.
 */
public class SpawnPoint {
    int x, y;

    public SpawnPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
