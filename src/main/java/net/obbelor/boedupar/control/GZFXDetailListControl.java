/*
 * Shows one result-detail item as a list. onUserInit finds the list view and binds a
 * GZFXDetailAdapter over the item's result list, using the item row layout. onUserRecycle drops
 * the list view reference, and config changes and events are ignored.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ListView;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.GZFXDetailAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.entity.GZFX_ResultDetailItem;

public class GZFXDetailListControl extends BaseControl{

    private GZFX_ResultDetailItem mResultDetailItem = null;
    private ListView mListView = null;
    private GZFXDetailAdapter mAdapter = null;

    /**
     * The item is only stored here and is first read in initView, so it must be non-null by the
     * time onUserInit runs.
     */
    public GZFXDetailListControl(GZFX_ResultDetailItem ii){
        mResultDetailItem = ii;
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {
        recycleView();
    }

    @Override
    protected void onUserInit(View rootView) {
        initView();
    }

    private void initView(){
        mListView = (ListView) mRootView.findViewById(R.id.gzfxdetail_list);
        mAdapter = new GZFXDetailAdapter(mBaseActivity, R.layout.item_gzfxdetailresult, mResultDetailItem.getResultList());
        mListView.setAdapter(mAdapter);
    }

    private void recycleView(){
        if(mListView != null){
            mListView = null;
        }
    }

    @Override
    public void onEventMainThread(Object event) {

    }
}
