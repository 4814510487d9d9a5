// Stand-in for kotlin-stdlib's throwIndexOverflow under a second shrunk name; the one of collections.ArrayUtils.
package collections;

public final class IndexChecks extends ArrayUtils {
}
