package app.text;

import app.strings.StringDecoder;

public class StringTable {

    /**
     * One-element array shared by every resolveString call.
     */
    private static final String[] buffer = new String[1];

    static {
        buffer[0] = "";
    }

    public static String resolveString(long encoded) {
        // Passes the shared buffer along with the encoded value to StringDecoder.
        return StringDecoder.decode(encoded, buffer);
    }
}
