/*
 * Pages through a set of photo URLs in a ViewPager, one zoomable PhotoView per page. Views are
 * cached by position in a SparseArray, so a page that scrolls back in reuses its view while
 * Picasso reloads the image into it. refreshData swaps the URL array, and because getItemPosition
 * reports every page as changed, the pager rebuilds all pages. A long press opens the picture
 * window from LocalObtainPictureUtil for that page's view.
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
import miky.android.common.util.StringUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.utils.LocalObtainPictureUtil;

/**
 * 试卷查看页面适配器
 *
 */
public class TestPhotoAdapter extends PagerAdapter {

    /**
     * Starts as an empty array and is replaced only by non-null input, so getCount never sees
     * null.
     */
    private String[] photos = new String[0];
    private SparseArray<PhotoView> views = new SparseArray<>(photos.length);
    private Context ctx;

    public TestPhotoAdapter(Context ctx,String[] photos) {
        this.ctx = ctx;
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
        // Removes the cached view from the container but keeps it in the SparseArray for later
        // reuse at the same position.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PhotoView photoView = views.get(position);
        if (photoView == null) {
            // The view is built with the application context, so its lifetime is not tied to the
            // hosting activity.
            photoView = new PhotoView(ContextUtil.getInstance().getApplicationContext());
            views.put(position, photoView);
        }
        System.out.print("答卷Url:" + photos[position]);
        loadImg(photos[position], photoView);
        container.addView(views.get(position));
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LocalObtainPictureUtil.getInstance().showWindow(ctx,views.get(position));
                return true;
            }
        });
        return photoView;
    }

    private void loadImg(String url, ImageView imageView) {
        // An empty URL skips loading entirely; otherwise the loading drawable shows while Picasso
        // fetches and the failure drawable shows on error.
        if (!StringUtils.isEmpty(url)) {
            Picasso.get().load(url).placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_load_failed).into(imageView);
        }
    }


    public void refreshData(String[] data) {
        if (data != null) {
            this.photos = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page, which is
        // how new URLs from refreshData become visible.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the PhotoView itself as the page key.
        return view == object;
    }

}
