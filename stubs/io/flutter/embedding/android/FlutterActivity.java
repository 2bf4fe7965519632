/*
 * Stand-in for the Flutter embedding (io.flutter), written from this app's calls. A host stand-in:
 * no Dart code and no Flutter engine run here.
 * FlutterActivity: a plain Activity. In onCreate it takes the engine cached under
 * getCachedEngineId() (making and caching one when there is none), lets the subclass configure it
 * (configureFlutterEngine, where the app registers its channels), and shows a page that says which
 * route and module were asked for: the route from getInitialRoute(), and for each message the app
 * sends toward Dart its "moduleName" when it is a JSON object holding one (other contents are not
 * shown: they may hold the user's credentials). A transparent TransparencyMode clears the window
 * background.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.StringCodec;

import org.json.JSONException;
import org.json.JSONObject;

public class FlutterActivity extends Activity {

    private static final int SHORT_TEXT = 60;

    private FlutterEngine mFlutterEngine;
    private TextView mPageText;

    private final Runnable mSendObserver = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPage();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String engineId = getCachedEngineId();
        FlutterEngine engine = engineId == null ? null : FlutterEngineCache.getInstance().get(engineId);
        // An id that is not in the cache gets a new engine stored under it here; Flutter's
        // FlutterActivity throws IllegalStateException instead.
        if (engine == null) {
            engine = new FlutterEngine(this);
            if (engineId != null) {
                FlutterEngineCache.getInstance().put(engineId, engine);
            }
        }
        mFlutterEngine = engine;
        configureFlutterEngine(engine);

        if (getTransparencyMode() == TransparencyMode.transparent) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mPageText = new TextView(this);
        mPageText.setTextColor(Color.BLACK);
        mPageText.setTextSize(16);
        mPageText.setPadding(32, 32, 32, 32);
        ScrollView page = new ScrollView(this);
        if (getTransparencyMode() != TransparencyMode.transparent) {
            page.setBackgroundColor(Color.WHITE);
        }
        page.addView(mPageText);
        setContentView(page);

        engine.getDartExecutor().addSendObserver(mSendObserver);
        showPage();
    }

    @Override
    protected void onDestroy() {
        if (mFlutterEngine != null) {
            mFlutterEngine.getDartExecutor().removeSendObserver(mSendObserver);
        }
        super.onDestroy();
    }

    /** Called once from onCreate with the page's engine; the subclass registers its channels here. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public String getInitialRoute() {
        // Always "/" here, whatever the intent holds; Flutter's reads the "route" intent extra
        // first.
        return "/";
    }

    /** The id of the cached engine to use; null means a new engine for this page. */
    public String getCachedEngineId() {
        // Always null here; Flutter's reads the cached engine id from the launching intent.
        return null;
    }

    public TransparencyMode getTransparencyMode() {
        return TransparencyMode.opaque;
    }

    private void showPage() {
        if (mPageText == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        text.append("Flutter page (no Dart code runs here)\n");
        text.append("Route: ").append(describe(getInitialRoute())).append('\n');
        for (DartExecutor.SentMessage sent : mFlutterEngine.getDartExecutor().getMessagesSentToDart()) {
            text.append('\n').append(describe(StringCodec.INSTANCE.decodeMessage(sent.message)));
        }
        mPageText.setText(text);
    }

    /** A module name from a JSON object, else a short plain text as it is, else only its size. */
    private static String describe(String text) {
        if (text == null) {
            return "(nothing)";
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("{")) {
            try {
                JSONObject object = new JSONObject(trimmed);
                if (object.has("moduleName")) {
                    return "Module: " + object.optString("moduleName");
                }
                return "Message with " + object.length() + " fields";
            } catch (JSONException e) {
                // not JSON: described below
            }
        }
        if (trimmed.length() <= SHORT_TEXT && isPlainText(trimmed)) {
            return trimmed;
        }
        return "Message of " + text.length() + " characters";
    }

    private static boolean isPlainText(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\uFFFD' || (Character.isISOControl(c) && c != '\n')) {
                return false;
            }
        }
        return true;
    }
}
