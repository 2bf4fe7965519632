/*
 * Shows a form for filing a quality record. The user picks a category, event name, level and award
 * from bottom list dialogs, types free text, and attaches images in a horizontal strip that ends
 * with a camera tile. The chosen category decides which event names are offered and whether the
 * level and award fields are shown. Tapping the tile opens an album-or-camera dialog. Results come
 * back through onActivityResult to showPicture, which inserts thumbnails before the tile and
 * records each path in allImagePathList. Each thumbnail's close icon removes both its view and its
 * path, and submit clears the whole form.
 */
package net.obbelor.boedupar.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.ChoseAlbumActivity;
import net.obbelor.boedupar.adapter.STJCRateAdapter;
import net.obbelor.boedupar.utils.ImageHelper;
import net.obbelor.boedupar.utils.ScreenUtils;

public class ComprehensiveQualityApplyFragment extends Fragment implements View.OnClickListener {
    public static final String ARGS_PAGE = "args_page";

    /**
     * Stores the page number under ARGS_PAGE in the arguments bundle; nothing in this class reads
     * it back.
     */
    public static ComprehensiveQualityApplyFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        ComprehensiveQualityApplyFragment fragment = new ComprehensiveQualityApplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private TextView applySchoolYear;
    private TextView applyType;
    private TextView applyTitle;
    private TextView applyLevel;
    private TextView applyPrise;
    private EditText applyText;
    private LinearLayout llScrollview;
    private Button applySubmlit;
    /**
     * Options in the open selection dialog. Each showSelectDialog call rewrites it, and the item
     * listener indexes into it, so it must stay the same array handed to the adapter.
     */
    String[] data ;
    /**
     * The camera tile, not the fragment's root view. It is removed and re-added around every
     * insertion so it stays the last child of llScrollview.
     */
    private View view;
    /**
     * Screen size in pixels, read in initData. Tiles and thumbnails are squares one third of the
     * width wide.
     */
    int screeWidth,screeHeight;
    /**
     * Paths of the attached images, in the order they were added. Close icons find their entry
     * here by path.
     */
    private List<String> allImagePathList = new ArrayList<>();
    private ArrayList<String> mSelectPath;
    /**
     * Content URI of the file the camera writes to. It is set before the camera starts and read
     * back in showPicture, so it only ever refers to the latest capture.
     */
    private Uri imageUri;
    /**
     * Path of the last captured photo's saved copy, used as its close icon's tag.
     */
    String imagePath;
    /**
     * Request codes let showPicture tell an album result from a camera result.
     */
    private int REQUESTCODE_BT_ALBUM = 291;
    private int REQUESTCODE_BT_TAKE_PHOTPO = 292;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comprehensive_quality_apply, null);
        applySchoolYear = view.findViewById(R.id.apply_school_year);
        applyType = view.findViewById(R.id.apply_type);
        applyTitle = view.findViewById(R.id.apply_title);
        applyLevel = view.findViewById(R.id.apply_level);
        applyPrise = view.findViewById(R.id.apply_prise);
        applyText = view.findViewById(R.id.apply_text);
        llScrollview = view.findViewById(R.id.scrollview_linnear);
        applySubmlit = view.findViewById(R.id.apply_submlit);

        applySchoolYear.setOnClickListener(this);
        applyType.setOnClickListener(this);
        applyTitle.setOnClickListener(this);
        applyLevel.setOnClickListener(this);
        applyPrise.setOnClickListener(this);
        llScrollview.setOnClickListener(this);
        applySubmlit.setOnClickListener(this);

        allImagePathList = new ArrayList<>();

        // Must run after llScrollview is looked up, because it adds the camera tile to that
        // layout.
        initData();

        return view;
    }

    @Override
    public void onClick(View view) {
        // Taps on the school year field and on the strip itself reach this switch but match no
        // action.
        switch (view.getId()){
            case R.id.apply_school_year:
                break;
            case R.id.apply_title:
                // Status codes used by showSelectDialog: 0 category, 1 event name, 2 level, 3
                // award. The string is appended to the dialog title.
                showSelectDialog(1,"事件名称");

                break;
            case R.id.apply_level:
                showSelectDialog(2,"层级");
                break;
            case R.id.apply_prise:
                showSelectDialog(3,"奖项");
                break;
            case R.id.apply_type:
                showSelectDialog(0,"请选择类别");
                break;

            case R.id.apply_submlit:
                // Submit only resets the form and shows a toast; this class sends none of the
                // values anywhere.
                refresh();
                break;
        }

    }

    /**
     * Clears the fields, the chosen image paths and the thumbnails. The camera tile is added back
     * so images can still be added after a submit.
     */
    private void refresh(){
        applyType.setText("");
        applyTitle.setText("");
        applyLevel.setText("");
        applyPrise.setText("");
        applyText.setText("");

        // removeAllViews also detaches the camera tile. That lets the same tile be added again,
        // since a view that still has a parent cannot be added.
        llScrollview.removeAllViews();
        allImagePathList.clear();
        llScrollview.addView(view);
        ToastUtils.show(getActivity(), "申报成功。");
    }


    /**
     * Opens a full-width dialog at the bottom of the screen listing the options for status. The
     * tapped item is written into the matching text field, and the dialog closes.
     */
    private void showSelectDialog(final int status, String sttte) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        // The content view is set after show(), so the custom layout replaces the standard alert
        // layout.
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // The dialog closes only through the cancel button or an item tap.
        dialog.setCanceledOnTouchOutside(false);
        TextView title = window.findViewById(R.id.select_title);
        Button cancle = window.findViewById(R.id.select_cancle);
        ListView listView = window.findViewById(R.id.info_listview);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        title.setText("请选择" + sttte);

       // Event names depend on the category already chosen. With no matching category, the list
       // is empty.
       if (status == 0){
        data = new String[]{"荣誉类","证书类","实践项","奖励项","处罚项",};
        }else if (status == 1){
           // Starts empty so that an unmatched category yields an empty list. For example, with
           // the category set to 证书类, the three certificate names are listed.
           data = new String[]{};
           if (TextUtils.equals("荣誉类", applyType.getText().toString())) {
               data = new String[]{"技能类大赛", "创新类大赛", "文体类大赛",};
           }
            if (TextUtils.equals("证书类", applyType.getText().toString())) {
                data = new String[]{"钢琴等级证书", "普通话等级证书", "英语等级证书",};
            }
            if (TextUtils.equals("实践项", applyType.getText().toString())) {
                data = new String[]{"出版论文", "发表作品", "外观设计专利", "小发明创造",};
            }
            if (TextUtils.equals("奖励项", applyType.getText().toString())) {
                data = new String[]{"乐于助人", "拾金不昧", "见义勇为", "无偿献血",};
            }
            if (TextUtils.equals("处罚项", applyType.getText().toString())) {
                data = new String[]{"打架斗殴", "破坏公物", "违规违纪",};
            }
        }else if (status == 2){
            data = new String[]{"校级", "区县级", "市级", "省级", "国家级", "国际级"};

        }else if (status == 3){
            data = new String[]{"一等奖", "二等奖", "三等奖", "其他",};
        }

        // For a status outside 0–3, data keeps the array left by the previous dialog.
        STJCRateAdapter exerciseAdapter = new STJCRateAdapter(getActivity(), data);
        listView.setAdapter(exerciseAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String s = data[i];
                if (status == 0){
                    applyType.setText(s);
                    // Only the first two categories, 荣誉类 and 证书类, show the level and award fields;
                    // the rest hide them. Text already in hidden fields is left in place.
                    if (i==0||i==1){
                        applyLevel.setVisibility(View.VISIBLE);
                        applyPrise.setVisibility(View.VISIBLE);
                    }else {
                        applyLevel.setVisibility(View.GONE);
                        applyPrise.setVisibility(View.GONE);
                    }

                }else if (status == 1){
                    applyTitle.setText(s);

                }else if (status == 2){
                    applyLevel.setText(s);
                }else if (status == 3){
                    applyPrise.setText(s);
                }

                dialog.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded. Cancelled album or camera runs change nothing.
        if (resultCode == Activity.RESULT_OK) {
            showPicture(requestCode, resultCode, data);
        }
    }

    private void initData() {
        // The screen size must be read first, because the tile's size derives from it.
        screeWidth = ScreenUtils.getScreenWidth(getActivity());
        screeHeight = ScreenUtils.getScreenHeight(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        view = inflater.inflate(R.layout.scroll_show_image, null);
        ImageView imageView = view.findViewById(R.id.image);
        // A square one third of the screen wide; a 1080 px wide screen gives a 360×360 tile.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
        Bitmap bp = BitmapFactory.decodeResource(getResources(), R.drawable.caramer);
        imageView.setImageBitmap(bp);
        view.setLayoutParams(params);
        // Attaches the tap handler that opens the photo source dialog.
        showPermission();
        // The tile is the first and, at this point, only child of the strip.
        llScrollview.addView(view);
    }

    public void showPermission() {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    showDialog();

            }
        });
    }


    /**
     * Opens a bottom dialog offering album, camera or cancel.
     */
    private void showDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_chose_photo);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        dialog.setCanceledOnTouchOutside(true);
        // FLAG_NOT_FOCUSABLE stops the dialog window from taking input focus.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        /**重新设置参数，覆盖前面设置的参数*/
        RelativeLayout.LayoutParams mqParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, screeHeight / 4);
        // The height becomes a quarter of the screen height, such as 600 px on a 2400 px tall
        // screen. The width stays full.
        layoutParams.width = mqParams.width;
        layoutParams.height = mqParams.height;
        window.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Binds the three buttons to this dialog instance so each can close it.
        dilogControlClick(dialog, window);
    }


    /**
     * Wires the album, camera and cancel buttons of the photo dialog. Each ends by closing the
     * dialog, except a camera tap that has to request permission.
     */
    private void dilogControlClick(final AlertDialog dialog, Window window) {
        Button gotoAlbum = window.findViewById(R.id.btn_pick_photo);
        gotoAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check for the external storage permission
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED&&
                   ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    // If you do not have permission, request it
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When neither permission is held, a request is made and the dialog
                        // closes.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                Manifest.permission.READ_MEDIA_IMAGES)) {
                            // Request the permission
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                                    1);

                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Requests only the storage write permission when the system advises a
                            // rationale for it.
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    1);
                        } else {
                            // With no rationale advised, both permissions are requested together.
                            // The picker does not open on this tap; the user taps again after
                            // granting.
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    1);
                        }
                    }
                } else {
                    // If you have permission, start the image picker
                    pickImage();
                }
                // Runs whether the picker was launched or a permission was requested.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });


        Button takePicture = window.findViewById(R.id.btn_take_photo);
        takePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Check for the camera permission
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED) {
                    // The permission is requested. Either way this tap returns, and the user has
                    // to tap again after granting.
                    // Request the permission
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            1);

                    return; // Permission is not granted
                }
                // Create the image file
                File photoFile = null;
                try {
                    // Creates an empty uniquely named file in the app's external Pictures
                    // directory. The name is "JPEG_", the current millis, "_", random digits added
                    // by createTempFile, and ".jpg".
                    photoFile = File.createTempFile(
                            "JPEG_" + System.currentTimeMillis() + "_",
                            ".jpg",
                            getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    );
                } catch (IOException ex) {
                    // Failure to create the file is rethrown unchecked, so the camera never
                    // starts.
                    throw new RuntimeException(ex);
                }
                // Start the camera intent
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (photoFile != null) {
                    // The authority string has to match the FileProvider declared for the app, or
                    // getUriForFile throws.
                    imageUri = FileProvider.getUriForFile(getActivity(),
                            "net.obbelor.boedupar.fileprovider",
                            photoFile);
                    // With EXTRA_OUTPUT, the camera writes the full image to this URI instead of
                    // returning a small bitmap.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(takePictureIntent, REQUESTCODE_BT_TAKE_PHOTPO);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });


        Button cancle = window.findViewById(R.id.btn_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });

    }


    /**
     * Opens the album picker and passes how many more images may be chosen, out of a limit of
     * three. With one image attached, select_image_count is 2.
     */
    private void pickImage() {
        Intent intent = new Intent(getActivity(), ChoseAlbumActivity.class);
        int ss;
        if (allImagePathList!=null){
            ss = 3-allImagePathList.size();
        }else {
            ss = 3;
        }

        intent.putExtra("select_image_count", ss);
        // Launched through the host activity under REQUESTCODE_BT_ALBUM.
        getActivity().startActivityForResult(intent, REQUESTCODE_BT_ALBUM);
    }


    /**
     * Adds thumbnails for the returned images. Album results carry a list of file paths under
     * select_result. Any other successful request code is handled as a camera capture read from
     * imageUri.
     */
    public void showPicture(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Thumbnails use the same square size as the camera tile.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth /3);
            if (requestCode == REQUESTCODE_BT_ALBUM) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                // The tile is detached first so the new thumbnails land before it. It is re-added
                // after the loop.
                llScrollview.removeView(view);
                for (int i = 0; i < mSelectPath.size(); i++) {
                    allImagePathList.add(mSelectPath.get(i));
                    View viewImage = LayoutInflater.from(getActivity()).inflate(R.layout.scroll_show_image, null);

                    ImageView iamgeClose = viewImage.findViewById(R.id.image_close);
                    iamgeClose.setVisibility(View.VISIBLE);
                    iamgeClose.bringToFront();
                    // The path serves as the tag. The close handler removes the first list entry
                    // equal to it, so with duplicate paths only one entry goes per tap.
                    iamgeClose.setTag(mSelectPath.get(i));


                    iamgeClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = v.getTag().toString();
                            for (int j = 0; j < allImagePathList.size(); j++) {
                                if (tag.equals(allImagePathList.get(j))) {
                                    allImagePathList.remove(j);
                                    break;
                                }
                            }
                            // Removes the thumbnail view this listener was created with.
                            llScrollview.removeView(viewImage);
                        }
                    });


                    ImageView imageView1 = (ImageView) viewImage.findViewById(R.id.image);
                    // Picasso loads the file scaled and center-cropped to the thumbnail square.
                    Picasso.get().load(new File(mSelectPath.get(i))).resize(screeWidth / 3, screeWidth / 3).centerCrop().into(imageView1);
                    viewImage.setLayoutParams(params1);
                    llScrollview.addView(viewImage);
                }
                // Puts the camera tile back as the last child.
                llScrollview.addView(view);
            }else {
                llScrollview.removeView(view);
                // Decodes the captured file and saves a copy through ImageHelper, and the returned
                // path is added to the list. If reading fails, the list is left as it was, but the
                // thumbnail step below still runs.
                try (InputStream inputStream = getActivity().getContentResolver().openInputStream(imageUri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    imagePath = ImageHelper.saveBitmap(getActivity(), bitmap);
                    allImagePathList.add(imagePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    View viewImage = LayoutInflater.from(getActivity()).inflate(R.layout.scroll_show_image, null);
                    ImageView imageViewSelect = viewImage.findViewById(R.id.image);
                    // The thumbnail is shown straight from the camera URI, not from the saved
                    // copy.
                    imageViewSelect.setImageURI(imageUri);
                    viewImage.setLayoutParams(params1);
                    llScrollview.addView(viewImage);
                    // The tile is re-added after the new thumbnail so it stays last.
                    llScrollview.addView(view);
                    ImageView iamgeClose = viewImage.findViewById(R.id.image_close);
                    iamgeClose.setVisibility(View.VISIBLE);
                    iamgeClose.bringToFront();
                    // Tagged with the saved copy's path, which is the value stored in
                    // allImagePathList.
                    iamgeClose.setTag(imagePath);
                    iamgeClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = v.getTag().toString();
                            llScrollview.removeView(viewImage);
                            for (int i = 0; i < allImagePathList.size(); i++) {
                                if (tag.equals(allImagePathList.get(i))) {
                                    allImagePathList.remove(i);
                                    break;
                                }
                            }
                        }
                    });
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

}
