/*
 * Detects the host platform once in a static initializer from system properties, and offers a
 * helper that reports whether either Shift key is held.
 */
package c.b.a.q.a.j;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

public class k {
	public static boolean isAndroid;
	public static boolean isMac;
	public static boolean isWindows;
	public static boolean isLinux;
	public static boolean isIos;

	static {
		isAndroid = System.getProperty("java.runtime.name").contains("Android");
		isMac = !isAndroid && System.getProperty("os.name").contains("Mac");
		isWindows = !isAndroid && System.getProperty("os.name").contains("Windows");
		isLinux = !isAndroid && System.getProperty("os.name").contains("Linux");
		// iOS is assumed when the moe.platform.name property says so, or when no desktop system
		// was recognized.
		isIos = !isAndroid && ("iOS".equals(System.getProperty("moe.platform.name")) || !isWindows && !isLinux && !isMac);
	}

    public static boolean shift() {
        return Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT) || Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT);
    }
}
