// Stand-in for kotlin-stdlib's split/trim/contains under the shrunk name the code uses; each member hands on to e0.c_2 or kotlin-stdlib.
package app.text;

import kotlin.text.StringsKt;

import java.util.List;

public final class c_2 {
    public static List<String> W(CharSequence input, String[] delimiters) {
        return e0.c_2.W(input, delimiters);
    }

    public static String Z(String text) {
        return StringsKt.trim((CharSequence) text).toString();
    }

    public static boolean P(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }
}
