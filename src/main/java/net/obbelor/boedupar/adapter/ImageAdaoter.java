/*
 * Shows an array of image locations as full-width rows. Picasso loads each one, scaled to the
 * screen width minus 50 px while keeping its aspect ratio. Rows are recycled through a tag-stored
 * holder, and the width is set again on every bind.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.utils.ScreenUtils;

public class ImageAdaoter extends BaseAdapter {
    private String[] list;
    private Context context;
    private int screenWidth ;
    private int screeHeight ;
    public ImageAdaoter(Context context, String[] list) {
        this.context = context;
        this.list=list;
        screeHeight = ScreenUtils.getScreenHeight(context);
        screenWidth= ScreenUtils.getScreenWidth(context);
        // The 50 px is taken off once here, and every row uses the reduced width.
        screenWidth=screenWidth-50;
    }
    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public Object getItem(int i) {
        return list[i];
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_scan, null);
            holder = new ViewHolder();
            holder.imageClose = (ImageView) convertView
                    .findViewById(R.id.image_close);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.image);
            holder.scanRy=(RelativeLayout)convertView.findViewById(R.id.scan_ry);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The width is fixed and the height wraps, and adjustViewBounds lets the height follow the
        // bitmap's aspect ratio.
        ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
        lp.width = screenWidth;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.image.setLayoutParams(lp);
        holder.image.setAdjustViewBounds(true);
        holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A target height of 0 keeps the aspect ratio, and onlyScaleDown leaves narrower images
        // unscaled. For example, with a 1030 px width a 2000×1000 image becomes 1030×515, while a
        // 600×400 image stays as it is.
        Picasso.get()
                .load(list[position])
                .resize(screenWidth, 0).onlyScaleDown().centerInside()
                .into(holder.image);
        return convertView;
    }

    static class ViewHolder {
        private ImageView image;
        private ImageView imageClose;
        private RelativeLayout scanRy;
    }
}
