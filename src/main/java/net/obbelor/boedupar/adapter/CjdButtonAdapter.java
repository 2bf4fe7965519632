/*
 * Lists TestScoreBean buttons as item_test rows showing each button's name, and dispatches a tap
 * on its code. Codes 1 to 3 open VipPayActivity for a result with request code 100, passing
 * testCode and the button bean. Code 4 opens ScroDetailActivity with the score list, code 5 opens
 * PaperActivity with testCode and testName, and code 6 opens VipReportsActivity. Any other code
 * does nothing.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.PaperActivity;
import net.obbelor.boedupar.activity.ScroDetailActivity;
import net.obbelor.boedupar.activity.VipPayActivity;
import net.obbelor.boedupar.activity.VipReportsActivity;
import net.obbelor.boedupar.bean.cjd.TestScoreBean;

public class CjdButtonAdapter extends BaseAdapter {
    private List<TestScoreBean.DataBean.ButtonListBean> adviceItems;
    /**
     * An Activity, not a plain Context, because the payment branch calls startActivityForResult.
     */
    private Activity mContext;
    private String testCode;
    private String testName;
    private List<TestScoreBean.DataBean.ScoreListBean> scoreList;



    public CjdButtonAdapter(Activity context, List<TestScoreBean.DataBean.ButtonListBean> adviceItems, String testCode, List<TestScoreBean.DataBean.ScoreListBean> scoreList,String testName)
    {
        this.adviceItems = adviceItems;
        mContext = context;
        this.testCode=testCode;
        this.scoreList=scoreList;
        this.testName=testName;

    }


    @Override
    public int getCount() {
        return adviceItems.size();
    }

    @Override
    public TestScoreBean.DataBean.ButtonListBean getItem(int position) {
        return adviceItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_test, null);
            holder = new ViewHolder();
            holder.textCjdBtn = (TextView) convertView.findViewById(R.id.text_cjd_btn);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
      holder.textCjdBtn.setText(adviceItems.get(position).getName());
      // A new listener is set on each bind with this bind's position, so a recycled row dispatches
      // for the entry it now shows.
      convertView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              getCodeEvent(position);
          }
      });
        return convertView;
    }

    private void getCodeEvent(int position) {
        // The code is read from the list when the row is tapped, not when it is bound.
        int code=adviceItems.get(position).getCode();
        if (code==1||code==2||code==3){
            Intent intent = new Intent(mContext, VipPayActivity.class);
            intent.putExtra("activity_params1", testCode);
            intent.putExtra("PayInfo", adviceItems.get(position));
            // The result for request code 100 is delivered to onActivityResult of the Activity
            // passed in.
            mContext.startActivityForResult(intent,100);
        }else if (code==4){
            Intent intent = new Intent(mContext, ScroDetailActivity.class);
            intent.putExtra("activity_params1", testCode);
            // The cast selects the Serializable overload of putExtra; a list type that does not
            // implement Serializable throws ClassCastException here.
            intent.putExtra("SubjectInfo", (Serializable) scoreList);
            mContext.startActivity(intent);
        }else if (code==5){
            Intent intent = new Intent(mContext, PaperActivity.class);
            intent.putExtra("testCode",testCode);
            intent.putExtra("testName",testName);
            mContext.startActivity(intent);
        }else if (code==6){
            Intent intent = new Intent(mContext, VipReportsActivity.class);
            // Sends 0 under the activity_params key, not the activity_params1 key the other
            // branches use, and passes no test data.
            intent.putExtra("activity_params",0);
            mContext.startActivity(intent);
        }
    }

    class ViewHolder {

        private TextView textCjdBtn;

    }
}
