/*
 * Shows a list of DetermineModel.DataBean entries as rows from activity_bsy_test, each with the
 * quest name, the quest description, the entry's state text and an action button. The button
 * depends on the entry's record. With no record, it opens BSYDetermineBeginActivity with the
 * entry's id and name. With a record whose test is flagged as a new record, it shows a result
 * style and opens BSYDetermineResultActivity with the id. A ViewHolder kept in the row's tag also
 * remembers the button's inflated text and background, so every bind can restore them before
 * applying the entry's state.
 */
package net.obbelor.boedupar.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.BSYDetermineBeginActivity;
import net.obbelor.boedupar.activity.BSYDetermineResultActivity;
import net.obbelor.boedupar.bsy.DetermineModel;

public class BSYDetermineAdapter extends BaseAdapter {
    private List<DetermineModel.DataBean> list;
    private Context mContext;
    /**
     * Only meaningful during one getView call: it is reset at the start of each bind and read only
     * right after it is set from the record.
     */
    private boolean isNewRecord=false;

   public BSYDetermineAdapter(Context context, List<DetermineModel.DataBean > adviceItems)
   {
       list = adviceItems;
       mContext = context;
   }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Cleared so a flag left by the previously bound row never applies to this one.
        isNewRecord=false;
        DetermineModel.DataBean adviceItems = list.get(position);
        ViewHolder holder = null;
        // 1.复用convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_bsy_test, null);

            // 2.减少findViewById的调用
            holder = new ViewHolder();
            holder.testName = (TextView) convertView.findViewById(R.id.text);
            holder.testStatus = (TextView) convertView.findViewById(R.id.textstatus);
            holder.testMsg = (TextView) convertView.findViewById(R.id.text_msg);
            holder.testBtn = (TextView) convertView.findViewById(R.id.texted);
            // Captured once, straight after inflation and before any bind changes the button, so
            // later binds of this recycled row can restore the default look.
            holder.defaultBtnText = holder.testBtn.getText();
            holder.defaultBtnBackground = holder.testBtn.getBackground();

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // The position lives in the button's tag so the click listeners below can look up the
        // row's current entry when tapped.
        holder.testBtn.setTag(position);
        // A recycled row may still show another entry's result text, background or listener, so
        // all three are reset before this entry's state is applied.
        holder.testBtn.setText(holder.defaultBtnText);
        holder.testBtn.setBackgroundDrawable(holder.defaultBtnBackground);
        holder.testBtn.setOnClickListener(null);


        final DetermineModel.DataBean.QuestBean questBean = adviceItems.getQuest();
       final DetermineModel.DataBean.RecordBean record= adviceItems.getRecord();
        if (record!=null)
        {
            // A record whose test is not a new record keeps the button's inflated text and
            // background and no listener, as reset above for this bind.
            isNewRecord=record.getTest().isIsNewRecord();
            if (isNewRecord)
            {
            holder.testBtn.setText("查看结果");
            holder.testBtn.setBackgroundResource(R.drawable.bsy_test_result);
                holder.testBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position from the tag set during this bind rather than
                        // capturing it, so the entry looked up is the one currently shown in the
                        // row.
                        int position=(int) v.getTag();
                        DetermineModel.DataBean  adviceItems = list.get(position);
                        Intent intent = new Intent(mContext,BSYDetermineResultActivity.class);
                        intent.putExtra("resultId",adviceItems.getId());
                        mContext.startActivity(intent);}
                });
            }

        }
        else {
            holder.testBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=(int) v.getTag();
                    DetermineModel.DataBean  adviceItems = list.get(position);
                    Intent intent = new Intent(mContext,BSYDetermineBeginActivity.class);
                    // Passes the entry's id and name, not the quest's, under the requestId and
                    // testName keys.
                    intent.putExtra("requestId",adviceItems.getId());
                    intent.putExtra("testName",adviceItems.getName());

                    mContext.startActivity(intent);
                }
            });
        }
        // 3.数据赋值
        holder.testName.setText(questBean.getName());
        // The name and description come from the quest object, so an entry without a quest fails
        // here on every bind.
        holder.testMsg.setText(questBean.getDescription());
        holder.testStatus.setText(adviceItems.getStateDesc());

        return convertView;
    }

    class ViewHolder {
        TextView testName;
        TextView testStatus;
        TextView testMsg;
        TextView testBtn;
        CharSequence defaultBtnText;
        Drawable defaultBtnBackground;

    }
}
