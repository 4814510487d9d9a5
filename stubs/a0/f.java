// Stand-in for kotlin-stdlib's Ref.BooleanRef under the shrunk name the code uses (field a = element).
package a0;

public final class f {
    public boolean a;
}
