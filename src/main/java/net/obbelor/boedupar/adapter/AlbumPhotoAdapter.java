/*
 * Fills a GridView with square photo thumbnails, three per row, sized from the grid's own width.
 * The adapter keeps its own list. resetData copies new items in and empties the caller's list,
 * while appendData adds them without emptying it. delItem removes one entry by position. getList
 * exposes the live list.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.StringUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.AlbumPhotoItem;
import net.obbelor.boedupar.utils.QiNiuImageUtil;

public class AlbumPhotoAdapter extends BaseAdapter {

    private Context context;
    private List<AlbumPhotoItem> list;
    /**
     * Used only to measure the available width for the thumbnail squares.
     */
    private GridView mParentView;

    public AlbumPhotoAdapter(FragmentActivity activity, GridView gridView) {
        this.context = activity;
        this.mParentView = gridView;
        this.list = new ArrayList<>();
    }


    /**
     * 重置列表数据，并刷新视图
     *
     * @param list
     *            刷新的数据
     */
    public void resetData(List<AlbumPhotoItem> list) {
        if (list != null && list.size() >= 0) {
            this.list.clear();
            this.list.addAll(list);
            // Empties the caller's list after copying it, so the caller cannot reuse it.
            list.clear();
        }
        notifyDataSetChanged();
    }

    public void appendData(List<AlbumPhotoItem> list){
        if (list != null && list.size() >= 0) {
            // Unlike resetData, this leaves the caller's list untouched.
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void delItem(int position){
        // Throws IndexOutOfBoundsException for a position outside the list.
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AlbumPhotoItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photothumb, null);
            holder = new ViewHolder();
            holder.ivImg = (ImageView) convertView.findViewById(R.id.item_photothumb_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Example: a grid 960 px wide with 30 px padding on each side gives 900 / 3 = 300 px
        // squares. Before the grid is laid out its width is 0, which makes every square 0 px.
        int width = mParentView.getWidth() - mParentView.getPaddingLeft()
                - mParentView.getPaddingRight();
        // 每行三个正方形图片
        width = width / 3;
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, width);
        holder.ivImg.setLayoutParams(param);
        // 加载图片
        String url = list.get(position).getSavePath();
        // 使用七牛的缩略图地址
        url = QiNiuImageUtil.getThumbnail(url);
        loadImg(url, holder.ivImg);
        return convertView;
    }

    class ViewHolder {
        ImageView ivImg;
    }

    /**
     * 加载图片
     */
    private void loadImg(String url, ImageView imageView) {
        // With an empty URL no request is made, so a recycled cell keeps whatever image it showed
        // before.
        if (!StringUtils.isEmpty(url)) {
            Picasso.get().load(url).placeholder(R.drawable.img_loading)
            .error(R.drawable.img_load_failed).into(imageView);
        }
    }

    public List<AlbumPhotoItem> getList(){
        return list;
    }
}
