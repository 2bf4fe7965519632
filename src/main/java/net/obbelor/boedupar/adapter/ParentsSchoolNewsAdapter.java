/*
 * Lists parents-school news entries, each row showing a title, subheading, creation time and an
 * image loaded with Picasso. resetData swaps in a new list and appendData adds to the current one.
 * Both ignore null or empty input, so an empty reset leaves the old entries on screen. Each row's
 * item id is its news id.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ViewHolderUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.parentschool.NewsEntity;

public class ParentsSchoolNewsAdapter extends BaseAdapter{
    private Context context;
    private List<NewsEntity> newsList;
    /**
     * Starts with an empty list, so the adapter reports zero rows until data arrives.
     */
    public ParentsSchoolNewsAdapter(FragmentActivity activity){
        context = activity;
        newsList = new ArrayList<>();
    }

    public void resetData(List<NewsEntity> list){
        if (list != null){
            if (list.size() > 0){
                // The caller's list is held by reference, so a later appendData adds into that
                // same list.
                newsList = list;
                notifyDataSetChanged();
            }
        }
    }

    public void appendData(List<NewsEntity> list){
        if (list != null){
            if (list.size() > 0){
                newsList.addAll(list);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public NewsEntity getItem(int i) {
        return newsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the entity's news id instead of the position, so ids follow the data when rows
        // shift.
        return getItem(i).getNewsId();
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        if (v == null){
            // A fresh row is inflated only when no recycled view is given. Every field is rebound
            // below in both cases.
            v = LayoutInflater.from(context).inflate(R.layout.item_parents_school,null,false);
        }

        TextView title = ViewHolderUtils.get(v, R.id.item_parents_school_title);
        TextView subheading = ViewHolderUtils.get(v, R.id.item_parents_school_subheading);
        TextView date = ViewHolderUtils.get(v, R.id.item_parents_school_date);
        ImageView img = ViewHolderUtils.get(v, R.id.item_parents_school_img);

        NewsEntity entity = getItem(i);
        title.setText(entity.getTitle());
        subheading.setText(entity.getSubheading());
        date.setText(entity.getCreateTime());

        // Shows the loading drawable until the image arrives and the failure drawable if it cannot
        // be loaded.
        Picasso.get().load(entity.getImageUrl()).placeholder(R.drawable.img_loading)
                .error(R.drawable.img_load_failed).into(img);

        return v;
    }
}
