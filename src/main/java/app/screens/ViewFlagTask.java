package app.screens;

/**
 * When run, sets the ready flag on the owner's screen.
 */
public final class ViewFlagTask implements Runnable {
	public final LoadingScreen.MainView owner;

	public ViewFlagTask(LoadingScreen.MainView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.screen.ready = true;
	}
}
