/*
 * Plays level 1 through GameDriver and inspects the scene the loader built from levels/001.txt:
 * header values, how many objects of each kind, where particular cells landed, and the order in
 * which the passes inserted them. Objects are indexed by class for the counts and by name for the
 * positions, since a name encodes the character, x and y. The first and last helpers give list
 * indices, so pass order is checked by comparing them.
 */
package app.level.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.GameDriver;
import app.game.GameState;
import app.game.objects.GameObject;
import app.level.sprites.Coin;
import app.level.sprites.CrestTop;
import app.level.sprites.GroundBlock;
import app.level.sprites.JumpNightBlock;
import app.level.sprites.LeftStake;
import app.level.sprites.NightBlock;
import app.level.sprites.PlayerPaddle;
import app.level.sprites.RopeStraightTile;
import app.level.sprites.Sheep;
import app.level.sprites.Star;
import app.level.sprites.TroughTop;
import app.screens.GameLevel;

/**
 * levels/001.txt loaded into the scene by LevelLoader with the tiles TokenRegistry registers, as
 * the level-1 tile starts it, and the grid rules (which tile each character places, and where) checked on what it placed.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelLoaderTest {

    @Test
    public void level001_loadsEveryTileByTheGridRules() {
        // The file's "\n" endings are read the same on a platform whose separator is "\r\n".
        System.setProperty("line.separator", "\r\n");
        GameDriver game = GameDriver.levelSelect();
        GameLevel level = game.play(1);
        List<GameObject> entities = level.scene.entities;
        Map<Class<?>, Integer> count = new HashMap<>();
        Map<String, GameObject> byName = new HashMap<>();
        for (GameObject o : entities) {
            count.merge(o.getClass(), 1, Integer::sum);
            // A later object with the same name replaces an earlier one in this map.
            byName.put(o.getName(), o);
        }
        // Header: keys and values, "1.5x" for CANGURO, a preset's colours.
        assertEquals("sf-greenhills", level.levelConfig.background);
        assertEquals(150, level.levelConfig.tempo);
        assertEquals(1.5F, level.levelConfig.kangarooScale, 0.001F);
        assertEquals(Color.valueOf("c2f7e6ff"), level.levelConfig.skyTop);
        // Counts by kind: 188 "-" and 2 "_" each add a ground column; B and ß are night blocks;
        // the grid starts on the line right after "-*-" (with a star).
        assertEquals(190, (int) count.get(NightBlock.class));
        assertEquals(2, (int) count.get(JumpNightBlock.class));
        assertEquals(190, (int) count.get(GroundBlock.class));
        assertEquals(13, (int) count.get(Coin.class));
        assertEquals(2, (int) count.get(Star.class));
        assertEquals(2, (int) count.get(TroughTop.class));
        assertEquals(1, (int) count.get(CrestTop.class));
        assertEquals(1, (int) count.get(Sheep.class));
        assertEquals(1, (int) count.get(PlayerPaddle.class));
        // Cells: x = 95 * column, y = 95 * row + 300, name = character + x + y.
        assertNotNull(byName.get("M475395"));
        assertEquals(475.0, byName.get("M475395").getX(), 0.01);
        // A two-unit code point (the flag) takes one column: the finish is at column 85 of the
        // ground row, and the "-" after it at column 86.
        assertEquals(8075, GameState.finishX);
        assertEquals(300, GameState.finishY);
        assertTrue(byName.get("-8170300") instanceof NightBlock);
        // A ground column sits 16 lower, drawn 770 below that.
        assertEquals(-486.0, findGround(entities, 8170).getY(), 0.01);
        // Chaining: "B ßbb" (b after ß or b: +220), "{tT}" ({ -12/+10, t +124 after {, T +160,
        // } +124/+10, ropes 26 lower), "a a A" (180 lower, no chaining across a blank).
        assertNotNull(byName.get("ß13775585"));
        assertNotNull(byName.get("b13995585"));
        assertNotNull(byName.get("b14215585"));
        assertNotNull(byName.get("{10913690"));
        assertNotNull(byName.get("t11037654"));
        assertNotNull(byName.get("T11197654"));
        assertNotNull(byName.get("}11321690"));
        assertNotNull(byName.get("a11970500"));
        assertNotNull(byName.get("A12350500"));
        // Passes: pickups (0), then blocks (2), enemies (3), ropes (4), stakes (5); the player is
        // inserted where "P" was met in the last pass, i.e. just before the stakes.
        assertTrue(last(entities, Coin.class) < first(entities, NightBlock.class));
        assertTrue(last(entities, NightBlock.class) < first(entities, Sheep.class));
        assertTrue(first(entities, Sheep.class) < first(entities, RopeStraightTile.class));
        assertEquals(first(entities, LeftStake.class) - 1, entities.indexOf(level.player));
        assertEquals(0.0, level.player.getX(), 0.01);
        game.settle(level);
        System.setProperty("line.separator", "\n");
    }

    /**
     * Matches on exact x, which holds because these positions are whole numbers; fails the test if
     * no ground column is there.
     */
    static GameObject findGround(List<GameObject> entities, int x) {
        for (GameObject o : entities) {
            if (o instanceof GroundBlock && o.getX() == x) {
                return o;
            }
        }
        throw new AssertionError("no ground column at " + x);
    }

    /**
     * Index of the first object whose class is exactly type (subclasses do not match), or -1 if
     * there is none.
     */
    static int first(List<GameObject> entities, Class<?> type) {
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).getClass() == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The same search from the end; -1 if there is none.
     */
    static int last(List<GameObject> entities, Class<?> type) {
        for (int i = entities.size() - 1; i >= 0; i--) {
            if (entities.get(i).getClass() == type) {
                return i;
            }
        }
        return -1;
    }
}
