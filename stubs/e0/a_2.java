// Stand-in for kotlin-stdlib's Charsets under the shrunk name the code uses; hands on to kotlin-stdlib.
package e0;

import kotlin.text.Charsets;

import java.nio.charset.Charset;

public final class a_2 {
    public static final Charset a = Charsets.UTF_8;
}
