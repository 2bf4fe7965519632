/*
 * Shows pictures passed in by the caller. A single image can come from a "PictureActivity" URL
 * extra, a Base64 string left in DataHolder under "CheckDetail", or a "HealthImage" URL or file
 * path, and all of these target the same ImageView. A "PictureActivityList" string array fills a
 * list instead.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.picasso.Picasso;

import java.io.File;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.ImageAdaoter;
import net.obbelor.boedupar.utils.DataHolder;
import net.obbelor.boedupar.utils.ScreenUtils;
import net.obbelor.boedupar.view.TitleAndLoading;

public class PictureActivity extends Activity {
    private ImageView imageviewDetail;
    private TitleAndLoading titleAndLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        titleAndLoading = new TitleAndLoading(this, "查看照片");
        imageviewDetail = findViewById(R.id.imageview_detail);
        String pictureActivity = getIntent().getStringExtra("PictureActivity");
        ScreenUtils.getScreenWidth(this);
        ScreenUtils.getScreenHeight(this);
        // An empty or missing extra skips the load; when it is present, the placeholder shows
        // until Picasso finishes.
        if (!TextUtils.isEmpty(pictureActivity)) {
            Picasso.get().load(pictureActivity).placeholder(R.drawable.img_loading).into(imageviewDetail);
        }
        String image = (String) DataHolder.getData("CheckDetail");
        if (!TextUtils.isEmpty(image)) {
            // The string is decoded as standard Base64 into raw image bytes, which are turned into
            // a Bitmap and set directly on the view.
            byte[] bytes = Base64.decode(image, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            imageviewDetail.setImageBitmap(bitmap);
        }

        String healthImage = getIntent().getStringExtra("HealthImage");

        if (!TextUtils.isEmpty(healthImage)){
            // A value with an http or https scheme anywhere in it is loaded as a URL; any other
            // value is treated as a local path, e.g. "/sdcard/a.jpg" is loaded through new File.
            if (healthImage.contains("http://") || healthImage.contains("https://")){
                Picasso.get().load(healthImage).into(imageviewDetail);
            }else {
                Picasso.get().load(new File(healthImage)).into(imageviewDetail);
            }
        }


        String[] pictureActivityList = getIntent().getStringArrayExtra("PictureActivityList");

        ListView image_ly = findViewById(R.id.image_ly);
        // Without the array extra the list gets no adapter and stays empty.
        if (pictureActivityList!= null){
            image_ly.setAdapter(new ImageAdaoter(PictureActivity.this, pictureActivityList));
        }
    }
}
