/*
 * Holds ZERO, set to 0 once in the static initializer.
 */
package app.screens;

import java.util.HashMap;

public class Defaults
{

public static final int ZERO;

static {
	ZERO = 0;
	new HashMap<String,Object>();
}
}
