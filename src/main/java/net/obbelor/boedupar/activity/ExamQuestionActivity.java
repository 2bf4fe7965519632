/*
 * Runs a timed online exam. It fetches a paper by its test code on a background thread and hands
 * the JSON to a main-thread Handler, which fills an objective list, a subjective list and up to
 * two page images. It then posts the collected answers back to the server. The countdown comes
 * from the exam_endtime extra and closes the screen when it ends. Worker threads and the Handler
 * share state through the jsonResult field and message codes 0 to 4. Objective answers are merged
 * from the SP_ObjectAnswer_List preferences file, which is cleared when the screen opens and after
 * a successful submit.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.ExamObjectAdapter;
import net.obbelor.boedupar.adapter.ExamSubjectAdapter;
import net.obbelor.boedupar.bean.ExamSubmitBean;
import net.obbelor.boedupar.bean.exam.ExamQuestionBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.view.MyListView;
import net.obbelor.boedupar.view.MyScrollListview;
import net.obbelor.boedupar.view.TitleAndLoading;
import net.obbelor.boedupar.view.Utility;

/**
 * 在线考试，试卷信息界面
 */
public class ExamQuestionActivity extends Activity implements View.OnClickListener {


    private PhotoView examImage;
    private PhotoView examImage1;
    private LinearLayout imageLy;
    private TextView examName;
    private TextView examPaper;
    private TextView examQue;
    private TextView examPaperSelect;
    private TextView examSelect;
    private ScrollView questionScroll;
    private TextView part1;
    private MyListView queListview;
    private TextView part2;
    private MyScrollListview imageListview;
    private Button btnExam;
    private ExamObjectAdapter adapter;
    private ExamSubjectAdapter examSubjectAdapter;
    private TitleAndLoading titleAndLoading;
    private CountDownTimer timer;
    /**
     * Raw paper JSON, written by getImagePaper on a worker thread before it posts code 0; the
     * Handler reads it only after receiving that message.
     */
    String jsonResult;
    /**
     * Response text of the last submit; only the exact text "1" is treated as success.
     */
    String submitResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_question);
        // Clearing the saved objective answers here keeps answers from an earlier exam from being
        // merged in by getObj at submit time.
        SharedPreferences sharedPreferences = getSharedPreferences("SP_ObjectAnswer_List", Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
         //图片默认点击位置
        UserInfoCache.getInstance().setImagePostion("0");
        UserInfoCache.getInstance().setImageUri("");

        initView();
    }

    @Override
    protected void onDestroy() {
        // 界面关闭后停止倒计时，避免在已销毁的界面上弹窗
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 初始化json数据
     */
    private void initView() {

        titleAndLoading = new TitleAndLoading(this,"在线考试");

        examImage = (PhotoView) findViewById(R.id.exam_image);
        examImage1 = (PhotoView) findViewById(R.id.exam_image1);

        imageLy= (LinearLayout) findViewById(R.id.image_ly);
        examName = (TextView) findViewById(R.id.exam_name);
        examPaper = (TextView) findViewById(R.id.exam_paper);
        examQue = (TextView) findViewById(R.id.exam_que);
        examPaperSelect= (TextView) findViewById(R.id.exam_paper_select);
        examSelect = (TextView) findViewById(R.id.exam_select);

        questionScroll = (ScrollView) findViewById(R.id.question_scroll);
        questionScroll.scrollTo(0, 0);
        part1 = (TextView) findViewById(R.id.part1);
        queListview = (MyListView) findViewById(R.id.que_listview);
        part2 = (TextView) findViewById(R.id.part2);
        imageListview = (MyScrollListview) findViewById(R.id.image_listview);

        btnExam = (Button) findViewById(R.id.btn_exam);
        queListview.setFocusable(false);
        imageListview.setFocusable(false);
        btnExam.setOnClickListener(this);
        examPaper.setOnClickListener(this);
        examQue.setOnClickListener(this);

        // Starts on the paper-image tab; the question scroll stays hidden anyway until both
        // adapters exist.
        intViewClick(0);
       // Milliseconds until the end time. If the extra is missing or not in yyyy-MM-dd HH:mm form,
       // stringToLong gives 0 and the result is negative, so the CountDownTimer below finishes at
       // once and closes the screen.
       long  Mms = stringToLong(getIntent().getStringExtra("exam_endtime"), "yyyy-MM-dd HH:mm") - System.currentTimeMillis();


        timer = new CountDownTimer(Mms, 1000) {
            @Override
            public void onTick(long l) {
                // With l = 3,723,000 ms (1 h 2 min 3 s) these give 1, 2 and 3, so the text reads
                // "倒计时 1:2:3"; whole days beyond 24 h are dropped by the first modulo.
                long mDay =  l % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
                long mHour = l % (1000 * 60 * 60) / (1000 * 60);
                long mMin = l % (1000 * 60) / 1000;
                    examName.setText("倒计时 " + mDay + ":" + mHour + ":" + mMin);

                // Fires on the tick whose remaining time reads 0:15:0, that is fifteen minutes
                // left, and puts 15 into the message.
                if(mDay ==0&&mHour == 15&&mMin==0){
                    String examText = "离考试结束还剩 "+mHour+"分钟，请做好交卷准备";
                    showTipsDialog(examText);
                }
            }

            @Override
            public void onFinish() {
                ExamQuestionActivity.this.finish();
            }
        };
        timer.start();
        // The spinner is hidden by the Handler, which every outcome of getImagePaper reaches
        // through a message.
        titleAndLoading.showLoading(null,R.string.loadingtext_prompt);
        // Network work runs off the main thread; its results come back only through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getImagePaper();
            }
        }).start();

    }


    /**
     * @param tips 提示内容
     *           考试结束前15分钟提示弹窗
     */
    private void showTipsDialog(String tips) {
        // show() is called before the window content is replaced, so the custom exam_tips layout
        // is set on a created window; the views are then looked up in that window.
        final AlertDialog alertDialog = new AlertDialog.Builder(ExamQuestionActivity.this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.exam_tips);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置窗体显示位置
        window.setGravity(Gravity.CENTER);
        //获得窗体的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        alertDialog.setCanceledOnTouchOutside(true);
        //取消软键盘弹出
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        TextView btnOk = (TextView) window.findViewById(R.id.tv_delete);
        TextView btnGroup = (TextView) window.findViewById(R.id.cancle_delelte);
        TextView tvTip = (TextView) window.findViewById(R.id.exam_tipview);
        TextView examTitle = (TextView) window.findViewById(R.id.exam_dialog_title);
        examTitle.setText("温馨提示");
        examTitle.setGravity(Gravity.CENTER);
        tvTip.setText(tips);
        // Only the OK button is used: the cancel button is hidden, and OK just dismisses the
        // dialog.
        btnGroup.setVisibility(View.GONE);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();

            }
        });

    }


    /**
     * Converts a time string to epoch milliseconds in the device's default time zone, returning 0
     * when parsing fails.
     */
    public static long stringToLong(String strTime, String formatType)
    {
        try {
            Date date = stringToDate(strTime, formatType); // String类型转成date类型
            if (date == null) {
                return 0;
            } else {
                return date.getTime(); // date类型转成long类型
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A null or unparsable string makes parse throw, and that is turned into null.
     */
    public static Date stringToDate(String strTime, String formatType) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        try {
            return formatter.parse(strTime);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 根据试卷条形码获取在线测试数据
     */
    private void getImagePaper() {

        // Builds GET <examUrl>Questions/<testcode>. This runs on the worker thread started in
        // initView, so it reports back only through handler messages.
        String url = UserInfoCache.getInstance().getExamUrl()+"Questions/"+getIntent().getStringExtra("exam_testcode");
        Log.d("ExamURL", url);
        RequestResult result = RequestHelper.request(  url,UserInfoCache.getInstance().getExamToken(), "GET", null,false);
        if (result != null) {

            // Both the HTTP status and the error code reported by RequestResult must be 200 for
            // the paper to count as loaded; every other path posts code 1.
            if (result.getStatusCode() == 200) {
                if(result.getErrorCode().equals("200")){
                    // A 200 response can still mean the paper was already handed in; the server
                    // signals this with header ErrorCode 5001. If the header is absent, the paper
                    // is loaded as usual.
                    List<String> strings = result.getResponseHeader().get("ErrorCode");
                    String errorcode = (strings == null || strings.isEmpty()) ? null : strings.get(0);
                    if(!TextUtils.isEmpty(errorcode)&&errorcode.equals("5001"))
                    {
                        //本次考试已交卷
                        handler.sendEmptyMessage(4);

                    }else {

                        // Stored before the message is sent, so the Handler sees it when it parses
                        // code 0.
                        jsonResult = result.getResponseText();

                        if (TextUtils.isEmpty(jsonResult)) {
                            //没有数据
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(0);
                        }

                    }

                }else {
                    //没有数据
                    handler.sendEmptyMessage(1);
                }

            } else {
                //没有数据
                handler.sendEmptyMessage(1);
            }
        } else {
            //没有数据
            handler.sendEmptyMessage(1);
        }

    }


    /**
     * Created as a field while the activity is built on the main thread, so messages from the
     * worker threads are handled there; the loading spinner is hidden for every code.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleAndLoading.hideLoading();

            if (msg.what == 0) {

                try {
                    Gson gson = new Gson();
                    // If the JSON does not map to ExamQuestionBean, the exception is caught and no
                    // adapters are set.
                    ExamQuestionBean bean = gson.fromJson(jsonResult, ExamQuestionBean.class);

                    List<ExamQuestionBean.ObjectiveQuestionsBean> beanList = bean.getObjectiveQuestions();

                    List<ExamQuestionBean.SubjectiveQuestionsBean> beanList2 = bean.getSubjectiveQuestions();

                    List<String> beanList3 = bean.getTestImages();



                    intQuestionInfo(beanList, beanList2,beanList3);

                } catch (Exception e) {

                }

            } else if (msg.what == 1) {
                // Code 1 covers a missing response, a non-200 status, a non-200 error code and an
                // empty body.
                ToastUtils.show(ExamQuestionActivity.this, "未查询到考试数据");
            }else if(msg.what==2){

                // Code 2 clears the saved answers so a later exam starts with none, then closes
                // the screen.
                ToastUtils.show(ExamQuestionActivity.this, "提交答题卡成功");
                SharedPreferences sharedPreferences = getSharedPreferences("SP_ObjectAnswer_List", Context.MODE_PRIVATE);
                sharedPreferences.edit().clear().commit();
                ExamQuestionActivity.this.finish();
            }else if(msg.what==3){
                ToastUtils.show(ExamQuestionActivity.this, "提交答题卡失败");

            }else if(msg.what==4){
                // Code 4 means the paper was already submitted; no adapters are set, so the submit
                // button returns without sending.
                ToastUtils.show(ExamQuestionActivity.this, "本次考试已交卷");
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 加载数据
     */
    private void intQuestionInfo(List<ExamQuestionBean.ObjectiveQuestionsBean> objective, List<ExamQuestionBean.SubjectiveQuestionsBean> subjective,List<String> imageUrl) {
        // Each list is optional. A null list leaves its adapter null, which keeps the question tab
        // hidden and the submit button doing nothing.
        if (objective != null) {

            adapter = new ExamObjectAdapter(this, objective);
            queListview.setAdapter(adapter);
        }

        if (subjective != null) {

            examSubjectAdapter = new ExamSubjectAdapter(this, subjective,imageListview);
            imageListview.setAdapter(examSubjectAdapter);
            // The subjective list's height is recalculated from its children after the adapter is
            // set.
            Utility.setListViewHeightBasedOnChildren(imageListview);
        }
        if(imageUrl!=null){
            for (int a = 0; a < imageUrl.size(); a++) {
                if (a == 0) {
                    Picasso.get()
                            .load("http://"+UserInfoCache.getInstance().getYuejuanRUL()+"/OMS/" + imageUrl.get(0))
                            .into(examImage);
                }
                if (a == 1) {
                    Picasso.get()
                            .load("http://"+UserInfoCache.getInstance().getYuejuanRUL()+"/OMS/" + imageUrl.get(1))
                            .into(examImage1);
                }

            }
        }

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Results are passed on only when they succeed and the subjective adapter exists, which is
        // the case only once the paper has loaded.
        if (RESULT_OK == resultCode && examSubjectAdapter != null) {
            // 获取图片路径，显示图片
            examSubjectAdapter.showPicture(requestCode, resultCode, i,examSubjectAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exam:

                // Both adapters must exist. Before the paper loads, or after code 4, the spinner
                // is hidden again and nothing is sent.
                titleAndLoading.showLoading(null,R.string.loadingtext_prompt);
                if(adapter==null){
                    titleAndLoading.hideLoading();
                    return;
                }
                if(examSubjectAdapter == null){
                    titleAndLoading.hideLoading();
                    return;
                }
                // getObj reads adapter's data, so it has to run after the null checks above.
                final List<ExamSubmitBean.ObjectiveAnswersBean> obg_list = getObj();

                final List<ExamSubmitBean.SubjectiveAnswersBean> sub_list = examSubjectAdapter.getData();

                // Flattens the images of every subjective answer into one list to estimate the
                // total upload size.
                List<String> imageList = new ArrayList<>();
                for (int i = 0;i<sub_list.size();i++){
                    List<String> strbyte3= sub_list.get(i).getImages();
                    for(int j =0;j<strbyte3.size();j++){
                        imageList.add(strbyte3.get(j));
                    }
                }
                // Empty entries are skipped, since imageSize throws on strings shorter than 22
                // characters.
                int imageInt = 0;
                for(int s=0;s<imageList.size();s++){
                   if(TextUtils.isEmpty(imageList.get(s))){
                       continue;
                   }else {
                       imageInt += imageSize(imageList.get(s));
                   }
                }
                String imageResult = getPrintSize(imageInt);
                Log.d("imageResult",imageResult);
                // Only an MB result is compared. For example, 12,582,912 bytes becomes "12.0MB",
                // which parses as 12.0, so the submit stops with a toast; B and KB totals pass.
                if(imageResult.contains("MB")) {
                    double size = Double.parseDouble(imageResult.replace("MB", ""));
                    if (size >= 10.0) {
                        ToastUtils.show(ExamQuestionActivity.this, "提交的图片总大小不能超过10M");
                        titleAndLoading.hideLoading();
                        // This break leaves the switch, so no submit thread is started.
                        break;
                    }
                }
                // The POST runs on a worker thread, and the spinner stays up until the Handler
                // receives code 2 or 3.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        submitExamAnswer(obg_list,sub_list);
                    }
                }).start();
            break;
            case R.id.exam_paper:
                intViewClick(0);

                break;

            case R.id.exam_que:
                intViewClick(1);

                break;
            default:
                break;
        }
    }

    /**
     * Formats a byte count using integer division at each step. For example, 5,000,000 bytes
     * becomes 4882 KB, then 4 MB, then 400 after the multiply, which prints as "4.0MB".
     */
    public static String getPrintSize(long size) {
        //如果字节数少于1024，则直接以B为单位，否则先除于1024，后3位因太少无意义
        if (size < 1024) {
            return String.valueOf(size) + "B";
        } else {
            size = size / 1024;
        }
        //如果原字节数除于1024之后，少于1024，则可以直接以KB作为单位
        //因为还没有到达要使用另一个单位的时候
        //接下去以此类推
        if (size < 1024) {
            return String.valueOf(size) + "KB";
        } else {
            size = size / 1024;
        }
        if (size < 1024) {
            //因为如果以MB为单位的话，要保留最后1位小数，
            //因此，把此数乘以100之后再取余
            size = size * 100;
            return String.valueOf((size / 100)) + "."
                    + String.valueOf((size % 100)) + "MB";
        } else {
            //否则如果要以GB为单位的，先除于1024再作同样的处理
            size = size * 100 / 1024;
            return String.valueOf((size / 100)) + "."
                    + String.valueOf((size % 100)) + "GB";
        }
    }


    /**
     * Estimates decoded bytes from a base64 string. It drops the first 22 characters, cuts at the
     * first "=" after the start, and subtracts two characters per whole group of eight. For
     * example, 800 characters give 800 - 200 = 600 bytes.
     */
    public static Integer imageSize(String imgUrl){
        // Throws StringIndexOutOfBoundsException for strings shorter than 22 characters.
        imgUrl = imgUrl.substring(22);
        // 由base64字符串长度估算原始图片字节数
        Integer equalIndex= imgUrl.indexOf("=");
        // An "=" at index 0 is not cut, so it counts toward the length.
        if(imgUrl.indexOf("=")>0) {
            imgUrl = imgUrl.substring(0, equalIndex);
        }
        Integer strLength = imgUrl.length();
        return strLength - (strLength/8)*2;

    }

    /**
     * @param obg_list     客观题
     * @param sub_list     主观题
     *                     提交试卷答案
     */
    private void submitExamAnswer(List<ExamSubmitBean.ObjectiveAnswersBean> obg_list, List<ExamSubmitBean.SubjectiveAnswersBean> sub_list) {

        // The body carries the test code from the intent plus both answer lists; Gson serializes
        // it, and it is POSTed to <examUrl>Questions with the exam token.
        ExamSubmitBean submitBean = new ExamSubmitBean();
          submitBean.setTestCode(getIntent().getStringExtra("exam_testcode"));
        submitBean.setObjectiveAnswers(obg_list);
        submitBean.setSubjectiveAnswers(sub_list);
        Gson gson = new Gson();
        String json = gson.toJson(submitBean);
        String url = UserInfoCache.getInstance().getExamUrl()+"Questions";
        Log.d("ExamURL_data", json);
        RequestResult result = RequestHelper.request(url, UserInfoCache.getInstance().getExamToken(), "POST", json,false);
        if (result != null) {

            if (result.getStatusCode() == 200) {
                if(result.getErrorCode().equals("200")){
                    submitResult =  result.getResponseText();

                    if (TextUtils.isEmpty(submitResult)) {
                        //失败
                        handler.sendEmptyMessage(3);

                    } else {
                        // Only the exact body "1" counts as accepted. Any other text, an empty
                        // body or a failed request posts code 3.
                        if (submitResult.equals("1")) {
                            //成功
                            handler.sendEmptyMessage(2);
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }
                }else {
                    //失败
                    handler.sendEmptyMessage(3);
                }

            } else {
                //失败
                handler.sendEmptyMessage(3);
            }
        } else {
            //失败
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * 获取当前data，和sp文件中已填的请求
     */
    private List<ExamSubmitBean.ObjectiveAnswersBean> getObj() {
        // Builds one submit entry per objective question, in adapter order. It fills in answers
        // saved under KEY_ObjectAnswer_LIST_DATA and uses "" for unanswered questions.
        List<ExamSubmitBean.ObjectiveAnswersBean> data = new ArrayList<>();
        SharedPreferences sharedPreferences = getSharedPreferences("SP_ObjectAnswer_List", Context.MODE_PRIVATE);
        String json =sharedPreferences.getString("KEY_ObjectAnswer_LIST_DATA", "");
        List<ExamSubmitBean.ObjectiveAnswersBean> newdata = new ArrayList<>();
        if (json != "") {
            Gson gson = new Gson();
            newdata = gson.fromJson(json, new TypeToken<List<ExamSubmitBean.ObjectiveAnswersBean>>() {
            }.getType());
        }


        List<ExamQuestionBean.ObjectiveQuestionsBean> list = adapter.getData();

        // Saved answers are written onto the QuestionAnswer objects of the list from
        // adapter.getData(), matched by MajorQuestionID; if the saved list holds the same ID
        // twice, the later entry wins.
        if (newdata != null && newdata.size() != 0) {
            for (int l = 0; l < list.size(); l++) {
                int major = list.get(l).getMajorQuestionID();
                for(int k =0;k<newdata.size();k++){
                    if(major == newdata.get(k).getMajorQuestionID()){
                        if(TextUtils.isEmpty(newdata.get(k).getAnswer())){
                            list.get(l).getQuestionAnswer().setAnswer("");
                        }else {
                            list.get(l).getQuestionAnswer().setAnswer(newdata.get(k).getAnswer());
                        }

                    }
                }
            }

            for (int i = 0; i < list.size(); i++) {
                ExamSubmitBean.ObjectiveAnswersBean submitBean2 = new ExamSubmitBean.ObjectiveAnswersBean();
                if(TextUtils.isEmpty(list.get(i).getQuestionAnswer().getAnswer())){
                    submitBean2.setAnswer("");
                }else {
                    submitBean2.setAnswer(list.get(i).getQuestionAnswer().getAnswer());
                }

                submitBean2.setMajorQuestionID(list.get(i).getMajorQuestionID());
                data.add(submitBean2);
            }
        } else {
            // With nothing saved, every question is sent with an empty answer.
            for (int i = 0; i < list.size(); i++) {
                ExamSubmitBean.ObjectiveAnswersBean submitBean1 = new ExamSubmitBean.ObjectiveAnswersBean();
                submitBean1.setAnswer("");
                submitBean1.setMajorQuestionID(list.get(i).getMajorQuestionID());
                data.add(submitBean1);
            }
        }

        return data;
    }
    /**
     *  设置在线测试页面Tab切换
     * @param viewType 0:试卷\1:试题
     */
    private void intViewClick(int viewType) {
        if(viewType==0){

            examPaperSelect.setVisibility(View.VISIBLE);
            examSelect.setVisibility(View.INVISIBLE);
            examPaper.setTextColor(Color.parseColor("#727272"));
            examQue.setTextColor(Color.parseColor("#A6A9AB"));
            questionScroll.setVisibility(View.GONE);
            imageLy.setVisibility(View.VISIBLE);
         }else{
            examPaperSelect.setVisibility(View.INVISIBLE);
            examSelect.setVisibility(View.VISIBLE);
            examQue.setTextColor(Color.parseColor("#727272"));
            examPaper.setTextColor(Color.parseColor("#A6A9AB"));
            questionScroll.setVisibility(View.VISIBLE);
            imageLy.setVisibility(View.GONE);
            }

        // Whichever tab is chosen, the question scroll stays hidden until both adapters exist, so
        // tapping the question tab before the paper loads shows neither pane.
        if(adapter==null){
            questionScroll.setVisibility(View.GONE);
        }
        if(examSubjectAdapter==null){
            questionScroll.setVisibility(View.GONE);
        }




    }
}
