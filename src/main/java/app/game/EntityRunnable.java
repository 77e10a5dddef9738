/*
 * Marks one game object finished, then appends the pieces it creates to the end of the shared
 * GameManager object list.
 */
package app.game;

import app.game.objects.GameObject;
import java.util.ArrayList;

public final class EntityRunnable implements Runnable {
    public final GameObject target;

    public EntityRunnable(GameObject target) {
        this.target = target;
    }

    @Override
    public final void run() {
        GameObject targetRef = this.target;
        targetRef.setFinished();
        ArrayList<GameObject> entities = GameManager.objects;
        ArrayList<GameObject> pieces = targetRef.createPieces();
        entities.addAll(pieces);
    }
}
