package ime.compose;

/**
 * Common base of the typewriter composition tokens (Consonant, Vowel, Sign, PrefixSign,
 * PrecomposedConsonant, Placeholder).
 */
public abstract class CompositionToken {
    public CompositionToken(int kind) {
    }
}
