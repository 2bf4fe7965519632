/*
 * Shows each video's name in a row and, when a row is tapped, starts the player activity with that
 * video's address as an extra. The click listener is set again on every getView call, so a
 * recycled row opens the video at its current position.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.VedioActivity;
import net.obbelor.boedupar.bean.PushVideoByUuid;

/**
 * The videos of VideoListActivity, one row each with the video's name. Tapping a row plays it in
 * VedioActivity (extra "vedio": the video's address).
 */
public class ViedoListAdapter extends BaseAdapter {
    private List<PushVideoByUuid.DataBean> items;
    private Context mContext;

    public ViedoListAdapter(Context context, List<PushVideoByUuid.DataBean> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PushVideoByUuid.DataBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated against parent without attaching, so the row keeps its XML layout params.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false);
        }
        ((TextView) view.findViewById(R.id.item_video_name)).setText(items.get(position).getName());
        // A new listener replaces the old one on every bind. It captures the final position of
        // this bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VedioActivity.class);
                // The list is read at tap time, not at bind time, so the position indexes whatever
                // the list holds when the tap happens.
                intent.putExtra("vedio", items.get(position).getUrl());
                mContext.startActivity(intent);
            }
        });
        return view;
    }
}
