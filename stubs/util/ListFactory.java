// Stand-in for kotlin-stdlib's coerceIn under a second shrunk name; the clamp of util.CharSetFactory.
package util;

public final class ListFactory extends CharSetFactory {
}
