/*
 * Function of two untyped arguments that returns an untyped result.
 */
package app.listeners;

public interface BinaryFunction {
    Object invoke(Object first, Object second);
}
