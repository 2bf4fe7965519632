package net.obbelor.boedupar;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities of the app, oldest first. MainApplication adds each activity when it
 * is created and removes it when it is destroyed.
 */
public class AppManager {

    private static AppManager mAppManager;

    /**
     * Guarded by this; every read and change happens under the lock.
     */
    private final List<Activity> mActivities = new ArrayList<Activity>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (mAppManager == null) {
            mAppManager = new AppManager();
        }
        return mAppManager;
    }

    public synchronized void addActivity(Activity activity) {
        // A second add of the same activity keeps one entry.
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every live activity that is not of the given class. Callers start the activity to
     * keep first; it is not created yet, so it is not finished here.
     */
    public void finishOthersActivity(Class<?> cls) {
        // Copied under the lock and finished outside it, so removeActivity never changes the list
        // while it is iterated.
        List<Activity> others = new ArrayList<Activity>();
        synchronized (this) {
            for (Activity activity : mActivities) {
                // Exact class match: subclasses of cls are finished too.
                if (activity.getClass() != cls) {
                    others.add(activity);
                }
            }
        }
        for (Activity activity : others) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
