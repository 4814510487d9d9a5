/*
 * Represents one fixed class, GallanixInputMethodService, as a KClass: every instance reports,
 * hashes and prints that class, and its text adds that Kotlin reflection is not available.
 */
package app.common;

import tv.gallanix.keyboard.ime.GallanixInputMethodService;

public final class ClassReference implements KClass {
    @Override
    public final Class getJavaClass() {
        return GallanixInputMethodService.class;
    }

    @Override
    public final boolean equals(Object other) {
        // Any two ClassReference instances compare equal, since each one refers to the same class.
        if (other instanceof ClassReference) {
            ((ClassReference) other).getClass();
            if (GallanixInputMethodService.class.equals(GallanixInputMethodService.class)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return GallanixInputMethodService.class.hashCode();
    }

    @Override
    public final String toString() {
        return String.valueOf(GallanixInputMethodService.class) + " (Kotlin reflection is not available)";
    }
}
