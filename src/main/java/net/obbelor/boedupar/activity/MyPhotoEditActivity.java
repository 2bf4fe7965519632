/*
 * Shows a grid of photos passed in the "PHOTO" extra, a serialized ArrayList of PhotoInfoBean,
 * through MyPhotoEditAdapter. Entries whose path is the literal "path" are removed before the
 * adapter gets the list. The done button and the title's left button both close the screen, and
 * finishActivity offers the same as a public call.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.MyPhotoEditAdapter;
import net.obbelor.boedupar.bean.PhotoInfoBean;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

public class MyPhotoEditActivity extends Activity implements View.OnClickListener {

    // 标题
    private CommonTitleHolder mCommonTitle;
    // 适配器
    private MyPhotoEditAdapter adapter;
    // 照片显示列表
    private GridView photoEditGirdview;
    // 完成
    private TextView editBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo_edit);
        initTitle();
        photoEditGirdview = findViewById(R.id.photo_edit_girdview);
        editBtn = findViewById(R.id.edit_btn);
        editBtn.setOnClickListener(this);
        // The extra must be present; the cast expects the ArrayList that was serialized into the
        // intent.
        ArrayList<PhotoInfoBean> photoList = (ArrayList<PhotoInfoBean>) getIntent().getSerializableExtra("PHOTO");
        for (int i = 0; i < photoList.size(); i++) {
            // An entry whose path is the literal "path" is filtered out, so the adapter shows only
            // real photo entries.
            if (TextUtils.equals(photoList.get(i).getPhotoPath(), "path")) {
                photoList.remove(i);
            }
        }
        adapter = new MyPhotoEditAdapter(this, photoList);
        photoEditGirdview.setAdapter(adapter);
    }

    /**
     * 关闭页面
     */
    public void finishActivity() {
        MyPhotoEditActivity.this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_btn:
                finish();
                break;
        }
    }

    // 显示标题
    public void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setStringTitle("我的照片");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View v) {

                }

                @Override
                public void clickLeft(View v) {
                    finish();
                }
            });
        }
    }
}
