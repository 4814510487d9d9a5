// Stand-in for kotlin-stdlib's Unit under the shrunk name the code uses.
package app.values;

import kotlin.Unit;

public final class VoidResult {
    public static final Unit INSTANCE = Unit.INSTANCE;
}
