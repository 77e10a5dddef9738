/*
 * Measures elapsed time in milliseconds using System.nanoTime, where each reading also restarts
 * the interval.
 */
package app.game;

public class Stopwatch {
	long lastNanos;

	public Stopwatch() {
		this.lastNanos = System.nanoTime();
		restart();
	}

	public double takeElapsedMillis() {
		// Example: a gap of 2,500,000 ns yields 2.5.
		double millis = (System.nanoTime() - this.lastNanos) / 1000000.0F;
		this.lastNanos = System.nanoTime();
		return millis;
	}

	public void restart() {
		this.lastNanos = System.nanoTime();
	}

	public void logLap(String label) {
		System.nanoTime();
		this.lastNanos = System.nanoTime();
	}
}
