/*
 * Parses a six-digit hex string, with or without a leading #, into 0-255 channel values and a
 * libGDX Color scaled to 0-1; alpha defaults to 76.
 */
package app.game;

import com.badlogic.gdx.graphics.Color;

public class HexColor {
	public int alpha;
	public int blue;
	public Color color;
	public int green;
	private String hex;
	public int red;

	public HexColor(String hex) {
		this(hex, 76);
	}

	public HexColor(String hex, int alpha) {
		setColor(hex, alpha);
	}

	public void setColor(String hex, int alpha) {
		StringBuilder builder = new StringBuilder();
		builder.append("#");
		builder.append(hex.toUpperCase().replace("#", ""));
		this.hex = builder.toString();
		// Example: "ff8000" becomes "#FF8000", giving red 255, green 128 and blue 0; fewer than
		// six digits makes substring throw.
		this.red = Integer.valueOf(this.hex.substring(1, 3), 16).intValue();
		this.green = Integer.valueOf(this.hex.substring(3, 5), 16).intValue();
		this.blue = Integer.valueOf(this.hex.substring(5, 7), 16).intValue();
		this.alpha = alpha;
		this.color = new Color(this.red / 255.0F, this.green / 255.0F, this.blue / 255.0F, this.alpha / 255.0F);
	}

	/**
	 * Rebuilds color from the stored hex and the current public alpha, so a changed alpha takes
	 * effect.
	 */
	public void reapply() {
		setColor(this.hex, this.alpha);
	}
}
