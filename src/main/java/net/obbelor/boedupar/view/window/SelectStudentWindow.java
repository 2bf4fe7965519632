/*
 * Shows a dialog listing students parsed from the cached student JSON. On a tap, it writes the
 * chosen student's id, name, school name and school code into StudentCache, passes the item to a
 * SelectStudentCB and closes. The list is rebuilt on each show, which also finds the row whose id
 * matches the cached id and marks it with the selected icon. The height follows the row count with
 * a five-row cap, and recycleView drops the callback, the list wiring and the rows.
 */
package net.obbelor.boedupar.view.window;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.jsonconvert.JsonConvertService;
import miky.android.common.util.ViewHolderUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.entity.ResultStudent;
import net.obbelor.boedupar.entity.StudentItem;
import net.obbelor.boedupar.view.window.base.BaseUserDialog;

/**
 *
 * 选择学生的弹窗
 *
 */
public class SelectStudentWindow extends BaseUserDialog {
    private SelectStudentCB mCB;
    private final int EDITWIDTH = 250;
    private final int EDITHEIGHT = 50;
    private ListView mList;
    private ListAdapter mListAdapter;
    private List<StudentItem> mDataList;
    /**
     * Starts at row 0 and moves only when show finds a matching id; if no id matches, it keeps its
     * last value.
     */
    private int mCurSelectIndex = 0;
    private final int MAX = 5;  //最多显示条目

    public interface SelectStudentCB {
        public void onSelect(StudentItem item);
    }

    public SelectStudentWindow(Context context, SelectStudentCB cb) {
        super(context, R.style.CircleDialog);
        this.mCB = cb;
    }

    @Override
    public void initUserView(View v) {
        mList = (ListView) v.findViewById(R.id.selectstudent_list);
        mListAdapter = new ListAdapter();
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // StudentCache is updated before onSelect runs, so the callback can read the new
                // student from the cache. Without a callback neither step happens, but the window
                // still closes.
                if (mCB != null && mDataList.size() > position) {
                    StudentItem item = mDataList.get(position);
                    StudentCache.getInstance().setStuId(item.getStuId());
                    StudentCache.getInstance().setStuName(item.getStuName());
                    StudentCache.getInstance().setStuShop(item.getSchoolName());
                    StudentCache.getInstance().setStuShopId(item.getSchoolCode());
                    mCB.onSelect(item);
                }
                SelectStudentWindow.this.dismiss();
            }
        });
        mList.setAdapter(mListAdapter);
    }

    @Override
    public void recycleView() {
        mCB = null;
        if (mList != null) {
            mList.setOnItemClickListener(null);
            mList.setAdapter(null);
            mList = null;
        }
        mListAdapter = null;
        mDataList.clear();
    }

    @Override
    public WindowLayout getWindowAttr() {
        WindowLayout layout = new WindowLayout();
        int len = mDataList.size();
        // Reads mDataList, which show creates, so show must have run first. Example: 4 students
        // give 200, and 6 students give the cap of 250.
        layout.mHeight = len >= MAX ? MAX * EDITHEIGHT : (len * EDITHEIGHT);
        layout.mWidth = EDITWIDTH;
        return layout;
    }

    @Override
    public void show() {

        // Creates the list on first show and refills it on every show, so the rows reflect the
        // cache at that moment.
        if (mDataList == null)
            mDataList = new ArrayList<StudentItem>();

        mDataList.clear();
        // Parses the cached JSON into a ResultStudent and takes its data list as the rows.
        ResultStudent result = (ResultStudent) JsonConvertService.getInstance()
                .convertObject(StudentCache.getInstance().getStuInfo(),
                        ResultStudent.class);
        mDataList.addAll(result.getData());

        int len = mDataList.size();

        // The linear scan stops at the first id equal to the cached id; if the third entry
        // matches, index 2 is marked.
        for (int i = 0; i < len; i++) {
            StudentItem item = mDataList.get(i);
            String id = item.getStuId();
            if (id.equals(StudentCache.getInstance().getStuId())) {
                mCurSelectIndex = i;
                break;
            }
        }

        // Converts the capped row height from dp to pixels before super.show, matching
        // getWindowAttr.
        getWindow().getAttributes().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, len >= MAX ? MAX * EDITHEIGHT : (len * EDITHEIGHT), getContext().getResources()
                .getDisplayMetrics());
        super.show();
        // Redraws the rows so the new list and selection index appear.
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public int addUserLayout() {
        return R.layout.window_selectstudent;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null)
                view = LayoutInflater.from(getContext()).inflate(
                        R.layout.selectstudent_item, null, false);


            StudentItem item = mDataList.get(position);
            TextView tv1 = ViewHolderUtils
                    .get(view, R.id.selectstudent_item1);
            tv1.setText(item.getStuName());


            View img = ViewHolderUtils
                    .get(view, R.id.selectstudent_item2);
            // Both branches set the icon, so a recycled row does not keep an old selection mark.
            if (mCurSelectIndex == position) {
                img.setBackgroundResource(R.drawable.icon_duihao1);
            } else {
                img.setBackgroundResource(R.drawable.icon_duihao);
            }

            return view;
        }
    }
}
