// Stand-in for kotlin-stdlib's NoWhenBranchMatchedException under the shrunk name the code uses.
package N;

import kotlin.NoWhenBranchMatchedException;

public final class c_2 extends NoWhenBranchMatchedException {
}
