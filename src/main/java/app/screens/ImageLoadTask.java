/*
 * Asks GameManager for the texture named by path plus ".png", so "a" gives "a.png".
 */
package app.screens;

import app.game.GameManager;

public final class ImageLoadTask implements Runnable {
	public final String path;

	public ImageLoadTask(String path) {
		this.path = path;
	}

	@Override
	public final void run() {
		GameManager.getTexture(path + ".png");
	}
}
