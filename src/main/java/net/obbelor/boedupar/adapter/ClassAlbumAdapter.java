/*
 * Backs a grid of class albums, each cell showing a cover thumbnail, the album name and its photo
 * count. The adapter owns its own list: resetData and appendData copy entries from the caller's
 * list into it and then empty the caller's list, updateData patches cover and count in place by
 * album id, and removeItem drops one entry. The mutators notify the grid after a change, and
 * updateData notifies only when an entry matched. Each cell's image height is derived from the
 * grid's current height.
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
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.StringUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.ClassAlbumItem;
import net.obbelor.boedupar.utils.QiNiuImageUtil;

public class ClassAlbumAdapter extends BaseAdapter {

    private Context context;
    private GridView mParentView;
    private List<ClassAlbumItem> list;

    public ClassAlbumAdapter(Context context,GridView mParentView) {
        this.context = context;
        this.mParentView = mParentView;
        list = new ArrayList<>();
    }

    public void resetData(List<ClassAlbumItem> classAlbumItemList) {
        if (classAlbumItemList != null && classAlbumItemList.size() >= 0) {
            list.clear();
            // Because the internal list was just emptied, each add index equals the list's current
            // size, so entries keep their order and later duplicates by equals are dropped. For
            // example, [a, b, a, c] becomes [a, b, c].
            addNewData(list, classAlbumItemList);
            classAlbumItemList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Every entry with the same album id is updated, not only the first, and the other fields of
     * those entries are kept.
     */
    public void updateData(ClassAlbumItem classAlbumItem) {
        boolean changed = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAlbumId() - classAlbumItem.getAlbumId() == 0) {
                list.get(i).setCoverSavePath(classAlbumItem.getCoverSavePath());
                list.get(i).setPhotoCount(classAlbumItem.getPhotoCount());
                changed = true;
            }
        }
        if (changed) notifyDataSetChanged();
    }

    /**
     * Entries already present in rawData are removed from newData itself, and i steps back so the
     * element shifted into slot i is not skipped.
     */
    private <T> List<T> addNewData(List<T> rawData, List<T> newData) {
        for (int i = 0; i < newData.size(); i++) {
            if (rawData.contains(newData.get(i))) {
                newData.remove(i);
                i--;
            } else {
                rawData.add(i, newData.get(i));
            }
        }
        return rawData;
    }

    /**
     * Unlike resetData, this adds entries without a duplicate check.
     */
    public void appendData(List<ClassAlbumItem> newsList) {
        if (newsList != null && newsList.size() >= 0) {
            list.addAll(newsList);
            newsList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * An out-of-range index is ignored, but the grid is still notified.
     */
    public void removeItem(int index) {
        if (index >= 0 && index < list.size())
            list.remove(index);
        notifyDataSetChanged();
    }

    public List<ClassAlbumItem> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ClassAlbumItem getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classalbum, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.item_classalbum_img);
            holder.name = (TextView) convertView.findViewById(R.id.item_classalbum_name);
            holder.num = (TextView) convertView.findViewById(R.id.item_classalbum_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Content height of the grid. For example, a 1240 px grid with 20 px padding top and
        // bottom gives 1200, so each cover is 200 px tall.
        int height = mParentView.getHeight() - mParentView.getPaddingTop() - mParentView.getPaddingBottom();
        //设置imageview的高为父布局的1/6
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,height/6);
        holder.img.setLayoutParams(layoutParams);

        holder.name.setText(getItem(position).getAlbumName());
        holder.num.setText(String.valueOf(getItem(position).getPhotoCount()));
        loadImg(QiNiuImageUtil.getThumbnail(getItem(position).getCoverSavePath()), holder.img);
        return convertView;
    }

    /**
     * A blank thumbnail URL skips loading entirely. Otherwise Picasso shows the loading drawable
     * until the image arrives and the failure drawable if it cannot be fetched.
     */
    private void loadImg(String url, ImageView img) {
        if (!StringUtils.isEmpty(url)) {
            Picasso.get().load(url)
                    .placeholder(R.drawable.img_loading).error(R.drawable.img_load_failed).into(img);
        }
    }

    class ViewHolder {
        ImageView img;
        TextView name, num;
    }
}
