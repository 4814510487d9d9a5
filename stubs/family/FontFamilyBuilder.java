// Stand-in for an androidx core font-family type that appears only in CompatHelper's signatures.
package family;

public class FontFamilyBuilder {
}
