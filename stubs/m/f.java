// Stand-in for androidx collection's LruCache under its shrunk name: a is get, b is put.
package m;

import android.util.LruCache;

public final class f extends LruCache<Object, Object> {
    public f(int maxSize) {
        super(maxSize);
    }

    public Object a(Object key) {
        return get(key);
    }

    public Object b(Object key, Object value) {
        return put(key, value);
    }
}
