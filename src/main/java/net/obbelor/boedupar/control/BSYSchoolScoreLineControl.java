/*
 * Shows the college detail passed in the starting Intent under "SchoolLine" as two lists: yearly
 * average scores and major names. Tapping a major opens BSYWebViewActivity with that major's url
 * under "schoolurl". Both lists are built in onUserInit after initTitle sets up the title bar,
 * which onUserRecycle releases.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.BSYWebViewActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.base.BSYSchoolLineAdapter;
import net.obbelor.boedupar.bsy.CollegeDetail;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.WrapContentListView;

public class BSYSchoolScoreLineControl extends BaseControl {
    private BSYSchoolLineAdapter adapterLine;
    private BSYSchoolLineAdapter adapterCourse;
    private WrapContentListView listViewLine;
    private WrapContentListView listViewCourse;
    private CommonTitleHolder mCommonTitle;

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {
        // init之初确定null，使用完之后确定RelaseAndroid，并且再确定null
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    @Override
    protected void onUserInit(View view) {
        initTitle();
        listViewLine = (WrapContentListView) view.findViewById(R.id.listview_line);
        listViewCourse = (WrapContentListView) view.findViewById(R.id.listview_course);
        // The detail comes from BSYSchoolRecommendControl, which puts a Gson-parsed CollegeDetail
        // under this key.
        CollegeDetail schoolLine= (CollegeDetail) mBaseActivity.getIntent().getSerializableExtra("SchoolLine");
        List<CollegeDetail.CollegeLineListBean> LBean=schoolLine.getCollegeLineList();
        List<String> line=new ArrayList<>();
        for(int i=0;i<LBean.size();i++){
            CollegeDetail.CollegeLineListBean collegeLineListBean=LBean.get(i);
            // Each row joins the year, 年, the average and 分, so an average of 600 ends the row
            // with 600分.
            line.add(collegeLineListBean.getYear()+"年"+collegeLineListBean.getAvg()+"分");
            // The adapter is rebuilt on each pass over the growing list, so after the loop it
            // holds every row; with no entries the view keeps its layout visibility.
            listViewLine.setVisibility(View.VISIBLE);
            adapterLine = new BSYSchoolLineAdapter(mBaseActivity, line);
            listViewLine.setAdapter(adapterLine);
        }
        final List<CollegeDetail.MajorSetupListBean> majorSetupList=schoolLine.getMajorSetupList();
        List<String> course=new ArrayList<>();
        for(int i=0;i<majorSetupList.size();i++){
            CollegeDetail.MajorSetupListBean majorSetupListBean=majorSetupList.get(i);
            // course keeps the order of majorSetupList, so a row position is also the index of its
            // major.
            course.add(majorSetupListBean.getName());
            listViewCourse.setVisibility(View.VISIBLE);
            adapterCourse = new BSYSchoolLineAdapter(mBaseActivity, course);
            listViewCourse.setAdapter(adapterCourse);
            // The listener is set again on each pass with the same behaviour; position picks the
            // major whose url the web view opens.
            listViewCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent=new Intent(mBaseActivity, BSYWebViewActivity.class);
                    intent.putExtra("schoolurl",majorSetupList.get(position).getUrl());
                    mBaseActivity.startActivity(intent);
                }
            });
        }
    }

    /**
     * 标题初始化
     */
    private void initTitle() {
        // The holder is built only once; onUserRecycle nulls it, so a later init builds a new one.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            //设置标题显示的名字
            mCommonTitle.setTitle(R.string.bsy_school_detail);
            //标题监听事件
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View view) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View view) {

                }
            });
        }
    }
}
