/*
 * Applies one of three conversions to its argument in invoke, chosen by the kind fixed at
 * construction; captured is stored but invoke never reads it.
 */
package app.functions;

import app.keyboard.layout.Key;
import app.keyboard.ui.Language;
import app.listeners.UnaryFunction;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One-argument function chosen by kind: 1 a Hangul final jamo as a String, 2 a Language's code,
 * 3 a character key with its label, text and alternates upper-cased.
 */
public final class IntTransform implements UnaryFunction, Function1 {
    public final int kind;
    public final Object captured;

    public IntTransform(int kind) {
        this(kind, null);
    }

    public IntTransform(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 1:
                return String.valueOf(argument);
            case 2:
                return ((Language) argument).code;
            // Every kind other than 1 and 2 lands here, so the argument must be a Key or the cast
            // throws ClassCastException.
            default:
                Key key = (Key) argument;
                List<String> alternates = new ArrayList<>(key.alternates.size());
                for (String alternate : key.alternates) {
                    // Locale.ROOT keeps the upper-casing the same whatever the device locale, so
                    // label, text and alternates all change alike.
                    alternates.add(alternate.toUpperCase(Locale.ROOT));
                }
                return Key.copyKey(key, key.label.toUpperCase(Locale.ROOT), key.text.toUpperCase(Locale.ROOT), alternates, null, 32);
        }
    }
}
