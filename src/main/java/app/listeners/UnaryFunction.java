/*
 * Function of one untyped argument that returns an untyped result.
 */
package app.listeners;

public interface UnaryFunction {
    Object invoke(Object argument);
}
