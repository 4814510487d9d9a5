// Stand-in for kotlin-stdlib's Charsets under the shrunk name the code uses; hands on to kotlin-stdlib.
package text;

import kotlin.text.Charsets;

import java.nio.charset.Charset;

public final class TextEncodings {
    public static final Charset utf8 = Charsets.UTF_8;
}
