/*
 * Iterates over the lines of a reader held in a Source, reading one line ahead. hasNext fills the
 * nextLine buffer and next hands that line out and empties the buffer. The done flag latches at
 * end of input, so readLine is not called again after it returns null.
 */
package lines;

import collections.Source;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineIterator implements Iterator {
    public boolean done;
    public final Source reader;
    public String nextLine;

    public LineIterator(Source source) {
        this.reader = source;
    }

    @Override
    public final boolean hasNext() {
        try {
            boolean hasLine = false;
            // A line that is already buffered is reported without reading, so repeated hasNext
            // calls consume nothing.
            if (this.nextLine != null) {
                return true;
            }
            if (this.done) {
                return false;
            }
            // input must be a BufferedReader or this cast throws; an empty line is not null and
            // still counts as a line.
            String readLine = ((BufferedReader) this.reader.input).readLine();
            this.nextLine = readLine;
            if (readLine == null) {
                this.done = true;
            }
            if (readLine != null) {
                hasLine = true;
            }
            return hasLine;
        } catch (Throwable error) {
            // sneakyThrow never returns; the throw here only satisfies Java's reachability rules.
            throw sneakyThrow(error);
        }
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String str = this.nextLine;
        this.nextLine = null;
        Intrinsics.checkNotNull(str);
        return str;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Rethrows the reader's checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
