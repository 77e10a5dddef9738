/*
 * decode returns Long.toString(id), so 42 gives "42" and -7 gives "-7".
 */
package app.strings;

/**
 * Entry of StringTable.resolveString. The hidden texts are not decoded: each id gives a stable
 * opaque token made of its own decimal digits, the same on every call.
 */
public class StringDecoder {

    public static String decode(long id, String[] cache) {
        return Long.toString(id);
    }
}
