/*
 * Creates one text GameObject for each of four font keys, all drawing "L" at the same position,
 * scale and color, then writes a FONTS line to the owning loader thread's logger; owner must be
 * non-null for that last step.
 */
package app.screens;

import app.game.HexColor;
import app.game.objects.GameObject;

public final class FontLoadTask implements Runnable {
	public final LoadingScreen.LoaderThread owner;

	public FontLoadTask(LoadingScreen.LoaderThread owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
	    GameObject fontInit = new GameObject("fontPrincipale", "L", 2200, 1400, 0.4, new HexColor("#FFFFFF", 240), false);
		GameObject fontInit2 = new GameObject("fontPrincipaleLargo", "L", 2200, 1400, 0.4, new HexColor("#FFFFFF", 240), false);
		GameObject fontInit3 = new GameObject("fontPrincipaleLargo2", "L", 2200, 1400, 0.4, new HexColor("#FFFFFF", 240), false);
		GameObject fontInit4 = new GameObject("fontLivelli2", "L", 2200, 1400, 0.4, new HexColor("#FFFFFF", 240), false);
		owner.logger.log("       -> FONTS");
	}
}
