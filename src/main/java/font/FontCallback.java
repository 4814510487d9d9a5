/*
 * Passes a delivered value on in one of two ways, chosen by kind. With kind 0 it gives the value
 * to the target's d, using a new f(-3) in place of null. With any other kind, target is a key: it
 * takes the callbacks queued under that key in FontLoader.pendingRequests and runs each with the
 * value.
 */
package font;

import java.util.ArrayList;

import font.f;

public final class FontCallback implements y.a_2 {
    public final int kind;
    public final Object target;

    public FontCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override 
    public final void accept(Object next) {
        switch (this.kind) {
            case 0:
                f result = (f) next;
                // A null delivery is reported as an f built with -3, the same code FontLoader
                // returns when no typeface could be made.
                if (result == null) {
                    result = new f(-3);
                }
                ((H.a_2) this.target).d(result);
                return;
            default:
                f loaded = (f) next;
                String key = (String) this.target;
                ArrayList callbacks;
                // The list is read and removed under FontLoader.lock, so a second delivery for the
                // same key finds nothing and returns early.
                synchronized (FontLoader.lock) {
                    m.k_2 requests = FontLoader.pendingRequests;
                    callbacks = (ArrayList) requests.getOrDefault(key, null);
                    if (callbacks == null) {
                        return;
                    }
                    requests.remove(key);
                }
                // callbacks run outside the lock
                for (int i = 0; i < callbacks.size(); i++) {
                    ((y.a_2) callbacks.get(i)).accept(loaded);
                }
                return;
        }
    }
}
