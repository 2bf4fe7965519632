/*
 * Binds student star-count records to list rows, one row per record in list order. Each row shows
 * a rank taken from its position, plus the class name, student name, total count and three
 * per-star counts. Ranks 1 to 3 show a rank-specific drawable in a separate layout and hide the
 * plain rank text. Those three rows are also drawn blue and bold, while all other rows use the
 * common color and normal style. Row views are recycled, and their child views are cached in a
 * ViewHolder stored as the view's tag.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.ArticleStarBean;

public class ComStuDataAdapter extends BaseAdapter
{

    /**
     * Text color for rows ranked 4 and below; it is parsed once per adapter instance rather than
     * on each bind.
     */
    int commonColor = Color.parseColor("#373c4d");
    /**
     * Text color shared by the first three rows.
     */
    int blueColor = Color.parseColor("#5278f4");

    private Context context;
    /**
     * The caller's list is stored by reference, so entries it changes later appear on the next
     * bind after notifyDataSetChanged.
     */
    private List<ArticleStarBean.DataBean.StarStuCountVOSBean> list;
    int textWidth;
    public ComStuDataAdapter(Context context, List<ArticleStarBean.DataBean.StarStuCountVOSBean> list, int width)
    {
        this.context = context;
        this.list = list;
        textWidth = width;
    }

    @Override
    public int getCount()
    {
        // The row count follows the list size, so an empty list shows no rows.
        return list.size();
    }

    @Override
    public Object getItem(int i)
    {
        return list.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            // Runs only when no recycled view is offered, so the lookups below happen once per
            // created row rather than once per bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_com_stu, null);
            holder = new ViewHolder();
            holder.sortRy = (RelativeLayout) convertView.findViewById(R.id.sort_ry);
            holder.comSort = (TextView) convertView.findViewById(R.id.com_sort);
            holder.comSort1 = (TextView) convertView.findViewById(R.id.com_sort1);
            holder.comName = (TextView) convertView.findViewById(R.id.com_name);
            holder.comClass = (TextView) convertView.findViewById(R.id.com_class);
            holder.comCount = (TextView) convertView.findViewById(R.id.com_count);
            holder.comStar5 = (TextView) convertView.findViewById(R.id.com_star5);
            holder.comStar4 = (TextView) convertView.findViewById(R.id.com_star4);
            holder.comStar3 = (TextView) convertView.findViewById(R.id.com_star3);
            // Storing the holder as the tag lets the else branch reach the child views of a
            // recycled row without searching the view tree again.
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // The rank is 1-based and comes from the row position alone, so the list must already be
        // in ranking order.
        int sort = position + 1;
        list.get(position).getSort();
        // For example, position 0 gives sort 1, which shows sortRy with drawable ydzx1 and hides
        // comSort1. Position 3 gives sort 4, which hides sortRy and shows comSort1 with the text
        // "4".
        if (sort == 1)
        {
            holder.sortRy.setVisibility(View.VISIBLE);
            holder.comSort1.setVisibility(View.GONE);
            holder.comSort.setBackgroundResource(R.drawable.ydzx1);
        } else if (sort == 2)
        {
            holder.sortRy.setVisibility(View.VISIBLE);
            holder.comSort1.setVisibility(View.GONE);
            holder.comSort.setBackgroundResource(R.drawable.ydzx2);
        } else if (sort == 3)
        {
            holder.sortRy.setVisibility(View.VISIBLE);
            holder.comSort1.setVisibility(View.GONE);
            holder.comSort.setBackgroundResource(R.drawable.ydzx3);
        } else
        {
            // comSort keeps whatever background it had, but it is not seen because its container
            // sortRy is hidden.
            holder.sortRy.setVisibility(View.GONE);
            holder.comSort1.setVisibility(View.VISIBLE);
        }
        // Both branches set the color and style of all seven text views because recycled rows
        // carry them over. Without the else branch, a row reused from rank 2 would stay blue and
        // bold at rank 6.
        if (sort < 4)
        {
            holder.comSort1.setTextColor(blueColor);
            holder.comClass.setTextColor(blueColor);
            holder.comName.setTextColor(blueColor);
            holder.comCount.setTextColor(blueColor);
            holder.comStar5.setTextColor(blueColor);
            holder.comStar4.setTextColor(blueColor);
            holder.comStar3.setTextColor(blueColor);
            // Passing the current typeface keeps the font family and changes only the style.
            holder.comSort1.setTypeface(holder.comSort1.getTypeface(), Typeface.BOLD);
            holder.comClass.setTypeface(holder.comClass.getTypeface(), Typeface.BOLD);
            holder.comName.setTypeface(holder.comName.getTypeface(), Typeface.BOLD);
            holder.comCount.setTypeface(holder.comCount.getTypeface(), Typeface.BOLD);
            holder.comStar5.setTypeface(holder.comStar5.getTypeface(), Typeface.BOLD);
            holder.comStar4.setTypeface(holder.comStar4.getTypeface(), Typeface.BOLD);
            holder.comStar3.setTypeface(holder.comStar3.getTypeface(), Typeface.BOLD);
        } else
        {
            holder.comSort1.setTextColor(commonColor);
            holder.comClass.setTextColor(commonColor);
            holder.comCount.setTextColor(commonColor);
            holder.comName.setTextColor(commonColor);
            holder.comStar5.setTextColor(commonColor);
            holder.comStar4.setTextColor(commonColor);
            holder.comStar3.setTextColor(commonColor);
            // With style NORMAL, setTypeface applies the typeface as given, so the bold typeface
            // left from a top-three row is first turned into a normal one through Typeface.create.
            holder.comSort1.setTypeface(Typeface.create(holder.comSort1.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            holder.comClass.setTypeface(Typeface.create(holder.comClass.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            holder.comCount.setTypeface(Typeface.create(holder.comCount.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            holder.comName.setTypeface(Typeface.create(holder.comName.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            holder.comStar5.setTypeface(Typeface.create(holder.comStar5.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            holder.comStar4.setTypeface(Typeface.create(holder.comStar4.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            holder.comStar3.setTypeface(Typeface.create(holder.comStar3.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
        }
        int count = list.get(position).getTotalCounts();

        // The int is turned into a String because setText(int) would read the number as a string
        // resource id.
        holder.comSort1.setText(sort + "");
        holder.comClass.setText(list.get(position).getClassName());
        holder.comName.setText(list.get(position).getStudentName());
        holder.comCount.setText(count + "");
        holder.comStar5.setText(list.get(position).getAistar5Count() + "");
        holder.comStar4.setText(list.get(position).getAistar4Count() + "");
        holder.comStar3.setText(list.get(position).getAistar3Count() + "");

        return convertView;
    }

    /**
     * Holds the child views of one inflated row, so a recycled row is rebound without any
     * findViewById calls.
     */
    static class ViewHolder
    {
        private TextView comSort;
        private TextView comSort1;
        private TextView comName;
        private TextView comClass;
        private TextView comCount;
        private TextView comStar5;
        private TextView comStar4;
        private TextView comStar3;
        private RelativeLayout sortRy;

    }
}
