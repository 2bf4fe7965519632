/*
 * Feeds a PinnedSectionListView with score-report rows, where each StudentScoresBean carries its
 * own view type: 0 for a section header the list pins, 1 for an objective question with standard
 * and student answers, 2 for a subjective question with scores only. getItemViewType reads that
 * type from the bean, getView picks the layout and holder for it, and isItemViewTypePinned tells
 * the list which type to pin. Objective and subjective rows are recycled through tagged holders,
 * while header rows are built fresh on every bind. Row colours come from each bean, not from the
 * position.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.stjc.ScoreReportBean;
import net.obbelor.boedupar.view.PinnedSectionListView;

public class STJCDetailAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private LayoutInflater mLayoutInflater;
    /**
     * May be null; the count is then 0, so getView is not reached for it.
     */
    private List<ScoreReportBean.MegMapBean.StudentScoresBean> mListData;

    public STJCDetailAdapter(Context context, List<ScoreReportBean.MegMapBean.StudentScoresBean> listData) {
        super();
        this.mListData = listData;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        if (mListData != null)
            return mListData.size();
        else
            return 0;
    }

    public Object getItem(int position) {
        if (mListData != null)
            return mListData.get(position);
        else
            return null;
    }

    /**
     * The position doubles as the id, so ids shift when rows are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * One holder type serves both layouts; stdAnswer and stuAnswer stay null for subjective rows,
     * which is why the subjective branches never touch them.
     */
    public static class ViewHolder {
        TextView queSummary;
        TextView queID;
        TextView stdAnswer;
        TextView stuAnswer;
        TextView fullScore;
        TextView stuScore;
        TextView classAvg;
        LinearLayout layout;
    }

    /**
     * Must cover every value the beans return from getViewType, because the list keeps recycled
     * views per type 0, 1 and 2; any other type falls to the default branch of getView.
     */
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * With no list the type defaults to 0, the pinned header type.
     */
    public int getItemViewType(int position) {
        int itemType = 0;
        if (mListData != null)
            itemType = mListData.get(position).getViewType();
        return itemType;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                // section header rows are always inflated anew
                if (position == 0) {
                    view = mLayoutInflater.inflate(R.layout.item_cjd_stjc_objque_row, null);
                    holder = findObjectiveHolder(view);
                } else {
                    view = mLayoutInflater.inflate(R.layout.item_cjd_stjc_subque_row, null);
                    holder = findSubjectiveHolder(view);
                }
                // Same split as above: the header at position 0 also fills the answer columns,
                // which only the objective layout has, while later headers fill only the score
                // columns. In both, queSummary shows the bean's pinned text as the section title.
                if (position == 0) {
                    holder.queSummary.setText(mListData.get(position).getPinned());
                    holder.queSummary.setVisibility(View.VISIBLE);
                    holder.queID.setText(mListData.get(position).getTNum());
                    holder.stdAnswer.setText(mListData.get(position).getAnswer());
                    holder.stuAnswer.setText(mListData.get(position).getStudentAnswer());
                    // Prefixing "" turns the score into a string whatever its type, so setText
                    // never gets an int that it would read as a string resource id.
                    holder.fullScore.setText("" + mListData.get(position).getSumScore());
                    holder.stuScore.setText("" + mListData.get(position).getStudentScore());
                    holder.classAvg.setText(mListData.get(position).getAverage());
                    holder.layout.setBackgroundColor(mListData.get(position).getBgColor());
                } else {
                    holder.queSummary.setText(mListData.get(position).getPinned());
                    holder.queSummary.setVisibility(View.VISIBLE);
                    holder.queID.setText(mListData.get(position).getTNum());
                    holder.fullScore.setText("" + mListData.get(position).getSumScore());
                    holder.stuScore.setText("" + mListData.get(position).getStudentScore());
                    holder.classAvg.setText(mListData.get(position).getAverage());
                    holder.layout.setBackgroundColor(mListData.get(position).getBgColor());
                }

                break;
            case 1:
                // Views are recycled only within type 1, so a tagged holder here always comes from
                // the objective layout.
                if (convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.item_cjd_stjc_objque_row, null);
                    holder = findObjectiveHolder(view);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (ViewHolder) view.getTag();
                }
                // The row layout also holds the section title, which only header rows show.
                holder.queSummary.setVisibility(View.GONE);
                holder.queID.setText(mListData.get(position).getTNum());
                holder.stdAnswer.setText(mListData.get(position).getAnswer());
                holder.stuAnswer.setText(mListData.get(position).getStudentAnswer());
                holder.fullScore.setText("" + mListData.get(position).getSumScore());
                holder.stuScore.setText("" + mListData.get(position).getStudentScore());
                // A zero average shows as blank: "0" or "0.0" parse to 0 and clear the cell,
                // "78.5" is shown as is, and null goes to setText unchanged. A non-numeric string
                // makes Float.valueOf throw NumberFormatException.
                if (mListData.get(position).getAverage() != null && Float.valueOf(mListData.get(position).getAverage()) == 0)
                    holder.classAvg.setText("");
                else
                    holder.classAvg.setText(mListData.get(position).getAverage());
                holder.layout.setBackgroundColor(mListData.get(position).getBgColor());
                break;
            case 2:
                // Same recycling as type 1, but with the subjective layout and no answer columns.
                if (convertView == null) {
                    view = mLayoutInflater.inflate(R.layout.item_cjd_stjc_subque_row, null);
                    holder = findSubjectiveHolder(view);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (ViewHolder) view.getTag();
                }
                holder.queSummary.setVisibility(View.GONE);
                holder.queID.setText(mListData.get(position).getTNum());
                holder.fullScore.setText("" + mListData.get(position).getSumScore());
                holder.stuScore.setText("" + mListData.get(position).getStudentScore());
                if (mListData.get(position).getAverage() != null && Float.valueOf(mListData.get(position).getAverage()) == 0)
                    holder.classAvg.setText("");
                else
                    holder.classAvg.setText(mListData.get(position).getAverage());
                holder.layout.setBackgroundColor(mListData.get(position).getBgColor());
                break;
            default:
                // An unknown type returns the recycled view, which is null when the list passed
                // none.
                view = convertView;
        }
        return view;
    }

    private ViewHolder findObjectiveHolder(View view) {
        ViewHolder holder = new ViewHolder();

        holder.queSummary = (TextView) view.findViewById(R.id.cjd_xtdfxddetail_que_summary);
        holder.queID = (TextView) view.findViewById(R.id.cjd_xtdfxddetail_objque_queid);
        holder.stdAnswer = (TextView) view.findViewById(R.id.cjd_xtdfxddetail_objque_stdanswer);
        holder.stuAnswer = (TextView) view.findViewById(R.id.cjd_xtdfxddetail_objque_stuanswer);
        holder.fullScore = (TextView) view.findViewById(R.id.cjd_xtdfxddetail_objque_fullscore);
        holder.stuScore = (TextView) view.findViewById(R.id.cjd_xtdfxddetail_objque_stuscore);
        holder.classAvg = (TextView) view.findViewById(R.id.cjd_xtdfxddetail_objque_classavg);
        holder.layout = (LinearLayout) view.findViewById(R.id.cjd_xtdfxddetail_objque_col_layout);
        return holder;
    }

    private ViewHolder findSubjectiveHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.queSummary = (TextView) view.findViewById(R.id.cjd_xtdfxddetail_que_summary);
        holder.queID = (TextView) view.findViewById(R.id.cjd_xtdfxddetail_subque_queid);
        holder.fullScore = (TextView) view.findViewById(R.id.cjd_xtdfxddetail_subque_fullscore);
        holder.stuScore = (TextView) view.findViewById(R.id.cjd_xtdfxddetail_subque_stuscore);
        holder.classAvg = (TextView) view.findViewById(R.id.cjd_xtdfxddetail_subque_classavg);
        holder.layout = (LinearLayout) view.findViewById(R.id.cjd_xtdfxddetail_subque_col_layout);

        return holder;
    }

    /**
     * Only header rows, type 0, stay pinned at the top while the list scrolls.
     */
    public boolean isItemViewTypePinned(int viewType) {
        if (viewType == 0)
            return true;
        else
            return false;
    }
}
