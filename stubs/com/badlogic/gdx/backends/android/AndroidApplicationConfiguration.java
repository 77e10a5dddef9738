// Stand-in for libGDX's Android backend (see AndroidApplication): only the settings the game sets.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    public int r = 8, g = 8, b = 8, a = 0;
    public int depth = 16;
    public int numSamples = 0;
    public boolean useWakelock = false;
    public int maxSimultaneousSounds = 16;
}
