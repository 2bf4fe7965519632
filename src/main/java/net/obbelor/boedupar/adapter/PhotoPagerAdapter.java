/*
 * Shows GloryPhoto entries as zoomable PhotoView pages in a ViewPager, loading each save path
 * through Picasso. Page views are cached per position in a SparseArray and reused when that
 * position is instantiated again. refreshData replaces the list and addData appends to it, and
 * each refresh rebuilds all pages.
 */
package net.obbelor.boedupar.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ContextUtil;
import miky.android.common.util.StringUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.GloryPhoto;

public class PhotoPagerAdapter extends PagerAdapter {
    private List<GloryPhoto> photos;
    private SparseArray<PhotoView> views;

    public PhotoPagerAdapter(List<GloryPhoto> photos) {
        this.photos = new ArrayList<>();
        // Sized from the empty list built just above, so the cache starts at zero whatever is
        // passed in.
        views = new SparseArray<PhotoView>(this.photos.size());

        if (photos != null) {
            // A null argument leaves the empty list. A non-null list is held by reference, so
            // addData appends into the caller's list.
            this.photos = photos;
        }
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. The cache keeps it for the next instantiateItem at this
        // position.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView view = views.get(position);
        if (view == null) {
            view = new PhotoView(ContextUtil.getInstance().getApplicationContext());
            views.put(position, view);
        }
        // A cached view is reused here. If the save path is empty, no load runs and the view keeps
        // whatever it last showed.
        loadImg(photos.get(position).getSavePath(), view);
        container.addView(views.get(position));
        return view;
    }

    private void loadImg(String imgPath, ImageView img){
        if (!StringUtils.isEmpty(imgPath)){
            Picasso.get().load(imgPath)
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_load_failed)
                    .into(img);
        }
    }

    public void refreshData(List<GloryPhoto> photos) {
        if (photos != null) {
            this.photos = photos;
            notifyDataSetChanged();
        }
    }

    /**
     * Null is ignored. Otherwise the photos are appended and every page is rebuilt.
     */
    public void addData(List<GloryPhoto> photos){
        if (photos != null){
            this.photos.addAll(photos);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE forces every page to be re-created after a data change, so new paths are
        // loaded into the cached views.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
