/*
 * Lists the subjects of one exam and opens the answer-sheet photo screen for the subject the user
 * taps. onUserInit reads the exam code and name from the launching intent, sets the name as the
 * title, and posts an asynchronous subject-list request through AsynServerManager. The success
 * callback unwraps the first data entry, binds the subjects to the list and attaches the click
 * handler. That handler packs the exam code and the tapped subject into a CourseParams for the
 * next activity. The loading and success callbacks check the request flag, so only this request's
 * events move the loading indicator or fill the list.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.TestPhotoShowActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.RequestTestSubjectListItem;
import net.obbelor.boedupar.entity.ResultTestSubjectList;
import net.obbelor.boedupar.entity.TestSubjectItem;
import net.obbelor.boedupar.entity.vipreport.CourseParams;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

public class ExamCourseListControl extends BaseControl {
    private ListView mListView;
    private CommonTitleHolder mCommonTitle;
    private String testCode;
    private String testName;
    /**
     * Subjects from the latest response; the ArrayAdapter shows each item's toString in a row.
     */
    private List<TestSubjectItem> list;
    private ArrayAdapter<TestSubjectItem> adapter;

    /**
     * Tags the subject-list request; the callbacks compare incoming flags against it to recognise
     * their own request.
     */
    private int flag_server_subject = 17;


    /**
     * Clears the click listener and drops the list reference, so the list no longer holds the
     * listener, which captures this control and the server result.
     */
    @Override
    protected void onUserRecycle() {
        if (mListView != null) {
            mListView.setOnItemClickListener(null);
            mListView = null;
        }
    }

    @Override
    protected void onUserInit(View ControlView) {
        // Both extras are required: calling toString on a missing extra throws
        // NullPointerException. testName must be read before initTitle, which uses it as the
        // title.
        testCode = mBaseActivity.getIntent().getSerializableExtra("activity_params").toString();
        testName = mBaseActivity.getIntent().getSerializableExtra("activity_params1").toString();
        initTitle();
        getTestSubject();
    }

    /*
     * 获取学科
     */
    private void getTestSubject() {

        final AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultTestSubjectList.class);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_TESTSUBJECTLIST);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        // The request carries the exam code and the fixed flag "answer"; the reply is parsed as
        // ResultTestSubjectList.
        RequestTestSubjectListItem item = new RequestTestSubjectListItem();
        item.setTestcode(testCode);
        item.setFlag("answer");
        entity.setUserValue(item);
        entity.setFlag(flag_server_subject);
        postServer(entity);
    }

    /*
     * 获取数据
     */
    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {
                // The indicator is shown only for this control's own request flag.
                if (flag == flag_server_subject) {
                    ExamCourseListControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onServerSuc(final Object result, int flag) {

                if (flag == flag_server_subject) {
                    // Only the first data entry is read; an empty data list throws
                    // IndexOutOfBoundsException here.
                    list = ((ResultTestSubjectList) result).getData().get(0).getTestSubjectList();
                    adapter = new ArrayAdapter<>(
                            mBaseActivity, R.layout.cjdlist_item, R.id.cjd_testlist_name, list);
                    // The list is looked up in the activity's layout rather than in the control's
                    // view.
                    mListView = (ListView) mBaseActivity
                            .findViewById(R.id.examcourselist_list);
                    // For a null or empty list no adapter or listener is set, so the list stays
                    // empty and taps do nothing.
                    if (list == null || list.size() == 0) {

                    } else {
                        mListView.setAdapter(adapter);
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // The tapped row's subject supplies the course code and name for
                                // the next screen.
                                TestSubjectItem item = adapter.getItem(position);
                                int photocount = item.getImage_count();
                                String[] images = new String[photocount];
                                for (int j = 0; j < photocount; j++) {
                                    String url = ((ResultTestSubjectList) result).getData().get(0).getAnswerPageUrl() + mBaseActivity.getString(R.string.sheet_photo_url);
                                    images[j] = String.format(url, item.getSubjectcode(), j + 1, StudentCache.getInstance().getStuId());
                                }
                                // 优秀学生的答题卡图片
                                String students[] = item.getGoodStudentId().split(",");
                                String images_good[] = new String[photocount * students.length];
                                String url = ((ResultTestSubjectList) result).getData().get(0).getAnswerPageUrl() + mBaseActivity.getString(R.string.sheet_photo_url);
                                for (int i = 0; i < students.length; i++) {
                                    for (int j = 0; j < photocount; j++) {
                                        images_good[i * photocount + j] = String.format(url, item.getSubjectcode(), j + 1, students[i]);
                                    }
                                }

                                Intent intent = new Intent(mBaseActivity,
                                        TestPhotoShowActivity.class);
                                // The photo screen takes the subject as CourseParams and builds the page
                                // addresses itself from the server's answer.
                                CourseParams params = new CourseParams();
                                params.setTestCode(testCode);
                                // The course code is turned into text with String.valueOf before
                                // it is stored in CourseParams.
                                params.setCourseCode(String.valueOf(item.getCourse_code()));
                                params.setCourseName(item.getCoursename());
                                intent.putExtra("activity_params", params);
                                // The exam name travels under its own key beside the CourseParams,
                                // and activity_params1 is set to true.
                                intent.putExtra("activity_params1", true);
                                intent.putExtra("testName", testName);
                                mBaseActivity.startActivity(intent);
                            }
                        });
                    }
                }
            }

            @Override
            public void onServerComplete(int flag) {

            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // Both an exception and an empty result use the default prompt and leave the list
                // unset.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                // Hides the indicator only for the matching flag, mirroring showLoading.
                if (flag == flag_server_subject) {
                    hideLoading();
                }
            }
        });
    }

    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            // 设置标题
            mCommonTitle.setTitle(testName);
            // The left title button slides the activity closed; the right button does nothing.
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity)
                            .scrollToFinishActivity();
                }

                @Override
                public void clickRight(View v) {
                }
            });
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object object) {

    }
}
