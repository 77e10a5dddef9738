package app.screens;

import app.popup.BuddyBanner;

public final class ProgressSetupTask implements Runnable {
	public final LoadingScreen.LoaderThread owner;

	public ProgressSetupTask(LoadingScreen.LoaderThread owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Builds the loading bar, lays it out against the camera, shows it, then adds it to the
		// screen's objects.
		LoadingScreen.LoaderThread gv = owner;
		gv.screen.loadingBar = new BuddyBanner();
		gv.screen.loadingBar.loadBarImages("#13a20a", "#90d416");
		gv.screen.loadingBar.setBarScale(7.317073345184326D);
		gv.screen.loadingBar.layout(gv.screen.camera);
		gv.screen.loadingBar.setShown(true);
		gv.screen.loadingBar.addTo(gv.screen.gameObjects);
	}
}
