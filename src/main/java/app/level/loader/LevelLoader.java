/*
 * Reads a level text file and builds its scene in two steps. loadLevel parses "KEY: value" header
 * lines into the public settings fields until it reaches a line containing "-*-", and it keeps
 * every line of the file. placeObjects then turns the lines after that separator into objects on
 * the scene that loadLevel captured, so it must run after loadLevel. Each grid character is looked
 * up in TokenRegistry.entries and placed on a 95-unit grid with per-token offsets over six ordered
 * passes. The player is inserted into the entity list last.
 */
package app.level.loader;

import app.game.GameManager;
import app.game.GameState;
import app.game.HexColor;
import app.game.objects.GameObject;
import app.game.objects.SceneObjects;
import app.level.sprites.GroundBlock;
import app.level.sprites.PlayerPaddle;
import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.Locale;

public class LevelLoader {
    /**
     * Index in lines of the "-*-" line. It stays 0 until a separator is found.
     */
    private int separatorLine;
    private String[] lines;
    /**
     * -1 means no ground block has been placed yet. placeObjects sets it from the first
     * GroundBlock and moves it when a block lands more than 600 above it.
     */
    private int baseY = -1;
    /**
     * Raw SFONDO value, or null when the header has no such key.
     */
    public String background = null;
    /**
     * skyTop and skyBottom come from an SFONDO preset or from BACKGROUNDSU and BACKGROUNDGIU, and
     * stay null when none of these sets them.
     */
    public Color skyTop = null;
    public Color skyBottom = null;
    /**
     * Each public field below keeps its default unless its header key appears. Keys are matched
     * case-sensitively, and a later line for the same key overrides an earlier one.
     */
    public int tempo = 120;
    public int extraTempo = 30;
    public int ballRatio = 100;
    /**
     * Parsed from CANGURO with every "x" removed, so "1.5x" gives 1.5.
     */
    public float kangarooScale = 1.0F;
    public Color blockColor = new HexColor("#7e6555", 255).color;
    /**
     * Declared float but read with Integer.valueOf, so its header value must be whole-number text.
     */
    public float hueShift = 50;
    public int chestBalls = 30;
    public int maxDistance = 8;
    /**
     * Starts true, and placeObjects sets it true again whenever it meets an "a" or "A" token.
     */
    public boolean windSway = true;
    public boolean kangarooBelowGround = true;
    /**
     * backgroundWidthScale through bushesY are set only by SFONDO presets. Each preset sets some
     * of them and leaves the rest as they were.
     */
    public float backgroundWidthScale = 1.0F;
    public float backgroundHeightScale = 1.0F;
    public float horizonY = 0;
    public float farTreesWidthScale = 1F;
    public float farTreesHeightScale = 1F;
    public float farTreesX = 0;
    public float farTreesY = 0;
    public float treesWidthScale = 1;
    public float treesHeightScale = 1;
    public float treesY = 0;
    public float bushesY = 0;
    /**
     * Set only from SFASAMENTOY, parsed as a whole number.
     */
    public float yOffset = 0;
    public boolean enemiesMoveLeft = false;
    /**
     * Captured from GameState.currentScene by loadLevel. placeObjects adds every object it creates
     * to this scene's entities.
     */
    SceneObjects scene = null;
    /**
     * previousChar and lastX hold the token and final x of the character handled just before, for
     * relative placement. They are not reset between rows or passes, so the first character of a
     * row sees the last character of the row handled before it.
     */
    String previousChar = "";
    int lastX;
    /**
     * Entity count at the moment a "P" tile was met. It stays 0 when none is met, which puts the
     * player first.
     */
    int playerIndex = 0;

    /**
     * Builds the name from the prefix and the level number padded to three digits. For example,
     * prefix "" and level 7 give "levels/007.txt", while level 1234 stays "1234".
     */
    public void loadLevel(int levelNum, String prefix) {
        // Captured here so placeObjects fills this scene even if GameState.currentScene changes
        // between the two calls.
        scene = GameState.currentScene;

        String fileName = "levels/" + prefix + String.format(Locale.US, "%03d", levelNum) + ".txt";

        // Lines end in "\n" or "\r\n", whatever the running platform's line separator.
        String data[] = GameManager.resolveFile(fileName, false).readString("UTF-8").split("\r?\n");

        // lineCount is the 1-based number of the line being read.
        int lineCount = 0;
        for (String line : data) {
            lineCount++;
            // The colon test comes first, so a separator line that also contains a colon is read
            // as a property and does not end the header.
            if (line.contains(":")) {
                // The line is split on every colon and only the first two pieces are used, so
                // "KEY: a:b" yields value "a". A line with nothing after its colon yields a single
                // piece, and split[1] then throws ArrayIndexOutOfBoundsException.
                String[] split = line.split(":");

                String property = split[0].trim();
                String value = split[1].trim();
                // Each known background name overwrites the sky colors and some layout fields,
                // while an unknown name only stores the value. The checks compare against distinct
                // strings, so at most one preset matches a value.
                if (property.equals("SFONDO")) {

                    background = value;
                    if (value.equals("sf-notte-sfondo")) {


                        skyTop = new HexColor("374362", 255).color;
                        skyBottom = new HexColor("99aeae", 255).color;
                    }
                    if (background.equals("sf-notte-sfondo-aurora")) {

                        skyTop = new HexColor("0f1b2f", 255).color;
                        skyBottom = new HexColor("284146", 255).color;

                        horizonY = 200;
                        farTreesX = -320;
                        farTreesY = -400;
                        treesWidthScale = 0.7F;
                        treesHeightScale = 0.7F;
                        treesY = -400;
                    }
                    if (background.equals("sf-greenhills")) {


                        skyTop = new HexColor("c2f7e6", 255).color;
                        skyBottom = new HexColor("b3cc40", 255).color;
                        horizonY = 200;
                        farTreesX = -320;
                        treesY = 60;
                        treesHeightScale = 1.8F;
                        bushesY = 70f;
                    }
                    if (background.equals("sf-mountain")) {


                        skyTop = new HexColor("c2f7e6", 255).color;
                        skyBottom = new HexColor("356324", 255).color;
                        horizonY = 200;
                        farTreesX = -320;
                        treesY = 60;
                        treesHeightScale = 1.4F;
                        bushesY = 70f;
                    }
                    if (background.equals("sf-spring")) {


                        skyTop = new HexColor("92e8e4", 255).color;
                        skyBottom = new HexColor("966f0a", 255).color;
                        horizonY = 390;
                        backgroundWidthScale = 0.9F;
                        backgroundHeightScale = 0.9F;
                        farTreesWidthScale = 0.9F;
                        farTreesX = -320;
                        treesY = 60;
                        treesWidthScale = 0.8F;
                        treesHeightScale = 1.4F;
                        bushesY = 70f;
                    }
                    if (background.equals("sf-night")) {


                        skyTop = new HexColor("92e8e4", 255).color;
                        skyBottom = new HexColor("0c1e29", 255).color;
                        horizonY = 390;
                        backgroundWidthScale = 0.9F;
                        backgroundHeightScale = 0.9F;
                        farTreesWidthScale = 0.9F;
                        farTreesX = -320;
                        farTreesY = 0;
                        treesY = 60;
                        treesWidthScale = 0.8F;
                        treesHeightScale = 1.4F;
                        bushesY = 250f;
                    }
                    if (background.equals("sf-autumn")) {
                        skyTop = new HexColor("c2f7e6", 255).color;
                        skyBottom = new HexColor("a28b19", 255).color;
                        horizonY = 200;
                        farTreesX = -320;
                        farTreesY = -60;
                        treesY = 0;
                        treesHeightScale = 1F;
                        bushesY = 150F;
                    }
                    if (background.equals("sf-desert")) {
                        skyTop = new HexColor("c1cdf2", 255).color;
                        skyBottom = new HexColor("edbc5a", 255).color;
                        horizonY = 200;
                        farTreesX = -320;
                        treesY = 60;
                        treesHeightScale = 1.2F;
                        bushesY = 140F;
                    }
                    if (background.equals("sf-summer")) {
                        skyTop = new HexColor("c2f7e6", 255).color;
                        skyBottom = new HexColor("b3cc40", 255).color;
                        horizonY = 200;
                        farTreesX = -320;
                        treesY = -60;
                        treesHeightScale = 1F;
                        bushesY = 70f;
                    }
                    if (background.equals("sf-winter")) {
                        skyTop = new HexColor("4f8fed", 255).color;
                        skyBottom = new HexColor("ed975a", 255).color;
                        horizonY = 200;
                        farTreesX = -320;
                        treesY = -60;
                        treesHeightScale = 1F;
                        bushesY = 70f;
                    }
                    if (background.equals("sf-tropicale")) {


                        skyTop = new HexColor("a7d9f4", 255).color;
                        skyBottom = new HexColor("378222", 255).color;
                        horizonY = 200;
                        farTreesWidthScale = 1.3F;
                        farTreesHeightScale = 2F;
                        farTreesX = -320;
                        farTreesY = -600;
                        treesY = 400;
                        treesWidthScale = 0.6F;
                        treesHeightScale = 1F;
                        bushesY = 40F;
                    }
                }
                // These override the preset sky colors only when they come after the SFONDO line.
                // An SFONDO line further down overwrites them again.
                if (property.equals("BACKGROUNDSU")) {
                    skyTop = new HexColor(value, 255).color;
                }
                if (property.equals("BACKGROUNDGIU")) {
                    skyBottom = new HexColor(value, 255).color;
                }

                // Integer.valueOf throws NumberFormatException on text such as "90.5". Nothing
                // here catches it, so loadLevel stops with that exception, and the same holds for
                // every numeric key below.
                if (property.equals("TEMPO")) {
                    tempo = Integer.valueOf(value);

                }
                if (property.equals("TEMPO-AGGIUNTIVO")) {
                    extraTempo = Integer.valueOf(value);

                }
                // Boolean.valueOf gives true only for "true" in any letter case. Any other text
                // gives false.
                if (property.equals("NEMICI-VANNO-SX")) {
                    enemiesMoveLeft = Boolean.valueOf(value);

                }
                if (property.equals("SFASAMENTOY")) {
                    yOffset = Integer.valueOf(value);

                }
                if (property.equals("PALLE-RATIO")) {
                    ballRatio = Integer.valueOf(value);

                }
                if (property.equals("CANGURO")) {
                    kangarooScale = Float.valueOf(value.replace("x", ""));

                }

                if (property.equals("BLOCCHI-COLORE")) {
                    blockColor = new HexColor(value, 255).color;
                }
                if (property.equals("ARCOBALENO-HUE-SHIFT")) {
                    hueShift = Integer.valueOf(value);

                }
                if (property.equals("FORZIERE-PALLE")) {
                    chestBalls = Integer.valueOf(value);

                }
                if (property.equals("DISTANZA-MAX")) {
                    maxDistance = Integer.valueOf(value);

                }

                // When false, placeObjects creates no secondary object for "_" tiles.
                if (property.equals("CANGUROAREATERRASOTTO")) {
                    kangarooBelowGround = Boolean.valueOf(value);

                }
            } else if (line.contains("-*-")) {
                // separatorLine holds the separator's index, and placeObjects reads only indices
                // above it, so the grid starts on the line right after the separator. Without a
                // separator it stays 0 and every line but the first is read as grid.
                separatorLine = lineCount - 1;
                // Stopping here means "KEY: value" lines after the separator are never read as
                // properties.
                break;
            }
        }

        // The whole file, header included, is kept. placeObjects skips the header by index using
        // separatorLine.
        lines = data;

    }


    /**
     * Creates the level objects from the grid lines. Lines are read from the last line of the file
     * upward, so the bottom line is row 0 and gets the smallest y, and columns count code points
     * from the left.
     */
    public void placeObjects() {


        // There are six full passes over the grid. Each pass creates only tiles registered for that
        // pass, so entities end up ordered by pass, and passes outside 0–5 are never placed.
        // previousChar and lastX carry over from pass to pass and from row to row.
        for (int pass = 0; pass <= 5; pass++)
            for (int lineIndex = lines.length - 1, row = -1; lineIndex > separatorLine; lineIndex--) {
                // row starts at -1 and is incremented first, so it restarts at 0 for the bottom
                // line on every pass.
                row++;

                String line = lines[lineIndex];

                // split each line into a list of code points
                ArrayList<String> charsList = new ArrayList<String>();
                // Iterating by code point keeps a character stored as a surrogate pair in one
                // column and one token, so it can match a two-char registry key.
                for (int cp : new CodePointIterable(line)) {
                    charsList.add(new String(Character.toChars(cp)));
                }


                // loop through each character
                int column = -1;
                for (String token : charsList) {
                    column++;
                    // For example, column 3 in row 2 gives x 285 and y 270 + tileOffsetY.
                    int x = column * 95;
                    int y = row * 95 + 80 + GameState.tileOffsetY;


                    // Only the two reflection exceptions are caught. The trace is printed, the
                    // previousChar and lastX update for that character is skipped, and the loop
                    // goes on with the next character.
                    try {
                        // A character with no registry entry creates nothing, but it still updates
                        // previousChar and lastX below, so it still counts as the neighbour of the
                        // next token.
                        TileDescriptor tileData = TokenRegistry.entries.get(token);


                        // object types corresponding to each character, at each pass
                        if (tileData != null) {
                            // The start tile creates no object of its own. It records the spawn
                            // point and the current entity count on every pass, so with several
                            // "P" tiles the one scanned last wins.
                            if (tileData.token.equals("P")) {

                                GameState.playerSpawnX = x;
                                GameState.playerStartY = y + 5;
                                playerIndex = scene.entities.size();

                            } else {


                                // A run of "b" or "ß" after "b", "B" or "ß" ignores the grid
                                // column and sits 220 past the previous x. For example, "bbb" from
                                // column 0 gives x 0, 220 and 440 instead of 0, 95 and 190.
                                if ((token.equals("b") || token.equals("ß")) && (previousChar.equals("b") || previousChar.equals("B") || previousChar.equals("ß"))) {
                                    x = lastX + 220;
                                }
                                // "a" and "A" are moved by subtracting 180 from y, and a run of
                                // them is spaced 148 apart. For example, columns 4 and 5 give x
                                // 380 and 528.
                                if (token.equals("a") || token.equals("A")) {
                                    windSway = true;
                                    if (previousChar.equals("a") || previousChar.equals("A")) {
                                        x = lastX + 148;
                                    }
                                    y = y - 180;

                                }
                                // For example, "{" in column 1 gets x 83 and a y 10 more than its
                                // grid y.
                                if (token.equals("{")) {
                                    x = x - 12;
                                    y = y + 10;
                                }
                                // "t" and "T" always take their x from lastX: 160 past it, or 124
                                // past a preceding "{". For example, "{t" from column 0 gives "{"
                                // x -12 and "t" x 112. At the start of a row, lastX comes from the
                                // row handled before.
                                if (token.equals("t") || token.equals("T")) {
                                    x = lastX + 160;
                                    y = y - 26;
                                    if (previousChar.equals("{")) {
                                        x = lastX + 124;

                                    }

                                }

                                // "}" goes 124 past lastX and gets 10 added to y, so "{t}" from
                                // column 0 puts it at x 236.
                                if (token.equals("}")) {
                                    if (previousChar.equals("t") || previousChar.equals("T")) {
                                        x = lastX + 124;

                                    } else {
                                        x = lastX + 124;

                                    }
                                    y = y + 10;


                                }


                                // The offsets above run in every pass, so lastX tracks each
                                // character even when its pass is not the current pass.
                                if (tileData.pass == pass) {


                                    // newInstance needs an accessible no-argument constructor. A
                                    // registered class without one raises one of the exceptions
                                    // caught below, and the tile is skipped.
                                    GameObject primaryObject = (GameObject) tileData.primaryClass.newInstance();
                                    primaryObject.setPosition(x, y);
                                    // The name joins token, x and y with no separator, so "b" at x
                                    // 220 and y 175 gives "b220175". It uses the loader's x and y,
                                    // not any shift the object's own setPosition applies.
                                    primaryObject.setName(token + x + y);

                                    scene.entities.add(primaryObject);


                                    // The label lets the "_" check below leave only the secondary
                                    // step. The primary object stays, and previousChar and lastX
                                    // still update.
                                    placeSecondary:
                                    if (tileData.secondaryClass != null) {

                                        if (token.equals("_")) {
                                            if (token.equals("_") && kangarooBelowGround == false) {
                                                break placeSecondary;
                                            }
                                        }
                                        // The secondary object shares the primary's x; only its y
                                        // may change below.
                                        GameObject secondaryObject = (GameObject) tileData.secondaryClass.newInstance();
                                        // ground blocks get a fixed vertical correction depending on their height above baseY
                                        if (secondaryObject instanceof GroundBlock) {
                                            // The first ground block fixes baseY. Blocks 95–570
                                            // above it in steps of 95 get a per-row nudge, and
                                            // anything more than 600 above starts a new base. For
                                            // example, baseY 200 with y 295 gives aboveBase 95, so
                                            // y becomes 315. Offsets that are negative or not
                                            // multiples of 95 get no nudge.
                                            y = y - 16;
                                            if (baseY == -1) {
                                                baseY = y;
                                            }

                                            // baseY is kept across rows and passes, so ground
                                            // blocks from every pass are measured against the same
                                            // base.
                                            int aboveBase = y - baseY;

                                            if (aboveBase > 600) {
                                                baseY = y;
                                            } else if (aboveBase == 95) {
                                                y = y + 20;
                                            } else if (aboveBase == 190) {
                                                y = y + 4;
                                            } else if (aboveBase == 285) {
                                                y = y - 14;
                                            } else if (aboveBase == 380) {
                                                y = y + 5;
                                            } else if (aboveBase == 475) {
                                                y = y - 11;
                                            } else if (aboveBase == 570) {
                                                y = y + 8;
                                            }
                                        }
                                        // The adjusted y stays in y after this, so the finish
                                        // check below also reads it.
                                        secondaryObject.setPosition(x, y);

                                        scene.entities.add(secondaryObject);
                                    }

                                }


                            }
                        }


                        // Updated for every character in every pass, registered or not, with x
                        // taken after all offsets.
                        previousChar = token;
                        lastX = x;

                        // The token written with these two chars records the finish point on every
                        // pass, whether or not it is registered. The last one scanned wins.
                        if (token.equals("\uD83C\uDFC1")) {
                            GameState.finishX = x;
                            GameState.finishY = y;
                        }

                    } catch (InstantiationException error) {
                        error.printStackTrace();
                    } catch (IllegalAccessException error) {
                        error.printStackTrace();
                    }
                }
            }


        // The player gets 0.4 by default and 0.25 when the buddy's stay prefix is one of the three
        // below.
        float playerFrameTime = 0.4F;

        // Picks the frame time by comparing the buddy stay prefix held in LevelRegistry.tiles
        // against three exact strings.
        if (LevelRegistry.tiles.buddyStayPrefix.equals("tipinarosa_stay_") || LevelRegistry.tiles.buddyStayPrefix.equals("tipino_occhiali_stay_")
                || LevelRegistry.tiles.buddyStayPrefix.equals("visiera_stay_")) {
            playerFrameTime = 0.25F;
        }
        // insert the player at the index recorded where the start tile was found
        PlayerPaddle player = new PlayerPaddle(playerFrameTime);
        // If the grid had no "P", the position is whatever GameState already held.
        player.setPosition(GameState.playerSpawnX, GameState.playerStartY);
        // The player is stored on the stage as well as added to the entity list.
        scene.stage.player = player;
        // Inserting at playerIndex rather than appending puts the player at the point in entity
        // order where "P" was met in the final pass.
        scene.entities.add(playerIndex, player);


    }

}
