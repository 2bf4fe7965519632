/*
 * Shows the societies a student can join as list rows, each with a mandatory or common icon, a
 * mark if already signed, and a full label. Tapping a row opens SocietyInfoActivity with that
 * society's details plus the task id and time window given to the constructor. At each tap the
 * adapter also scans the whole list to count the student's signed mandatory and common societies
 * and to decide whether every mandatory society is full. It passes these results along as extras,
 * so the detail screen receives them without needing the list.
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
import net.obbelor.boedupar.bean.AvailableSocietiesBean;

public class SocietyCollectedAdapter extends BaseAdapter {

    private List<AvailableSocietiesBean.DataBean> reset;
    private Context context;
    private int taskId;
    private String beginTime;
    private String endTime;
    /**
     * These two counts are only meaningful right after getMyCommonSignedCount has run, which
     * happens just before each launch.
     */
    private int myMandatorySocietyCount;
    private int myCommonSocietyCount;

    public SocietyCollectedAdapter(Context context, List<AvailableSocietiesBean.DataBean> reset, int taskId, String beginTime, String endTime) {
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
    public Object getItem(int i) {
        return reset.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_society_item, null);
            holder = new ViewHolder();
            holder.societyImage = (ImageView) view.findViewById(R.id.society_image);
            holder.societyName = (TextView) view.findViewById(R.id.society_name);
            holder.societySelected = (ImageView) view.findViewById(R.id.society_selected);
            holder.societyConnected = (ImageView) view.findViewById(R.id.society_connected);
            holder.numberLy = (LinearLayout) view.findViewById(R.id.number_ly);
            holder.societyNumber = (TextView) view.findViewById(R.id.society_number);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The icon and the signed mark are set in both branches so recycled rows do not keep
        // another society's state.
        if (reset.get(position).isMandatory()) {
            holder.societyImage.setBackgroundResource(R.drawable.society_star);
        } else {
            holder.societyImage.setBackgroundResource(R.drawable.society_common2);
        }

        if (reset.get(position).isSigned()) {
            holder.societySelected.setVisibility(View.VISIBLE);
        } else {
            holder.societySelected.setVisibility(View.GONE);
        }

        holder.societyName.setText(reset.get(position).getName());
        // A limit of 0 never shows the full label. A limit of 30 with 30 signed shows it, while a
        // limit of 0 with 5 signed leaves the text empty.
        if (reset.get(position).getSignedCount() >= reset.get(position).getLimitCount() && reset.get(position).getLimitCount() != 0) {
            holder.societyNumber.setText("已报满");
        } else {
            holder.societyNumber.setText("");
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SocietyInfoActivity.class);
                intent.putExtra("societyId", reset.get(position).getId());
                intent.putExtra("taskId", taskId);
                intent.putExtra("societyType", reset.get(position).getSocietyType());
                intent.putExtra("beginTime", beginTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("societyName", reset.get(position).getName());
                intent.putExtra("signedCount", reset.get(position).getSignedCount());
                intent.putExtra("ispreset", reset.get(position).isPreset());
                intent.putExtra("isSigned", reset.get(position).isSigned());
                intent.putExtra("limitCount", reset.get(position).getLimitCount());
                intent.putExtra("signedCount", reset.get(position).getSignedCount());
                intent.putExtra("isMandatorySociety", reset.get(position).isMandatory());
                // Reads the list at tap time, so it reflects any sign-ups made since the row was
                // bound.
                intent.putExtra("isMandatorySingedAll", isMandatorySinedFull());
                // Must run before the two count extras below are read, since it resets and
                // recomputes the fields they come from.
                getMyCommonSignedCount();
                intent.putExtra("myMandatorySocietyCount", myMandatorySocietyCount);
                intent.putExtra("myCommonSocietyCount", myCommonSocietyCount);
                context.startActivity(intent);
            }
        });

        return view;
    }

    class ViewHolder {
        private ImageView societyImage;
        private TextView societyName;
        private ImageView societySelected;
        private ImageView societyConnected;
        private LinearLayout numberLy;
        private RelativeLayout imageLy;
        private TextView societyNumber;
    }

    //获取必修的选修的社团个数
    private void getMyCommonSignedCount() {
        myMandatorySocietyCount = 0;
        myCommonSocietyCount = 0;
        for (int i = 0; i < reset.size(); i++) {
            if (reset.get(i).isSigned()) {
                if (reset.get(i).isMandatory()) {
                    myMandatorySocietyCount++;
                } else {
                    myCommonSocietyCount++;
                }
            }
        }
    }

    //必修社团已经报满
    private boolean isMandatorySinedFull() {
        // Returns true only if every mandatory society has signedCount equal to limitCount; with
        // no mandatory societies the loop never runs and the result is true. The comparison is
        // exact, so 21 signed against a limit of 20, or a limit of 0 with any sign-ups, counts as
        // not full here.
        List<AvailableSocietiesBean.DataBean> mandatoryList = new ArrayList<>();
        for (int i = 0; i < reset.size(); i++) {
            if (reset.get(i).isMandatory()) {
                mandatoryList.add(reset.get(i));
            }
        }
        boolean flag = true;
        for (int i = 0; i < mandatoryList.size(); i++) {
            if (mandatoryList.get(i).getLimitCount() != mandatoryList.get(i).getSignedCount()) {
                flag = false;
            }
        }
        return flag;
    }

}
