// Stand-in for kotlin-stdlib's KClass (the one member the in-tree app.common references use).
package app.common;

public interface KClass {
    Class getJavaClass();
}
