package app.game;

import c.b.a.l.b_2;

/**
 * One frame, holding its region, how long it shows and whether it loops.
 */
public class AnimationFrame {
	public double duration;
	public boolean looping;
	public b_2 region;

	public AnimationFrame(b_2 region, double duration, boolean looping) {
		this.region = region;
		this.duration = duration;
		this.looping = looping;
	}
}
