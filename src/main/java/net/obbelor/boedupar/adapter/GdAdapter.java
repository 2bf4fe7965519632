/*
 * Shows picked photos in a grid cell each, loading files through the UniversalImageLoader wrapper;
 * an item whose original path is "default" shows the add picture instead. The list is the caller's
 * own, so changing it and refreshing the adapter changes the grid.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.photoselector.model.PhotoModel;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.utils.UniversalImageLoader;

/**
 * The photos picked for upload (MulPhotoUploadControl), the last cell the add button: an item whose
 * path is "default" shows the add picture, the others their file.
 */
public class GdAdapter extends BaseAdapter {

    private final Context context;
    private final List<PhotoModel> list;
    private final GridView gridView;

    public GdAdapter(Context context, List<PhotoModel> list, GridView gridView) {
        this.context = context;
        this.list = list;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the grid with attach false, so the cell takes the grid's layout
            // params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gd_photo, gridView, false);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.gd_photo);
        String path = list.get(position).getOriginalPath();
        // The constant comes first, so a null path goes to the else branch instead of throwing.
        if ("default".equals(path)) {
            img.setImageResource(R.drawable.btn_pic_add);
        } else {
            UniversalImageLoader.getInstance().getImageLoader().displayImage("file://" + path, img);
        }
        return convertView;
    }
}
