/*
 * Base for references to a named function, identified by owner, name, signature, arity and flags.
 * Equality compares all of these plus the class returned by getReflectedClass. hashCode mixes only
 * the class, name and signature, so references that are equal also hash the same. toString fills
 * the transient field reflected with the reference itself and prints the function name, or a
 * constructor label when the name is "<init>".
 */
package app.common;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import tv.gallanix.keyboard.ime.GallanixInputMethodService;

public abstract class FunctionReference implements Serializable {
    /**
     * Transient, so it is null again after deserialization; toString sets it lazily to this
     * reference.
     */
    public transient FunctionReference reflected;
    public final Object owner;
    public final String name;
    public final String signature;
    public final boolean isTopLevel;
    public final int arity;
    public final int flags;

    public FunctionReference(int arity, Object owner, String name, String signature) {
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        // isTopLevel is final and set only here, so getReflectedClass returns a PackageReference
        // for every instance.
        this.isTopLevel = false;
        this.arity = arity;
        this.flags = 0;
    }

    public final KClass getReflectedClass() {
        if (this.isTopLevel) {
            Reflection.factory.getClass();
            return new ClassReference();
        }
        Reflection.factory.getClass();
        return new PackageReference(GallanixInputMethodService.class);
    }

    @Override
    public final boolean equals(Object other) {
        if (other != this) {
            if (other instanceof FunctionReference) {
                FunctionReference functionReference = (FunctionReference) other;
                if (this.name.equals(functionReference.name) && this.signature.equals(functionReference.signature) && this.flags == functionReference.flags && this.arity == functionReference.arity && Intrinsics.areEqual(this.owner, functionReference.owner) && getReflectedClass().equals(functionReference.getReflectedClass())) {
                    return true;
                }
            } else if (other instanceof FunctionReference) {
                FunctionReference reflectedReference = this.reflected;
                if (reflectedReference == null) {
                    Reflection.factory.getClass();
                    reflectedReference = this;
                    this.reflected = reflectedReference;
                }
                return other.equals(reflectedReference);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        getReflectedClass();
        // Computes (classHash * 31 + nameHash) * 31 + signatureHash; with classHash 1, nameHash 2
        // and signatureHash 3 this gives (31 + 2) * 31 + 3 = 1026.
        return this.signature.hashCode() + ((this.name.hashCode() + (getReflectedClass().hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        FunctionReference functionReference = this.reflected;
        if (functionReference == null) {
            Reflection.factory.getClass();
            functionReference = this;
            this.reflected = functionReference;
        }
        if (functionReference != this) {
            return functionReference.toString();
        }
        String functionName = this.name;
        // The JVM names constructors "<init>", so such references print as a constructor rather
        // than as a function.
        if ("<init>".equals(functionName)) {
            return "constructor (Kotlin reflection is not available)";
        }
        return "function " + functionName + " (Kotlin reflection is not available)";
    }
}
