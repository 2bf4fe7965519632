/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: makes the
 * holder for each banner page from the page's inflated layout. Written from the app's calls.
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
