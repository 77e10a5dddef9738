package app.game;

import com.badlogic.gdx.audio.Sound;

/**
 * One frame, holding its region, how long it shows and whether it loops.
 */
public class AnimationFrame {
	public double duration;
	public boolean looping;
	public Sound region;

	public AnimationFrame(Sound region, double duration, boolean looping) {
		this.region = region;
		this.duration = duration;
		this.looping = looping;
	}
}
