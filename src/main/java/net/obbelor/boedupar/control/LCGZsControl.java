/*
 * Builds the exam-history screen: it asks the server for the cached student's grade names, fills a
 * drop-down anchored on the title's right view, then loads that grade's per-course score history
 * and shows one chart page per course in a tabbed ViewPager. Both requests go through postServer
 * and share one callback, which tells them apart by flag. The flow is onUserInit → grade list →
 * onServerSuc stores the names → onServerComplete shows the first grade and requests its history →
 * onServerSuc → trimData → initContent. Picking a different grade in the pop-up repeats the
 * history request. fragmentDatas stays null until the first history response.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.activity.fragment.LCGZ_CJDetailChartFragment;
import net.obbelor.boedupar.adapter.base.BaseFragmentPagerAdapter;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.RequestGradeItem;
import net.obbelor.boedupar.entity.RequestSubjectItem;
import net.obbelor.boedupar.entity.ResultGradeItem;
import net.obbelor.boedupar.entity.previous.MobileCourseScore;
import net.obbelor.boedupar.entity.previous.MobileHistoryCourseScore;
import net.obbelor.boedupar.entity.previous.ResultMobileHistoryCourseScoreList;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.LCGZScrollTabView;

public class LCGZsControl extends BaseControl {
    /**
     * 标题栏
     */
    private CommonTitleHolder mCommonTitle;

    private String[] gradeNames;// 年级列表

    private ArrayAdapter<String> topAdapter;// 下拉框适配器

    private PopupWindow popupWin;// 弹窗

    private ListView topMenu;// 弹窗内显示列表

    /**
     * Tags the grade-list request so the shared callback can route its result.
     */
    private int server_flag_grade = 129;// 从服务器获取年级列表标示

    /**
     * Tags the score-history request; it must differ from server_flag_grade.
     */
    private int server_flag_stqlist = 130;// 获取历次试卷列表标示

    private BaseFragmentPagerAdapter mAdapter;// fragment适配器

    private LCGZScrollTabView mTabLayout;// 顶部菜单

    private ViewPager mViewPager;// 内容适配器VIEW

    /**
     * One score list per course, in the same order as the tab titles, so page i reads entry i.
     */
    private ArrayList<List<MobileCourseScore>> fragmentDatas;

    @Override
    protected void onUserRecycle() {
        recycleTitle();
        recycleContent();
    }

    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    @Override
    protected void onUserInit(View viewRoot) {
        // initTitle and initPopupWindow must run before getGradeList, because its completion
        // writes to the title's right view and to topAdapter.
        initTitle();
        initPopupWindow();
        getGradeList();
    }

    private void getGradeList() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultGradeItem.class);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_GRADENAMELIST);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestGradeItem requestGradeItem = new RequestGradeItem();
        requestGradeItem.setStuid(String.valueOf(StudentCache.getInstance()
                .getStuId()));
        entity.setUserValue(requestGradeItem);
        entity.setFlag(server_flag_grade);
        postServer(entity);
    }

    // 从服务器获取指定年级的历次成绩数据
    private void getStqListFromServer(String gradename) {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultMobileHistoryCourseScoreList.class);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_STQLISTV2);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestSubjectItem requestSubjectItem = new RequestSubjectItem();
        requestSubjectItem.setStuid(String.valueOf(StudentCache.getInstance()
                .getStuId()));
        requestSubjectItem.setGradename(gradename);
        entity.setUserValue(requestSubjectItem);
        entity.setFlag(server_flag_stqlist);
        postServer(entity);
    }

    // 向服务器发送请求
    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {
                if (flag == server_flag_grade) {
                    LCGZsControl.this.showLoading(null, R.string.loadingtext_prompt);
                } else if (flag == server_flag_stqlist) {
                    LCGZsControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object data, int flag) {
                if (flag == server_flag_grade) {
                    if (data instanceof ResultGradeItem) {
                        ResultGradeItem resultGradeItem = (ResultGradeItem) data;
                        // Only the first data element is read. All whitespace is stripped before
                        // splitting, including spaces inside a name, e.g. "Grade 7, Grade 8"
                        // becomes ["Grade7", "Grade8"].
                        String gradenames = resultGradeItem.getData().get(0)
                                .getGradeNameList()
                                .replaceAll("\\s*", "");// 去除所有空格
                        gradeNames = gradenames.split(",");// 将字符串转为字符串数组
                    }
                } else if (flag == server_flag_stqlist) {
                    if (data instanceof ResultMobileHistoryCourseScoreList) {
                        ResultMobileHistoryCourseScoreList result = (ResultMobileHistoryCourseScoreList) data;
                        List<MobileHistoryCourseScore> list = result.getData()
                                .getMobileHistoryCourseScoreList();
                        trimData(list);
                    }
                }
            }

            @Override
            public void onServerComplete(int flag) {
                if (flag == server_flag_grade) {
                    // An empty or absent list leaves the title's right view unchanged, and no
                    // history is requested.
                    if (gradeNames != null && gradeNames.length > 0) {

                        mCommonTitle.getRight().setText(gradeNames[0]);// 设置标题默认显示年级
                        mCommonTitle.getRight().setVisibility(View.VISIBLE);

                        // Names are appended, so the adapter holds them only once as long as the
                        // grade list is fetched a single time.
                        topAdapter.addAll(gradeNames);
                        getStqListFromServer(gradeNames[0]);
                    }
                } else if (flag == server_flag_stqlist) {
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // Loading is hidden here only for the grade request; the history request hides it
                // in hiddenLoading instead.
                if (flag == server_flag_grade)
                    hideLoading();
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                if (flag == server_flag_grade)
                    hideLoading();
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == server_flag_stqlist) {
                    hideLoading();
                }
            }
        });
    }

    // 解析从服务器获取的数据
    private void trimData(List<MobileHistoryCourseScore> list) {
        // Titles and lists are filled in step from the same response, so tab i and fragmentDatas
        // entry i refer to the same course; each response replaces fragmentDatas.
        String[] titles = new String[list.size()];// 标题列表

        fragmentDatas = new ArrayList<List<MobileCourseScore>>(list.size());
        for (int i = 0; i < list.size(); i++) {
            titles[i] = list.get(i).getCourseName();
            fragmentDatas.add(i, list.get(i).getMobileCourseScoreList());
        }
        initContent(titles);
    }

    // 初始化数据展示
    private void initContent(String[] titles) {
        // Runs on every history response and creates a fresh adapter and set of pages, one per
        // course.
        mTabLayout = (LCGZScrollTabView) mRootView
                .findViewById(R.id.lcgzs_tabs);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.lcgzs_viewPager);

        ArrayList<Fragment> fragmentArrays = new ArrayList<Fragment>();
        for (int i = 0; i < titles.length; i++) {
            // Each page gets its index, which matches the position of its course's list in
            // fragmentDatas.
            LCGZ_CJDetailChartFragment fragment = new LCGZ_CJDetailChartFragment(
                    i);
            fragmentArrays.add(fragment);
        }
        mAdapter = new BaseFragmentPagerAdapter(
                mBaseActivity.getSupportFragmentManager(), fragmentArrays,
                titles);

        mViewPager.setAdapter(mAdapter);
        // Keeping as many off-screen pages as there are courses keeps every page alive once
        // created.
        mViewPager.setOffscreenPageLimit(titles.length);

        mTabLayout.setViewPager(mViewPager);
    }

    /**
     * 界面内容部分的回收
     */
    private void recycleContent() {

    }

    /**
     * 界面标题部分的初始化
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.lcgz_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickRight(View v) {
                    // The right title button toggles the pop-up: a second tap closes it.
                    if (popupWin.isShowing()) {
                        popupWin.dismiss();
                        return;
                    }
                    popupWin.showAsDropDown(mCommonTitle.getRight());
                }

                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

    /**
     * Must only be called after a history response, since fragmentDatas is null before that; index
     * must be within the course count.
     */
    public List<MobileCourseScore> getFragmentDatas(int index) {
        return fragmentDatas.get(index);
    }

    // 初始化弹窗
    private void initPopupWindow() {
        View popView = LayoutInflater.from(mBaseActivity).inflate(
                R.layout.popup_top_menu, null);
        popupWin = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        popupWin.setTouchable(true);
        popupWin.setOutsideTouchable(true);
        // The pop-up gets an empty background drawable, which together with setOutsideTouchable
        // makes a touch outside close it.
        popupWin.setBackgroundDrawable(new BitmapDrawable(
                mBaseActivity.getResources(), (Bitmap) null));

        topMenu = (ListView) popView.findViewById(R.id.popup_top_list);
        topAdapter = new ArrayAdapter<String>(mBaseActivity,
                R.layout.single_text_list_row, R.id.single_text);
        topMenu.setAdapter(topAdapter);// 添加列表适配器
        topMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos,
                    long id) {
                String menuItemString = topAdapter.getItem(pos);
                // Choosing the grade already shown only closes the pop-up; any other grade updates
                // the title and reloads the history.
                if (!menuItemString.equals(mCommonTitle.getRight().getText()
                        .toString())) {
                    mCommonTitle.getRight().setText(menuItemString);// 标题显示当前选中年级
                    getStqListFromServer(menuItemString);
                }
                popupWin.dismiss();
            }
        });
        // Focusable lets the pop-up take key events, such as back, while it is shown.
        popupWin.setFocusable(true);
    }

    @Override
    public void onEventMainThread(Object param) {}

    /**
     * 屏幕旋转时回调
     */
    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

}
