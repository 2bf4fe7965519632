/*
 * Stand-in for photoselector (com.photoselector), which no registry serves.
 * A working replacement written from the app's calls: shows the photos passed in the extra
 * "photos" (a list of PhotoModel) one page each, zoomable, with "n/total" in the title bar; the
 * back button closes it.
 */
package com.photoselector.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chrisbanes.photoview.PhotoView;
import com.photoselector.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;

public class PhotoPreviewActivity extends Activity {

    private final List<PhotoModel> mPhotos = new ArrayList<>();
    private TextView mTitle;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoselector_activity_preview);
        Object photos = getIntent().getSerializableExtra("photos");
        if (photos instanceof List) {
            mPhotos.addAll((List<PhotoModel>) photos);
        }
        mTitle = (TextView) findViewById(R.id.photoselector_preview_title);
        findViewById(R.id.photoselector_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.photoselector_preview_pager);
        pager.setAdapter(new PreviewAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
        updateTitle(0);
    }

    private void updateTitle(int position) {
        mTitle.setText(mPhotos.isEmpty() ? "" : getString(R.string.photoselector_preview_index, position + 1, mPhotos.size()));
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView view = new PhotoView(container.getContext());
            DisplayMetrics dm = getResources().getDisplayMetrics();
            String path = mPhotos.get(position).getOriginalPath();
            if (path != null) {
                view.setImageBitmap(PhotoSelectorActivity.decode(path, Math.max(dm.widthPixels, dm.heightPixels) / 2));
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
