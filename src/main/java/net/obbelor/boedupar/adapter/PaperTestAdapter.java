/*
 * Shows an array of drawable resource ids as zoomable PhotoView pages in a ViewPager, loading each
 * through Picasso with loading and failure images. Page views are cached per position in a
 * SparseArray and reused whenever the pager instantiates that position again. A long press on a
 * page passes its view to LocalObtainPictureUtil.showWindow.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import miky.android.common.util.ContextUtil;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.utils.LocalObtainPictureUtil;

public class PaperTestAdapter extends PagerAdapter {

    private int[] photos = {};
    private SparseArray<PhotoView> views;
    private Context ctx;

    public PaperTestAdapter(Context ctx, int[] photos) {
        // The capacity comes from the empty default array, so the cache starts at zero and grows
        // as pages are created.
        views = new SparseArray<>(this.photos.length);
        this.ctx = ctx;
        // A null array keeps the empty default, giving zero pages.
        if (photos != null) {
            this.photos = photos;
        }
    }

    @Override
    public int getCount() {
        return photos.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the cached view but leaves it in the cache for reuse.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView view = views.get(position);
        if (view == null) {
            // Built on the application context rather than ctx. ctx is used only for the
            // long-press window.
            view = new PhotoView(ContextUtil.getInstance().getApplicationContext());
            views.put(position,view);
        }


        loadImg(photos[position],view);
        container.addView(views.get(position));

        // The listener is set again on each instantiation and captures this position.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LocalObtainPictureUtil.getInstance().showWindow(ctx,  views.get(position));

                return true;
            }
        });

        return view;
    }

    private void loadImg(int imgPath, ImageView img){
        Picasso.get().load(imgPath)
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_load_failed)
                .into(img);
    }

    /**
     * Null input is ignored and no refresh is triggered.
     */
    public void refreshData(int[] photos) {
        if (photos != null) {
            this.photos = photos;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so
        // refreshData shows the new ids even though views are reused per position.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
