// Stand-in for kotlin-stdlib's Intrinsics under a second shrunk name; the checks of app.common.Intrinsics.
package common;

public final class Checks extends app.common.Intrinsics {
}
