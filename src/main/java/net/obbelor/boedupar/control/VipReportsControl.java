/*
 * Shows one test's report as swipeable subject pages with a tab strip, in one of four modes read
 * from the launching intent. On init it reads the intent extras, builds the title bar and asks the
 * server for the test's subject list. The success callback turns each subject into a fragment
 * whose class depends on the mode, then hands the fragments and tab names to the pager. Bus events
 * can switch to another test, which tears the pages down and reloads them, or save per-subject
 * items into a map used by mode 3 pages. isVip checks access with a direct HTTP POST and then
 * either reloads the pages or offers a buy dialog that opens the pay screen.
 */
package net.obbelor.boedupar.control;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.HistoryReportsListActivity;
import net.obbelor.boedupar.activity.VipPayActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.CJD_CJTZDDetailFragment;
import net.obbelor.boedupar.activity.fragment.CJD_XTDFXDDetailsFragment;
import net.obbelor.boedupar.activity.fragment.TestPhotoShowFragment;
import net.obbelor.boedupar.activity.fragment.VipReportFragment;
import net.obbelor.boedupar.activity.fragment.VipReportTotalFragment;
import net.obbelor.boedupar.adapter.LCGZScrollTabsAdapter;
import net.obbelor.boedupar.adapter.base.BaseFragmentPagerAdapter;
import net.obbelor.boedupar.bean.cjd.TestScoreBean;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.RequestTestSubjectListItem;
import net.obbelor.boedupar.entity.ResultTestSubjectList;
import net.obbelor.boedupar.entity.SAReportData;
import net.obbelor.boedupar.entity.SAReportItem;
import net.obbelor.boedupar.entity.TestSubjectItem;
import net.obbelor.boedupar.entity.TestSubjectListItem;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.entity.vipreport.CourseParams;
import net.obbelor.boedupar.function.error.ErrorHolder;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.url.HomeWorkUrl;
import net.obbelor.boedupar.view.LCGZScrollTabView;
import net.obbelor.boedupar.view.RelandingDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VipReportsControl extends BaseControl {

    // 标题
    private CommonTitleHolder mCommonTitle;

    // 滑动模块
    private ViewPager mViewPager;
    private LCGZScrollTabsAdapter mTabAdapter;
    private BaseFragmentPagerAdapter pagerAdapter;
    private LCGZScrollTabView tabLayout;

    /**
     * Tags the subject-list request so the callbacks in postServer react only to it; showLoading,
     * onServerSuc and hiddenLoading all compare against this value.
     */
    private int flag_server_subject = 0x0051;

    /**
     * Stays "-1" until an intent extra or an event supplies a code, and is overwritten with the
     * server's code after each successful load; onEventMainThread compares against it to skip
     * reloading the same test.
     */
    private String currentTestCode = "-1";

    // 示例报告
    private boolean isExample = false;

    // 进入时请求参数
    private int enterFlag = 0;

    /**
     * Filled from SAReportItemSave events, keyed by subject, so a repeated subject replaces its
     * earlier item. This same map object is passed to every CJD_XTDFXDDetailsFragment built in
     * mode 3.
     */
    private Map<String, SAReportItem> data = new HashMap<>();

    // The buttons of the last entitlement answer, the products of the buy dialog.
    private List<TestScoreBean.DataBean.ButtonListBean> payButtons = new ArrayList<>();

    /**
     * A VipCourses event carries a test code as its message and an SAReportItemSave event carries
     * an SAReportData; any other event is ignored.
     */
    @Override
    public void onEventMainThread(Object event) {
        if (event instanceof SimpleEvent) {
            SimpleEvent eventTmp = (SimpleEvent) event;
            if (eventTmp.getCode().equals(SimpleEvent.UserEventType.VipCourses)) {
                // Selecting the test already shown does nothing, so the pages are not torn down
                // and rebuilt for no change.
                if (currentTestCode.equals((String) eventTmp.getMsg()))
                    return;
                // The old pager and tabs are released before the new request; initContent later
                // finds the views again by id when the answer arrives.
                recycleContent();
                this.currentTestCode = (String) eventTmp.getMsg();
                getSubjectByTestCode(currentTestCode);
            } else if (eventTmp.getCode().equals(SimpleEvent.UserEventType.SAReportItemSave)) {
                SAReportData reportData = (SAReportData) eventTmp.getMsg();
                data.put(reportData.getSubject(), reportData.getItem());
            }
        }
    }

    /**
     * Configuration changes need no handling here; the pager and tabs are kept as they are.
     */
    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    protected void onUserRecycle() {
        // The title is released as well as the content, so initTitle would build a new holder if
        // init ran again.
        recycleTitle();
        recycleContent();
    }

    /**
     * 回收所有内容
     */
    public void recycleContent() {
        // Each step checks for null and then nulls the field, so calling this twice is harmless;
        // the fields stay null until initContent runs again.
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (tabLayout != null) {
            tabLayout.recycleAllTab();
            tabLayout = null;
        }
    }

    /**
     * 回收标题内容
     */
    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    @Override
    protected void onUserInit(View mRootView) {
        // The "activity_params" extra is the mode, which picks the title, the request flag,
        // whether a summary tab is added, and the fragment class for every page.
        isExample = mBaseActivity.getIntent().getBooleanExtra("is_example_vip_report", false);

        enterFlag = mBaseActivity.getIntent().getIntExtra("activity_params", 0);

        String testCode = mBaseActivity.getIntent().getStringExtra("activity_params1");
        // A missing or empty extra keeps "-1" as the test code sent to the server.
        if (!TextUtils.isEmpty(testCode)) {
            currentTestCode = testCode;
        }

        // 加载标题
        initTitle();

        // The title is built before this request because onServerSuc sets its text in modes other
        // than 0 and needs the holder to exist.
        getSubjectByTestCode(currentTestCode);
    }

    /**
     * 判断单次VIP报告权限
     *
     * @param testCode
     */
    public void isVip(final String testCode, int PayType) {
        // PayType 0 asks the server about access first; any other value skips the check and
        // reloads the pages directly.
        if (PayType == 0) {
            showLoading(null, R.string.loadingtext_prompt);
            // OkHttp runs these callbacks on a background thread, so every step that touches the
            // loading view, toasts or dialogs is posted through runOnUiThread.
            OkHttpClient client = new OkHttpClient();
            // 将参数封装
            RequestBody requestBody = new FormBody.Builder()
                    .add("token", UserInfoCache.getInstance().getToken())
                    .add("testCode", testCode)
                    .build();
            Log.d("getStuScore:", testCode);
            // 获取请求
            final String url = HomeWorkUrl.getUrl() + "api/stu/test/score";
            Request request = new Request
                    .Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mBaseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            Toast.makeText(mBaseActivity, "网络请求异常", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read here, on the background thread, before switching threads;
                    // string() consumes it, so it is read only once.
                    final String responseStr = response.body().string();
                    mBaseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // A non-2xx status only hides the loading indicator, with no message
                            // to the user.
                            if (response.isSuccessful()) {
                                TestScoreBean testScoreBean = new Gson().fromJson(responseStr, TestScoreBean.class);
                                // Code 0 handles the button list, 30001 shows RelandingDialog,
                                // 40001 toasts the server message, and any other code or an
                                // unparsable body does nothing more.
                                if (testScoreBean != null && testScoreBean.getCode() == 0) {
                                    List<TestScoreBean.DataBean.ButtonListBean> buttonListBeans = testScoreBean.getData().getButtonList();
                                    // Acts only on a list of more than three buttons. If any of
                                    // the first three has flag other than 1, the pages reload;
                                    // only when all three are 1 is the buy dialog shown. For
                                    // example, flags [1,1,0,1] reload, while [1,1,1,0] open the
                                    // dialog.
                                    if (buttonListBeans != null && buttonListBeans.size() > 3) {
                                        if (buttonListBeans.get(0).getFlag() != 1 || buttonListBeans.get(1).getFlag() != 1 || buttonListBeans.get(2).getFlag() != 1) {
                                            recycleContent();
                                            getSubjectByTestCode(testCode);
                                        } else {
                                            // Kept so goBuy can find the server's button for the
                                            // product the user picks.
                                            payButtons = buttonListBeans;
                                            showBuyDialog(testCode);
                                        }
                                    }
                                } else if (testScoreBean != null && testScoreBean.getCode() == 30001) {
                                    new RelandingDialog().showDialog(mBaseActivity);
                                } else if (testScoreBean != null && testScoreBean.getCode() == 40001) {
                                    Toast.makeText(mBaseActivity, testScoreBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            });
        } else {
            recycleContent();
            getSubjectByTestCode(testCode);
        }

    }

    /**
     * 弹出购买对话框
     */
    private void showBuyDialog(final String testCode) {
        // The dialog is shown before its content is replaced so the custom layout is set on a
        // window that AlertDialog has already filled during show.
        AlertDialog dialog = new AlertDialog.Builder(mBaseActivity).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_buy_vip);
        window.setGravity(Gravity.CENTER);
        //设置背景色
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog width is set to the full display width, and the transparent background lets
        // the layout's own shape show.
        Display d = window.getWindowManager().getDefaultDisplay();
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        //宽度设置为屏幕宽度大小
        p.width = d.getWidth();
        //生效
        dialog.getWindow().setAttributes(p);
        // Each product view dismisses the dialog before opening the pay screen, and cancel only
        // dismisses it; dialog and testCode are captured by these listeners.
        TextView half = window.findViewById(R.id.vip_half_year);
        TextView year = window.findViewById(R.id.vip_year);
        TextView once = window.findViewById(R.id.vip_once);
        TextView cancle = window.findViewById(R.id.vip_canale);
        half.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goBuy(testCode, 2);//1单次，2半年，3一年
            }
        });
        year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goBuy(testCode, 3);//1单次，2半年，3一年
            }
        });
        once.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goBuy(testCode, 1);//1单次，2半年，3一年
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Every stored button is checked, so if several share the chosen code the last one wins. If
     * none matches, "PayInfo" is left out of the intent. Request code 100 is the same one the
     * history list uses.
     */
    private void goBuy(String testCode, int payType) {
        Intent intent = new Intent(mBaseActivity, VipPayActivity.class);
        intent.putExtra("activity_params1", testCode);
        // VipPayControl reads "PayInfo" as the server's button for this product (its code).
        for (TestScoreBean.DataBean.ButtonListBean button : payButtons) {
            if (button.getCode() == payType) intent.putExtra("PayInfo", button);
        }
        mBaseActivity.startActivityForResult(intent, 100);
    }


    /**
     * 根据testcode取课程
     *
     * @param testCode
     */
    public void getSubjectByTestCode(String testCode) {
        // Example reports are fetched with a separate business code; everything else about the
        // request is the same for both.
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultTestSubjectList.class);
        if (isExample)
            asynEntity.setBussinessCode("00010168");
        else
            asynEntity.setBussinessCode("00010051");
        asynEntity.setProtocolCode("0001");

        RequestTestSubjectListItem requestItem = new RequestTestSubjectListItem();
        // Mode 2 asks the server for "answer" data; every other mode asks for "score".
        if (enterFlag == 2) {
            requestItem.setFlag("answer");
        } else {
            requestItem.setFlag("score");
        }
        requestItem.setTestcode(testCode);

        asynEntity.setUserValue(requestItem);
        asynEntity.setFlag(flag_server_subject);
        asynEntity.setLifetime(0L);

        postServer(asynEntity);
    }

    private void postServer(AsynEntity asynEntity) {
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                if (flag == flag_server_subject) {
                    VipReportsControl.this.showLoading(null, R.id.vip_reports_contentlayout);
                }
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                // Any error layout left by an earlier failed load is hidden before new content is
                // shown.
                hiddenException();
                if (flag == flag_server_subject) {
                    if (result instanceof ResultTestSubjectList) {
                        List<TestSubjectListItem> testSubjectLists = ((ResultTestSubjectList) result).getData();
                        // Only the first test in the response is used; its name becomes the title
                        // in every mode but 0, where the fixed title is kept.
                        TestSubjectListItem testItem = testSubjectLists.get(0);
                        if (enterFlag != 0) {
                            mCommonTitle.setTitle(testItem.getTestName());
                        }

                        // The server's code replaces the requested one, so later events and every
                        // page's CourseParams use it.
                        currentTestCode = testItem.getTestCode();
                        List<TestSubjectItem> testSubjectItem = testItem.getTestSubjectList();

                        // A "总评" tab is put first in modes 0 (course code -1) and 1 (course code
                        // 0); modes 2 and 3 show only the server's subjects. Example: mode 0 with
                        // subjects [A, B] gives tabs [总评, A, B] and pages [VipReportTotalFragment,
                        // VipReportFragment, VipReportFragment].
                        TestSubjectItem totalCourse = new TestSubjectItem();
                        totalCourse.setCoursename("总评");
                        if (enterFlag == 0) {
                            totalCourse.setCourse_code(-1);
                            testSubjectItem.add(0, totalCourse);
                        } else {
                            if (enterFlag == 1) {
                                totalCourse.setCourse_code(0);
                                testSubjectItem.add(0, totalCourse);
                            }
                        }


                        // 装载fragment
                        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
                        List<String> tabs = new ArrayList<String>();
                        for (int i = 0; i < testSubjectItem.size(); i++) {
                            CourseParams courseParams = new CourseParams();
                            courseParams.setTestCode(currentTestCode);
                            // The course code is stored both as a string, compared with "-1" below
                            // to pick the summary page, and as the int from the subject.
                            courseParams.setCourseCode(String.valueOf(testSubjectItem.get(i).getCourse_code()));
                            courseParams.setCourseName(testSubjectItem.get(i).getCoursename());
                            courseParams.setSubjectCode(testSubjectItem.get(i).getSubjectcode());
                            courseParams.setCourse_code(testSubjectItem.get(i).getCourse_code());
                            courseParams.setImage_count(testSubjectItem.get(i).getImage_count());
                            courseParams.setGoodStudentId(testSubjectItem.get(i).getGoodStudentId());
                            courseParams.setAnswerPageUrl(testItem.getAnswerPageUrl());


                            Fragment fragment = null;
                            Bundle bundle = new Bundle();
                            // Every page gets the same three arguments: its tab title, the example
                            // flag and its CourseParams.
                            bundle.putString(BaseFragmentPagerAdapter.PAGE_TITLE, courseParams.getCourseName());
                            bundle.putBoolean("is_example_vip_report", isExample);
                            bundle.putSerializable("activity_params", courseParams);
                            // Tab names and fragments are appended in the same pass, so tab i
                            // always belongs to page i.
                            tabs.add(testSubjectItem.get(i).getCoursename());
                            if (enterFlag == 0) {
                                if (courseParams.getCourseCode().equals("-1")) {
                                    fragment = new VipReportTotalFragment();
                                } else {
                                    fragment = new VipReportFragment();
                                }
                            } else if (enterFlag == 1) {
                                fragment = new CJD_CJTZDDetailFragment();
                            } else if (enterFlag == 2) {
                                fragment = new TestPhotoShowFragment();
                            } else if (enterFlag == 3) {
                                fragment = new CJD_XTDFXDDetailsFragment(data);
                            }
                            fragmentList.add(fragment);
                            fragment.setArguments(bundle);
                        }

                        // The lists are built in the network callback, so pages appear only after
                        // a successful answer.
                        initContent(fragmentList, tabs);
                    }
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // An exception and an empty answer show the same error layout in the content area;
                // tapping its empty state closes the activity, and the network retry action does
                // nothing.
                addErrorLayout(mRootView.findViewById(R.id.vip_reports_contentlayout), new ErrorHolder.ExceptionCB() {
                    @Override
                    public void onClickEmpty() {
                        ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                    }

                    @Override
                    public void onClickNet() {
                    }
                });
                return AsynEntity.PromptType.User;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                addErrorLayout(mRootView.findViewById(R.id.vip_reports_contentlayout), new ErrorHolder.ExceptionCB() {
                    @Override
                    public void onClickEmpty() {
                        ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                    }

                    @Override
                    public void onClickNet() {
                    }
                });
                return AsynEntity.PromptType.User;
            }

            @Override
            public void hiddenLoading(int flag) {
                // Loading is shown and hidden in the content area only for the subject request
                // tagged by flag_server_subject.
                if (flag == flag_server_subject) {
                    hideLoading();
                }
            }

            @Override
            public void onServerComplete(int flag) {

            }
        });
    }

    /**
     * 加载内容
     *
     * @param tabs
     */
    private void initContent(ArrayList<Fragment> fragments, List<String> tabs) {
        // New pager and tab adapters are created on every call, which is why recycleContent must
        // run before a reload.
        mViewPager = (ViewPager) mRootView.findViewById(R.id.vip_reports_viewpager);// ViewPager
        mTabAdapter = new LCGZScrollTabsAdapter(mBaseActivity, tabs.size());
        for (int i = 0; i < tabs.size(); i++) {
            mTabAdapter.add(tabs.get(i));
        }
        // The pager gets its adapter before the tab view is linked to it, so the tab view is
        // attached to a pager that already holds its pages.
        pagerAdapter = new BaseFragmentPagerAdapter(mBaseActivity.getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);

        tabLayout = (LCGZScrollTabView) mRootView.findViewById(R.id.vip_reports_tabs);
        tabLayout.setAdapter(mTabAdapter);
        tabLayout.setViewPager(mViewPager);

    }

    /**
     * 初始化标题
     *
     */
    private void initTitle() {
        // Runs only while no holder exists. The title text follows the mode, and a mode outside 0
        // to 3 sets none here. The right button opens the history list with request code 100, and
        // the left one closes the activity.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            if (enterFlag == 0) {
                mCommonTitle.setTitle(R.string.Vip_report);
            } else if (enterFlag == 1) {
                mCommonTitle.setTitle(R.string.cjd_title);
            } else if (enterFlag == 2) {
                mCommonTitle.setTitle(R.string.answersheetquery_title);
            } else if (enterFlag == 3) {
                mCommonTitle.setTitle(R.string.xtdf_title);
            }
            // 设置标题右边
            mCommonTitle.getRight().setText(R.string.vip_history_reports);
            mCommonTitle.getRight().setVisibility(View.VISIBLE);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View v) {
                    Intent intent = new Intent(mBaseActivity, HistoryReportsListActivity.class);
                    mBaseActivity.startActivityForResult(intent, 100);
                }

                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }
}
