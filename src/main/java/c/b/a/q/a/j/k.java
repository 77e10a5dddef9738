package c.b.a.q.a.j;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

public class k {
	public static boolean a;
	public static boolean b;
	public static boolean c;
	public static boolean d;
	public static boolean e;

	static {
		// Android is checked first, and every desktop flag below needs it false.
		a = System.getProperty("java.runtime.name").contains("Android");
		b = !a && System.getProperty("os.name").contains("Mac");
		c = !a && System.getProperty("os.name").contains("Windows");
		d = !a && System.getProperty("os.name").contains("Linux");
		// Also true for any other OS that is not Mac, Windows or Linux.
		e = !a && ("iOS".equals(System.getProperty("moe.platform.name")) || !c && !d && !b);
	}

    public static boolean a() {
        return ((Input)Gdx.input).isKeyPressed(59) || ((Input)Gdx.input).isKeyPressed(60);
    }
}
