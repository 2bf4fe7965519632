/*
 * Shows the options of one objective exam question as a list, marks the options already in the
 * stored answer, and on a tap sends the answer the tap would produce to the exam server before
 * changing what is shown. A tap builds the new answer string from the current selection, shows a
 * loading view and starts a thread that calls getObjResult. That method reports back through
 * handler with message 2 for success or 3 for failure. Only on message 2 does the selection
 * change, through selectedOne for single choice or a plain toggle for multiple choice, so the list
 * changes only after the server accepts. clickPostion carries the tapped row from the click to the
 * handler.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.ObjectiveQuestionBean;
import net.obbelor.boedupar.bean.exam.ObjectSelectedBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.view.TitleAnLoading;

public class ExamObjSelectedDetailAdapter extends BaseAdapter {
    private List<ObjectSelectedBean> items;
    private Context mContext;

    private String[] answerList;

    private TitleAnLoading titleAnLoading;

    private String answer;//答案

    private int MajorQuestionID;

    private String testCode;

    /**
     * The click and handler code treat any value other than 1 as multiple choice.
     */
    private int chooseType;//1：单选 2：多选

    /**
     * Set on each tap and read by handler when the server reply arrives, so it names the row to
     * change after a successful submit.
     */
    private int clickPostion;//点击的选择项

    public ExamObjSelectedDetailAdapter(Context context, List<ObjectSelectedBean> items, int type, int MajorQuestionID, String answer, String testCode) {
        this.items = items;
        this.mContext = context;
        this.chooseType = type;
        this.MajorQuestionID = MajorQuestionID;
        this.answer = answer;
        this.testCode = testCode;
        // The context is cast to Activity for the loading view, so passing any other Context
        // throws ClassCastException here.
        titleAnLoading = new TitleAnLoading((Activity) context, "");
        if (!TextUtils.isEmpty(answer)) {
            // Splitting on the empty pattern yields one element per character, so each option name
            // is matched against a single character of the stored answer; for example "AC" marks
            // the options named A and C.
            answerList = answer.split("");
            if (answerList != null && answerList.length > 0) {//初始化时回显
                for (int i = 0; i < items.size(); i++) {
                    for (int j = 0; j < answerList.length; j++) {
                        if (items.get(i).getName().equals(answerList[j])) {
                            // This toggles rather than sets, so the echo relies on the option
                            // beans arriving unselected.
                            items.get(i).setSelected(!items.get(i).isSelected());
                        }
                    }
                }
            }
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the adapter, normally the UI thread, which lets the background request update the list
     * safely from there.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            titleAnLoading.hideLoading();
            // Message 2 is the success reply from getObjResult: apply the same change the tap
            // computed, then redraw.
            if (msg.what == 2) {
                if (chooseType == 1) {
                    selectedOne(clickPostion);
                } else {
                    items.get(clickPostion).setSelected(!items.get(clickPostion).isSelected());
                }
                notifyDataSetChanged();
            } else if (msg.what == 3) {
                // Message 3 covers both a failed request and a reply other than "1"; the selection
                // stays as it was.
                ToastUtils.show(mContext, "提交失败");
            }
            super.handleMessage(msg);
        }

    };

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exam_obj_select, null);
            holder = new ViewHolder();
            holder.examObjInfo = (TextView) convertView.findViewById(R.id.exam_obj_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so both the background and the text colour are set on every bind, not
        // only on inflation.
        holder.examObjInfo.setText(items.get(position).getName());

        /*选择状态回显*/
        if (items.get(position).isSelected()) {
            holder.examObjInfo.setBackgroundResource(R.drawable.exam_selected);
            holder.examObjInfo.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.examObjInfo.setBackgroundResource(R.drawable.exam_unselect);
            holder.examObjInfo.setTextColor(Color.parseColor("#524f4f"));
        }

        /*点击事件*/
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickPostion = position;
                // Builds the answer as it would be after this tap, without changing the beans yet.
                String answer = "";
                /*遍历获取到当前选择的答案*/
                if (chooseType == 1) {//单选
                    // Single choice: tapping an unselected option submits just its name; tapping
                    // the selected one submits an empty answer, which clears it.
                    if (!items.get(position).isSelected()) {
                        answer += items.get(position).getName();
                    }
                } else {
                    // Multiple choice: concatenate, in list order, every selected name except the
                    // tapped one, plus the tapped one if it was unselected; with A, B, C, D and B
                    // selected, tapping D gives "BD" and tapping B gives "".
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).isSelected() && i != position) {
                            answer += items.get(i).getName();
                        } else if (!items.get(i).isSelected() && i == position) {
                            answer += items.get(i).getName();
                        }
                    }
                }
                final ObjectiveQuestionBean bean = new ObjectiveQuestionBean(answer, MajorQuestionID, testCode);
                titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                // The request runs off the UI thread; its result comes back only through handler.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        getObjResult(bean);
                    }

                }).start();
            }

        });

        return convertView;
    }

    /**
     * Runs on the worker thread. It turns the bean into JSON with Gson and POSTs it, with the
     * cached exam token, to the cached exam base URL plus ObjectiveQuestion. Success needs HTTP
     * 200, an error code of "200" and a response body of exactly "1"; anything else, including a
     * null result, sends message 3.
     */
    private void getObjResult(final ObjectiveQuestionBean bean) {
        String path = UserInfoCache.getInstance().getExamUrl() + "ObjectiveQuestion";
        Log.d("ExamURL_data", path);
        {
            Gson gson = new Gson();
            String data = gson.toJson(bean);
            RequestResult request = RequestHelper.request(path, UserInfoCache.getInstance().getExamToken(), "POST", data, false);
            if (request != null && request.getStatusCode() == 200 && request.getErrorCode().equals("200")) {
                String responseText = request.getResponseText();
                if (!TextUtils.isEmpty(responseText) && responseText.equals("1")) {//提交成功
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(3);
                }
            } else {
                handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Radio-style update: flips the tapped option and clears every other one, so tapping the
     * selected option leaves none selected.
     */
    private void selectedOne(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                items.get(i).setSelected(!items.get(i).isSelected());
            } else {
                items.get(i).setSelected(false);
            }
        }
    }

    class ViewHolder {

        private TextView examObjInfo;

    }
}
