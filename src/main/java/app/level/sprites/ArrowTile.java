/*
 * Tile object built from a caller-given region, key, size and position, with "»" passed as its
 * third argument. Its only behaviour is in onDispose.
 */
package app.level.sprites;

import app.game.objects.GameObject;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ArrowTile extends GameObject {
    public ArrowTile(TextureRegion region, String key, int width, int height, int x, int y) {
        super(region, key, "»", width, height, x, y, false, false);
    }

    @Override
    public void onSpawn() {

    }


    @Override
    public void onDispose() {
        // Marks the tile finished once its y is below -1500. For example, y -1600 finishes it, and
        // -1500 does not.
        if (getY() < -1500) {
            this.setFinished();
        }
    }

    @Override
    public void setPosition(int x, int y) {

        super.setPosition(x, y);
    }


    @Override
    public void onCollide(GameObject other) {

    }

}
