/*
 * Draws a horizontal bar chart of wrong-answer counts, one row per item, inside a fixed track 300
 * px wide. The scale comes from the first item's count alone. That count sets both the four tick
 * labels, shown only on row 0, and the pixel width of every bar. Below 4 the ticks are 1 to 4 and
 * each wrong answer is 72 px. From 4 up, the tick step is quZhi/4+1 and each answer gets 300
 * divided by four steps, in integer division.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.intelligent.KnowledgeWrongNumBean;

public class HomeworkChartListAdapter extends BaseAdapter{

    /**
     * Item 0 sets the scale for every row, so the list must not be empty when a row is drawn.
     */
    private List<KnowledgeWrongNumBean.DataBean> categories;
    private Activity mContext;
    public HomeworkChartListAdapter(Activity mContext, List<KnowledgeWrongNumBean.DataBean> categories) {
        this.mContext=mContext;
        this.categories=categories;
    }
    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int i) {
        return categories.get(i);
    }

    class ViewHolder{
        private TextView chartName;
        private TextView chartNum;
        private TextView kedu1;
        private TextView kedu2;
        private TextView kedu3;
        private TextView kedu4;
        private TextView chartLength;
        private LinearLayout lengthLy;
        private LinearLayout keduLy;
        private View keduView;
    }
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final HomeworkChartListAdapter.ViewHolder viewHolder;
        if(view==null){
            view=LayoutInflater.from(mContext).inflate(R.layout.item_chart,null);
            viewHolder=new HomeworkChartListAdapter.ViewHolder();
            viewHolder.chartName=(TextView)view.findViewById(R.id.chart_name);
            viewHolder.chartLength=(TextView)view.findViewById(R.id.chart_length);
            viewHolder.chartNum=(TextView)view.findViewById(R.id.chart_num);
            viewHolder.kedu1=(TextView)view.findViewById(R.id.kedu1);
            viewHolder.kedu2=(TextView)view.findViewById(R.id.kedu2);
            viewHolder.kedu3=(TextView)view.findViewById(R.id.kedu3);
            viewHolder.kedu4=(TextView)view.findViewById(R.id.kedu4);
            viewHolder.lengthLy=(LinearLayout) view.findViewById(R.id.length_ly);
            viewHolder.keduLy=(LinearLayout) view.findViewById(R.id.kedu_ly);
            viewHolder.keduView=view.findViewById(R.id.kedu_view);
            view.setTag(viewHolder);
        }else {
            viewHolder=(HomeworkChartListAdapter.ViewHolder)view.getTag();
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.lengthLy.getLayoutParams();
        // Every row gets the same 300 px track; the bar widths below are computed against it.
        params.width = 300;//设置当前控件布局的宽度
        viewHolder.lengthLy.setLayoutParams(params);//将设置好的布局参数应用到控件中
        // Only the first row shows the tick labels and their divider; later rows hide them, which
        // also clears what a recycled first row had shown.
        if(position==0){
            viewHolder.keduLy.setVisibility(View.VISIBLE);
            viewHolder.keduView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.keduLy.setVisibility(View.GONE);
            viewHolder.keduView.setVisibility(View.GONE);
        }
        viewHolder.chartName.setText(categories.get(position).getName());
        viewHolder.chartNum.setText(""+categories.get(position).getWrongNum());
        // Both the tick labels and all bar widths depend on this one value from item 0.
        int quZhi=categories.get(0).getWrongNum();
        if(position==0){
            if(quZhi<4){
                viewHolder.kedu1.setText(1+"");
                viewHolder.kedu2.setText(2+"");
                viewHolder.kedu3.setText(3+"");
                viewHolder.kedu4.setText(4+"");
            }else {
                // For example, quZhi 10 gives a step of 3 and ticks 3, 6, 9, 12, so the last tick
                // is always above quZhi.
                int  kedu=quZhi/4+1;
                viewHolder.kedu1.setText(kedu+"");
                viewHolder.kedu2.setText(kedu*2+"");
                viewHolder.kedu3.setText(kedu*3+"");
                viewHolder.kedu4.setText(kedu*4+"");
            }
        }
        if(quZhi<4){
            // Below 4 each wrong answer is 72 px, so a count of 4 would reach 288 px of the 300 px
            // track; a quZhi of 0 gives zero-length bars.
            double length=(double) (72*categories.get(position).getWrongNum());
            ViewGroup.LayoutParams lp = viewHolder.chartLength.getLayoutParams();
            lp.width=(int) length;
            viewHolder.chartLength.setLayoutParams(lp);
        }else {
            // The division is integer: quZhi 10 gives 300/12 = 25 px per answer, so a count of 10
            // is 250 px. quZhi 100 gives 300/104 = 2 px, so a count of 100 is 200 px.
            double length=(double)(300/((quZhi/4+1)*4)*categories.get(position).getWrongNum());
            ViewGroup.LayoutParams lp = viewHolder.chartLength.getLayoutParams();
            lp.width=(int) length;
            viewHolder.chartLength.setLayoutParams(lp);
        }
        return view;
    }
}
