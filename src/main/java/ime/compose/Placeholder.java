/*
 * Stateless composition token with one shared instance; without an equals override it compares by
 * identity.
 */
package ime.compose;

public final class Placeholder extends CompositionToken {
    public static final Placeholder instance = new Placeholder();

    public Placeholder() {
        super(0);
    }
}
