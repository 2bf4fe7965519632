/*
 * Shows a list of SelectSingleItem texts in a dialog and reports the tapped row index to a
 * SelectSingleItemCB before closing. The constructor copies the given items into the window's own
 * list and fixes which row carries the selected icon. The inner adapter reads that list and index
 * on every getView. The dialog height follows the item count, capped at five rows, and show
 * refreshes the adapter after showing. recycleView clears the callback, the list wiring and the
 * copied items.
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

import miky.android.common.util.ViewHolderUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.SelectSingleItem;
import net.obbelor.boedupar.view.window.base.BaseUserDialog;

/**
 *
 * 单选择的弹窗
 *
 */
public class SelectSingleItemWindow extends BaseUserDialog {
    private SelectSingleItemCB mCB;
    private final int EDITWIDTH = 250;
    private final int EDITHEIGHT = 50;
    private ListView mList;
    private ListAdapter mListAdapter;
    private List<SelectSingleItem> mDataList;
    /**
     * The row drawn with the selected icon; it is fixed in the constructor, and a tap does not
     * change it.
     */
    private int mCurSelectIndex = -1;
    private final int MAX = 5;  //最多显示条目

    /**
     * When true, every row's icon is hidden, whatever mCurSelectIndex holds.
     */
    private boolean iconGone = false;

    public interface SelectSingleItemCB {
        public void onSelect(int position);
    }

    public SelectSingleItemWindow(Context context,
                                  List<SelectSingleItem> datalist, int position, SelectSingleItemCB cb) {
        super(context, R.style.CircleDialog);
        this.mCB = cb;
        if (mDataList == null)
            mDataList = new ArrayList<SelectSingleItem>();

        // Copies the entries into a list owned by this window, so later adds or removes on the
        // caller's list do not change the rows.
        mDataList.clear();
        mDataList.addAll(datalist);
        //position为-1时不显示选中图标，默认第一个
        if (position == -1) {
            iconGone = true;
            position = 0;
        }
        mCurSelectIndex = position;

    }

    @Override
    public void initUserView(View v) {
        mList = (ListView) v.findViewById(R.id.selectsingleitem_list);
        mListAdapter = new ListAdapter();
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // The size check keeps an out-of-range position from reaching the callback; the
                // window closes on every tap regardless.
                if (mCB != null && mDataList.size() > position) {
                    mCB.onSelect(position);
                }
                SelectSingleItemWindow.this.dismiss();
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
        // After this the list is empty, so a later getWindowAttr or show computes a height of 0.
        mDataList.clear();
    }

    @Override
    public WindowLayout getWindowAttr() {
        WindowLayout layout = new WindowLayout();
        int len = mDataList.size();
        // Example: 3 items give 150, and 7 items hit the cap of 5 * 50 = 250.
        layout.mHeight = len >= MAX ? MAX * EDITHEIGHT : (len * EDITHEIGHT);
        layout.mWidth = EDITWIDTH;
        return layout;
    }

    @Override
    public void show() {

        int len = mDataList.size();
        // Uses the same capped height as getWindowAttr, converted from dp to pixels with the
        // display density, so the two stay in step.
        getWindow().getAttributes().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, len >= MAX ? MAX * EDITHEIGHT : (len * EDITHEIGHT), getContext().getResources()
                .getDisplayMetrics());
        super.show();
        // Redraws the rows after showing, so they reflect the current list and selection index.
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
        return R.layout.window_selectsingleitem;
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

            // Inflates only when no recycled row is passed in; ViewHolderUtils.get then looks up
            // the text and icon views by id.
            if (view == null)
                view = LayoutInflater.from(getContext()).inflate(
                        R.layout.selectsingle_item, null, false);


            SelectSingleItem item = mDataList.get(position);
            TextView tv1 = ViewHolderUtils
                    .get(view, R.id.selectsingle_item1);
            tv1.setText(item.getText());


            View img = ViewHolderUtils
                    .get(view, R.id.selectsingle_item2);
            // Both branches set the icon background, and both visibility branches below are set
            // too, so a recycled row never keeps the previous row's state.
            if (mCurSelectIndex == position) {
                img.setBackgroundResource(R.drawable.icon_duihao1);
            } else {
                img.setBackgroundResource(R.drawable.icon_duihao);
            }
            if (iconGone) {
                img.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.VISIBLE);
            }

            return view;
        }
    }
}
