// Stand-in for kotlin-stdlib's NoWhenBranchMatchedException under the shrunk name the code uses.
package errors;

import kotlin.NoWhenBranchMatchedException;

public final class UnknownOrdinalException extends NoWhenBranchMatchedException {
}
