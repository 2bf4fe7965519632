/*
 * Shows a list of evaluation options, each with a name and a select or selected icon taken from
 * the bean's isSelected flag. It only renders state: nothing here changes the flag or handles
 * taps. A caller that toggles a bean must therefore call notifyDataSetChanged for the icon to
 * update.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.ComprehensiveQualityStudentEvaluationBean;

public class ComprehensiveQualityStudentEvaluationAdapter extends BaseAdapter {

    /**
     * Kept by reference, so changes the caller makes to these beans show up on the next bind.
     */
    private List<ComprehensiveQualityStudentEvaluationBean> scoreList;
    private Context mContext;

    public ComprehensiveQualityStudentEvaluationAdapter(Context context,  List<ComprehensiveQualityStudentEvaluationBean> scoreList) {
        mContext = context;
        this.scoreList = scoreList;
    }

    @Override
    public int getCount() {
        return scoreList.size();
    }

    @Override
    public ComprehensiveQualityStudentEvaluationBean getItem(int position) {
        return scoreList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Inflates item_evaluation only when no recycled view is given, caching the icon and name
        // views in the tag for later binds.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_evaluation, null);
            holder = new ViewHolder();
            holder.evaluationSelect = view.findViewById(R.id.evaluation_select);
            holder.evaluationItem = view.findViewById(R.id.evaluation_item);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the background, so a recycled row that showed a selected icon is reset
        // when bound to an unselected bean.
        if (!scoreList.get(position).isSelected()) {
            holder.evaluationSelect.setBackgroundResource(R.drawable.select);
        }else {
            holder.evaluationSelect.setBackgroundResource(R.drawable.selected);
        }
        holder.evaluationItem.setText(scoreList.get(position).getName());

        return view;
    }


    /**
     * Holds the select icon and item name views for one row.
     */
    class ViewHolder {
        private ImageView evaluationSelect;
        private TextView evaluationItem;
    }


}
