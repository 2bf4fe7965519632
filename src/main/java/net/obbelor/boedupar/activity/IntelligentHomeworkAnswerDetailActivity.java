/*
 * Shows the tutoring screen for one homework question, which arrives in the intent either as a
 * photo-search question or as a wrong-question retry object; whichever is non-null decides which
 * fields are read and which extra key is passed on. onCreate loads the question image into a
 * WebView and hides the solving-hint entry when the hint image is empty. Clicks go through onClick
 * to one of two near-identical handlers. These either expand the thinking area or open
 * IntelligentHomeworThinkingActivity with an imageFlag from 0 to 3, which picks what that screen
 * shows. The similar-answer entry first asks for the password saved in preferences.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import miky.android.common.util.PreferencesUtils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.intelligent.FindQuestion;
import net.obbelor.boedupar.bean.intelligent.FindWrong;
import net.obbelor.boedupar.function.secret.DES3Secret;
import net.obbelor.boedupar.view.TitleAnLoading;

/**
 * 题目辅导信息
 */
public class IntelligentHomeworkAnswerDetailActivity extends Activity implements View.OnClickListener {

    private WebView queImg;
    private WebView thinkingImg;
    private LinearLayout xxjdLy;
    private LinearLayout jyfsLy;
    private LinearLayout wkxtLy;
    private LinearLayout jtslLy;
    private TitleAnLoading titleAnLoading;
    private TextView next;
    /**
     * Filled from the findQuestion extra; when non-null it takes precedence over data everywhere
     * in this class.
     */
    private FindQuestion.DataBean dataBean;                       //拍照搜索题目对象
    /**
     * Filled from the findWrongQuestion extra and only consulted when dataBean is null.
     */
    private FindWrong.DataBean data;                              //错题重练对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligen_homework_answer_detail);

        //查找id
        findViews();

        //获取对象
        dataBean = (FindQuestion.DataBean) getIntent().getSerializableExtra("findQuestion");
        // Both extras are read. If the intent carries neither, no image is loaded and every click
        // does nothing, since onClick checks the same two fields.
        data = (FindWrong.DataBean) getIntent().getSerializableExtra("findWrongQuestion");

        //判断
        if (dataBean != null) {
            findDatas(dataBean);
        } else if (data != null) {
            findWrongDatas(data);
        }

    }

    //查找id
    private void findViews() {
        //标题栏
        titleAnLoading = new TitleAnLoading(this, "题目辅导信息");
        titleAnLoading.initTitle();

        //下一步
        next = (TextView) findViewById(R.id.next);
        //题目
        queImg = (WebView) findViewById(R.id.que_img);
        //思路
        thinkingImg = (WebView) findViewById(R.id.thinking_img);
        //相似解答
        xxjdLy = (LinearLayout) findViewById(R.id.xxjd_ly);
        //举一反三
        jyfsLy = (LinearLayout) findViewById(R.id.jyfs_ly);
        //完全讲解
        wkxtLy = (LinearLayout) findViewById(R.id.wkxt_ly);
        //解题思路
        jtslLy = (LinearLayout) findViewById(R.id.jtsl_ly);
        //设置监听器
        jtslLy.setOnClickListener(this);
        // All five entries share this activity as listener, and onClick tells them apart by view
        // id.
        next.setOnClickListener(this);
        xxjdLy.setOnClickListener(this);
        jyfsLy.setOnClickListener(this);
        wkxtLy.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Same precedence as onCreate: a photo-search question wins over a wrong question, so the
        // extra passed on matches the object that filled the screen.
        if (dataBean != null) {
            cilckQuestion(v);
        } else if (data != null) {
            clickWrongQuestion(v);
        }
    }

    //点击事件
    private void cilckQuestion(View v) {
        // The intent is built up front but only started by the solving-hint case, with imageFlag
        // 3; the other cases go through openImage or initIntent and build their own intents.
        Intent intent = new Intent(this, IntelligentHomeworThinkingActivity.class);
        intent.putExtra("findQuestion", dataBean);
        switch (v.getId()) {
            case R.id.next:                 //下一步
                openImage(1);
                break;
            case R.id.jyfs_ly:              //举一反三
                getVipInfo(2);
                break;
            case R.id.wkxt_ly:              //完全讲解
                getVipInfo(3);
                break;
            case R.id.jtsl_ly:              //解题思路
                intent.putExtra("imageFlag", "3");
                startActivity(intent);
                break;
            case R.id.xxjd_ly:              //相似解答
                getVipInfo(1);
                break;
        }
    }

    /**
     * Forwards straight to initIntent with the same type code: 1 similar answer, 2 practice, 3
     * full explanation.
     */
    private void getVipInfo(final int type) {
        initIntent(type);
    }

    //intent跳转
    private void initIntent(int type) {
        // Type 1 opens the password dialog instead of navigating at once. Types 2 and 3 start the
        // thinking screen with imageFlag 1 and 2, attaching whichever question object is set. Any
        // other type does nothing.
        if (type == 1) {
            //相似解答
            showSearchDialog();
        } else if (type == 2) {
            // 举一反三，真题演练
            if (dataBean != null) {
                Intent intent = new Intent(IntelligentHomeworkAnswerDetailActivity.this, IntelligentHomeworThinkingActivity.class);
                intent.putExtra("findQuestion", dataBean);
                intent.putExtra("imageFlag", "1");
                startActivity(intent);
            } else if (data != null) {
                Intent intent = new Intent(IntelligentHomeworkAnswerDetailActivity.this, IntelligentHomeworThinkingActivity.class);
                intent.putExtra("findWrongQuestion", data);
                intent.putExtra("imageFlag", "1");
                startActivity(intent);
            }
        } else if (type == 3) {
            //完全讲解
            if (dataBean != null) {
                Intent intent = new Intent(IntelligentHomeworkAnswerDetailActivity.this, IntelligentHomeworThinkingActivity.class);
                intent.putExtra("findQuestion", dataBean);
                intent.putExtra("imageFlag", "2");
                startActivity(intent);
            } else if (data != null) {

                Intent intent = new Intent(IntelligentHomeworkAnswerDetailActivity.this, IntelligentHomeworThinkingActivity.class);
                intent.putExtra("findWrongQuestion", data);
                intent.putExtra("imageFlag", "2");
                startActivity(intent);
            }
        }

    }


    //错题重练
    private void clickWrongQuestion(View v) {

        // Mirrors cilckQuestion for the wrong-question object; the extra key findWrongQuestion is
        // the only difference.
        Intent intent = new Intent(this, IntelligentHomeworThinkingActivity.class);
        intent.putExtra("findWrongQuestion", data);
        switch (v.getId()) {
            case R.id.next:
                openImage(1);
                break;
            case R.id.jyfs_ly:          //举一反三
                getVipInfo(2);
                break;
            case R.id.wkxt_ly:          //完全讲解
                getVipInfo(3);
                break;
            case R.id.jtsl_ly:          //解题思路
                intent.putExtra("imageFlag", "3");
                startActivity(intent);
                break;
            case R.id.xxjd_ly:          //相似解答
                getVipInfo(1);
                break;
        }
    }

    private void showSearchDialog() {
        //弹框
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_homework_passworld);
        window.setGravity(Gravity.CENTER);
        // Touches outside the dialog are ignored; the cancel button or a correct password
        // dismisses it.
        alertDialog.setCanceledOnTouchOutside(false);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the password EditText inside an AlertDialog bring up
        // the soft keyboard.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView textView = (TextView) window.findViewById(R.id.textView);
        final EditText inputEdit = (EditText) window.findViewById(R.id.input_edit);
        Button cancleButton = (Button) window.findViewById(R.id.button_cancle);
        Button comfirmButton = (Button) window.findViewById(R.id.button_comfirm);
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();          //消失
            }
        });
        comfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = inputEdit.getText().toString();
                // Empty input stops here with a prompt and leaves the dialog open.
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.show(IntelligentHomeworkAnswerDetailActivity.this, "请输入密码");
                    return;
                }

                //获取到用户设置的密码
                String passworld = DES3Secret.encryptMode("_password");
                // The preference key is itself the encrypted form of a fixed name. The stored
                // value is decrypted and compared with the typed text using TextUtils.equals.
                String decryString = DES3Secret.decryptMode(PreferencesUtils.getString(IntelligentHomeworkAnswerDetailActivity.this, passworld, ""));
                if (TextUtils.equals(decryString, input)) {
                    alertDialog.dismiss();      //消失
                    intentToTkinking();
                } else {
                    // A wrong password keeps the dialog open for another try.
                    ToastUtils.show(IntelligentHomeworkAnswerDetailActivity.this, "密码不正确，请重新输入");
                }
            }
        });
    }


    //跳转到思路页面
    private void intentToTkinking() {
        // Password-gated route to the thinking screen with imageFlag 0; it attaches the same
        // object that onClick dispatched on.
        Intent intent = new Intent(this, IntelligentHomeworThinkingActivity.class);
        if (dataBean != null) {
            intent.putExtra("findQuestion", dataBean);
        } else if (data != null) {
            intent.putExtra("findWrongQuestion", data);
        }
        intent.putExtra("imageFlag", "0");
        startActivity(intent);

    }


    //访问数据,题目
    private void findDatas(FindQuestion.DataBean findQuestion) {

        //题目拼接链接
        String questString = findQuestion.getQuestionImg();
        //提示图片
        String tipsString = findQuestion.getHintImg();

        //设置自适应屏幕
        WebSettings settings = queImg.getSettings();
        settings.setUseWideViewPort(true);   //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //加载图片
        queImg.loadUrl(questString);
        //提示为空
        if (TextUtils.isEmpty(tipsString)) {
            // Only the solving-hint entry depends on the hint image; the question image loads
            // either way.
            jtslLy.setVisibility(View.GONE);
        }
    }

    //访问数据，错题
    private void findWrongDatas(FindWrong.DataBean data) {
        //题目拼接链接
        String questString = data.getQuestionImg();
        //提示图片
        String tipsString = data.getHintImg();

        //设置自适应屏幕
        WebSettings settings = queImg.getSettings();
        // Same setup as findDatas, but it reads the wrong-question object.
        settings.setUseWideViewPort(true);   //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //加载图片
        queImg.loadUrl(questString);
        //提示为空
        if (TextUtils.isEmpty(tipsString)) {
            jtslLy.setVisibility(View.GONE);
        }
    }

    /**
     * 展开和收缩
     *
     * @param type 1展开，其他收缩
     */
    public void openImage(int type) {
        // Example: type 1 hides the next button and lets the thinking WebView grow to its content
        // height, while any other value fixes the height at 100 pixels. Width is reset to match
        // the parent in both cases. The params must be set back on the view for the layout to
        // change.
        ViewGroup.LayoutParams params = thinkingImg.getLayoutParams();
        if (type == 1) {
            next.setVisibility(View.GONE);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = 100;
        }
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        thinkingImg.setLayoutParams(params);

    }


}
