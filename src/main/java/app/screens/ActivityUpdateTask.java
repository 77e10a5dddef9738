/*
 * Runnable whose only instance is the shared INSTANCE, since the constructor is private; it calls
 * updateActivity on the current activity cast to MainActivity.
 */
package app.screens;

import com.ralnoria.buddyjumper.background.MainActivity;
import app.game.GameState;

public final class ActivityUpdateTask implements Runnable {
	public static final ActivityUpdateTask INSTANCE = new ActivityUpdateTask();

	private ActivityUpdateTask() { }

	@Override
	public final void run() {
		int viewId = LoadingScreen.LoaderThread.viewId;
		((MainActivity)GameState.currentMacro).updateActivity();
	}
}
