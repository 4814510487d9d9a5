// Stand-in for kotlin-stdlib's String.toIntOrNull() under the shrunk name the code uses; hands on to kotlin-stdlib.
package e0;

import kotlin.text.StringsKt;

public final class j_2 {
    public static Integer L(String text) {
        return StringsKt.toIntOrNull(text);
    }
}
