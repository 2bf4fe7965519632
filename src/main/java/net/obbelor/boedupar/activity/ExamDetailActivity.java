/*
 * Shows one exam paper, counts down to the end time passed in the intent, and hands in the answers
 * when time runs out. initView starts a CountDownTimer and a worker thread that runs
 * getImagePaper. The worker stores the paper JSON in jsonResult and posts a code to handler, which
 * runs on the main thread. Code 0 lets intQuestionInfo build the objective and subjective adapters
 * and load the paper images. When the timer finishes, getObj merges objective answers saved in
 * SharedPreferences with the loaded questions, and submitExamAnswer posts them on another worker
 * thread. It reports code 2 or 3, and code 2 clears the saved answers and closes the screen.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.ExamObjectDetailAdapter;
import net.obbelor.boedupar.adapter.ExamSubjectDetailAdapter;
import net.obbelor.boedupar.bean.ExamSubmitBean;
import net.obbelor.boedupar.bean.ObjectiveQuestionBean;
import net.obbelor.boedupar.bean.exam.ExamQuestionBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.view.MyListView;
import net.obbelor.boedupar.view.MyScrollListview;
import net.obbelor.boedupar.view.TitleAndLoading;
import net.obbelor.boedupar.view.Utility;

public class ExamDetailActivity extends Activity implements View.OnClickListener {
    private PhotoView examImage;
    private PhotoView examImage1;
    private LinearLayout imageLy;
    private TextView examName;
    private TextView examPaper;
    private TextView examQue;
    private TextView examSelect;
    private TextView examPaperSelect;
    private TextView part1;
    private TextView part2;
    private ScrollView questionScroll;
    private MyScrollListview imageListview;
    private MyListView queListview;
    private Button btnExam;
    /**
     * getImagePaper writes the paper JSON here before posting code 0. The handler parses it on the
     * main thread.
     */
    String jsonResult;
    /**
     * This holds the body returned by the last answer submission.
     */
    String submitResult;
    private TitleAndLoading titleAndLoading;
    private ExamObjectDetailAdapter adapter;
    private ExamSubjectDetailAdapter examSubjectAdapter;
    /**
     * onDestroy cancels the timer so that onFinish cannot start a submission after the screen is
     * gone.
     */
    private CountDownTimer timer;
    private CommonTitleHolder mCommonTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_question);
        // This resets the image position and image URI kept in the shared UserInfoCache singleton
        // before any view is built for this paper.
        UserInfoCache.getInstance().setImagePostion("0");
        UserInfoCache.getInstance().setImageUri("");
        initView();

    }
    /**
     * The title holder is built only once. Its left button closes the screen and its right button
     * does nothing.
     */
    public void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(ExamDetailActivity.this);
            mCommonTitle.setTitle("在线考试");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    ExamDetailActivity.this.finish();
                }

                @Override
                public void clickRight(View v) {

                }
            });
        }
    }
    private void initView() {
        titleAndLoading = new TitleAndLoading(this, "在线考试");
        initTitle();
        examImage = findViewById(R.id.exam_image);
        examImage1 = findViewById(R.id.exam_image1);
        imageLy = findViewById(R.id.image_ly);
        examName = findViewById(R.id.exam_name);
        examPaper = findViewById(R.id.exam_paper);
        examQue = findViewById(R.id.exam_que);
        examPaperSelect = findViewById(R.id.exam_paper_select);
        examSelect = findViewById(R.id.exam_select);
        questionScroll = findViewById(R.id.question_scroll);
        questionScroll.scrollTo(0, 0);
        part1 = findViewById(R.id.part1);
        queListview = findViewById(R.id.que_listview);
        part2 = findViewById(R.id.part2);
        imageListview = findViewById(R.id.image_listview);
        btnExam = findViewById(R.id.btn_exam);
        queListview.setFocusable(false);
        imageListview.setFocusable(false);
        btnExam.setOnClickListener(this);
        examPaper.setOnClickListener(this);
        examQue.setOnClickListener(this);
        // The screen opens on the paper-image tab. Neither adapter exists yet, so the question
        // scroll view stays hidden whatever the tab.
        intViewClick(0);
        String endTimeStr = getIntent().getStringExtra("exam_endtime");
        // The extra must match the pattern exactly. A missing or unparsable end time gives 0,
        // which makes the difference below a large negative number.
        long desTime = stringToLong(endTimeStr, "yyyy-MM-dd HH:mm");//截止时间
        // For example, an end time of 10:30 read at 10:00 gives 1,800,000 ms to count down.
        long timer1 = desTime - System.currentTimeMillis();//时间差
        // A tick comes roughly once a second, and each tick redraws the countdown in the header.
        timer = new CountDownTimer(timer1, 1000) {//会调用onFinish()方法和onTick（）方法
            @Override
            public void onTick(long ml) {
                // Whole days are dropped by the modulo, so only hours within a day show. For
                // example, ml = 3,723,000 gives hour 1, minute 2, second 3, and the header reads
                // 1:2:3.
                long theHour = ml % 86400000L / 3600000L;// 剩余的小时
                long theMinute = ml % 3600000L / 60000L;//分钟
                long theSecond = ml % 60000L / 1000L;//秒
                examName.setText("倒计时 "+theHour+":"+theMinute+":"+theSecond);
                // A prompt appears only on a tick that lands exactly on 0:15:00 or 0:00:10 of
                // remaining time.
                if (theHour == 0 && theMinute == 15 && theSecond ==0) {
                    String tipsmsg = "离考试结束还剩 " + theMinute + "分钟，请做好交卷准备";
                       showTipsDialog(tipsmsg);
                } else if (theHour == 0 && theMinute == 0 && theSecond == 10) {
                    String tipsmsg = "考试已结束，将自动交卷";
                    showTipsDialog(tipsmsg);
                }
            }
            @Override
            public void onFinish() {
                // When the time is up the answers are handed in, as the prompt above says, and
                // the screen closes once they are taken. Without a loaded paper there is nothing
                // to hand in, and the screen just closes.
                if (adapter == null || examSubjectAdapter == null) {
                    finish();
                    return;
                }
                // Both answer lists are collected on the main thread before the worker starts,
                // because getObj reads the adapter and SharedPreferences.
                final List<ExamSubmitBean.ObjectiveAnswersBean> obg_list = getObj();
                final List<ExamSubmitBean.SubjectiveAnswersBean> sub_list = examSubjectAdapter.getData();
                // The submission request must not run on the main thread. Its outcome comes back
                // as code 2 or 3.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        submitExamAnswer(obg_list, sub_list);
                    }
                }).start();
            }
        };
        timer.start();
        // The paper request starts after the timer, so the countdown runs even if loading fails.
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        new Thread(new Runnable() {
            @Override
            public void run() {
                getImagePaper();
            }
        }).start();

    }

    /**
     * 显示考试提示对话框
     */
    private void showTipsDialog(String tipsmsg) {
        // show() comes before setContentView, so the AlertDialog has built its own content before
        // the window content is replaced with the exam_tips layout.
        final AlertDialog dlg = new AlertDialog.Builder(ExamDetailActivity.this).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口里的内容,加载exam_tips文件
        window.setContentView(R.layout.exam_tips);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lps = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        dlg.setCanceledOnTouchOutside(true);
        // With FLAG_NOT_FOCUSABLE the dialog window does not take input focus.
        dlg.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                 WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        TextView tvDlelete = (TextView) window.findViewById(R.id.tv_delete);
        TextView tvCancle = (TextView) window.findViewById(R.id.cancle_delelte);
        TextView examTipView = (TextView) window.findViewById(R.id.exam_tipview);
        TextView dialogTitle = (TextView) window.findViewById(R.id.exam_dialog_title);
        dialogTitle.setText("温馨提示");
        dialogTitle.setGravity(Gravity.CENTER);
        examTipView.setText(tipsmsg);
        // The cancel view is hidden, so the confirm view is the only button, and it just dismisses
        // the dialog.
        tvCancle.setVisibility(View.GONE);
        tvDlelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }


    /**
     * Returns the parsed time in milliseconds since the epoch. It returns 0 when stringToDate
     * gives null or anything throws.
     */
    public static long stringToLong(String strTime, String formatType) {
        Date date = null;
        try {
            date = stringToDate(strTime, formatType);
            if (date == null) {
                return 0;
            } else {
                return date.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 按照参数format的格式，将字符串转为Date
     *
     * @param strTime    日期字符串
     *                   strTime的时间格式必须要与formatType的时间格式相同
     * @param formatType 时间格式
     */
    public static Date stringToDate(String strTime, String formatType) {
        // A new formatter is made on each call. It parses in the device's default locale and time
        // zone, and any exception, such as one from a null string, leaves date null.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        try {
            date = formatter.parse(strTime);
        } catch (Exception e) {

        }

        return date;
    }


    private void getImagePaper() {
        // The test code from the intent is appended to the exam base URL. The request carries the
        // exam token from UserInfoCache.
        String url = UserInfoCache.getInstance().getExamUrl() + "Questions/" + getIntent().getStringExtra("exam_testcode");
        Log.d("ExamURL", url);
        RequestResult result = RequestHelper.request(url,
                UserInfoCache.getInstance().getExamToken(), "GET", null, false);
        if (result != null && result.getStatusCode() == 200
                && result.getErrorCode().equals("200")) {
           Map<String, List<String>> map = result.getResponseHeader();
            // If the ErrorCode header is absent, the paper is loaded as usual.
            List<String> strings = map.get("ErrorCode");
            String examEndCode = (strings == null || strings.isEmpty()) ? null : strings.get(0);
            // A 5001 header value posts code 4 and skips loading the paper entirely.
            if (!TextUtils.isEmpty(examEndCode) && examEndCode.equals("5001")) {
                handler.sendEmptyMessage(4);
                return;
            }
            jsonResult = result.getResponseText();
            if (TextUtils.isEmpty(jsonResult)) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * A null list skips its part. The objective list gets a plain adapter. Each subjective
     * answer's image list is rebuilt before its adapter is made, and only the first two paper
     * images are loaded.
     */
    private void intQuestionInfo(List<ExamQuestionBean.ObjectiveQuestionsBean> objData, List<ExamQuestionBean.SubjectiveQuestionsBean> subData, List<String> imgData) {

        if (objData != null) {
            adapter = new ExamObjectDetailAdapter(ExamDetailActivity.this, objData);
            queListview.setAdapter(adapter);
        }
        if (subData != null) {
            for (int i=0; i< subData.size();i++) {
                ExamQuestionBean.SubjectiveQuestionsBean.QuestionAnswerBeanX questionAnswerBean = subData.get(i).getQuestionAnswer();
                if (questionAnswerBean != null && questionAnswerBean.getImages() != null) {
                    List<String> questionImages = questionAnswerBean.getImages();
                    List<String> yuejuanImage = new ArrayList<>();
                    // Null entries are dropped. The list is then padded with empty strings up to
                    // the question's image count. For example, [a, null] with a count of 3 becomes
                    // [a, "", ""]. A list already at or above the count is only filtered.
                    for(int k=0;k<questionImages.size();k++) {
                        if (questionImages.get(k) != null) {
                            yuejuanImage.add(questionImages.get(k));
                        }
                    }

                    if (yuejuanImage.size() < subData.get(i).getImageCount()) {
                    for(int j=yuejuanImage.size();j<subData.get(i).getImageCount();j++) {
                        yuejuanImage.add("");
                    }

                    }
                    questionAnswerBean.setImages(yuejuanImage);
                }
            }
            examSubjectAdapter = new ExamSubjectDetailAdapter(ExamDetailActivity.this, subData, imageListview);
            imageListview.setAdapter(examSubjectAdapter);
            // The subjective list's height is set from its children after the adapter is attached.
            Utility.setListViewHeightBasedOnChildren(imageListview);
        }

        if (imgData != null) {
                // Index 0 goes into examImage and index 1 into examImage1. Any later paper images
                // are not shown.
                for (int i = 0; i < imgData.size(); i++) {
                    if (i == 0) {
                        // http://ip:80/OMS/
                        Picasso.get().load("http://" + UserInfoCache.getInstance().getYuejuanRUL() + "/OMS/" + imgData.get(0)).into(examImage);
                    }
                    if (i == 1) {
                        Picasso.get().load("http://" + UserInfoCache.getInstance().getYuejuanRUL() + "/OMS/" + imgData.get(1)).into(examImage1);
                    }
                }

        }

    }

    private void getObjResult(ObjectiveQuestionBean objectiveQuestionBean) {
        // This posts the objective question bean as JSON to ObjectiveQuestion. It reports success
        // and failure with the same codes 2 and 3 as the answer submission, so the handler cannot
        // tell the two apart.
        String url = UserInfoCache.getInstance().getExamUrl() + "ObjectiveQuestion";
        Log.d("ExamURL_data", url);
        Gson gson = new Gson();
        String objData = gson.toJson(objectiveQuestionBean);
        RequestResult result = RequestHelper.request(url,
                UserInfoCache.getInstance().getExamToken(), "POST", objData, false);
        if (result != null && result.getStatusCode() == 200
                && result.getErrorCode().equals("200")) {
            String responseText = result.getResponseText();
            // Only a body of exactly "1" counts as success. An empty or other body posts code 3,
            // the same as a failed request.
            if (TextUtils.isEmpty(responseText) || !responseText.equals("1")) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(2);
            }
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are forwarded, and only once the subjective adapter exists.
        // The adapter itself handles the request code and the picture data.
        if (resultCode == RESULT_OK) {
            if (examSubjectAdapter != null) {
                examSubjectAdapter.showPicture(requestCode, resultCode, data, examSubjectAdapter);
            }
        }

    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Each step divides by 1024 with integer division. For example, 1536 gives "1KB", and
     * 5,000,000 becomes 4882 KB, then 4 MB, giving "4.0MB".
     */
    public static String getPrintSize(long size) {
        if (size < 1024) {
            return String.valueOf(size) + "B";
        } else {
            size = size / 1024;
        }

        if (size < 1024) {
            return String.valueOf(size) + "KB";
        } else {
            size = size / 1024;
        }
        if (size < 1024) {
            // 保留两位小数
            size = size * 100;
            return String.valueOf((size / 100)) + "."
                    + String.valueOf((size % 100)) + "MB";
        } else {
           // Here size is in MB. 1536 becomes 153600 / 1024 = 150, which prints as "1.50GB".
           size =  size * 100 / 1024;
            return String.valueOf((size / 100)) + "."
                    + String.valueOf((size % 100)) + "GB";
        }
    }


    public static Integer imageSize(String base64Code){
        // The first 22 characters are skipped before the remaining base64 text is measured.
        String base  = base64Code.substring(22);

        Integer equalIndex= base.indexOf("=");
        Integer strLength ;
        // The length counts up to the first "=" if one appears after position 0, and otherwise the
        // whole string.
        if(base.indexOf("=")>0){
            strLength = equalIndex;
        }else{
            strLength = base.length() ;
        }
        // This takes a quarter off the length, close to three bytes per four base64 characters.
        // For example, a length of 80 gives 80 - 10 * 2 = 60.
        return strLength -(strLength / 8) * 2;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exam:
                // The button closes the screen without submitting any answers.
                finish();
                break;
            case R.id.exam_paper:
                intViewClick(0);
                break;
            case R.id.exam_que:
                intViewClick(1);
                break;
        }
    }

    private void submitExamAnswer(List<ExamSubmitBean.ObjectiveAnswersBean> objectiveAnswersBeans, List<ExamSubmitBean.SubjectiveAnswersBean> subjectiveAnswersBeans) {
        // The body is built from the intent's test code plus both answer lists, and it is posted
        // as JSON to the Questions endpoint.
        ExamSubmitBean submitBean = new ExamSubmitBean();
        submitBean.setTestCode(getIntent().getStringExtra("exam_testcode"));
        submitBean.setObjectiveAnswers(objectiveAnswersBeans);
        submitBean.setSubjectiveAnswers(subjectiveAnswersBeans);
        Gson gson = new Gson();
        String submitData = gson.toJson(submitBean);
        String url = UserInfoCache.getInstance().getExamUrl() + "Questions";
        Log.d("ExamURL_data", submitData);
        RequestResult result = RequestHelper.request(url,
                UserInfoCache.getInstance().getExamToken(), "POST", submitData, false);
        if (result != null && result.getStatusCode() == 200
                && result.getErrorCode().equals("200")) {
            submitResult = result.getResponseText();
            // Only a response of exactly "1" posts code 2. That clears the saved objective answers
            // and closes the screen.
            if (TextUtils.isEmpty(submitResult) || !submitResult.equals("1")) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(2);
            }
        } else {
            handler.sendEmptyMessage(3);
        }


    }

    /**
     * Builds one objective answer per loaded question, keyed by MajorQuestionID. adapter must
     * already exist, and onFinish checks this before calling. The answers saved as JSON in
     * SharedPreferences are copied into the questions first.
     */
    private List<ExamSubmitBean.ObjectiveAnswersBean> getObj() {
        List<ExamSubmitBean.ObjectiveAnswersBean> objAnswerBean = new ArrayList<>();
        List<ExamSubmitBean.ObjectiveAnswersBean> objectiveAnswersBeanList = new ArrayList<>();
        SharedPreferences objSP = getSharedPreferences("SP_ObjectAnswer_List", MODE_PRIVATE);
        String postSpData = objSP.getString("KEY_ObjectAnswer_LIST_DATA", "");
        if (postSpData != "") {
            Gson objectiveGson = new Gson();
            objectiveAnswersBeanList = objectiveGson.fromJson(postSpData, new TypeToken<List<ExamSubmitBean.ObjectiveAnswersBean>>() {
            }.getType());
        }
        List<ExamQuestionBean.ObjectiveQuestionsBean> objData = adapter.getData();
        // With nothing saved, every question is handed in with an empty answer.
        if (objectiveAnswersBeanList == null || objectiveAnswersBeanList.size() == 0) {
            for (int i = 0; i < objData.size(); i++) {
                ExamSubmitBean.ObjectiveAnswersBean objectiveAnswersBean = new ExamSubmitBean.ObjectiveAnswersBean();
                objectiveAnswersBean.setAnswer("");
                objectiveAnswersBean.setMajorQuestionID(objData.get(i).getMajorQuestionID());
                objAnswerBean.add(objectiveAnswersBean);
            }
        } else {
            // Each saved answer whose ID matches a question overwrites that question's answer.
            // When the same ID is saved twice, the later entry wins. A question with no saved
            // match keeps whatever answer it already held.
            for (int j = 0; j < objData.size(); j++) {
                int majorQuesID = objData.get(j).getMajorQuestionID();
                for (int k=0;k<objectiveAnswersBeanList.size();k++) {
                    if (majorQuesID == objectiveAnswersBeanList.get(k).getMajorQuestionID()) {
                        if (TextUtils.isEmpty(objectiveAnswersBeanList.get(k).getAnswer())) {
                            objData.get(j).getQuestionAnswer().setAnswer("");
                        } else {
                            objData.get(j).getQuestionAnswer().setAnswer(objectiveAnswersBeanList.get(k).getAnswer());
                        }
                    }
                }

            }
            // The result follows the adapter's question order, and a blank answer is sent as an
            // empty string.
            for (int m = 0; m < objData.size(); m++) {
                ExamSubmitBean.ObjectiveAnswersBean objectiveAnswersBean = new ExamSubmitBean.ObjectiveAnswersBean();
                if (TextUtils.isEmpty(objData.get(m).getQuestionAnswer().getAnswer())) {
                    objectiveAnswersBean.setAnswer("");
                } else {
                    objectiveAnswersBean.setAnswer(objData.get(m).getQuestionAnswer().getAnswer());
                }

                objectiveAnswersBean.setMajorQuestionID(objData.get(m).getMajorQuestionID());
                objAnswerBean.add(objectiveAnswersBean);
            }
        }
        return objAnswerBean;


    }


    /**
     * Tag 0 shows the paper images and hides the questions. Any other tag does the reverse and
     * swaps the underline and text colours of the two tab labels.
     */
    private void intViewClick(int tag) {
        if (tag == 0) {
            examPaperSelect.setVisibility(View.VISIBLE);
            examSelect.setVisibility(View.INVISIBLE);
            examPaper.setTextColor(Color.parseColor("#727272"));
            examQue.setTextColor(Color.parseColor("#A6A9AB"));
            questionScroll.setVisibility(View.GONE);
            imageLy.setVisibility(View.VISIBLE);
        } else {
            examPaperSelect.setVisibility(View.INVISIBLE);
            examSelect.setVisibility(View.VISIBLE);
            examQue.setTextColor(Color.parseColor("#727272"));
            examPaper.setTextColor(Color.parseColor("#A6A9AB"));
            questionScroll.setVisibility(View.VISIBLE);
            imageLy.setVisibility(View.GONE);
        }
        // The question view stays hidden until both adapters exist, whichever tab is selected.
        if (adapter == null || examSubjectAdapter == null) {
            questionScroll.setVisibility(View.GONE);
        }
    }

    /**
     * This is created on the main thread during construction, so every code is handled there. Code
     * 0 means a paper was loaded, 1 means no paper data, 2 and 3 mean a submission succeeded or
     * failed, and 4 comes from the 5001 header.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleAndLoading.hideLoading();
            if (msg.what == 0) {
                try {
                    Gson gson = new Gson();
                   // The paper JSON is read into one ExamQuestionBean. If parsing or building the
                   // views throws, the exception is dropped and the paper stays empty.
                   ExamQuestionBean questionBean = gson.fromJson(jsonResult, ExamQuestionBean.class);
                    List<ExamQuestionBean.ObjectiveQuestionsBean> objectiveQuestionsBeans = questionBean.getObjectiveQuestions();
                    List<ExamQuestionBean.SubjectiveQuestionsBean> subjectiveQuestionsBeans = questionBean.getSubjectiveQuestions();
                    List<String> testImages = questionBean.getTestImages();
                    intQuestionInfo(objectiveQuestionsBeans, subjectiveQuestionsBeans, testImages);
                } catch (Exception e) {
                }
            } else if (msg.what == 1) {
                ToastUtils.show(ExamDetailActivity.this, "未查询到考试数据");
            } else if (msg.what == 2) {
                ToastUtils.show(ExamDetailActivity.this, "提交答题卡成功");
                SharedPreferences objSP = getSharedPreferences("SP_ObjectAnswer_List", MODE_PRIVATE);
                // Clearing the saved answers means a later getObj for another paper starts from
                // nothing saved.
                objSP.edit().clear().commit();
                finish();
            } else if (msg.what == 3) {
                ToastUtils.show(ExamDetailActivity.this, "提交答题卡失败");
            } else if (msg.what == 4) {
                ToastUtils.show(ExamDetailActivity.this, "本次考试已交卷");
            }
            super.handleMessage(msg);
        }

    };
}
