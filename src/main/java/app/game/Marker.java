/*
 * Declares an empty class with only a public no-argument constructor.
 */
package app.game;

public class Marker {
	
	public Marker() {}
	
}
