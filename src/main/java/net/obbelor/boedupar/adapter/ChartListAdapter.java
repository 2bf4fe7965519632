/*
 * Draws rows of a horizontal bar chart from one of two lists, chosen by dexFlag. When dexFlag is
 * 1, it uses StudentScoreRatio entries, showing each ratio rounded to one decimal with a bar 300
 * times the ratio wide. For any other value, it uses ErrorQuestionCategoriesBean entries, showing
 * each count with 次 and scaling the bar against the first entry's count. Only the first row shows
 * the scale line of four tick labels. The bar container is fixed at 300 px on every bind, which is
 * the full span both branches scale into.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.stjc.ErrorQuestionCategoriesBean;
import net.obbelor.boedupar.bean.stjc.StudentScoreRatio;
import net.obbelor.boedupar.utils.DensityUtil;

public class ChartListAdapter extends BaseAdapter {
    private List<StudentScoreRatio.DataBean> adviceItems;
    private  List<ErrorQuestionCategoriesBean.DataBean> categories;
    private Activity mContext;
    /**
     * Selects the list for getCount, getItem and getView; only the selected list is ever read, so
     * the other may be left null.
     */
    private int dexFlag;

    public ChartListAdapter (Activity context, List<StudentScoreRatio.DataBean> creditInfoListBeen,List<ErrorQuestionCategoriesBean.DataBean> categories,int dexFlag)
    {

        adviceItems = creditInfoListBeen;
        mContext = context;
        this.categories=categories;
        this.dexFlag=dexFlag;


    }


    @Override
    public int getCount() {
        if (dexFlag==1){
            return adviceItems.size();
        }else {
            return categories.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (dexFlag ==1){
            return adviceItems.get(position);
        }else {
            return categories.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // 1.复用convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chart, null);

            // 2.减少findViewById的调用
            holder = new ViewHolder();
            holder.chartName = (TextView) convertView.findViewById(R.id.chart_name);
            holder.chartLength = (TextView) convertView.findViewById(R.id.chart_length);
            holder.chartNum = (TextView) convertView.findViewById(R.id.chart_num);
            holder.keduLy =  (LinearLayout)convertView.findViewById(R.id.kedu_ly);
            holder.keduView =   convertView.findViewById(R.id.kedu_view);
            holder.kedu1 = (TextView) convertView.findViewById(R.id.kedu1);
            holder.kedu2 = (TextView) convertView.findViewById(R.id.kedu2);
            holder.kedu3 = (TextView) convertView.findViewById(R.id.kedu3);
            holder.kedu4 = (TextView) convertView.findViewById(R.id.kedu4);
            holder.lengthLy = (LinearLayout)convertView.findViewById(R.id.length_ly);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The container width is set to 300 px on every bind, matching the full bar length used in
        // both scale calculations below.
        LinearLayout.LayoutParams params1= ( LinearLayout.LayoutParams )  holder.lengthLy.getLayoutParams();
        params1.width=300;
        holder.lengthLy.setLayoutParams(params1);
        // Logs the dp equivalent of 300 px only; the layout does not use it.
        Log.d("DensityUtil",DensityUtil.px2dip(mContext,300)+"");
        // Set on every bind because a recycled first row may later show another position.
        if (position==0){
            holder.keduLy.setVisibility(View.VISIBLE);
            holder.keduView.setVisibility(View.VISIBLE);
        }else {
            holder.keduLy.setVisibility(View.GONE);
            holder.keduView.setVisibility(View.GONE);
        }


        if (dexFlag==1){
            holder.chartName.setText(adviceItems.get(position).getCategoriesName());
            // Rounded half up to one decimal, so a ratio of 0.456 is shown as 0.5.
            BigDecimal bd = new BigDecimal(adviceItems.get(position).getRatio());
            holder.chartNum.setText(bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()+"");
            if (position==0){
                // The tick step is a quarter of the last entry's ratio. With a last ratio of 0.8,
                // kedu1 shows 0.2 unrounded, and kedu2 to kedu4 show 0.4, 0.6 and 0.8 after a
                // float multiply and rounding.
                double keduNum=adviceItems.get(adviceItems.size()-1).getRatio()/4;
                holder.kedu1.setText(keduNum+"");
                holder.kedu2.setText(new BigDecimal((float) keduNum*2).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()+"");
                holder.kedu3.setText(new BigDecimal((float) keduNum*3).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()+"");
                holder.kedu4.setText(new BigDecimal((float) keduNum*4).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()+"");
            }

            // 条形长度按比例换算，满值为300
            ViewGroup.LayoutParams layoutParams = holder.chartLength.getLayoutParams();
            // A ratio of 0.5 gives a 150 px bar.
            double itemLength= 300*Double.valueOf(adviceItems.get(position).getRatio());
            Log.d("itemLength",itemLength+"");
            layoutParams.width =(int) itemLength;
            holder.chartLength.setLayoutParams(layoutParams);
        }else {
            holder.chartName.setText(categories.get(position).getName());
            holder.chartNum.setText(categories.get(position).getCount() + "次");
            // The first entry's count is taken as the chart maximum for both the tick labels and
            // the bar scale.
            int type=categories.get(0).getCount();
            if (position==0){
                if (type<4){
                    holder.kedu1.setText(1+"");
                    holder.kedu2.setText(2+"");
                    holder.kedu3.setText(3+"");
                    holder.kedu4.setText(4+"");
                }else {
                    // Ticks round the maximum up to a multiple of 4: a maximum of 10 gives a step
                    // of 3 and labels 3, 6, 9 and 12.
                    int keNum=(type/4)+1;
                    holder.kedu1.setText(keNum+"");
                    holder.kedu2.setText(keNum*2+"");
                    holder.kedu3.setText(keNum*3+"");
                    holder.kedu4.setText(keNum*4+"");
                }
            }


                if (type<4){
                    // For a maximum under 4, each count unit is 72 pixels, so a maximum of 3 gives
                    // 216 pixels for the top bar. A maximum of 0 gives a zero-width bar.
                    int itemLength=72*type;
                    // Integer arithmetic runs before widening to double: with a maximum of 3 and a
                    // count of 2, 216*2/3 gives 144 px.
                    double width=type==0?0:itemLength*categories.get(position).getCount()/type;
                    ViewGroup.LayoutParams layoutParams = holder.chartLength.getLayoutParams();
                    layoutParams.width = (int) width;
                    holder.chartLength.setLayoutParams(layoutParams);
                }else {
                    // Pixels per count unit use integer division: a maximum of 10 gives 300/12 =
                    // 25 px per unit, so a count of 7 draws 175 px.
                    double itemLength=300/(((type/4)+1)*4);
                    double width=itemLength*categories.get(position).getCount();
                    ViewGroup.LayoutParams layoutParams = holder.chartLength.getLayoutParams();
                    layoutParams.width = (int) width;
                    holder.chartLength.setLayoutParams(layoutParams);



                }


        }

        return convertView;
    }

    class ViewHolder {
        private TextView chartName;
        private TextView chartLength;
        private TextView chartNum;
        private TextView kedu1;
        private TextView kedu2;
        private TextView kedu3;
        private TextView kedu4;
        private LinearLayout keduLy;
        private View keduView;
        private LinearLayout lengthLy;
    }
}
