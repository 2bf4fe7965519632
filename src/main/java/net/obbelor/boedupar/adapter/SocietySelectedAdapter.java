/*
 * Fills each list row with one entry's name, a mandatory-or-elective icon, a collected marker and
 * a full label, reading straight from the shared entry list. Tapping a row first recounts the
 * user's signed mandatory and common entries across the whole list and checks whether every
 * mandatory entry is full. It then opens SocietyInfoActivity with that row's fields, those counts
 * and the begin and end times given to the constructor. The two count fields are shared state that
 * only the click path fills, so they are always recomputed just before they go into the intent.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.SocietyInfoActivity;
import net.obbelor.boedupar.bean.SignSocietiesBean.DataBean;

public class SocietySelectedAdapter extends BaseAdapter {
    /**
     * Holds a valid value only after getMyCommonSignedCount has run, which happens on each row
     * click; before any click it is 0.
     */
    private int myMandatorySocietyCount;//  必修社团报名的个数
    private int myCommonSocietyCount;// 选修社团报名的个数
    /**
     * beginTime and endTime are never read here; they are passed unchanged to the detail screen on
     * every click.
     */
    private String beginTime; // 开始时间
    private String endTime;   // 结束时间

    class ViewHolder {
        private ImageView societyImage; // 判断必修选修的图片
        private TextView societyName; // 社团的名字
        private ImageView societySelected; // 选中的图片
        private ImageView societyConnected; // 收藏的图片
        private RelativeLayout imageLy; // 图片
        private LinearLayout numberLy;  // 人数
        private TextView societyNumber;  // 社团的人数

    }

    /**
     * Backing list, kept by reference; getCount, getItem, getView and both counting helpers all
     * index into it directly.
     */
    private List<DataBean> reset;
    private Context context;
    /**
     * Forwarded unchanged as the "taskId" extra.
     */
    private int taskId;
    // 构造函数
    public SocietySelectedAdapter(Context context, List<DataBean> reset, int taskId, String beginTime, String endTime) {
        super();
        this.context = context;
        this.reset = reset;
        this.taskId = taskId;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    @Override
    public int getCount() {
        return reset.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return reset.get(position);
    }

    @Override
    public View getView(final int position,View convertView,ViewGroup parent){
        ViewHolder mViewHolder;
        // A view is inflated only when there is no recycled one; its holder is stored as the tag,
        // so a recycled row skips the findViewById lookups.
        if(convertView == null){
            //实例化
            convertView = LayoutInflater.from(context).inflate(R.layout.item_society_item,null);
            //实例化控件
            mViewHolder = new ViewHolder();
            mViewHolder.societyImage = (ImageView)convertView.findViewById(R.id.society_image);
            mViewHolder.societyName = (TextView)convertView.findViewById(R.id.society_name);
            mViewHolder.societySelected = (ImageView)convertView.findViewById(R.id.society_selected);
            mViewHolder.societyConnected = (ImageView)convertView.findViewById(R.id.society_connected);
            mViewHolder.numberLy = (LinearLayout)convertView.findViewById(R.id.number_ly);
            mViewHolder.societyNumber = (TextView)convertView.findViewById(R.id.society_number);
            convertView.setTag(mViewHolder);
        }else {
            //得到控件
            mViewHolder = (ViewHolder)convertView.getTag();
        }

      //是否已收藏
        if (reset.get(position).isCollected()) {
            mViewHolder.societyConnected.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.societyConnected.setVisibility(View.GONE);
        }
        //  判断是必修、选修社团
        if (reset.get(position).isMandatory()) {
            mViewHolder.societyImage.setBackgroundResource(R.drawable.society_star);
        } else {
            mViewHolder.societyImage.setBackgroundResource(R.drawable.society_common2);
        }

        mViewHolder.societyName.setText(reset.get(position).getSocietyName());
        // A limit of 0 means no limit is shown. For example, signed 30 and limit 30 shows "已报满";
        // signed 0 and limit 0 passes the first test but gets empty text; signed 5 and limit 30
        // also gets empty text.
        if (reset.get(position).getSignedCount() >= reset.get(position).getLimitCount()) {
            if (reset.get(position).getLimitCount() != 0) {
                mViewHolder.societyNumber.setText("已报满");

            } else {
                mViewHolder.societyNumber.setText("");
            }

        } else {
            mViewHolder.societyNumber.setText("");

        }

        // 跳转详情  点击条目事件，传递参数
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run before the intent is built, because the last two extras read the fields
                // this call fills.
                getMyCommonSignedCount();
                Intent intent = new Intent(context, SocietyInfoActivity.class);
                intent.putExtra("societyId", reset.get(position).getSocietyId());
                intent.putExtra("taskId", taskId);
                intent.putExtra("societyType", reset.get(position).getSocietyType());
                intent.putExtra("beginTime", beginTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("societyName", reset.get(position).getSocietyName());
                intent.putExtra("signedCount", reset.get(position).getSignedCount());
                intent.putExtra("ispreset", reset.get(position).isPreset());
                intent.putExtra("isSigned", reset.get(position).isSigned());
                intent.putExtra("limitCount", reset.get(position).getLimitCount());
                intent.putExtra("signedCount", reset.get(position).getSignedCount());
                intent.putExtra("isMandatorySociety", reset.get(position).isMandatory());
                // Evaluated at click time from the current list contents.
                intent.putExtra("isMandatorySingedAll",isMandatorySinedFull());
                intent.putExtra("myMandatorySocietyCount",myMandatorySocietyCount);
                intent.putExtra("myCommonSocietyCount",myCommonSocietyCount);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    // 获得已报名的数量
    private void getMyCommonSignedCount() {
        myMandatorySocietyCount = 0;
        myCommonSocietyCount = 0;
        for (int i = 0; i < reset.size(); i++) {
            if (reset.get(i).isSigned()) {
                if (reset.get(i).isMandatory()) {       // 必修
                    myMandatorySocietyCount++;
                } else {
                    myCommonSocietyCount++;
                }
            }
        }
    }

    // 判断必修社团是否报名完
    private boolean isMandatorySinedFull() {
        List<DataBean> mandatoryList = new ArrayList<DataBean>();
        for (int i = 0; i < reset.size(); i++) {
            if (reset.get(i).isMandatory()) {
                mandatoryList.add(reset.get(i));
            }
        }

        boolean hasFull = true;
        for (int j = 0; j < mandatoryList.size(); j++) {
            if (mandatoryList.get(j).getLimitCount() == mandatoryList.get(j).getSignedCount()) {
            } else {
                hasFull = false;
            }
        }

        return hasFull;
    }

}
