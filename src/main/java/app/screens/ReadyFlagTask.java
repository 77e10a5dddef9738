/*
 * Posted last by LoaderThread; posted runnables run in posting order on the render thread, so
 * ready rises after all earlier work.
 */
package app.screens;

/**
 * When run, sets the ready flag on the owner's screen.
 */
public final class ReadyFlagTask implements Runnable {
	public final LoadingScreen.LoaderThread owner;

	public ReadyFlagTask(LoadingScreen.LoaderThread owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.screen.ready = true;
	}
}
