/*
 * Walks the text of a CodePointIterable one Unicode code point at a time. position moves by one or
 * two chars per step, so a surrogate pair comes back as one value.
 */
package app.level.loader;

import java.util.Iterator;

class CodePointIterator implements Iterator<Integer> {
    final CodePointIterable iterable;
    int position;

    CodePointIterator(CodePointIterable iterable) {
        this.iterable = iterable;
        position = 0;
    }

    @Override
    public boolean hasNext() {
        return position < iterable.text.length();
    }

    @Override
    public Integer next() {
        // Calling this past the end makes codePointAt throw IndexOutOfBoundsException.
        int cp = iterable.text.codePointAt(position);
        position += Character.charCount(cp);
        return cp;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
