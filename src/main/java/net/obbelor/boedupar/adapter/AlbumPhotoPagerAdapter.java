/*
 * Pages through full-size album photos in a ViewPager, one zoomable PhotoView per page. Page views
 * are cached by position in a SparseArray and reused when the pager asks for that page again.
 * Returning POSITION_NONE makes the pager rebuild every page after refreshData or addData. A long
 * press on a page hands that image to LocalObtainPictureUtil.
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

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ContextUtil;
import miky.android.common.util.StringUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.AlbumPhotoItem;
import net.obbelor.boedupar.utils.LocalObtainPictureUtil;

public class AlbumPhotoPagerAdapter extends PagerAdapter {
    private List<AlbumPhotoItem> photos = new ArrayList<AlbumPhotoItem>();
    /**
     * Starts with capacity 0 because the photo list is still empty when this field is set. The
     * array grows as views are put into it.
     */
    private SparseArray<PhotoView> views = new SparseArray<PhotoView>(photos.size());
    private Context ctx;

    public AlbumPhotoPagerAdapter(Context context, List<AlbumPhotoItem> beans) {
        this.ctx = context;
        if (beans != null) {
            // The caller's list is shared, not copied, so addData appends into that same list.
            this.photos = beans;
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
    public int getItemPosition(Object object) {
        // Forces every page to be destroyed and instantiated again after notifyDataSetChanged, so
        // replaced or added photos appear.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is detached from the pager but stays cached, so it is reused if the same
        // position comes back.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView v = views.get(position);
        if (v == null) {
            // Created with the application context rather than ctx, and stored for reuse at this
            // position.
            v = new PhotoView(ContextUtil.getInstance().getApplicationContext());
            views.put(position, v);
        }
        // The image is reloaded on every instantiate, including for a cached view.
        loadImg(photos.get(position).getSavePath(), v);
        container.addView(views.get(position));
        // A fresh listener is attached each time so it refers to this page's view.
        MyLongClickListener mlc =new MyLongClickListener(v);
        v.setOnLongClickListener(mlc);
        return v;
    }

    /**
     * 加载图片
     */
    private void loadImg(String url, ImageView imageView) {
        if (!StringUtils.isEmpty(url)) {
            Picasso.get().load(url).placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_load_failed).into(imageView);
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<AlbumPhotoItem> beans){
        if (beans != null){
            photos = beans;
            notifyDataSetChanged();
        }
    }

    public void addData(List<AlbumPhotoItem> positionList) {
        if(positionList!=null) {
            photos.addAll(positionList);
            notifyDataSetChanged();
        }
    }

    // 图片长按监听
    private class MyLongClickListener implements View.OnLongClickListener {
        private ImageView img;

        public MyLongClickListener(ImageView img) {
            this.img = img;
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press so no further click handling follows.
            LocalObtainPictureUtil.getInstance().showWindow(ctx,img);
            return true;
        }
    }
}
