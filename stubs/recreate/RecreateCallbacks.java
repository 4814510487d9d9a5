// Stand-in for androidx core's ActivityRecreator.LifecycleCheckCallbacks: stops the old activity once it is destroyed and paused.
package recreate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object token;
    public Activity activity;
    public final int hash;
    public boolean started;
    public boolean destroyed;
    public boolean stopQueued;

    public RecreateCallbacks(Activity activity) {
        this.activity = activity;
        this.hash = activity.hashCode();
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
        if (a == activity) {
            started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
        if (destroyed && !stopQueued && !started && ActivityRecreator.queueStop(token, hash, a)) {
            stopQueued = true;
            token = null;
        }
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            activity = null;
            destroyed = true;
        }
    }
}
