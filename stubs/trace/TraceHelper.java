// Stand-in for androidx's trace tag holder read by the emoji loader.
package trace;

public final class TraceHelper {
    public static int traceTag;
}
