/*
 * Shows a list of bitmaps in a ViewPager, one zoomable PhotoView per position. Views are cached in
 * a SparseArray by position, so a page built again at the same position reuses its view with the
 * current bitmap. A long press passes the adapter's context and that page's view to
 * LocalObtainPictureUtil.showWindow. getItemPosition always returns POSITION_NONE, so
 * refreshData's notifyDataSetChanged makes the pager drop and rebuild every page.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ContextUtil;

import net.obbelor.boedupar.utils.LocalObtainPictureUtil;

/**
 * Desc:    本地编辑照片浏览
 */
public class BitmapPhotoAdapter extends PagerAdapter {

    private List<Bitmap> photos = new ArrayList<>();
    private Context ctx ;

    /**
     * The initial capacity comes from the still empty list, so it is 0; entries are added as pages
     * are first built.
     */
    private SparseArray<PhotoView> views = new SparseArray<>(photos.size());

    public BitmapPhotoAdapter(Context ctx, List<Bitmap> photos) {
        this.ctx = ctx;
        // A null list leaves the empty list in place, so the pager shows no pages.
        if(photos!=null){this.photos = photos;}
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // Each page object returned by instantiateItem is the PhotoView itself, so identity
        // decides the match.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {

        // The view leaves the container but stays in the cache, ready for reuse when this position
        // is built again.
        container.removeView(views.get(position));

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        PhotoView photoView = views.get(position);
        if (photoView ==null) {
            photoView = new PhotoView(ContextUtil.getInstance().getApplicationContext());
            views.put(position,photoView);
        }
        // The bitmap is set on every instantiation, so after refreshData a reused view shows the
        // new bitmap at its position.
        photoView.setImageBitmap(photos.get(position));
        container.addView(views.get(position));



        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LocalObtainPictureUtil.getInstance().showWindow(ctx, (ImageView) views.get(position));

                return true;
            }
        });



        return photoView;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void refreshData(List<Bitmap> data) {
        // A null list is ignored, and the pager keeps showing the old bitmaps.
        if(data!=null){
            this.photos = data;
            notifyDataSetChanged();
        }
    }
}
