/*
 * Shows one custom homework item passed in by the caller: publisher, creation time, name, classes,
 * question and answer text, and up to four question images and four answer images. onCreate finds
 * the views, wires the bottom button to close the page and computes the thumbnail size. It then
 * calls initData, which reads the item from the intent and fills the views. Each image goes
 * through getPic, which loads it with Picasso at a square size, makes its button visible and makes
 * a tap open PictureActivity with that image's URL.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.intelligent.HomeWorkList;
import net.obbelor.boedupar.utils.ScreenUtils;
import net.obbelor.boedupar.view.TitleAndLoading;

/**
 * 自定义作业详情页
 */
public class HomeworkZDYDeatilActivity extends Activity {
    private TitleAndLoading titleAnLoading;
    private TextView homeworkZdyTea;
    private TextView homeworkZdyTime;
    private TextView homeworkZdyName;
    private TextView homeworkZdyClass;
    private TextView homeworkZdyQuestion;
    private TextView homeworkZdyAnswer;
    private ImageButton zdyQuestionPic1;
    private ImageButton zdyQuestionPic2;
    private ImageButton zdyQuestionPic3;
    private ImageButton zdyAnswerPic1;
    private ImageButton zdyAnswerPic2;
    private ImageButton zdyAnswerPic3;
    private Button leaveDeleteBtn;
    private ImageButton zdyQuestionPic4;
    private ImageButton zdyAnswerPic4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_zdy_deatil);

        titleAnLoading = new TitleAndLoading(this, "作业详情");
        titleAnLoading.initTitle();

        homeworkZdyTea = (TextView) findViewById(R.id.homework_zdy_tea);
        homeworkZdyTime = (TextView) findViewById(R.id.homework_zdy_time);
        homeworkZdyName = (TextView) findViewById(R.id.homework_zdy_name);
        homeworkZdyClass = (TextView) findViewById(R.id.homework_zdy_class);
        homeworkZdyQuestion = (TextView) findViewById(R.id.homework_zdy_question);
        homeworkZdyAnswer = (TextView) findViewById(R.id.homework_zdy_answer);
        zdyQuestionPic1 = (ImageButton) findViewById(R.id.zdy_question_pic1);
        zdyQuestionPic2 = (ImageButton) findViewById(R.id.zdy_question_pic2);
        zdyQuestionPic3 = (ImageButton) findViewById(R.id.zdy_question_pic3);
        zdyAnswerPic1 = (ImageButton) findViewById(R.id.zdy_answer_pic1);
        zdyAnswerPic2 = (ImageButton) findViewById(R.id.zdy_answer_pic2);
        zdyAnswerPic3 = (ImageButton) findViewById(R.id.zdy_answer_pic3);
        leaveDeleteBtn = (Button) findViewById(R.id.leave_delete_btn);
        zdyQuestionPic4 = (ImageButton) findViewById(R.id.zdy_question_pic4);
        zdyAnswerPic4 = (ImageButton) findViewById(R.id.zdy_answer_pic4);


        // The button only closes this page and sends no request.
        leaveDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Thumbnail side in pixels is a quarter of the screen width minus 50, e.g. 1080 / 4 - 50 =
        // 220. It must be set before initData, because getPic reads it and the field is 0 until
        // then.
        imageWidth = ScreenUtils.getScreenWidth(this) / 4 - 50;
        initData();


    }

    /**
     * 加载数据
     */
    private void initData() {
        Intent intent = getIntent();
        // The caller must put a HomeWorkList.DataBean under the key "HomeworkZDY"; the lines below
        // read its fields directly.
        HomeWorkList.DataBean dataBean = (HomeWorkList.DataBean) intent.getSerializableExtra("HomeworkZDY");


        homeworkZdyTea.setText(dataBean.getRealName() + "发布的作业");
        homeworkZdyTime.setText(dataBean.getCreateDateStr());
        homeworkZdyName.setText(dataBean.getName());

        homeworkZdyQuestion.setText(dataBean.getQuestionStr());
        homeworkZdyAnswer.setText(dataBean.getAnswerStr());

        List<HomeWorkList.DataBean.ClassListBean> classListBeanList = dataBean.getClassList();
        String classNameS = "";
        if (classListBeanList != null) {
            for (int i = 0; i < classListBeanList.size(); i++) {
                // Each name is put in front of the text built so far, so the names appear in
                // reverse order: classes A then B give "B A ".
                classNameS = classListBeanList.get(i).getClassName() + " " + classNameS;
            }
        }
        // With no classes, the class view keeps its layout text.
        if (!TextUtils.isEmpty(classNameS)) {
            homeworkZdyClass.setText(classNameS);
        }


        List<String> questionUrlList = dataBean.getQuestionUrlList();
        if (questionUrlList != null) {
            // Only the first four URLs are shown, one per button, and further entries are skipped.
            // Buttons that get no URL keep their layout visibility.
            for (int i = 0; i < questionUrlList.size(); i++) {
                if (i == 0) {
                    getPic(questionUrlList.get(i), zdyQuestionPic1);
                } else if (i == 1) {
                    getPic(questionUrlList.get(i), zdyQuestionPic2);
                } else if (i == 2) {
                    getPic(questionUrlList.get(i), zdyQuestionPic3);
                } else if (i == 3) {
                    getPic(questionUrlList.get(i), zdyQuestionPic4);
                }
            }
        }

        List<String> answerUrlList = dataBean.getAnswerUrlList();
        if (answerUrlList != null) {
            // Answer images use the same mapping: only the first four URLs are shown.
            for (int i = 0; i < answerUrlList.size(); i++) {
                if (i == 0) {
                    getPic(answerUrlList.get(i), zdyAnswerPic1);
                } else if (i == 1) {
                    getPic(answerUrlList.get(i), zdyAnswerPic2);
                } else if (i == 2) {
                    getPic(answerUrlList.get(i), zdyAnswerPic3);
                } else if (i == 3) {
                    getPic(answerUrlList.get(i), zdyAnswerPic4);
                }
            }
        }


    }

    /**
     * Side length in pixels of the square thumbnails, set in onCreate before any image is loaded.
     */
    private int imageWidth;

    private void getPic(final String url, final ImageView imageView) {
        RequestCreator creator = Picasso.get().load(url);
        // resize with centerCrop scales and crops the picture to fill an imageWidth by imageWidth
        // square. The placeholder shows until the download finishes.
        creator.resize(imageWidth, imageWidth).centerCrop()
                .placeholder(R.drawable.img_loading)
                .into(imageView);
        // A button becomes visible only when it receives a URL.
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeworkZDYDeatilActivity.this, PictureActivity.class);
                // PictureActivity receives the full URL under the key "PictureActivity".
                intent.putExtra("PictureActivity", url);
                startActivity(intent);
            }
        });
    }

}
