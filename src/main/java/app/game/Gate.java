package app.game;

/**
 * Thread gate.
 */
public class Gate {
	private boolean opened;

	public Gate() {
		this.opened = false;
	}

	/**
	 * Close the gate.
	 */
	public synchronized void close() {
		this.opened = false;
		notifyAll();
	}

	/**
	 * Reopen the gate.
	 */
	public synchronized void open() {
		this.opened = true;
		notifyAll();
	}

	/**
	 * Block till the gate is opened.
	 */
	public synchronized void awaitOpen() {
		// An interrupt ends the wait early, even while the gate is closed.
		try {
			// Rechecks after each wakeup, since close() may run first.
			while (!opened) {
				wait();
			}
		} catch (InterruptedException e) {
		}
	}
}
