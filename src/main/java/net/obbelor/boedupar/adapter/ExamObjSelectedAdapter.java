/*
 * Shows the answer options of one objective exam question and records the student's choice on the
 * exam server. A tap works out what the whole answer string would become and posts it to the
 * server on a background thread. The handler applies the selection locally only when the server
 * replies "1". It then rewrites this question's entry in the SharedPreferences answer list and
 * redraws. clickPostion is the shared state between the tap and the handler, and chooseType 1
 * makes selectedOne keep at most one option selected.
 */
package net.obbelor.boedupar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.ExamSubmitBean;
import net.obbelor.boedupar.bean.ObjectiveQuestionBean;
import net.obbelor.boedupar.bean.exam.ObjectSelectedBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.view.TitleAnLoading;

public class ExamObjSelectedAdapter extends BaseAdapter {
    private List<ObjectSelectedBean> items;
    private Context mContext;
    private int chooseType;//1为单选，其他为多选
    private int MajorQuestionID;//每道题目的题号
    private String[] answerList;
    private String answer;//选中的答案，多选时题目标识连接，如：ABC
    private String testCode;//当前考试的testcode
    private TitleAnLoading titleAnLoading;
    private int clickPostion = 0;
    /**
     * Runs on the thread that created the adapter and receives 2 for success or 3 for failure from
     * getObjResult. The loading view is hidden in both cases, and selections change only on 2, so
     * the screen reflects what the server accepted.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleAnLoading.hideLoading();
            if (msg.what == 2) {
                if (chooseType == 1) {
                    selectedOne(clickPostion);
                } else {
                    // In multiple choice, the tapped option is just toggled; other selections stay
                    // as they are.
                    items.get(clickPostion).setSelected(!items.get(clickPostion).isSelected());
                }
                // Persisting comes after the selection change, because getObjAnswer reads the
                // answer from the current selected flags.
                getObjAnswer();
                notifyDataSetChanged();
            } else if (msg.what == 3) {
                ToastUtils.show(mContext, "提交失败");
            }
            super.handleMessage(msg);
        }
    };

    public ExamObjSelectedAdapter(Context context, List<ObjectSelectedBean> items, int type, int MajorQuestionID, String anser, String testCode) {
        this.items = items;
        this.mContext = context;
        this.chooseType = type;
        this.MajorQuestionID = MajorQuestionID;
        this.answer = anser;
        this.testCode = testCode;
        // The context is cast to Activity here, so the adapter must be built with an Activity
        // context.
        titleAnLoading = new TitleAnLoading((Activity) mContext, "在线考试");
        //获取当前这一道题选择的答案，人为控制改变
        if (!TextUtils.isEmpty(answer)) {
            // Splitting on the empty pattern gives one string per character, so a stored "AC"
            // marks the options named "A" and "C".
            answerList = answer.split("");
            if (answerList != null && answerList.length > 0) {
                for (int i = 0; i < items.size(); i++) {
                    for (int j = 0; j < answerList.length; j++) {
                        if (items.get(i).getName().equals(answerList[j])) {
                            // Matches toggle instead of set, so a letter repeated in the stored
                            // answer, e.g. "AA", turns that option back off.
                            items.get(i).setSelected(!items.get(i).isSelected());
                        }
                    }
                }
            }
            // The stored answer has now been applied once; clearing it keeps binds from applying it again.
            answerList = null;
        }

    }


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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exam_obj_select, null);
            viewHolder = new ViewHolder();
            viewHolder.examObjInfo = (TextView) convertView.findViewById(R.id.exam_obj_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.examObjInfo.setText(items.get(position).getName());

        // The stored answer is applied once in the constructor, which then clears answerList, so
        // binds do not toggle matches again.
        if (answerList != null && answerList.length > 0) {
            for (int i = 0; i < answerList.length; i++) {
                if (items.get(position).getName().equals(answerList[i])) {
                    items.get(position).setSelected(!items.get(position).isSelected());
                    notifyDataSetChanged();
                }
            }
        }
        if (items.get(position).isSelected()) {
            viewHolder.examObjInfo.setBackgroundResource(R.drawable.exam_selected);
            // Selected options get white text on the selected background, and unselected ones get
            // grey text.
            viewHolder.examObjInfo.setTextColor(Color.parseColor("#ffffff"));
        } else {
            viewHolder.examObjInfo.setBackgroundResource(R.drawable.exam_unselect);
            viewHolder.examObjInfo.setTextColor(Color.parseColor("#524f4f"));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This position is remembered for the handler, which applies the toggle only after
                // the server confirms it.
                clickPostion = position;
                String answer = "";
                if (chooseType == 1) {//单选按钮
                    // In single choice, tapping an unselected option sends its name, and tapping
                    // the selected one sends "", which clears the answer.
                    if (!items.get(position).isSelected()) {
                        answer = items.get(position).getName();
                    }
                } else {//多选
                    // Builds the answer as it would be after the tap, in list order. With A
                    // selected among A, B, C, tapping C sends "AC" and tapping A sends "". The
                    // flags themselves are not changed yet.
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).isSelected() && i != position) {//当前选中的item，之前就已经选中过
                            answer = answer + items.get(i).getName();
                        } else if (!items.get(i).isSelected() && i == position) {//当前选中的item，之前未选中
                            answer = answer + items.get(i).getName();
                        }
                    }
                }

                final ObjectiveQuestionBean bean = new ObjectiveQuestionBean(answer, MajorQuestionID, testCode);
                titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                // The request runs off the main thread, and its outcome comes back only through
                // the handler messages.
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

    private void getObjResult(ObjectiveQuestionBean bean) {
        String url = UserInfoCache.getInstance().getExamUrl()
                + "ObjectiveQuestion";
        Log.d("ExamURL_data", url);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        RequestResult result = RequestHelper.request(url, UserInfoCache.getInstance()
                        .getExamToken(),
                "POST", json, false);
        // Success needs three things: HTTP 200, error code "200", and a response text of exactly
        // "1". A null result or anything else sends message 3.
        if (result == null || result.getStatusCode() != 200
                || !result.getErrorCode().equals("200")) {
            handler.sendEmptyMessage(3);
        } else if (result.getStatusCode() == 200
                && result.getErrorCode().equals("200")) {
            String responseText = result.getResponseText();
            if (TextUtils.isEmpty(responseText) || !responseText.equals("1")) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * 每次提交时，当前题目的答案都需要完全保存一份
     */
    public void getObjAnswer() {
        // The answers of all questions share one JSON list under a single key, and this question's
        // entry is found by MajorQuestionID.
        List<ExamSubmitBean.ObjectiveAnswersBean> listAnswer = new ArrayList<>();
        SharedPreferences sharedPreferencesAnswer = mContext.getSharedPreferences("SP_ObjectAnswer_List", Context.MODE_PRIVATE);
        String cacheAnswer = sharedPreferencesAnswer.getString("KEY_ObjectAnswer_LIST_DATA", "");
        if (cacheAnswer != "") {
            Gson gsonTownship = new Gson();
            listAnswer = gsonTownship.fromJson(cacheAnswer,
                    new TypeToken<List<ExamSubmitBean.ObjectiveAnswersBean>>() {
                    }.getType());
        }
        ExamSubmitBean.ObjectiveAnswersBean objectiveAnswersBean = new ExamSubmitBean.ObjectiveAnswersBean();
        String answer = "";
        // Single choice keeps the first selected name, and multiple choice joins all selected
        // names in list order. With nothing selected the answer is "".
        for (int i = 0; i < items.size(); i++) {
            if (chooseType == 1) {//单选
                if (items.get(i).isSelected()) {
                    answer = items.get(i).getName();
                    break;
                }
            } else if (items.get(i).isSelected()) {//多选
                answer = answer + items.get(i).getName();
            }
        }
        objectiveAnswersBean.setAnswer(answer);
        objectiveAnswersBean.setMajorQuestionID(MajorQuestionID);

        boolean isInList = false;
        // An existing entry for this question is overwritten in place; otherwise a new entry is
        // appended, so each MajorQuestionID appears at most once.
        for (int id = 0; id < listAnswer.size(); id++) {//存过此条数据的去更新
            if (listAnswer.get(id).getMajorQuestionID() == objectiveAnswersBean.getMajorQuestionID()) {
                listAnswer.get(id).setAnswer(answer);
                isInList = true;
                break;
            }
        }
        if (!isInList) {//没有存过此条数据的去保存
            listAnswer.add(objectiveAnswersBean);
        }
        if (listAnswer.size() == 0) {
            listAnswer.add(objectiveAnswersBean);
        }
        Gson gsonAnswer = new Gson();
        String cacheListAnswerJson = gsonAnswer.toJson(listAnswer);
        SharedPreferences.Editor editorAnswer = sharedPreferencesAnswer.edit();
        editorAnswer.putString("KEY_ObjectAnswer_LIST_DATA", cacheListAnswerJson);
        // commit writes synchronously, so the list is stored before notifyDataSetChanged redraws.
        editorAnswer.commit();
    }

    //单选时，处理点击选中与取消的方法
    private void selectedOne(int position) {
        // Toggles the tapped option and clears every other one. Tapping the only selected option
        // leaves none selected; tapping another moves the selection to it.
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                items.get(i).setSelected(!items.get(i).isSelected());
            } else {
                items.get(i).setSelected(false);
            }
        }
    }

    /**
     * Caches the option's TextView so findViewById runs once per inflated row.
     */
    class ViewHolder {
        private TextView examObjInfo;
    }
}
