/*
 * Lists evidence entries with type and prise text, in one of two modes fixed by submitStatus at
 * construction. With submitStatus 0, every row shows the to-be-submitted label and a submit button
 * that opens ComprehensiveQualityAppliedActivity. With any other value, the label is chosen by
 * position (row 0 approved, row 1 rejected, later rows pending), the submit button is hidden, and
 * a tap anywhere on the row opens the same activity. Both launches pass the row index, the bean
 * and submitStatus. showDeleteDialog asks for confirmation, then removes the entry from the shared
 * list.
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

public class ComprehensiveQualityEvidenceAdapter extends BaseAdapter {
    /**
     * Shared with the caller by reference, so removals in showDeleteDialog change the caller's
     * list too.
     */
    private List<ComprehensiveQualityAppliedBean> scoreList;
    /**
     * 0 means entries await submission. It is only assigned in the constructor, so all rows of one
     * adapter take the same branch in getView.
     */
    private int submitStatus;
    private Context mContext;

    public ComprehensiveQualityEvidenceAdapter(Context context, List<ComprehensiveQualityAppliedBean> scoreList,int submitStatus) {
        mContext = context;
        this.scoreList = scoreList;
        this.submitStatus = submitStatus;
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
        // Reuses the recycled row and its cached ViewHolder when given one; otherwise it inflates
        // item_evidence and stores the four looked-up TextViews in the tag.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_evidence, null);
            holder = new ViewHolder();
            holder.evidenceStatus = view.findViewById(R.id.evidence_status);
            holder.evidenceType = view.findViewById(R.id.evidence_type);
            holder.evidencePrise = view.findViewById(R.id.evidence_prise);
            holder.evidenceSubmit = view.findViewById(R.id.evidence_submit);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        holder.evidenceType.setText(scoreList.get(position).getApplyType());
        holder.evidencePrise.setText(scoreList.get(position).getApplyPrise());
        // Label, colour and submit visibility are set in both branches, so a recycled row carries
        // nothing over from its earlier position.
        if (submitStatus==0) {
            holder.evidenceStatus.setText("待提交");
            holder.evidenceStatus.setTextColor(Color.parseColor("#5278F4"));
            holder.evidenceSubmit.setVisibility(View.VISIBLE);
        }else {
            if (position == 0) {
                holder.evidenceStatus.setText("审批通过");
                holder.evidenceStatus.setTextColor(Color.parseColor("#78A355"));
            }else if (position == 1){
                holder.evidenceStatus.setText("审批拒绝");
                holder.evidenceStatus.setTextColor(Color.parseColor("#DC4136"));
            }else {
                holder.evidenceStatus.setText("待审批");
                holder.evidenceStatus.setTextColor(Color.parseColor("#5278F4"));
            }
            holder.evidenceSubmit.setVisibility(View.GONE);
        }

        // Because submitStatus is the same for every row, a recycled view never holds the other
        // mode's listener: in mode 0 only the submit button gets one, otherwise only the row view.
        if (submitStatus==0) {
            holder.evidenceSubmit.setTag(position);
            holder.evidenceSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ComprehensiveQualityAppliedActivity.class);
                    // position is the final parameter captured at bind time; the listener is
                    // replaced on each bind, so it matches the row's current index.
                    intent.putExtra("position", position);
                    // The bean must implement Serializable for this cast, or the tap throws
                    // ClassCastException.
                    intent.putExtra("appliedBean", (Serializable) scoreList.get(position));
                    intent.putExtra("submitStatus", submitStatus);
                    mContext.startActivity(intent);
                }
            });
        }else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ComprehensiveQualityAppliedActivity.class);
                    intent.putExtra("position",position);
                    intent.putExtra("appliedBean",(Serializable)scoreList.get(position));
                    // submitStatus is forwarded so the opened activity gets the adapter's mode: 0,
                    // or any non-zero value for the position-based statuses.
                    intent.putExtra("submitStatus", submitStatus);
                    mContext.startActivity(intent);
                }
            });
        }
        return view;
    }


    public void showDeleteDialog(final int position) {
        // Shown first so that the repair_delete layout set on the window replaces the default
        // alert content installed on first show.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.repair_delete);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) Tools.fromDpToPx(320);
        layoutParams.height = (int) Tools.fromDpToPx(120);
        window.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        //设置输入法显示模式
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        TextView cancle_delete = window.findViewById(R.id.cancle_delelte);
        TextView tv_delete = window.findViewById(R.id.tv_delete);
        TextView tv_title = window.findViewById(R.id.dialog_title);
        // The title asks to confirm submission. Confirming removes the entry at position from the
        // list and refreshes the view, the same steps the delete dialog in the applied adapter
        // takes.
        tv_title.setText("确认提交？");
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
                // Uses the position captured when the dialog opened; later entries shift down one
                // index and are rebound by notifyDataSetChanged.
                scoreList.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Caches a row's status, type, prise and submit views; it is stored as the row view's tag.
     */
    class ViewHolder {
        private TextView evidenceStatus;
        private TextView evidenceType;
        private TextView evidencePrise;
        private TextView evidenceSubmit;
    }


}
