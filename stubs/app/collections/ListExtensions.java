// Stand-in for kotlin-stdlib's joinToString under a second shrunk name; the joinToString of collections.ListExtensions.
package app.collections;

public final class ListExtensions extends collections.ListExtensions {
}
