// Stand-in for kotlin-stdlib's Reflection (its factory) under the shrunk name the code uses.
package app.common;

import kotlin.jvm.internal.ReflectionFactory;

public final class Reflection {
    public static final ReflectionFactory factory = new ReflectionFactory();
}
