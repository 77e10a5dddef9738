/*
 * A level's popup is driven from outside: the caller toggles it with setVisible, hands it the
 * camera on every render, feeds it touches as doubles and polls isDone.
 */
package app.popup;

import app.game.objects.GameObject;
import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.ArrayList;

/**
 * Implementations draw through render and report each touch as an int from onTouch.
 */
public interface LevelMenu {
    void setVisible(boolean visible);

    void render(OrthographicCamera camera);

    int onTouch(double x, double y);

    void showDoubledBonus(ArrayList<GameObject> layerList);

    void setDoubleDiamondsVisible(boolean visible);

    boolean isDone();
}
