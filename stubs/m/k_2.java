// Stand-in for androidx collection's SimpleArrayMap under its shrunk name.
package m;

import java.util.HashMap;

public final class k_2 extends HashMap<Object, Object> {
}
