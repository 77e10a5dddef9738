/*
 * Holds the translation pairs and tips for the language in Settings2.languageCode.
 * loadTranslations and loadTips fill the two lists, and translate and TipRotator read from them.
 */
package app.game;

import java.util.Random;

/** Loads the translations and tips for the selected language. */
public class Localization {

    private static java.util.ArrayList<String[]> translations = new java.util.ArrayList<>();
    public static java.util.ArrayList<String> tips = new java.util.ArrayList<>();

    /**
     * Scans the pairs in file order, and the first entry whose key equals str wins; with a line
     * "A|B", translate("A") gives "B". With no match, or nothing loaded, it returns str itself,
     * trimmed.
     */
    public static String translate(String str) {
        String translation = str;
        if (translations.size() > 0) {
            for (String[] entry : translations) {
                if (str.equals(entry[0])) { translation = entry[1]; break; }
            }
        }
        return translation.trim();
    }

    public static String loadText(String assetPath) {
        // Every path is resolved under the "traduzioni" folder and read as UTF-8.
        return GameManager.resolveFile("traduzioni" + "/" + assetPath, false).readString("UTF-8");
    }

    public static void loadTips() {
        tips.clear();
        String filename    = "tips" + "-" + Settings2.languageCode.toLowerCase() + ".txt";
        String defaultFile = "tips" + "-" + "EN".toLowerCase() + ".txt";
        if (filename.length() > 0) {

            String contents;
            try {
                // If the language's tips file cannot be read, the English one is used; a failure
                // there too propagates.
                contents = loadText(filename);
            } catch (Exception ex) {
                contents = loadText(defaultFile);
            }

            String[] lines = contents.split("\n");
            for (String line : lines) {
                // Lines of two characters or fewer, including blank ones, are dropped.
                if (line.length() > 2) {
                    tips.add(line);
                }
            }

            java.util.Collections.shuffle(tips, new Random(new java.util.Date().getTime()));
        }
    }

    public static void loadTranslations() {
        translations.clear();
        // For "EN" the name is empty, so nothing loads and translate returns its input trimmed.
        String filename = (Settings2.languageCode.equals("EN")) ? "" : "l" + "-" + Settings2.languageCode.toLowerCase() + ".txt";

        if (filename.length() > 0) {
            String contents = loadText(filename);
            String[] lines  = contents.split("\n");

            for (String line : lines) {
                String[] parts = line.split("\\|");
                translations.add(parts);
            }
        }
    }

}
