// Stand-in for kotlin-stdlib's PackageReference under the shrunk name the code uses; hands on to kotlin-stdlib's.
package app.common;

public final class PackageReference implements KClass {
    public final kotlin.jvm.internal.PackageReference reference;

    public PackageReference(Class jClass) {
        this.reference = new kotlin.jvm.internal.PackageReference(jClass, "");
    }

    @Override
    public final Class getJavaClass() {
        return this.reference.getJClass();
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof PackageReference && this.reference.equals(((PackageReference) other).reference);
    }

    @Override
    public final int hashCode() {
        return this.reference.hashCode();
    }
}
