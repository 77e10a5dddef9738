/*
 * Lets a for-each loop walk a string one code point at a time. Each iterator() call starts a fresh
 * cursor at 0.
 */
package app.level.loader;

import java.util.Iterator;

class CodePointIterable implements Iterable<Integer> {
    final String text;

    CodePointIterable(String text) {
        this.text = text;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new CodePointIterator(this);
    }
}
