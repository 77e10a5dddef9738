/*
 * Reads a texture atlas description line by line and registers each region in GameState. A line
 * naming a .png loads that page through GameManager with mipmapped linear filtering, and a line
 * without a colon names the next region. Lines starting with xy: and size: set the rectangle, and
 * an index: line completes the region by storing a TextureRegion and a semicolon-joined definition
 * under its name. Coordinates and sizes carry over between regions, so each index: line must
 * follow that region's own xy: and size: lines.
 */
package app.game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

public final class AtlasParser implements Runnable {

    public final String text;

    public AtlasParser(String text) {
        this.text = text;
    }

    public final void run() {
        String text = this.text;
        BufferedReader reader = new BufferedReader(new StringReader(text));
        com.badlogic.gdx.graphics.Texture page = null;
        String line = "";
        String regionName = "";
        String pageName = "";
        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;
        try {
            while (line != null) {
                try {
                    line = reader.readLine();
                    if (line == null) break;
                    if (line.contains(".png")) {
                        page = GameManager.getTexture(line);
                        page.setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.MipMapLinearLinear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
                        pageName = line;
                    }
                    // Page lines are excluded so the page name never becomes a region name; a
                    // blank line passes this test too and replaces regionName.
                    if (!line.contains(":") && !line.contains(".png")) {
                        regionName = line;
                    }
                    line.contains("rotate: false");
                    line.contains("rotate: true");
                    if (line.contains("xy:")) {
                        // Example: "  xy: 4, 8" gives x 4 and y 8; a line without a comma throws
                        // an unchecked exception that the IOException handler does not catch.
                        String[] parts = line.replace("xy:", "").trim().split(",");
                        x = Integer.parseInt(parts[0].trim());
                        y = Integer.parseInt(parts[1].trim());
                    }
                    if (line.contains("size:")) {
                        String[] parts = line.replace("size:", "").trim().split(",");
                        width = Integer.parseInt(parts[0].trim());
                        height = Integer.parseInt(parts[1].trim());
                    }
                    if (line.contains("index:")) {
                        int index = Integer.parseInt(line.replace("index:", "").trim());
                        // Example: region "coin" with index 2 is stored as "coin_2", while index 0
                        // or -1 keeps "coin".
                        if (index > 0) {
                            regionName = regionName + "_" + index;
                        }
                        com.badlogic.gdx.graphics.g2d.TextureRegion region = new com.badlogic.gdx.graphics.g2d.TextureRegion(page, x, y, width,
                                height);
                        GameState.regionsByKey.put(regionName, region);
                        // Example: page "a.png" at 4,8 sized 16 by 32 stores "a.png;4;8;16;32;".
                        GameState.regionDefinitions.put(regionName,
                                pageName + ";" + x + ";" + y + ";" + width + ";" + height + ";");
                    }
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        } finally {
            try {
                reader.close();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
    }
}
