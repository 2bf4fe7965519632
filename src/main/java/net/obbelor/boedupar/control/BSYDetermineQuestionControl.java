/*
 * Runs a timed questionnaire on one screen. The question list and test name arrive through the
 * launching intent, and each tap on an option stores that option's mapping value and moves on to
 * the next question. The shared counter dex tracks the current question counting from 1, and
 * submitString holds one chosen mapping per question index. A fifteen-minute countdown updates the
 * clock each second and closes the activity when it runs out. After the last answer a confirm
 * dialog appears; confirming joins the answers, measures the time spent since setup and posts them
 * with the test id on a background thread, then reports the outcome in a toast.
 */
package net.obbelor.boedupar.control;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qiniu.android.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.BSYDetermineTextAdapter;
import net.obbelor.boedupar.bsy.BSYDetermineQuestionList;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.url.BSYUrl;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;

/**
 * @description: 码表测评问题
 */
public class BSYDetermineQuestionControl extends BaseControl{

    private CommonTitleHolder mCommonTitle;  //标题栏
    private TextView textName;
    private TextView questionName;
    private AlertDialog alertDialog;
    private TextView lastQuestion;
    private TextView timeTV;
    private ProgressBar progressBar;
    private ListView listView;
    private TextView currentQusetion;
    private TextView totalQuestion;
    private BSYDetermineTextAdapter adapter;
    private List<String> questionList = new ArrayList<>();
    //获取数据下标
    private int dex = 1;
    //每道题对应的进度
    private int progress;
    //记录开始和结束答题时间
    private long beginDate;
    /**
     * Set only at submission; its gap to beginDate gives the time spent on the test.
     */
    private long endDate;
    //使用数组来添加所有的答案id
    private String[] submitString;

    /**
     *需要回收的视图释放
     */
    @Override
    protected void onUserRecycle() {

        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     *初始化标题栏
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.bsy_determine_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickLeft(View v) {
                    //点击标题栏左边按钮
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {
                    //点击标题栏右边按钮
                }
            });
        }
    }

    /**
     *初始化
     * @param root 根视图
     */
    @Override
    protected void onUserInit(View root) {
        initTitle();
        textName = (TextView) root.findViewById(R.id.bsy_text_name);
        questionName = (TextView) root.findViewById(R.id.bsy_text_question);
        lastQuestion = (TextView) root.findViewById(R.id.bsy_question);
        timeTV = (TextView)root.findViewById(R.id.bsy_time);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        listView = (ListView)root.findViewById(R.id.list_question);
        currentQusetion = (TextView)root.findViewById(R.id.current_queation_num);
        totalQuestion = (TextView)root.findViewById(R.id.question_num);

        // The countdown starts as soon as the views are bound, so the clock runs from setup rather
        // than from the first answer.
        timer.start();
        //从上一页接收值
        BSYDetermineQuestionList data = (BSYDetermineQuestionList) mBaseActivity.getIntent().getSerializableExtra("questionlist");
        // The question list and this name must both be in the intent, and the list needs at least
        // one question because the first one is shown directly below.
        String qn = mBaseActivity.getIntent().getStringExtra("questionName");
        final List<BSYDetermineQuestionList.DataBean> dataBeanList = data.getData();
        //获取开始答题时间
        beginDate = new Date().getTime();
        //new一个数组用来存放页面所有答案的id和
        submitString = new String[dataBeanList.size()];
        //计算进度条的进度，每次乘以dex
         progress = 100/dataBeanList.size();
         // Integer division sets the step, so 3 questions give a step of 33 and the bar starts at
         // 33; the last question sets 100 outright because 3 times 33 is only 99.
         progressBar.setProgress(progress);
         totalQuestion.setText("/"+dataBeanList.size());
        //给头部信息赋值
        textName.setText(qn);
        //题目 ,表示第一题
        String questionNumName = (dataBeanList.get(0).getSeq())+"."+(dataBeanList.get(0).getDescription());
        // dex starts from the first question's seq, and dex-1 is then used as the list index, so
        // the questions are expected to be numbered from 1 in list order.
        dex = dataBeanList.get(0).getSeq();
        currentQusetion.setText(dex+"");
        //设置题目
        questionName.setText(questionNumName);
        // A new adapter is built for each question and replaces the previous one on the list.
        adapter = new BSYDetermineTextAdapter(mBaseActivity,dataBeanList.get(0).getOptionArray());
        listView.setAdapter(adapter);
        // 点击答案的回调方法,方法中i为点击item的位置(ps: 0, 1, 2, 3, 4...)
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Each tap records an answer for question dex: with mappings "1,3,5", a tap on the
            // second option stores "3" in submitString[dex-1]. Then dex advances and one of the
            // three branches below decides what to show.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Once the dialog has closed, a tap answers the last question, still on screen,
                // again.
                dex = Math.min(dex, dataBeanList.size());
                //获取到mapping值，用来计算答案
                String allMapping = (dataBeanList.get(dex-1).getMappings());
                //通过split获取  ，分割的每一个数字
                final String[] split = allMapping.split(",");
                for (String string:split){
                    string.toString();
                }
                //点击第i个item，记录对应的mapping值，用来进行算分
                //dex-1 表示当前题目的下标
                submitString[dex-1]=split[i];
                //根据所处题目，显示题目，答案，进度条；答完最后一题后弹窗
                dex++;
                // Trace with 3 questions: answering Q1 makes dex 2, which is below 3, so Q2 is
                // shown at 66. Answering Q2 makes dex 3, equal to the size, so the last question
                // is shown at 100. Answering it makes dex 4 and opens the dialog.
                if (dex<dataBeanList.size()) {
                    //进度条，进度表示   dex*progress
                    progressBar.setProgress(progress*dex);
                    currentQusetion.setText(dex+"");
                    //题目
                    String questionNumName = dex+"."+(dataBeanList.get(dex-1).getDescription());
                    //设置题目
                    questionName.setText(questionNumName);
                    adapter = new BSYDetermineTextAdapter(mBaseActivity,dataBeanList.get(dex-1).getOptionArray());
                    listView.setAdapter(adapter);
                }else if(dex==dataBeanList.size()){
                    currentQusetion.setText(dex+"");
                    //题目
                    String questionNumName = (dex)+"."+(dataBeanList.get(dex-1).getDescription());
                    //设置题目
                    questionName.setText(questionNumName);
                    adapter = new BSYDetermineTextAdapter(mBaseActivity,dataBeanList.get(dex-1).getOptionArray());
                    listView.setAdapter(adapter);
                    progressBar.setProgress(100);

                }else if(dex>dataBeanList.size()){
                    //点击最后一个item后直接弹窗
                    showNormalDialog();
                }
            }
        });
    }

    /**
     * 倒计时----计时器设定  ，传入15分钟毫秒值
     */
    private CountDownTimer timer = new CountDownTimer(15*60*1000, 1000) {
        // millisUntilFinished参数为剩余的时间，换算即可算出分秒
        @Override
        public void onTick(long millisUntilFinished) {
            // Called about once a second with the time left; the display counts down from 15'00.
            String format = formatTime(millisUntilFinished);
            timeTV.setText(format);
        }

        @Override
        public void onFinish() {
            // When time runs out the activity closes, and no answers are submitted.
            mBaseActivity.finish();
        }
    };

    /**
     *格式化时间，传入毫秒值，获取分钟:秒数
     */
    public String formatTime(long millisUntilFinished){
        // Any leftover milliseconds are dropped: 125999 ms gives 125 s, which is 2 minutes and 5
        // seconds, returned as 02'05.
        long totalSecond=millisUntilFinished/1000;
        int min=(int) (totalSecond/60);
        int minBase=(int)(totalSecond%60);
        // Each part is padded to two digits when below 10.
        if(min<10){
            if(minBase<10){
                return "0"+min+"'"+"0"+minBase;
            }
            return "0"+min+"'"+minBase;
        }else{
            if(minBase<10){
                return min+"'"+"0"+minBase;
            }
            return min+"'"+minBase;
        }
    }

    /**
     * Builds the submit-confirm dialog from a custom layout, in which one view cancels and the
     * other submits.
     */
    public void showNormalDialog(){
        //使用自定义布局的弹出框
        alertDialog = new AlertDialog.Builder(mBaseActivity).create();
        //控制显示
        alertDialog.show();
        // show() comes first so the AlertDialog has already built its own window content; the
        // layout set next replaces that content.
        Window window = alertDialog.getWindow();
        //设置样式
        window.setContentView(R.layout.activity_bsy_submit_question);
        //id是该布局内控件名
        TextView tv_dialog_titles = (TextView)window.findViewById(R.id.tv_dialog_titles);
        TextView tv_dialog_message = (TextView)window.findViewById(R.id.tv_dialog_message);
        //点击事件
        tv_dialog_titles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击取消按钮后，关闭弹出框
                alertDialog.dismiss();
            }
        });
        // Submitting only starts the background request, so the dialog closes at once without
        // waiting for the reply.
        tv_dialog_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //提交数据，关闭弹出框
                submitQuestionAnswerList();
                alertDialog.dismiss();

            }
        });

        // Only the two views close the dialog; a touch outside it does not.
        alertDialog.setCanceledOnTouchOutside(false);

        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                            }

    //提交答案
    public void submitQuestionAnswerList(){
        //获取总的答案
        String answerList = StringUtils.join(submitString, ",");
        //需要获取答题的开始时间和结束时间来获取总共答题时间
        endDate = new Date().getTime();
        //获取相差毫秒值=  结束-开始
        long bewteenMill = endDate-beginDate;
        //时间格式化一下
        SimpleDateFormat sd = new SimpleDateFormat("mm,ss");
        // The elapsed milliseconds are formatted as the minutes and seconds of a clock value:
        // 125000 ms gives "02,05", and parseInt then drops the leading zeros, so consume becomes
        // "2,5".
        String format = sd.format(bewteenMill);
        //获取分钟，秒
        String[] split = format.split(",");
        int min = Integer.parseInt(split[0]);
        int s = Integer.parseInt(split[1]);
        String consume = min+","+s;
        System.out.println("answerList"+answerList);
        System.out.println("分钟"+min);
        System.out.println("秒"+s);
        // The test id is read from the launching intent.
        String questionID = mBaseActivity.getIntent().getStringExtra("questionID");
        BSYUrl bsyUrl = new BSYUrl();
        mBaseActivity.getIntent().getStringExtra("testName");
        //转码，不然传不进
        try {
            // Each query value is percent-encoded as UTF-8 so that commas and other reserved
            // characters survive inside the URL; the catch applies only if UTF-8 were unsupported.
            questionID = URLEncoder.encode(questionID, "UTF-8");
            answerList = URLEncoder.encode(answerList, "UTF-8");
            consume = URLEncoder.encode(consume, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The test id, the answers and the time spent all travel as query parameters of this URL.
        final String saveUrl = bsyUrl.getUrl()+"test/save?username="+"G000000000000000000"+"&testId="+questionID+"&topicList="+answerList+"&consume="+consume;
        //进行提交操作
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call runs on this worker thread, and the toast is posted back to the
                // UI thread with runOnUiThread.
                final RequestResult requestResult = RequestHelper.request(saveUrl, null, "POST", "", false);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //根据提交结果提示
                        if (requestResult != null && requestResult.getStatusCode() == 200){
                            // Only an HTTP 200 counts as success; a null result or any other
                            // status shows the failure toast.
                            Toast.makeText(mBaseActivity,"提交成功",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(mBaseActivity,"网络请求失败，请稍后重试",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     *转屏之前的操作
     */
    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     *接收回调
     * @param eventBean
     */
    @Override
    public void onEventMainThread(Object eventBean) {

    }
}
