/*
 * Waits in GameState.pendingSounds until AudioThread passes sound, volume and force to
 * GameManager.playSoundNow and clears the list.
 */
package app.game;

import com.badlogic.gdx.audio.Sound;

/**
 * One queued sound, holding the sound, its volume and whether it plays even right after another.
 */
public class QueuedSound {
	public double volume;
	public boolean force;
	public Sound sound;

	public QueuedSound(Sound sound, double volume, boolean force) {
		this.sound = sound;
		this.volume = volume;
		this.force = force;
	}
}
