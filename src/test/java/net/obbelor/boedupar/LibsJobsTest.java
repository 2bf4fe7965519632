/*
 * Exercises the question-search library's screens and a push demo screen under Robolectric, with a
 * local SchoolServer set as proxy so the library's HTTP calls can be checked in server.log(). Each
 * test starts the server first, and afterwards restores the replaced properties and stops it.
 * declareAppKey writes a key and token into the package's meta-data, where the library looks for
 * them; a test that skips it gets the missing-key toast. withText and find locate views by their
 * exact text through the decor view tree. Screens the library opens are built from the Intents
 * Robolectric records.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.renrevex.androidlib.RenreVexLibHelperActivity;
import com.renrevex.androidlib.RenreVexLibMainActivity;
import com.renrevex.androidlib.RenreVexLibQueryActivity;
import com.renrevex.androidlib.RenreVexLibSnapshotSearchActivity;
import com.renrevex.camarelibs.LftCamareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import net.obbelor.boedupar.receiver.TestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;

/** The question-search library's screens (com.renrevex.androidlib) and the push demo screen. */
@RunWith(RobolectricTestRunner.class)
public class LibsJobsTest {

    /**
     * Every library API URL checked here starts with this base. The v2 test shows the main screen
     * can be given another one.
     */
    private static final String API = "http://developer.studyguide.example/api/v1/";

    private SchoolServer server;
    /**
     * Holds the properties useAsProxy replaced, so stopServer can put them back.
     */
    private Map<String, String> oldProperties;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = new SchoolServer(new File(getClass().getResource("/server-data").toURI()), 0, null).start();
        oldProperties = server.useAsProxy();
    }

    @After
    public void stopServer() {
        SchoolServer.restoreProperties(oldProperties);
        server.stop();
    }

    @Test
    public void lookingUpANumberNeedsTheAppKeyAndANetworkThenOpensTheAnswerPage() {
        Activity main = Robolectric.buildActivity(RenreVexLibMainActivity.class).setup().get();
        String noKey = app.getString(com.renrevex.androidlib.R.string.daoxuehaolib_check_dxhdata);
        // With no meta-data declared, the main screen shows the missing-key toast at start.
        assertEquals(noKey, ShadowToast.getTextOfLatestToast());
        EditText input = (EditText) main.findViewById(com.renrevex.androidlib.R.id.daoxuehaolib_dxh_input);
        input.setText("12345");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A send without a key shows the same toast again and starts nothing.
        assertEquals(noKey, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        declareAppKey();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = network.getActiveNetworkInfo();
        // The active network is removed for one send only, to get the network toast. It is then
        // put back so the rest of the test runs connected.
        shadowOf(network).setActiveNetworkInfo(null);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(app.getString(com.renrevex.androidlib.R.string.daoxuehaolib_check_network),
                ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(connected);

        withText(main, "查询").performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(RenreVexLibQueryActivity.class.getName(), open.getComponent().getClassName());
        Activity query = Robolectric.buildActivity(RenreVexLibQueryActivity.class, open).setup().get();
        WebView page = (WebView) query.findViewById(com.renrevex.androidlib.R.id.daoxuehaolib_dxhwebview);
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL carries the number, then the key and token from meta-data, then the device id,
        // version, timestamp, platform and sign. Only the parts that stay the same between runs
        // are matched.
        assertTrue(url, url.startsWith(API + "questinfo/openQuestionForWeb?dxh=12345&appkey=KEY1&token=TOKEN1&deviceId=")
                && url.contains("&version=V1.0&timeStamp=") && url.contains("&plat=android&sign="));

        // Before the bottom input is filled, the query screen's button leaves the loaded URL as it
        // was.
        withText(query, "查询").performClick();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        ((EditText) query.findViewById(com.renrevex.androidlib.R.id.daoxuehaolib_dxh_input_bottom)).setText("678");
        withText(query, "查询").performClick();
        // With the bottom input filled, the button loads the answer page for the new number.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(API + "questinfo/openQuestionForWeb?dxh=678&"));
    }

    @Test
    public void theAnswerPageAsksTheApiAddressTheMainScreenWasGiven() {
        declareAppKey();
        String api = "http://developer.studyguide.example/api/v2/";
        // The API address is passed in the RenreVexLib-KEY_DXH_URL_VALUE extra, and it must reach
        // the query screen's URL.
        Activity main = Robolectric.buildActivity(RenreVexLibMainActivity.class, new Intent(app, RenreVexLibMainActivity.class)
                .putExtra("RenreVexLib-KEY_DXH_URL_VALUE", api)).setup().get();
        ((EditText) main.findViewById(com.renrevex.androidlib.R.id.daoxuehaolib_dxh_input)).setText("12345");
        withText(main, "查询").performClick();
        Activity query = Robolectric.buildActivity(RenreVexLibQueryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView page = (WebView) query.findViewById(com.renrevex.androidlib.R.id.daoxuehaolib_dxhwebview);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(api + "questinfo/openQuestionForWeb?dxh=12345&"));
    }

    @Test
    public void theHelpPageOpensFromTheMainScreen() {
        Activity main = Robolectric.buildActivity(RenreVexLibMainActivity.class).setup().get();
        main.findViewById(com.renrevex.androidlib.R.id.text_help).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(RenreVexLibHelperActivity.class.getName(), open.getComponent().getClassName());

        Activity help = Robolectric.buildActivity(RenreVexLibHelperActivity.class, open).setup().get();
        // The help screen's title is checked as well as the page its web view loads.
        assertEquals("帮助", ((TextView) help.findViewById(com.renrevex.androidlib.R.id.text_title)).getText().toString());
        WebView page = (WebView) help.findViewById(com.renrevex.androidlib.R.id.daoxuehaolib_dxhwebview_helper);
        assertEquals("http://help.studyguide.example:9095/guide/versions/v1.8/dest/ios/page/quest/intro.html",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aPhotographedQuestionIsSentToTheSearch() throws Exception {
        declareAppKey();
        Activity main = Robolectric.buildActivity(RenreVexLibMainActivity.class).setup().get();
        withText(main, "拍照搜题").performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(RenreVexLibSnapshotSearchActivity.class.getName(), open.getComponent().getClassName());

        Activity snap = Robolectric.buildActivity(RenreVexLibSnapshotSearchActivity.class, open).setup().get();
        // The snapshot screen opens the camera for a result as soon as it starts, and the request
        // code is pinned to 4660.
        ShadowActivity.IntentForResult camera = shadowOf(snap).getNextStartedActivityForResult();
        assertEquals(LftCamareActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(4660, camera.requestCode);

        // the camera stand-in has no picture: nothing is searched
        shadowOf(snap).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // A path to a file that does not exist gives the no-picture toast.
        shadowOf(snap).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("imagePath", new File(app.getCacheDir(), "none.jpg").getPath()));
        assertEquals("没有找到图片", ShadowToast.getTextOfLatestToast());

        File photo = new File(app.getCacheDir(), "question.png");
        // A 40 by 30 PNG is written to the cache directory and handed back as the camera's result.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(snap).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("imagePath", photo.getPath()));
        // The test waits until the server log holds the upload's POST.
        waitFor(() -> server.log().stream().anyMatch(line -> line.startsWith("POST " + API + "questinfo/openImgQuestionForWeb ")));
        String sent = server.log().stream().filter(line -> line.contains("openImgQuestionForWeb")).findFirst().get();
        // The request body carries the image as imgBase64, together with the key and token from
        // meta-data.
        assertTrue(sent, sent.contains("imgBase64=/9j/") && sent.contains("appkey=KEY1") && sent.contains("token=TOKEN1"));

        Dialog waiting = ShadowDialog.getLatestDialog();
        // Cancelling the waiting dialog and then running the main looper shows the
        // request-cancelled toast.
        waiting.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请求已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFinishedPhotoSearchShowsItsAnswerInThePage() throws Exception {
        declareAppKey();
        Activity main = Robolectric.buildActivity(RenreVexLibMainActivity.class).setup().get();
        withText(main, "拍照搜题").performClick();
        Activity snap = Robolectric.buildActivity(RenreVexLibSnapshotSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(snap).getNextStartedActivityForResult();
        File photo = new File(app.getCacheDir(), "question.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(snap).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("imagePath", photo.getPath()));
        waitFor(() -> server.log().stream().anyMatch(line -> line.contains("questinfo/openImgQuestionForWeb")));

        // the search answers with JSON (no question found): the page shows the photo-search guide
        WebView page = (WebView) snap.findViewById(com.renrevex.androidlib.R.id.web_detail);
        String guide = "file:///android_asset/daoxuehaolib_versions/v2.0/dest/page/snapShotGuide.html";
        // The test waits until the guide page is the last URL the web view loaded.
        waitFor(() -> guide.equals(shadowOf(page).getLastLoadedUrl()));
        // Once the answer is shown, the waiting dialog is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thePushDemoScreenShowsItsText() {
        Activity demo = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The demo screen's text is matched exactly, spaces included.
        assertTrue(withText(demo, "Title :   Content : ") != null);
    }

    /** The vendor's app key and token as the app would declare them in its manifest (the test's own setting). */
    private void declareAppKey() {
        // Setting these keys on the package's mutable info makes them visible to the library
        // without any manifest entry.
        Bundle meta = new Bundle();
        meta.putString("DAOXUEHAOLIB_APPKEY", "KEY1");
        meta.putString("DAOXUEHAOLIB_TOKEN", "TOKEN1");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
    }

    private static View withText(Activity activity, String text) {
        // Fails the test, naming the text, when no view shows it.
        View found = find(activity.getWindow().getDecorView(), text);
        assertTrue(text + " not shown", found != null);
        return found;
    }

    private static View find(View view, String text) {
        // A depth-first search through the view tree, in which the first exact match in child
        // order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(Callable<Boolean> condition) {
        // Delegates to JobsTestSupport.waitFor.
        JobsTestSupport.waitFor(condition);
    }
}
