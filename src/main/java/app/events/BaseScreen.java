/*
 * Subclasses supply update and the touch hooks, and everything else is shared. Keys reach
 * onKeyDown and onKeyUp unchanged, and onResize and onDispose forward to resize and dispose.
 * Within render the drawing pass, then update, then the queued list changes run in that fixed
 * order, so a change made in update first shows on the next frame. The camera is re-centred by
 * hand after construction and after every resize, because both viewport calls are told not to
 * centre it.
 */
package app.events;

import app.game.GameState;
import app.game.HexColor;
import app.game.objects.GameObject;
import app.screens.widgets.ResizableView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;

/**
 * Base of the menu screens. It owns a camera and viewport of 2560 by 1440 virtual units, draws
 * background, sunburst and objects each frame, and hands the EventSink callbacks to the hooks below
 * with touches already in virtual units.
 */
public abstract class BaseScreen implements EventSink, ResizableView {

    /**
     * Drawn in list order, so later entries appear over earlier ones; during a frame, change it
     * only through the two queues below.
     */
    protected ArrayList<GameObject> objects = new ArrayList<>();
    /** Removed from and added to objects after the frame, so handlers may swap while iterating. */
    protected ArrayList<GameObject> removedObjects = new ArrayList<>();
    /**
     * Removals run before additions, so an object queued in both ends up in objects, moved to its
     * end.
     */
    protected ArrayList<GameObject> addedObjects = new ArrayList<>();
    protected GameObject background;
    /**
     * Null until setBackground runs; render then skips the sunburst and leaves
     * GameState.sunburstAngle as it is.
     */
    private GameObject sunburst;

    protected OrthographicCamera camera;
    protected Viewport viewport;
    protected SpriteBatch batch;
    protected Stage stage;

    /** With clearOnDraw set, the screen is cleared with backgroundColor instead of black. */
    protected Color backgroundColor;
    /**
     * backgroundColor must be set before this becomes true, because render reads its channels with
     * no null check.
     */
    protected boolean clearOnDraw = false;
    protected boolean inputLocked = false;

    public BaseScreen() {
        batch = new SpriteBatch();
        camera = new OrthographicCamera();
        viewport = new FitViewport(2560, 1440, camera);
        // false leaves the camera where it is, which is why the next line centres it on (1280,
        // 720).
        viewport.apply(false);
        camera.position.set(camera.viewportWidth / 2.0F, camera.viewportHeight / 2.0F, 0.0F);
        // The stage is given this batch and does not own it, so dispose releases the batch itself
        // after the stage.
        stage = new Stage(viewport, batch);
    }

    /**
     * The rotating sunburst behind the objects, placed and tinted as the intro screen's.
     */
    protected void setBackground(String color, int progress, int alpha, int offsetX, int offsetY) {
        sunburst = new GameObject(GameState.regionsByKey.get("sunburst-background"), "sunburst-background", "", 3000, 3000, -260 + offsetX, -600 + offsetY, false, false);
        sunburst.setDrawable(true);
        sunburst.setProgressPercent(progress);
        sunburst.setTint(new HexColor(color, alpha).color);
        sunburst.setSpritePosition(1500, 1500);
    }

    /** Called at the end of each constructor, once the objects exist; the size follows in resize. */
    protected void layout() {
    }

    public abstract void update();

    public abstract void onTouchDown(float x, float y, int pointer, int button);

    public abstract void onTouchUp(float x, float y, int pointer, int button);

    public abstract void onTouchMove(float x, float y, int pointer);

    /** BACK (4) and F1 (131) go to onBack unless a screen handles its keys itself. */
    public void onKeyDown(int keycode) {
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.F1) {
            onBack();
        }
    }

    public void onKeyUp(int keycode) {
    }

    public void onBack() {
    }

    public void onPause() {
    }

    public void dispose() {
        stage.dispose();
        batch.dispose();
    }

    @Override
    public void resize(int width, int height) {
        // false again: the camera is centred by hand on the next line, which keeps world
        // coordinates from 0 to 2560 and 0 to 1440.
        viewport.update(width, height, false);
        camera.position.set(camera.viewportWidth / 2.0F, camera.viewportHeight / 2.0F, 0.0F);
    }

    private Vector3 toWorld(int screenX, int screenY) {
        // unproject flips y and removes the letterbox bars; with a 1280 by 720 window and no bars,
        // pixel (640, 0) becomes world (1280, 1440).
        return viewport.unproject(new Vector3(screenX, screenY, 0.0F));
    }

    @Override
    public void touchDown(int screenX, int screenY, int pointer, int button) {
        Vector3 point = toWorld(screenX, screenY);
        onTouchDown(point.x, point.y, pointer, button);
    }

    @Override
    public void touchUp(int screenX, int screenY, int pointer, int button) {
        Vector3 point = toWorld(screenX, screenY);
        onTouchUp(point.x, point.y, pointer, button);
    }

    @Override
    public void touchDragged(int screenX, int screenY, int pointer) {
        Vector3 point = toWorld(screenX, screenY);
        onTouchMove(point.x, point.y, pointer);
    }

    @Override
    public void keyDown(int keycode) {
        onKeyDown(keycode);
    }

    @Override
    public void keyUp(int keycode) {
        onKeyUp(keycode);
    }

    @Override
    public void onResize(int width, int height) {
        resize(width, height);
    }

    @Override
    public void resume() {
    }

    @Override
    public void onDispose() {
        dispose();
    }

    /** One frame: clear, draw, then the screen's update, then the queued list changes. */
    @Override
    public void render() {
        // Alpha is forced to 1, whatever backgroundColor holds.
        Color clear = clearOnDraw ? backgroundColor : Color.BLACK;
        Gdx.gl.glClearColor(clear.r, clear.g, clear.b, 1.0F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        if (background != null) {
            background.draw(batch);
        }
        if (sunburst != null) {
            // The angle lives in GameState, so the spin carries on from screen to screen; it drops
            // 0.1 degree per frame, not per second, so at 60 frames a second it turns 6 degrees a
            // second.
            GameState.sunburstAngle -= 0.1f;
            sunburst.setRotation(GameState.sunburstAngle);
            sunburst.draw(batch);
        }
        for (GameObject object : objects) {
            object.draw(batch);
        }
        batch.end();
        update();
        objects.removeAll(removedObjects);
        objects.addAll(addedObjects);
        removedObjects.clear();
        addedObjects.clear();
    }
}
