/*
 * Stand-in for the Flutter embedding (io.flutter), written from this app's calls. A host stand-in:
 * no Dart code and no Flutter engine run here.
 * FlutterEngineCache: engines kept by id for the process.
 */
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

public class FlutterEngineCache {

    private static FlutterEngineCache sInstance;

    private final Map<String, FlutterEngine> mEngines = new HashMap<>();

    private FlutterEngineCache() {
    }

    public static synchronized FlutterEngineCache getInstance() {
        if (sInstance == null) {
            sInstance = new FlutterEngineCache();
        }
        return sInstance;
    }

    public synchronized boolean contains(String engineId) {
        return mEngines.containsKey(engineId);
    }

    public synchronized FlutterEngine get(String engineId) {
        return mEngines.get(engineId);
    }

    /** Keeps the engine under the id; a null engine removes it. */
    public synchronized void put(String engineId, FlutterEngine engine) {
        if (engine == null) {
            mEngines.remove(engineId);
        } else {
            mEngines.put(engineId, engine);
        }
    }
}
