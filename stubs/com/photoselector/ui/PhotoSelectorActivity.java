/*
 * Stand-in for photoselector (com.photoselector), which no registry serves.
 * A working replacement written from the app's calls: shows the device's photos (the media
 * store's images, newest first) in a grid; a tap chooses or un-chooses a photo, up to the number
 * in the extra "key_max"; photos passed in "selected" (or "value") start chosen. "Done" returns
 * RESULT_OK with the chosen photos as the extra "photos" (a list of PhotoModel); "back" returns
 * RESULT_CANCELED. Asks for the read permission first where the device needs it. No albums,
 * camera or preview from the grid.
 */
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.photoselector.model.PhotoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.obbelor.boedupar.R;

public class PhotoSelectorActivity extends Activity {

    private static final int REQUEST_READ_PERMISSION = 1;
    private static final int THUMB_SIZE = 240;

    private final List<String> mPhotoPaths = new ArrayList<>();
    /** Chosen photos by path, in the order they were chosen. */
    private final Map<String, PhotoModel> mChosen = new LinkedHashMap<>();
    private int mMax = Integer.MAX_VALUE;

    private GridView mGrid;
    private TextView mEmpty;
    private Button mDone;
    private PhotoAdapter mAdapter;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> mThumbs = new LruCache<>(60);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoselector_activity_selector);
        mGrid = (GridView) findViewById(R.id.photoselector_grid);
        mEmpty = (TextView) findViewById(R.id.photoselector_empty);
        mDone = (Button) findViewById(R.id.photoselector_done);

        Intent intent = getIntent();
        mMax = intent.getIntExtra("key_max", Integer.MAX_VALUE);
        for (PhotoModel model : preselected(intent)) {
            if (model != null && model.getOriginalPath() != null) {
                mChosen.put(model.getOriginalPath(), model);
            }
        }

        mAdapter = new PhotoAdapter();
        mGrid.setAdapter(mAdapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mPhotoPaths.get(position));
            }
        });
        findViewById(R.id.photoselector_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithChosen();
            }
        });
        updateDone();

        String permission = readPermission();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQUEST_READ_PERMISSION);
        } else {
            loadPhotos();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<PhotoModel> preselected(Intent intent) {
        Object list = intent.getExtras() == null ? null : intent.getExtras().get("selected");
        if (!(list instanceof List)) {
            list = intent.getSerializableExtra("value");
        }
        return list instanceof List ? (List<PhotoModel>) list : new ArrayList<PhotoModel>();
    }

    private static String readPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES"
                : "android.permission.READ_EXTERNAL_STORAGE";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_PERMISSION) {
            loadPhotos(); // without the permission the query finds nothing and the grid stays empty
        }
    }

    /** Reads the paths of the media store's images, newest first, off the main thread. */
    private void loadPhotos() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<String> paths = new ArrayList<>();
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA}, null, null,
                            MediaStore.Images.Media.DATE_ADDED + " DESC");
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (path != null) {
                            paths.add(path);
                        }
                    }
                } catch (RuntimeException e) {
                    // no permission or no media store: show no photos
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mPhotoPaths.clear();
                        mPhotoPaths.addAll(paths);
                        mEmpty.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void toggle(String path) {
        if (mChosen.containsKey(path)) {
            mChosen.remove(path);
        } else if (mChosen.size() >= mMax) {
            Toast.makeText(this, getString(R.string.photoselector_max, mMax), Toast.LENGTH_SHORT).show();
            return;
        } else {
            PhotoModel model = new PhotoModel();
            model.setOriginalPath(path);
            mChosen.put(path, model);
        }
        updateDone();
        mAdapter.notifyDataSetChanged();
    }

    private void updateDone() {
        mDone.setText(getString(R.string.photoselector_done, mChosen.size()));
    }

    private void finishWithChosen() {
        ArrayList<PhotoModel> photos = new ArrayList<>();
        for (PhotoModel model : mChosen.values()) {
            model.setChecked(true);
            photos.add(model);
        }
        Intent data = new Intent();
        data.putExtra("photos", (Serializable) photos);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        mExecutor.shutdownNow();
        super.onDestroy();
    }

    /** Decodes the picture at path, scaled down so that its sides are about size pixels or more. */
    static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPhotoPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mPhotoPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.photoselector_item_photo, parent, false);
            }
            final String path = mPhotoPaths.get(position);
            final ImageView image = (ImageView) convertView.findViewById(R.id.photoselector_item_image);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.photoselector_item_check);
            check.setChecked(mChosen.containsKey(path));
            image.setTag(path);
            Bitmap thumb = mThumbs.get(path);
            image.setImageBitmap(thumb);
            if (thumb == null) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = decode(path, THUMB_SIZE);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (bitmap != null) {
                                    mThumbs.put(path, bitmap);
                                    if (path.equals(image.getTag())) {
                                        image.setImageBitmap(bitmap);
                                    }
                                }
                            }
                        });
                    }
                });
            }
            return convertView;
        }
    }
}
