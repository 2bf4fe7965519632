/*
 * Drives the class album screens, the glory wall, the batch photo upload and the image picker
 * under Robolectric. Each test checks what a screen shows, which requests it sent and which
 * activity it starts next. Screens load asynchronously, so each test waits on a condition before
 * it asserts. layOut gives a view a real size so its grid children exist and can be clicked, and
 * drag plays a finger gesture. uploadScreenWithOnePhoto and sendAgainOffered share the upload
 * setup and its end state between two tests, and PhoneImages supplies the picker's media-store
 * rows.
 */
package net.obbelor.boedupar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.photoselector.model.PhotoModel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.activity.AlbumActivity;
import net.obbelor.boedupar.activity.AlbumDetailActivity;
import net.obbelor.boedupar.activity.ChoseAlbumActivity;
import net.obbelor.boedupar.activity.GloryWallActivity;
import net.obbelor.boedupar.activity.MulPhotoUploadActivity;
import net.obbelor.boedupar.activity.PhotoDetailsActivity;
import net.obbelor.boedupar.activity.PictureActivity;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.entity.ClassAlbumItem;
import net.obbelor.boedupar.view.pulltorefresh.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area 14: class albums, the glory wall and the shared image picker. */
public class AlbumJobsTest extends JobsTestSupport {

    @Test
    public void aClassAlbumOpensAndAPhotoOpensFullSize() {
        // This class uuid must come back in the album request checked below.
        UserInfoCache.getInstance().setClassUUid("CLS0302");
        AlbumActivity albums = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        GridView covers = (GridView) albums.findViewById(R.id.photo_album_view);
        waitFor(() -> texts(covers).contains("春游"));
        assertTrue(texts(covers).contains("2张"));
        String asked = request("getAlbumByClassUuid");
        // Passing asked as the message prints the whole request when the check fails.
        assertTrue(asked, asked.contains("classUuid=CLS0302") && asked.contains("userUuid=S1") && asked.contains("orgUuid=T01"));

        tapRow(covers, "春游");
        Intent open = nextStarted(albums);
        assertEquals(AlbumDetailActivity.class.getName(), open.getComponent().getClassName());
        // Built from the intent the album list started, so the detail screen gets exactly the
        // extras the list put in.
        AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class, open).setup().get();
        assertTrue(texts(album).contains("四月的植物园"));
        GridView photos = (GridView) album.findViewById(R.id.photo_album_view);
        // The photos arrive after a second request, so the test waits until the adapter holds the
        // single photo.
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1);
        assertTrue(request("queryImagesByClassAlbum").contains("albumUuid=A01"));

        // Without a layout the grid has no child views and getChildAt(0) would be null.
        layOut(photos);
        photos.getChildAt(0).performClick();
        Intent picture = nextStarted(album);
        assertEquals(PictureActivity.class.getName(), picture.getComponent().getClassName());
        // The image path sits URL-encoded inside the imgUrl parameter, with each slash written as
        // %2F.
        assertTrue(picture.getStringExtra("PictureActivity").endsWith("api/commons/showImg?imgUrl=albums%2Fa01%2Fp01.png"));
    }

    /**
     * A server that answers 404 for albums must end in the failure toast, not in an empty grid.
     */
    @Test
    public void albumsThatCannotBeReadSaySo() {
        // a campus server without albums answers 404
        UserInfoCache.getInstance().setYun("yun.empty.example:8080");
        Robolectric.buildActivity(AlbumActivity.class).setup();
        waitFor(() -> "查询相册失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theGloryWallPagesOnFromTheLastPhotoAndOpensAPhoto() {
        GloryWallActivity wall = Robolectric.buildActivity(GloryWallActivity.class).setup().get();
        PullToRefreshGridView pull = (PullToRefreshGridView) wall.findViewById(R.id.imagegrid_photos);
        GridView grid = pull.getRefreshableView();
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // The first page is asked for with honorid -1.
        assertTrue(request("bussinessCode=00010021").contains("\"honorid\":\"-1\""));

        // The log size before the drag lets the wait below spot the new request.
        int before = server.log().size();
        layOut(pull);
        // Dragging up from 1500 to 300 pulls the grid to load the next page.
        drag(pull, 1500, 300);
        waitFor(() -> server.log().size() > before);
        // The next page starts from 301, the id the test name calls the last photo of the first
        // page.
        assertTrue(request("bussinessCode=00010021").contains("\"honorid\":\"301\""));

        waitFor(() -> grid.getAdapter().getCount() == 4);
        layOut(grid);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent open = nextStarted(wall);
        assertEquals(PhotoDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The photo screen gets the tapped position, 1, as activity_params.
        assertEquals(1, open.getIntExtra("activity_params", -1));
    }

    /**
     * With no token in the user cache, the token request answers 404 and the one photo counts as
     * failed.
     */
    @Test
    public void aBatchUploadThatGetsNoUploadTokenEndsAndOffersToSendAgain() throws Exception {
        MulPhotoUploadActivity upload = uploadScreenWithOnePhoto();
        // the server has no upload token to give: the photo counts as failed and can be sent again
        upload.findViewById(R.id.mulPhotoUpload_upload).performClick();
        sendAgainOffered();
        // The logged request line ends with the status the server gave.
        assertTrue(request("bussinessCode=00010013").contains("-> 404"));
    }

    /**
     * Here the token request succeeds, so the failure comes from the upload itself.
     */
    @Test
    public void aPhotoTheStorageRefusesIsOfferedAndSentAgain() throws Exception {
        UserInfoCache.getInstance().setToken("tok-upload");
        MulPhotoUploadActivity upload = uploadScreenWithOnePhoto();
        // the storage service refuses the token the server gave: the photo counts as failed
        upload.findViewById(R.id.mulPhotoUpload_upload).performClick();
        TextView again = sendAgainOffered();
        assertTrue(request("bussinessCode=00010013").contains("-> 200"));

        again.performClick();
        // Tapping send again hides the button at once, and it comes back when the retry fails too.
        assertEquals(View.GONE, again.getVisibility());
        waitFor(() -> again.getVisibility() == View.VISIBLE);
    }

    /** The batch upload screen of an album, with one photo picked and a name typed. */
    private static MulPhotoUploadActivity uploadScreenWithOnePhoto() throws Exception {
        ClassAlbumItem album = new ClassAlbumItem();
        // The album goes to the upload screen as the activity_params extra.
        album.setAlbumId(1);
        album.setAlbumName("春游");
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MulPhotoUploadActivity.class)
                .putExtra("activity_params", album);
        MulPhotoUploadActivity upload = Robolectric.buildActivity(MulPhotoUploadActivity.class, open).setup().get();
        GridView photos = (GridView) upload.findViewById(R.id.mulPhotoUpload_photos);
        layOut(photos);
        // Tapping the first cell opens the dialog whose local choice starts the picker for a
        // result.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_by_local).performClick();
        File file = new File(upload.getFilesDir(), "a.jpg");
        // A small real file, so the picked path points at something that exists.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        PhotoModel photo = new PhotoModel();
        photo.setOriginalPath(file.getPath());
        ArrayList<PhotoModel> picked = new ArrayList<>();
        picked.add(photo);
        // Delivers the picked list as the photos extra to the request the upload screen started,
        // as if the picker had returned it.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("photos", picked));
        ((EditText) upload.findViewById(R.id.mulPhotoUpload_name)).setText("合影");
        return upload;
    }

    /** The progress window's end: the upload is over and the failed photos can be sent again. */
    private static TextView sendAgainOffered() {
        Dialog progress = ShadowDialog.getLatestDialog();
        // The positive button of the latest dialog, which is the progress window, turns into the
        // send again button when the upload ends.
        TextView again = (TextView) progress.findViewById(R.id.windowprogress_positive);
        waitFor(() -> again.getVisibility() == View.VISIBLE);
        assertEquals("重新上传", again.getText().toString());
        assertEquals("上传完成", ((TextView) progress.findViewById(R.id.windowprogress_content)).getText().toString());
        return again;
    }

    @Test
    public void thePickerReturnsTheTickedImagesUpToItsLimit() {
        // Registered under the media store authority, so the picker's image query reaches
        // PhoneImages.
        Robolectric.setupContentProvider(PhoneImages.class, MediaStore.AUTHORITY);
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChoseAlbumActivity.class)
                .putExtra(ChoseAlbumActivity.SELECT_IMAGE_COUNT, 1);
        ChoseAlbumActivity picker = Robolectric.buildActivity(ChoseAlbumActivity.class, open).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.my_listview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        layOut(grid);
        // the newest image comes first
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        // The second tap goes over the limit of 1, and the limit toast shows.
        assertEquals("你选择的照片，已达到上限", ShadowToast.getTextOfLatestToast());

        picker.findViewById(R.id.subject_title_tv_down).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<String> chosen = shadowOf(picker).getResultIntent().getStringArrayListExtra(ChoseAlbumActivity.EXTRA_RESULT);
        // Only the first tick is kept, so the result holds just b.png.
        assertEquals("[/sdcard/DCIM/b.png]", chosen.toString());
    }

    /** The phone's pictures, as the media store lists them: oldest first. */
    public static class PhoneImages extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA column, the file path, is given, and every query gets both rows.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/a.jpg"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/b.png"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void layOut(View view) {
        // An exact 480 by 2000 size gives the grid room to lay out its children.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    /** A finger put down at fromY and moved to toY. */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, fromY, 0));
        // The first move goes 100 pixels toward toY; for 1500 to 300 the events are down at 1500,
        // moves to 1400 and 300, then up at 300, each 10 ms apart.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, fromY - 100 * Math.signum(fromY - toY), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 200, toY, 0));
    }
}
