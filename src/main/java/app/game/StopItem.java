/*
 * Defines a GameObject whose constructor always passes "STOP" to its superclass.
 */
package app.game;

import app.game.objects.GameObject;

public class StopItem extends GameObject {

    public StopItem() { super("STOP"); }
}
