/*
 * Posted by LoaderThread so that createMainFont runs on the render thread, where libGDX may create
 * textures.
 */
package app.screens;

/**
 * When run, has the owner's screen build its main font.
 */
public final class MainFontTask implements Runnable {
	public final LoadingScreen.LoaderThread owner;

	public MainFontTask(LoadingScreen.LoaderThread owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.screen.createMainFont();
	}
}
