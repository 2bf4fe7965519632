package net.obbelor.boedupar;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import de.greenrobot.event.EventBus;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.List;

import miky.android.common.util.ContextUtil;

import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.function.easemob.HXSDKManager;
import net.obbelor.boedupar.function.easemob.db.HXDBManager;
import net.obbelor.boedupar.function.easemob.entity.EMUser;

/**
 * The application: hands its context and resources to ContextUtil (the caches, the image loader,
 * the server manager and the title bars read them from there), keeps AppManager's list of live
 * activities, starts the chat manager and caches the Flutter engine FlutterAppActivity runs on.
 */
public class MainApplication extends Application {

    /**
     * Id under which the Flutter engine of FlutterAppActivity is cached.
     */
    public static String ENG_INED = "boedupar_flutter_engine";

    @Override
    public void onCreate() {
        super.onCreate();
        // The engine FlutterAppActivity runs on, looked up by ENG_INED.
        FlutterEngine flutterEngine = new FlutterEngine(this);
        // Dart starts here at launch, so the Flutter screen opens on an engine already running.
        flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        // ENG_INED must hold the same value when the activity looks the engine up.
        FlutterEngineCache.getInstance().put(ENG_INED, flutterEngine);
        // Set before any activity exists, since the caches and title bars read the context from
        // ContextUtil.
        ContextUtil.getInstance().setApplicationContext(this);
        ContextUtil.getInstance().setApplicationResource(getResources());
        // Registered before the first activity, so AppManager sees every one.
        registerActivityLifecycleCallbacks(new ActivityStack());
        HXSDKManager.getInstance().onInit(this);
    }

    /**
     * Stores the chat contacts fetched from the server (teachers, group members) as the local
     * contact list that the chat screens read, and posts SaveContactSuc.
     */
    public static void saveContactList(List<EMUser> contactList) {
        HXDBManager.getInstance().saveContactList(contactList);
        HXDBManager.getInstance().uploadLocalContact();
        // The chat manager rereads the contacts from the database on its next getContactList.
        HXSDKManager.getInstance().setContactList(null);
        // the teacher list rebuilds itself from the saved contacts
        SimpleEvent saved = new SimpleEvent();
        saved.setCode(SimpleEvent.UserEventType.SaveContactSuc);
        // Posted after the save and the cache reset, so a subscriber reading contacts gets the new
        // list.
        EventBus.getDefault().post(saved);
    }

    /**
     * Adds every activity to AppManager when it is created and removes it when it is destroyed.
     */
    private static class ActivityStack implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AppManager.getInstance().addActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // A screen recreated on rotation is removed here, and its new instance is added again.
            AppManager.getInstance().removeActivity(activity);
        }

        /**
         * The remaining callbacks are required by the interface and do nothing.
         */
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
