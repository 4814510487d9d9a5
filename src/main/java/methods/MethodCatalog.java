package methods;

import app.keyboard.ui.InputMethod;

public final class MethodCatalog {
    /** A stored id back to its method; a missing or unknown id gives PHONETIC. */
    public static InputMethod fromId(String id) {
        for (InputMethod method : InputMethod.values()) {
            if (method.id.equals(id)) {
                return method;
            }
        }
        return InputMethod.PHONETIC;
    }
}
