/*
 * Lists applied items in a ListView. Each row shows the bean's type and title, plus a status label
 * and colour chosen by row position: row 0 gets the approved label, row 1 the rejected label, and
 * every later row the pending label with a visible delete button. Tapping a row opens
 * ComprehensiveQualityAppliedActivity with the row index and the bean. Tapping delete opens a
 * confirm dialog through showDeleteDialog, which removes that entry from the shared list and
 * refreshes the view.
 */
package net.obbelor.boedupar.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.chart.Tools;

import java.io.Serializable;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.ComprehensiveQualityAppliedActivity;
import net.obbelor.boedupar.bean.ComprehensiveQualityAppliedBean;

public class ComprehensiveQualityAppliedAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so a delete confirmed in showDeleteDialog also removes the
     * item from the caller's list.
     */
    private List<ComprehensiveQualityAppliedBean> scoreList;
    private Context mContext;

    public ComprehensiveQualityAppliedAdapter(Context context, List<ComprehensiveQualityAppliedBean> scoreList) {
        mContext = context;
        this.scoreList = scoreList;
    }

    @Override
    public int getCount() {
        return scoreList.size();
    }

    @Override
    public ComprehensiveQualityAppliedBean getItem(int position) {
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
        // Reuses a recycled row and its ViewHolder when one is passed in. Otherwise it inflates
        // item_applied and caches its four TextViews in the tag, so findViewById runs once per row
        // view rather than once per bind.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_applied, null);
            holder = new ViewHolder();
            holder.appliedStatus = view.findViewById(R.id.applied_status);
            holder.appliedType = view.findViewById(R.id.applied_type);
            holder.appliedTitle = view.findViewById(R.id.applied_title);
            holder.appliedDelete = view.findViewById(R.id.applied_delete);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        holder.appliedType.setText(scoreList.get(position).getApplyType());
        holder.appliedTitle.setText(scoreList.get(position).getApplyTitle());
        // Every branch sets text, colour and delete visibility, so a recycled row never keeps the
        // state of the position it showed before. For example, a view first bound at row 3
        // (pending, delete shown) and reused for row 0 gets the approved label and a hidden delete
        // button.
        if (position == 0) {
            holder.appliedStatus.setText("审批通过");
            holder.appliedStatus.setTextColor(Color.parseColor("#78A355"));
            holder.appliedDelete.setVisibility(View.GONE);
        }else if (position == 1){
            holder.appliedStatus.setText("审批拒绝");
            holder.appliedStatus.setTextColor(Color.parseColor("#DC4136"));
            holder.appliedDelete.setVisibility(View.GONE);
        }else {
            holder.appliedStatus.setText("待审批");
            holder.appliedStatus.setTextColor(Color.parseColor("#5278F4"));
            holder.appliedDelete.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on each bind so a recycled view acts on its current position;
        // the delete button reads that position back from its tag.
        holder.appliedDelete.setTag(position);
        holder.appliedDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                showDeleteDialog(position);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ComprehensiveQualityAppliedActivity.class);
                intent.putExtra("position",position);
                // The bean must implement Serializable to go in as this extra, or the cast throws
                // ClassCastException when the row is tapped.
                intent.putExtra("appliedBean",(Serializable)scoreList.get(position));
                mContext.startActivity(intent);
            }
        });
        return view;
    }


    public void showDeleteDialog(final int position) {
        // The dialog is shown before its window is customized, so the custom layout set next
        // replaces the default alert content that is installed when the dialog is first shown.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.repair_delete);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        // The window is sized from Tools.fromDpToPx(320) by Tools.fromDpToPx(120), each truncated
        // to int, and the attributes are written back with setAttributes.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) Tools.fromDpToPx(320);
        layoutParams.height = (int) Tools.fromDpToPx(120);
        window.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        //设置输入法显示模式
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // All three views come from the repair_delete layout; the cancel view's id is spelled
        // cancle_delelte there.
        TextView cancle_delete = window.findViewById(R.id.cancle_delelte);
        TextView tv_delete = window.findViewById(R.id.tv_delete);
        TextView tv_title = window.findViewById(R.id.dialog_title);
        tv_title.setText("确认删除？");
        cancle_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Removes by the position captured when the dialog opened. Later rows shift down
                // by one, and notifyDataSetChanged rebinds them, so they take the statuses of
                // their new indices.
                scoreList.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Caches a row's status, type, title and delete views; it is stored as the row view's tag.
     */
    class ViewHolder {
        private TextView appliedStatus;
        private TextView appliedType;
        private TextView appliedTitle;
        private TextView appliedDelete;
    }


}
