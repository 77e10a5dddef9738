/*
 * Checks that Replacements.translate maps only exact keys from a table of "key|value" lines, trims
 * both the input and the result, and passes text through unchanged once the table is empty.
 */
package app.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReplacementsTest {

	@Test
	public void translatesWholeKeysOnlyAndTrims() {
		Replacements.setReplacements("PLAY|GIOCA \nLEVELS|LIVELLI");
		assertEquals("GIOCA", Replacements.translate("PLAY"));
		assertEquals("LIVELLI", Replacements.translate("LEVELS"));
		// A key that is not in the table, or only part of one, stays as it is (trimmed).
		assertEquals("PLAY NOW", Replacements.translate(" PLAY NOW "));
		Replacements.setReplacements("");
		assertEquals("PLAY", Replacements.translate("PLAY"));
	}
}
