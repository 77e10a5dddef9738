package app.screens;

import app.popup.BuddyBanner;

public final class ProgressSetupTask implements Runnable {
	public final LoadingScreen.MainView owner;

	public ProgressSetupTask(LoadingScreen.MainView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Builds the loading bar, lays it out against the viewport, shows it, then adds it to the
		// screen's objects.
		LoadingScreen.MainView gv = owner;
		gv.screen.camera = new BuddyBanner();
		gv.screen.camera.loadBarImages("#13a20a", "#90d416");
		gv.screen.camera.setBarScale(7.317073345184326D);
		gv.screen.camera.layout(gv.screen.viewport);
		gv.screen.camera.setShown(true);
		gv.screen.camera.addTo(gv.screen.gameObjects);
	}
}
