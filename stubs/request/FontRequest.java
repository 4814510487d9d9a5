// Stand-in for androidx core's font-resource request type that appears only in CompatHelper's signatures.
package request;

public class FontRequest {
}
