// Stand-in for kotlin-stdlib's split/trim/last under the shrunk name the code uses; each member hands on to e0.c_2 or kotlin-stdlib.
package app.text;

import kotlin.text.StringsKt;

import java.util.List;

public final class CharChecks {
    public static List<String> split(CharSequence input, String[] delimiters) {
        return e0.c_2.W(input, delimiters);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static char lastChar(CharSequence text) {
        return StringsKt.last(text);
    }
}
