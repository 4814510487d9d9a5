// Stand-in for kotlin-stdlib's Intrinsics null checks under the shrunk name the code uses; each member hands on to kotlin-stdlib.
package app.common;

public final class ParamChecks {
    public static void checkParameterNotNull(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
