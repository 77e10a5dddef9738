/*
 * LoadingScreen builds one per track, naming each with the same key its stream was loaded from.
 */
package app.game;

/**
 * Pairs a music stream with its name; both fields remain mutable after construction.
 */
public class MusicTrack {
    public com.badlogic.gdx.audio.Music music;
    public String       name;

    public MusicTrack(com.badlogic.gdx.audio.Music newMusic, String name) {
        this.music = newMusic;
        this.name  = name;
    }
}
