package app.screens;

/**
 * When run, has the owner's screen build its main font.
 */
public final class ViewRefreshTask implements Runnable {
	public final LoadingScreen.LoaderThread owner;

	public ViewRefreshTask(LoadingScreen.LoaderThread owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.screen.createMainFont();
	}
}
