/*
 * A ViewPager adapter that shows one zoomable PhotoView per image path and loads each image with
 * Picasso. PhotoViews are cached in a SparseArray by position and reused when the pager asks for
 * that page again. destroyItem only detaches a view from the container and keeps it in the cache.
 * A long press hands the page's view to LocalObtainPictureUtil.showWindow.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ContextUtil;

import net.obbelor.boedupar.utils.LocalObtainPictureUtil;
import net.obbelor.boedupar.utils.ScreenUtils;

/**
 * 图片浏览适配器
 */

public class YueJuanPhotoAdapter extends PagerAdapter {
    /**
     * Replaced by the constructor's list when that list is not null, so a null argument gives zero
     * pages.
     */
    private List<String> photos = new ArrayList<>();
    private Context ctx;
    private SparseArray<PhotoView> views;
    private int screenWidth;

    public YueJuanPhotoAdapter(Context context, List<String> imagePath) {
        super();
        this.ctx = context;
        // The capacity comes from the still-empty default list; the SparseArray grows as pages are
        // cached.
        views = new SparseArray<>(photos.size());
        screenWidth = ScreenUtils.getScreenWidth(context);
        if (imagePath != null) {
            photos = imagePath;
        }
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in views, so instantiateItem reuses it for the same
        // position.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Reuses the cached PhotoView for this position, or creates one on the application context
        // and caches it.
        PhotoView view = views.get(position);
        if (view == null) {
            view = new PhotoView(ContextUtil.getInstance().getApplicationContext());
            views.put(position, view);
        }
        // An empty path starts no load, so the view keeps whatever it already shows.
        if (!TextUtils.isEmpty(photos.get(position))) {
            Picasso.get().load(photos.get(position)).into(view);
        }

        // isViewFromObject compares identity, so the returned object must be this same cached
        // view.
        container.addView(views.get(position));
        // The listener is replaced each time the page is instantiated and captures this page's
        // position.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LocalObtainPictureUtil.getInstance().showWindow(ctx, views.get(position));
                return true;
            }
        });
        return views.get(position);
    }
}
