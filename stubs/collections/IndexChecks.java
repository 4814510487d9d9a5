// Stand-in for kotlin-stdlib's throwIndexOverflow under the shrunk name the code uses; hands on to kotlin-stdlib.
package collections;

import kotlin.collections.CollectionsKt;

public final class IndexChecks {
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
