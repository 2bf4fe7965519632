/*
 * Lets the user pick up to a requested number of JPEG or PNG images from the device's external
 * image store and returns their file paths. onCreate reads the limit and sets up the views. A
 * background thread then queries the media store, fills two index-aligned lists (raw paths for
 * thumbnails, PhotoList items for selection state) and signals the handler, which attaches the
 * grid adapter on the UI thread. Taps on grid cells toggle an item's flag and keep chooseImageList
 * in tap order, and the done button returns that list with RESULT_OK.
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

/**
 * 选择相册的照片
 */

public class ChoseAlbumActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_RESULT = "select_result";
    public static final String SELECT_IMAGE_COUNT = "select_image_count";

    private ImageView ivBack;
    private TextView tvDown;
    Context context;
    /**
     * Screen width in pixels; each thumbnail is sized to a quarter of it.
     */
    int wdith;
    int height;
    int count;
    private List<String> list;
    private GridView gridView;
    private List<PhotoList> photoList;
    /**
     * Selected paths in the order they were tapped; the tap handler only adds while room remains,
     * so it never grows past requireImageCount.
     */
    private List<String> chooseImageList;

    int requireImageCount;//需要选择的照片数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_image);

        context = this;

        // Falls back to 3 when the caller passes no count.
        requireImageCount = getIntent().getIntExtra(SELECT_IMAGE_COUNT,3);

        Intent picIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        init();
        initData();
    }

    private void init() {
        ivBack = getView(R.id.subject_title_back);
        ivBack.setOnClickListener(this);

        tvDown = getView(R.id.subject_title_tv_down);
        tvDown.setOnClickListener(this);

        gridView = (GridView) findViewById(R.id.my_listview);
        list=new ArrayList<>();
        photoList = new ArrayList<>();
        chooseImageList = new ArrayList<>();
    }

    private void initData() {
        wdith = ScreenUtils.getScreenWidth(context);
        height = ScreenUtils.getScreenHeight(context);

        listAlldir();

    }

    /**
     * The media store query is synchronous, so it runs off the UI thread, and its result reaches
     * the grid only through handler.
     */
    public void listAlldir(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                requireAlbum();
            }
        }).start();
    }
    //查询相册
    private void requireAlbum() {
        Uri originalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        // Keeps rows whose MIME type is image/jpeg or image/png, sorted by modification date
        // ascending because no DESC is given.
        Cursor cursor = contentResolver.query(
                originalUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

        while (cursor.moveToNext()) {
            // DATA holds the file system path, which Picasso later opens as a File.
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

            // Each row adds one entry to both list and photoList at the same index. The adapter
            // draws thumbnails from list and selection from photoList, so the two must stay
            // aligned.
            list.add(path);

            PhotoList photoList1 = new PhotoList();
            photoList1.setPath(path);
            photoList.add(photoList1);
        }
        cursor.close();

        //反转Bean集合
        Collections.reverse(photoList);
        // Reversing both lists together turns the oldest-first order into newest-first without
        // breaking their alignment.
        Collections.reverse(list);


        // handleMessage never checks what, so any message sets the adapter.
        handler.sendEmptyMessage(CHOICE_SUCCESS);
    }

    private final int CHOICE_SUCCESS=291;
    /**
     * The handler is created while the activity is constructed on the main thread, so it is bound
     * to the main looper and may touch the GridView.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            gridView.setAdapter(new MyAdapter());

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.subject_title_back:
                finish();
                break;
            case R.id.subject_title_tv_down:
                //回传选中picList
                Intent intent = getIntent();
                intent.putIntegerArrayListExtra(EXTRA_RESULT, (ArrayList) chooseImageList);
                // The result reuses the launching intent, so any extras the caller sent come back
                // along with the selection.
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    private <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }


    private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();


    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public PhotoList getItem(int position) {
            return photoList.get(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // New cells are inflated only when there is no recycled view; the holder caches
                // the two child lookups on the view's tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.checkBox = (ImageView) convertView.findViewById(R.id.checkbox);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }

            // Both states are set on every bind because a recycled cell still shows the previous
            // item's checkbox.
            if (photoList.get(position).isSelected){
                holder.checkBox.setBackgroundResource(R.drawable.selector_radio_check);
            }else{
                holder.checkBox.setBackgroundResource(R.drawable.selector_radio);
            }

            // The listener is replaced on every bind so it captures this cell's current position
            // instead of a recycled one's.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int surplusImageCount = requireImageCount - chooseImageList.size();
                    // At the limit, a tap on an unselected photo is refused, while a tap on a
                    // selected one still falls through below and deselects it; e.g. with 3 of 3
                    // chosen only deselection works.
                    if (chooseImageList.size()>=requireImageCount && !photoList.get(position).isSelected){
                        Toast.makeText(context, "你选择的照片，已达到上限", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Selects only when room remains; otherwise, including any tap on an already
                    // selected photo, the else branch removes it by path.
                    if (surplusImageCount>0 && !photoList.get(position).isSelected){
                        photoList.get(position).setSelected(true);
                        chooseImageList.add(photoList.get(position).getPath());

                        // The done label shows the progress, e.g. 完成(2/3) after two picks with a
                        // limit of 3.
                        tvDown.setText("完成" + "("+chooseImageList.size()+"/"+ requireImageCount+")");
                    }else {
                        for (int i = 0; i < chooseImageList.size(); i++) {
                            String toSelectPath = photoList.get(position).getPath();
                            String selectedPath = chooseImageList.get(i);
                            if (selectedPath.equals(toSelectPath)){
                                chooseImageList.remove(i);
                                photoList.get(position).setSelected(false);
                            }
                        }

                        tvDown.setText("完成" + "("+chooseImageList.size()+"/"+ requireImageCount+")");
                    }

                    // Redraws every visible cell so the checkbox backgrounds match the updated
                    // flags.
                    MyAdapter.this.notifyDataSetChanged();
                }
            });

            // Decodes the file at a square of a quarter screen width, e.g. 270x270 on a
            // 1080-pixel-wide screen, cropping the centre to fill it.
            Picasso.get().load(new File(list.get(position)))
                    .resize(wdith/4,wdith/4)
                    .centerCrop()
                    .into(holder.imageView);

            return convertView;
        }
    }

    /**
     * Pairs one image path with its selection flag; the adapter reads the flag directly as a
     * field.
     */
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

    class ViewHolder{
        ImageView imageView;
        /**
         * Declared as an ImageView; the checked state is shown by swapping its background
         * drawable.
         */
        ImageView checkBox;//CheckBox
    }
}
