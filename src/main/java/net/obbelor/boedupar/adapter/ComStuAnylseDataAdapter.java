/*
 * Shows a ranked table of students with their total count and their five-, four- and three-star
 * counts. Rank is the list position plus one, so the list must already be in ranking order. The
 * first three ranks show a badge drawable in the sort layout, while lower ranks hide that layout
 * and show the rank number as text.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.ArticleStarBean;

public class ComStuAnylseDataAdapter extends BaseAdapter {

    private List<ArticleStarBean.DataBean.StarStuCountVOSBean> list;
    private Context context;
    int textWidth;

    public ComStuAnylseDataAdapter(Context context, List<ArticleStarBean.DataBean.StarStuCountVOSBean> list, int textWidth) {
        this.context = context;
        this.list = list;
        this.textWidth = textWidth;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_anylse_com_stu, null);
            viewHolder = new ViewHolder();
            viewHolder.sortRy = (RelativeLayout) view.findViewById(R.id.sort_ry);//排序Ry
            viewHolder.comSort = (TextView) view.findViewById(R.id.com_sort);//排序前3
            viewHolder.comSort1 = (TextView) view.findViewById(R.id.com_sort1);//排序
            viewHolder.comName = (TextView) view.findViewById(R.id.com_name);
            viewHolder.comCount = (TextView) view.findViewById(R.id.com_count);
            viewHolder.comStar5 = (TextView) view.findViewById(R.id.com_star5);
            viewHolder.comStar4 = (TextView) view.findViewById(R.id.com_star4);
            viewHolder.comStar3 = (TextView) view.findViewById(R.id.com_star3);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Converts the zero-based position to a one-based rank. For example, position 0 is rank 1
        // with the first badge, and position 3 is rank 4, shown as the number "4".
        int pos = i + 1;
        // Every branch sets the visibility of both the badge layout and the numeral, so a recycled
        // row from a top-three rank does not keep its badge when reused further down.
        if (pos == 1) {
            viewHolder.sortRy.setVisibility(View.VISIBLE);
            viewHolder.comSort1.setVisibility(View.GONE);
            viewHolder.comSort.setBackgroundResource(R.drawable.ydzx1);
        } else if (pos == 2) {
            viewHolder.sortRy.setVisibility(View.VISIBLE);
            viewHolder.comSort1.setVisibility(View.GONE);
            viewHolder.comSort.setBackgroundResource(R.drawable.ydzx2);
        } else if (pos == 3) {
            viewHolder.sortRy.setVisibility(View.VISIBLE);
            viewHolder.comSort1.setVisibility(View.GONE);
            viewHolder.comSort.setBackgroundResource(R.drawable.ydzx3);
        } else {
            viewHolder.sortRy.setVisibility(View.GONE);
            viewHolder.comSort1.setVisibility(View.VISIBLE);
        }
        // The total count comes from the bean; it is not summed from the star counts shown beside
        // it.
        int count = list.get(i).getTotalCounts();
        // The numeral is filled for every row, including top-three rows where it is hidden, so it
        // is already correct whenever it becomes visible.
        viewHolder.comSort1.setText(pos + "");
        viewHolder.comName.setText(list.get(i).getStudentName());
        viewHolder.comCount.setText(count + "");
        viewHolder.comStar5.setText(list.get(i).getAistar5Count() + "");
        viewHolder.comStar4.setText(list.get(i).getAistar4Count() + "");
        viewHolder.comStar3.setText(list.get(i).getAistar3Count() + "");
        return view;
    }

    static class ViewHolder {
        private RelativeLayout sortRy;
        private TextView comSort;
        private TextView comSort1;
        private TextView comName;
        private TextView comCount;
        private TextView comStar5;
        private TextView comStar4;
        private TextView comStar3;
    }
}
