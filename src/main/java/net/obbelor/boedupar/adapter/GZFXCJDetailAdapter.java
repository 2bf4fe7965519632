/*
 * Shows a score detail list that mixes subject header rows and test score rows. It picks the
 * layout and view holder from each item's view type.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.entity.GZFX_CJDetailViewListItem;

/**
 * 成绩详情列表，包含科目和成绩两种条目
 */
public class GZFXCJDetailAdapter extends BaseAdapter {

    /**
     * 列表数据对象
     */
    private List<GZFX_CJDetailViewListItem> mListData;

    /**
     * Created once from the constructor's context and reused for every inflation.
     */
    private LayoutInflater mInflater;

    public GZFXCJDetailAdapter(Context context, List<GZFX_CJDetailViewListItem> listItems) {
        mListData = listItems;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView and getItemViewType are not asked for any
        // position.
        return mListData != null ? mListData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListData != null ? mListData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolderSubject holderSubject = null;
        ViewHolderScore holderScore = null;
        // Type 0 binds a subject header and type 1 a test name with its score. Because
        // getViewTypeCount reports two types, ListView hands back a convertView of the same type,
        // so the tag cast matches the holder class.
        switch (getItemViewType(position)) {
            case 0:
                if (view == null) {
                    view = mInflater.inflate(R.layout.item_gzfx_cjdetail_subject, null);

                    holderSubject = new ViewHolderSubject();
                    holderSubject.subjectName = (TextView) view.findViewById(R.id.gzfx_cjdetail_subject);

                    view.setTag(holderSubject);
                } else {
                    holderSubject = (ViewHolderSubject) view.getTag();
                }

                holderSubject.subjectName.setText(mListData.get(position).getSubjectName());
                break;
            case 1:
                if (view == null) {
                    view = mInflater.inflate(R.layout.item_gzfx_cjdetail_score, null);

                    holderScore = new ViewHolderScore();
                    holderScore.testName = (TextView) view.findViewById(R.id.gzfx_cjdetail_testname);
                    holderScore.testScore = (TextView) view.findViewById(R.id.gzfx_cjdetail_testscore);

                    view.setTag(holderScore);
                } else {
                    holderScore = (ViewHolderScore) view.getTag();
                }

                holderScore.testName.setText(mListData.get(position).getTestName());
                holderScore.testScore.setText(mListData.get(position).getTestScore());
                break;
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from each item and must be 0 or 1, the range that ListView allows for a
        // view type count of 2 and the only cases getView handles.
        return mListData != null ? mListData.get(position).getViewType() : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two separate recycling pools, one for subject rows and one for score rows.
        return 2;
    }

    private class ViewHolderScore {
        TextView testName, testScore;
    }

    private class ViewHolderSubject {
        TextView subjectName;
    }
}
