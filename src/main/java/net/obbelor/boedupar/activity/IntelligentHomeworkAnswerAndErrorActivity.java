/*
 * Shows a homework's questions in a ListView under a title built from the optional "QuestionTime"
 * extra. The title is "<time>作业", or "查看答案" when that extra is missing or empty. The title bar is
 * initialised before the list, and then the raw "QuestionInfo" list is handed to the adapter
 * together with that title bar.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.HomeworkAnswerErrorAdapter;
import net.obbelor.boedupar.view.TitleAndLoading;

/**
 * 功能描述：智能作业  查看答案 集合
 *
 */
public class IntelligentHomeworkAnswerAndErrorActivity extends Activity {

    /**
     * 标题
     */
    private TitleAndLoading titleAndLoading;
    private ListView homeworkAnswerError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_homework_answer_and_error);
        String time = getIntent().getStringExtra("QuestionTime");
        if(!TextUtils.isEmpty(time)) {
            titleAndLoading = new TitleAndLoading(this, time + "作业");
        } else {
            titleAndLoading = new TitleAndLoading(this, "查看答案");
        }
        titleAndLoading.initTitle();

        homeworkAnswerError = (ListView) findViewById(R.id.homework_answer_error);
        // The list is raw and its element type is unchecked: whatever the sender serialized goes
        // to the adapter unconverted.
        List data = (List) getIntent().getSerializableExtra("QuestionInfo");
        // Without the extra, the screen shows only the title and the ListView gets no adapter.
        if (data == null) {
            return;
        }
        HomeworkAnswerErrorAdapter adapter = new HomeworkAnswerErrorAdapter(this, data, titleAndLoading);
        homeworkAnswerError.setAdapter(adapter);
    }

}
