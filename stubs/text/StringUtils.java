// Stand-in for kotlin-stdlib's isBlank under the shrunk name the code uses; hands on to kotlin-stdlib.
package text;

import kotlin.text.StringsKt;

public final class StringUtils {
    public static boolean isBlank(String text) {
        return StringsKt.isBlank(text);
    }
}
