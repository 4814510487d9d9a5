package app.functions;

import app.keyboard.layout.Key;
import app.listeners.UnaryFunction;

import kotlin.jvm.functions.Function1;

import java.util.List;
import java.util.Map;

/**
 * One-argument function over a captured value, chosen by kind: 4 whether a word entry starts with
 * the captured prefix, 5 a word entry's word (captures the dictionary), 6 a character key remapped
 * through the captured key mapping (label to [output, alternates...]; unmapped keys stay as they are).
 */
public final class MapTransform implements UnaryFunction, Function1 {
    public final int kind;
    public final Object captured;

    public MapTransform(int kind) {
        this(kind, null);
    }

    public MapTransform(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 4:
                return ((String) ((Map.Entry) argument).getKey()).startsWith((String) this.captured);
            case 5:
                return ((Map.Entry) argument).getKey();
            default:
                Key key = (Key) argument;
                List<String> mapped = (List<String>) ((Map) this.captured).get(key.label);
                if (mapped == null || mapped.isEmpty()) {
                    return key;
                }
                return Key.copyKey(key, mapped.get(0), mapped.get(0), mapped.subList(1, mapped.size()), null, 32);
        }
    }
}
