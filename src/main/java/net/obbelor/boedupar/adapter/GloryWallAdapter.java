/*
 * Shows honor-wall photos as framed thumbnails in a GridView, two cells per row with an aspect
 * ratio taken from the grid's own width. The adapter owns one list of `GloryPhoto` items:
 * `refreshData` replaces it, `addData` appends to it, and `getView` reads it. Each row builds a
 * thumbnail URL from the item's save path through `QiNiuImageUtil` and loads it with Picasso.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.GloryPhoto;
import net.obbelor.boedupar.utils.QiNiuImageUtil;

/**
 * 荣誉墙图片 GridView Adapter
 */
public class GloryWallAdapter extends BaseAdapter {

    /**
     * Backing list for every adapter query; `getAllData` hands out this same instance, so changes
     * made through it need `notifyDataSetChanged` to show.
     */
    private List<GloryPhoto> urls = new ArrayList<>();
    /**
     * Kept so each cell can be sized from the grid's measured width and padding.
     */
    private GridView parentView;
    private Context context;

    public GloryWallAdapter(Context context, GridView parentView) {
        this.parentView = parentView;
        this.context = context;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public GloryPhoto getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the honor id of the last loaded photo, or -1 when nothing is loaded.
     */
    public long getLastItemId() {
        long lastId = -1;
        if (urls.size() > 0) {
            // Reads the id as an int and then widens it to long.
            lastId = urls.get(urls.size() - 1).getHonorId().intValue();
        }
        return lastId;
    }

    /**
     * 更新数据
     *
     * @param mList
     */
    public void refreshData(List<GloryPhoto> mList) {
        // A null or empty list leaves the current photos in place, yet the grid is still notified
        // below.
        if (mList != null && mList.size() > 0) {
            urls.clear();
            urls.addAll(mList);
            // The caller's list is emptied after its items are copied, so callers must not reuse
            // it expecting the old contents.
            mList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public void addData(List<GloryPhoto> mList) {
        // Unlike `refreshData`, an empty list still passes this check, and nothing is cleared on
        // either side.
        if (mList != null) {
            urls.addAll(mList);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder myViewHolder = null;
        // The frame background is set only when a cell view is first inflated; recycled views
        // already carry it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photothumb, null);
            myViewHolder = new ViewHolder();
            myViewHolder.ivImg = convertView.findViewById(R.id.item_photothumb_img);
            myViewHolder.rahmen = convertView.findViewById(R.id.item_photothumb_rahmen);
            //设置相框
            myViewHolder.rahmen.setBackgroundResource(R.drawable.rahmen);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (ViewHolder) convertView.getTag();
        }
        // 根据GridView的宽度设置ImageView的宽高
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                (parentView.getWidth() - parentView.getPaddingLeft() - parentView.getPaddingRight()) / 2,
                (parentView.getWidth() - parentView.getPaddingLeft() - parentView.getPaddingRight()) / 3);

        // Width is half and height a third of the grid's inner width, so a 720px grid with 20px
        // padding on each side gives 340×226 thumbnails.
        myViewHolder.ivImg.setLayoutParams(param);
        // The stored save path is turned into a thumbnail URL before loading.
        String url = QiNiuImageUtil.getThumbnail(urls.get(position).getSavePath());
        loadImg(url, myViewHolder.ivImg);
        return convertView;
    }

    class ViewHolder {
        ImageView ivImg;
        RelativeLayout rahmen;
    }


    /**
     * 加载图片
     *
     * @param mUrl     图片地址
     * @param mImageView view
     */
    private void loadImg(String mUrl, ImageView mImageView) {
        // An empty URL skips loading, so the ImageView keeps whatever it showed before.
        if (!TextUtils.isEmpty(mUrl)) {
            Picasso.get().load(mUrl).placeholder(R.drawable.img_loading).error(R.drawable.img_load_failed).into(mImageView);
        }
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<GloryPhoto> getAllData() {
        return urls;
    }

}
