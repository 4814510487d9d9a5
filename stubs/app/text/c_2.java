// Stand-in for kotlin-stdlib's split/trim/contains under the shrunk name the code uses; split is e0.c_2's, the rest hands on to kotlin-stdlib.
package app.text;

import kotlin.text.StringsKt;

public final class c_2 extends e0.c_2 {
    public static String Z(String text) {
        return StringsKt.trim((CharSequence) text).toString();
    }

    public static boolean P(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }
}
