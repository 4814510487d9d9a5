// Stand-in for androidx core's Consumer under its shrunk name.
package y;

public interface a_2 {
    void accept(Object value);
}
