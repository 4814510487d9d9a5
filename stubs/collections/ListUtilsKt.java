// Stand-in for kotlin-stdlib's getOrNull under a second shrunk name; the getOrNull of collections.ListExtensions.
package collections;

public final class ListUtilsKt extends ListExtensions {
}
