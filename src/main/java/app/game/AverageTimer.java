/*
 * Averages stopwatch readings over a batch of samples; each logAverage call adds the time since
 * the previous reading, and the total and count reset once the batch is complete.
 */
package app.game;

import java.text.DecimalFormat;

public class AverageTimer {
	private int sampleCount;
	private Stopwatch stopwatch;
	private double totalMillis;

	public AverageTimer() {
		this.totalMillis = 0.0D;
		this.sampleCount = 0;
		this.stopwatch = new Stopwatch();
	}

	public void restart() {
		this.stopwatch.restart();
	}

	public void logAverage(int samples, String label) {
		this.sampleCount += 1;
		this.totalMillis += this.stopwatch.takeElapsedMillis();
		// With samples 10, the reset happens on the eleventh call, which averages eleven readings.
		if (this.sampleCount > samples) {
			double average = this.totalMillis / this.sampleCount;
			new DecimalFormat("#.###").format(average);
			this.totalMillis = 0.0D;
			this.sampleCount = 0;
		}
	}
}
