/*
 * Shows a list of selectable error-filter rows and lets the user pick a begin and an end date,
 * which are then passed to YueJuanCJDErrorActivity. getView binds each row from its
 * DateSelectBean, and every row's begin and end views show the same two adapter-wide strings,
 * beginTime and endTime. Tapping either view builds a new date picker dialog through
 * initTimePicker. Choosing a date stores the formatted string, rebinds the list and calls
 * getCourse. getCourse forwards the range only after setActivity has been called and both ends are
 * set. getTime(int) turns either stored string back into epoch milliseconds for callers.
 */
package net.obbelor.boedupar.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.YueJuanCJDErrorActivity;
import net.obbelor.boedupar.bean.stjc.DateSelectBean;
import net.obbelor.boedupar.pickerview.builder.TimePickerBuilder;
import net.obbelor.boedupar.pickerview.listener.OnTimeSelectChangeListener;
import net.obbelor.boedupar.pickerview.listener.OnTimeSelectListener;
import net.obbelor.boedupar.pickerview.view.TimePickerView;

public class AddErrorAdapter extends BaseAdapter {

    private Context mContext;
    private List<DateSelectBean> addList;
    /**
     * Replaced with a new picker on every begin or end tap, so only the most recent dialog is
     * kept.
     */
    private TimePickerView pvTime;
    /**
     * Shared by all rows. Both are null until the user picks a date, and each holds text in the
     * "yyyy-MM-dd HH:mm" form.
     */
    private String beginTime, endTime;
    /**
     * Holds whichever row holder getView bound last, and getRate reads through it.
     */
    ViewHolder vh;

    private YueJuanCJDErrorActivity yueJuanCJDErrorActivity;

    public void setActivity(YueJuanCJDErrorActivity yueJuanCJDErrorActivity){
        this.yueJuanCJDErrorActivity = yueJuanCJDErrorActivity;
    }

    public AddErrorAdapter(Context mContext, List<DateSelectBean> addList) {
        this.mContext = mContext;
        this.addList = addList;
    }

    @Override
    public int getCount() {
        return addList.size();
    }

    @Override
    public DateSelectBean getItem(int position) {
        return addList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reset here, then assigned on both branches below, so the field always ends up pointing
        // at the current row's holder.
        vh = null;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_error, null);
            vh = new ViewHolder();
            vh.itemName = convertView.findViewById(R.id.item_name);
            vh.itemSelect = convertView.findViewById(R.id.item_select);
            vh.itemDateLy = convertView.findViewById(R.id.item_date_ly);
            vh.itemBegin = convertView.findViewById(R.id.item_begin);
            vh.itemEnd = convertView.findViewById(R.id.item_end);
            vh.rate = convertView.findViewById(R.id.rate);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.itemName.setText(addList.get(position).getName());
        if (addList.get(position).isSelected()){
            vh.itemSelect.setBackgroundResource(R.drawable.stjc_add);
        } else {
            vh.itemSelect.setBackgroundResource(R.drawable.stjc_unselect);
        }

        // The last row never shows its selection indicator.
        if (position + 1 == addList.size()){
            vh.itemSelect.setVisibility(View.GONE);
        } else {
            vh.itemSelect.setVisibility(View.VISIBLE);
        }
        // Only the fourth row (position 3) can reveal the date range layout, and only while that
        // row is selected.
        if (position == 3 && addList.get(position).isSelected()){
            vh.itemDateLy.setVisibility(View.VISIBLE);
        } else {
            vh.itemDateLy.setVisibility(View.GONE);
        }

        // Left unset while empty, so the layout's own text stays until a date is chosen.
        if (!TextUtils.isEmpty(beginTime)){
            vh.itemBegin.setText(beginTime);
        }

        if (!TextUtils.isEmpty(endTime)){
            vh.itemEnd.setText(endTime);
        }

        vh.itemBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTimePicker(1);
                if (pvTime != null){
                    pvTime.show();
                }
            }
        });
        vh.itemEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTimePicker(2);
                if (pvTime != null){
                    pvTime.show();
                }
            }
        });

        return convertView;
    }

    public String getRate(){
        // Returns the text of the rate view in the holder bound by the latest getView call. It
        // throws a NullPointerException if getView has never run.
        return  vh.rate.getText().toString();
    }

    /**
     * Pass 0 for the begin time and any other value for the end time. The "yyyy-MM-dd" pattern
     * parses only the leading date part of a stored "yyyy-MM-dd HH:mm" string, so the result is
     * midnight of that day in the default time zone. It returns 0 when the value is unset, equals
     * the prompt text, or fails to parse.
     */
    public long getTime(int i){
        long time = 0;
        try {
            @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            if (i == 0){
                if (!TextUtils.isEmpty(beginTime) && !TextUtils.equals(beginTime,"请点击选择")){
                    time = dateFormat.parse(beginTime).getTime();
                }
            } else {
                if (!TextUtils.isEmpty(endTime) && !TextUtils.equals(endTime,"请点击选择")){
                    time = dateFormat.parse(endTime).getTime();
                }
            }
        } catch (Exception e) {
        }
        return time;
    }

    public void getCourse(){
        if (yueJuanCJDErrorActivity != null){
            // The request is sent only when both ends are set, so the first date the user picks
            // never triggers it.
            if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)){
                yueJuanCJDErrorActivity.getYueJuanErrorCourse(beginTime,endTime,1);
            }
        }
    }

    /**
     * An index of 1 writes beginTime, and any other value writes endTime.
     */
    private void initTimePicker(final int index) {

        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (index == 1){
                    beginTime = getTime(date);
                } else {
                    endTime = getTime(date);
                }
                // Rebinding the rows makes the new text appear in every begin and end view before
                // the activity is asked for data.
                notifyDataSetChanged();
                getCourse();
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();


        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            // Makes the picker content span the full width and sit at the bottom of the dialog.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                window.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }


    @SuppressLint("SimpleDateFormat")
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Produces the minute-precision string that is stored, shown and later parsed by
        // getTime(int).
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    class ViewHolder {
        private TextView itemName, itemSelect, itemBegin, itemEnd, rate;
        private LinearLayout itemDateLy;
    }
}
