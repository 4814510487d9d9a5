// Stand-in for androidx core's ActivityRecreator Runnables: kind 0 records the token, kind 1 unregisters the callbacks.
package recreate;

import android.app.Application;

public final class RecreateRunnable implements Runnable {
    private final Application application;
    private final RecreateCallbacks callbacks;
    private final int kind;
    private final Object token;

    public RecreateRunnable(RecreateCallbacks callbacks, int kind, Object token) {
        this.application = null;
        this.callbacks = callbacks;
        this.kind = kind;
        this.token = token;
    }

    public RecreateRunnable(Application application, RecreateCallbacks callbacks, int kind, boolean unused) {
        this.application = application;
        this.callbacks = callbacks;
        this.kind = kind;
        this.token = null;
    }

    @Override
    public void run() {
        if (kind == 0) {
            callbacks.token = token;
        } else {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }
}
