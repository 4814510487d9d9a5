// Stand-in for kotlin-stdlib's LinesSequence under the shrunk name the code uses: the reader that the in-tree lines.LineIterator reads.
package collections;

import java.io.BufferedReader;

public final class Source {
    public final BufferedReader input;

    public Source(BufferedReader input) {
        this.input = input;
    }
}
