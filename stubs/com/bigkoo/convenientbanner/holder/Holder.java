/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: the
 * holder of one banner page. The constructor hands the page view to initView; updateUI gets the
 * page's data and its position (the two-argument form the app overrides). Written from the app's
 * calls.
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data, Integer position);
}
