/*
 * Shows a list of schools handed over by the launching screen. On init it reads the BSYSchoolList
 * stored under the key schoollist in the host activity's intent and binds its data to the ListView
 * through BSYSchoolListAdapter.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.BSYSchoolListAdapter;
import net.obbelor.boedupar.bsy.BSYSchoolList;
import net.obbelor.boedupar.control.base.BaseControl;

public class BSYSchoolListControl extends BaseControl {
    private ListView listView;
    private BSYSchoolListAdapter adapter;

    @Override
    protected void onUserInit(View view) {
        listView = (ListView) view.findViewById(R.id.list);
        Intent intent = mBaseActivity.getIntent();
        // getSerializableExtra returns null when the key is absent, so the launcher must always
        // put schoollist; otherwise the getData call below throws.
        BSYSchoolList schoollist = (BSYSchoolList) intent.getSerializableExtra("schoollist");
        List<BSYSchoolList.DataBean> data = schoollist.getData();
        adapter = new BSYSchoolListAdapter(mBaseActivity, data);
        listView.setAdapter(adapter);

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserRecycle() {

    }
}
