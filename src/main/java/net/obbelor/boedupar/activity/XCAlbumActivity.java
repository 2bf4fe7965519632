/*
 * Lets the user pick up to a requested number of JPEG or PNG images from the device's media store
 * and returns their file paths. onCreate reads the limit from the SELECT_IMAGE_COUNT extra,
 * defaulting to 3. A background thread then queries the images, fills photoList and objects, and
 * signals handler, which attaches the grid adapter on the main thread. Taps on grid cells toggle
 * selection and keep urlPath, the chosen paths in tap order, in step with the done label; the done
 * button puts urlPath into the result under EXTRA_RESULT.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.utils.ScreenUtils;

public class XCAlbumActivity extends Activity implements View.OnClickListener {
    private TextView tvDown;
    private GridView gridView;
    /**
     * photoList holds the paths, and objects holds the matching PhotoList entries in the same
     * order. The adapter reads the image from one list and the selection from the other by
     * position, so both lists must be filled and reversed together.
     */
    private List<String> photoList;
    /**
     * Paths of the selected images in the order they were picked; every tap checks its size
     * against requireImageCount.
     */
    private List<String> urlPath;
    int count;
    int requireImageCount;
    int wdith;
    int height;
    Context context;
    private HashMap<Integer, Boolean> isSelected = new HashMap<>();
    private final int CHOICE_SUCCESS = 0x123;
    public static final String EXTRA_RESULT = "select_result";
    public static final String SELECT_IMAGE_COUNT = "select_image_count";
    List<PhotoList> objects;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_image);
        context = this;
        requireImageCount = getIntent().getIntExtra(SELECT_IMAGE_COUNT, 3);
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        init();
        initData();
    }

    /**
     * 初始化
     */
    private void init() {
        ivBack = getView(R.id.subject_title_back);
        ivBack.setOnClickListener(this);
        tvDown = getView(R.id.subject_title_tv_down);
        tvDown.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.my_listview);
        photoList = new ArrayList<>();
        objects = new ArrayList<>();
        urlPath = new ArrayList<>();
    }

    /**
     * 开线程,查询相册
     */

    private void initData() {
        wdith = ScreenUtils.getScreenWidth(context);
        height = ScreenUtils.getScreenHeight(context);
        listAlldir();
    }

    /**
     * 在子线程中查询相册图片
     */
    public void listAlldir() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requireAlbum();
            }
        }).start();
    }

    /**
     * Runs on the worker thread started by listAlldir; the lists are read only after the handler
     * message attaches the adapter, which is sent once filling is done.
     */
    private void requireAlbum() {

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();

        //只查询jpeg和png的照片
        Cursor cursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED);

        // A null cursor, which the provider is allowed to return, leaves the lists empty.
        while (cursor != null && cursor.moveToNext()) {

            //获取图片的路径
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            photoList.add(path);


            PhotoList q = new PhotoList();
            q.setPath(path);
            objects.add(q);
        }
        if (cursor != null) {
            cursor.close();
        }
        // The query sorts by modification date ascending, so reversing both lists puts the newest
        // images first while keeping the two lists aligned.
        Collections.reverse(objects);
        Collections.reverse(photoList);
        // Sent even when nothing was found, so the grid still gets an adapter, an empty one.
        handler.sendEmptyMessage(CHOICE_SUCCESS);
    }

    class PhotoList {
        private String path;
        boolean isSelected;

        public String getPath() {
            return path;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * runs handleMessage there; it ignores the message contents and installs a fresh adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            gridView.setAdapter(new MyAdapter());
        }
    };

    class ViewHolder {
        ImageView imageView;
        ImageView checkBox;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subject_title_back: {
                finish();
                break;
            }
            case R.id.subject_title_tv_down: {
                Intent intent = getIntent();
                intent.putIntegerArrayListExtra(EXTRA_RESULT, (ArrayList) urlPath);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
        }
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public PhotoList getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder = null;
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
                mHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
                mHolder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            //根据选中状态加载图片
            if (objects.get(position).isSelected) {
                mHolder.checkBox.setBackgroundResource(R.drawable.selector_radio_check);
            } else {
                mHolder.checkBox.setBackgroundResource(R.drawable.selector_radio);
            }
            // A new listener is attached on each bind, so a recycled cell's listener captures the
            // position it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // num is the number of free slots. With a limit of 3, after two picks num is 1
                    // and tapping an unticked image selects it; after three picks, tapping an
                    // unticked image only shows the limit toast.
                    int num = requireImageCount - urlPath.size();
                    if (urlPath.size() >= requireImageCount && !objects.get(position).isSelected) {
                        Toast.makeText(context, "你选择的照片，已达到上限", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The else branch is reached only for an image that is already ticked, because
                    // an unticked one with no free slots returned above; it removes that image's
                    // path and unticks it.
                    if (num > 0 && !objects.get(position).isSelected) {
                        objects.get(position).setSelected(true);
                        urlPath.add(objects.get(position).getPath());

                        tvDown.setText("完成(" + urlPath.size() + "/" + requireImageCount + ")");
                    } else {


                        for (int k = 0; k < urlPath.size(); k++) {
                            String imageStatus = objects.get(position).getPath();
                            if (urlPath.get(k).equals(imageStatus)) {
                                urlPath.remove(k);
                                objects.get(position).setSelected(false);
                            }
                        }

                        tvDown.setText("完成(" + urlPath.size() + "/" + requireImageCount + ")");
                    }

                    notifyDataSetChanged();
                }
            });
            // Loads the file scaled to a square a quarter of the screen width, cropped to fill the
            // square.
            Picasso.get().load(new File(photoList.get(position))).resize(wdith / 4, wdith / 4).centerCrop().into(mHolder.imageView);
            return convertView;
        }
    }

    /**
     * The cast to T is unchecked, so a view of the wrong type surfaces as a ClassCastException at
     * the caller's assignment.
     */
    private <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }
}
