/*
 * One entry of GameState.pendingMusic; its fields stay public and can change before AudioThread
 * reads them.
 */
package app.game;

/** A MusicTrack paired with its volume. */
public class QueuedMusic {
    public MusicTrack track;
    public float           volume;
    /**
     * AudioThread passes track and volume on to GameManager.startMusic.
     */
    public QueuedMusic(MusicTrack track, float volume) {
        this.track  = track;
        this.volume = volume;
    }
}
