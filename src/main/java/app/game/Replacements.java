/*
 * Holds a table of exact-match string substitutions loaded from text with one pair per line and
 * fields split on "|"; translate looks a string up in that table.
 */
package app.game;

import java.util.ArrayList;
import java.util.Iterator;

public class Replacements {
	public static final int defaultIndex;
	private static ArrayList<String[]> replacements;

	static {
		defaultIndex = 0;
		replacements = new ArrayList<String[]>();
	}

	public static String translate(String s) {
		if (replacements.size() > 0) {
			Iterator<String[]> it = replacements.iterator();
			while (it.hasNext()) {
				String[] values = it.next();
				// The first matching row wins. Example: after setReplacements("a|b"),
				// translate("a") gives "b", while unmatched input comes back only trimmed.
				if (s.equals(values[0])) {
					s = values[1];
					break;
				}
			}
		}
		return s.trim();
	}

	public static void setReplacements(String text) {
		replacements.clear();
		if (text.length() > 0) {
			String[] rows = text.split("\n");
			for (String row : rows) {
				String[] values = row.split("\\|");
				replacements.add(values);
			}
		}
	}
}
