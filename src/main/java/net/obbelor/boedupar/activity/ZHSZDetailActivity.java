/*
 * Shows a fixed set of evaluation entries, built in code, under five headings in an
 * ExpandableListView. The title bar's left button closes the screen. group_list and item_list are
 * parallel lists: heading i belongs with entry list i, and both are passed to
 * MyExpandableListViewAdapter. An expand listener collapses every other group, so at most one
 * heading is open at a time. The loading helpers create their holder on first use, but nothing in
 * onCreate calls them.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.MyExpandableListViewAdapter;
import net.obbelor.boedupar.function.loading.LoadingHolder;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.stjc.ZHSZBean;
import net.obbelor.boedupar.view.loading.LoadingView;

public class ZHSZDetailActivity extends Activity {

    private CommonTitleHolder mCommonTitle;

    private LoadingHolder mLoadingHolder;
    private ExpandableListView renshuListview;
    private MyExpandableListViewAdapter myListAdapter;
    /**
     * Headings in display order. Each index must line up with the entry list at the same index in
     * item_list.
     */
    private List<String> group_list = new ArrayList<String>();
    /**
     * One entry list per heading, added in the same order as group_list.
     */
    private List<List<ZHSZBean>> item_list = new ArrayList<List<ZHSZBean>>();

    /**
     * The holder is created on the first call. hideLoading does nothing until showLoading has run
     * once.
     */
    protected final void showLoading(LoadingView.LoadingCB loadingCB, int stringId) {
        if (mLoadingHolder == null) {
            mLoadingHolder = new LoadingHolder();
        }
        mLoadingHolder.showLoading(loadingCB, stringId, this);
    }

    protected final void hideLoading() {
        if (mLoadingHolder != null) {
            mLoadingHolder.hideLoading();
        }
    }

    /**
     * The null guard makes repeat calls leave the existing title untouched. The left button
     * finishes the activity and the right button does nothing.
     */
    private void initTitle(){
        if (mCommonTitle == null){
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle(R.string.zhsz_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    finish();
                }

                @Override
                public void clickRight(View v) {

                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_zhsz_detail);

        this.initTitle();

        renshuListview = (ExpandableListView) findViewById(R.id.renshu_listview);

        // The five headings are added in order. The entry lists built below are appended to
        // item_list in this same order.
        group_list.add("思想品德");
        group_list.add("学业水平");
        group_list.add("身心健康");
        group_list.add("艺术素养");
        group_list.add("实践与创新");

        //思想品德
        List<ZHSZBean> sixiang_list = new ArrayList<ZHSZBean>();
        ZHSZBean zhszBean = new ZHSZBean();
        zhszBean.setName("1.思想品德考试。(A)");
        zhszBean.setAction("(主题活动)");
        sixiang_list.add(zhszBean);
        ZHSZBean zhszBean1 = new ZHSZBean();
        zhszBean1.setName("2.学雷锋，清明缅怀先烈。(A)");
        zhszBean1.setAction("(日常行为)");
        sixiang_list.add(zhszBean1);
        ZHSZBean zhszBean2 = new ZHSZBean();
        zhszBean2.setName("3.拾金不昧。(A)");
        zhszBean2.setAction("(关键事件)");
        sixiang_list.add(zhszBean2);
        ZHSZBean zhszBean3 = new ZHSZBean();
        zhszBean3.setName("4.民主评议。(B)");
        zhszBean3.setAction("(民主评议)");
        sixiang_list.add(zhszBean3);

        // The list is added only after all its entries, so the index of each item_list entry
        // matches its heading.
        item_list.add(sixiang_list);


        //学业水平
        List<ZHSZBean> xueye_list = new ArrayList<ZHSZBean>();
        ZHSZBean zhszBean4 = new ZHSZBean();
        zhszBean4.setName("1.期末考试。(A)");
        zhszBean4.setAction("(学业成绩)");
        xueye_list.add(zhszBean4);
        ZHSZBean zhszBean5 = new ZHSZBean();
        zhszBean5.setName("2.学业水平测试。(B)");
        zhszBean5.setAction("(学业成绩)");
        xueye_list.add(zhszBean5);
        ZHSZBean zhszBean6 = new ZHSZBean();
        zhszBean6.setName("3.市物理竞赛二等奖。(B)");
        zhszBean6.setAction("(关键事件)");
        xueye_list.add(zhszBean6);
        ZHSZBean zhszBean7 = new ZHSZBean();
        zhszBean7.setName("4.民主评议。(B)");
        zhszBean7.setAction("(民主评议)");
        xueye_list.add(zhszBean7);

        item_list.add(xueye_list);


        //身心健康
        List<ZHSZBean> shenxin_list = new ArrayList<ZHSZBean>();
        ZHSZBean zhszBean8 = new ZHSZBean();
        zhszBean8.setName("1.体育课成绩。(A)");
        zhszBean8.setAction("(学业成绩)");
        shenxin_list.add(zhszBean8);
        ZHSZBean zhszBean9 = new ZHSZBean();
        zhszBean9.setName("2.广播体操比赛。(B)");
        zhszBean9.setAction("(主题活动)");
        shenxin_list.add(zhszBean9);
        ZHSZBean zhszBean10 = new ZHSZBean();
        zhszBean10.setName("3.运动会二等奖。(B)");
        zhszBean10.setAction("(主题活动)");
        shenxin_list.add(zhszBean10);
        ZHSZBean zhszBean11 = new ZHSZBean();
        zhszBean11.setName("4.民主评议。(B)");
        zhszBean11.setAction("(民主评议)");
        shenxin_list.add(zhszBean11);

        item_list.add(shenxin_list);


        //艺术素养
        List<ZHSZBean> yishu_list = new ArrayList<ZHSZBean>();
        ZHSZBean zhszBean12 = new ZHSZBean();
        zhszBean12.setName("1.音乐课成绩。(A)");
        zhszBean12.setAction("(学业成绩)");
        yishu_list.add(zhszBean12);
        ZHSZBean zhszBean13 = new ZHSZBean();
        zhszBean13.setName("2.广播体操比赛。(A)");
        zhszBean13.setAction("(主题活动)");
        yishu_list.add(zhszBean13);
        ZHSZBean zhszBean14 = new ZHSZBean();
        zhszBean14.setName("3.民主评议。(A)");
        zhszBean14.setAction("(民主评议)");
        yishu_list.add(zhszBean14);

        item_list.add(yishu_list);

        //实践与创新
        List<ZHSZBean> shijian_list = new ArrayList<ZHSZBean>();
        ZHSZBean zhszBean15 = new ZHSZBean();
        zhszBean15.setName("1.物理竞赛。(B)");
        zhszBean15.setAction("(学业成绩)");
        shijian_list.add(zhszBean15);

        ZHSZBean zhszBean16 = new ZHSZBean();
        zhszBean16.setName("2.手工制作大赛。(B)");
        zhszBean16.setAction("(主题活动)");
        shijian_list.add(zhszBean16);
        ZHSZBean zhszBean17 = new ZHSZBean();
        zhszBean17.setName("3.民主评议。(B)");
        zhszBean17.setAction("(民主评议)");
        shijian_list.add(zhszBean17);

        item_list.add(shijian_list);

        // The adapter takes both parallel lists, so a heading without a matching entry list would
        // leave the two out of step.
        myListAdapter = new MyExpandableListViewAdapter(this, group_list, item_list, 0, 0);
        renshuListview.setAdapter(myListAdapter);
        renshuListview.setGroupIndicator(null); // 不显示group左侧的箭头

        renshuListview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group except the one that was just expanded. For example,
                // expanding group 2 collapses groups 0, 1, 3 and 4.
                for (int i = 0; i < group_list.size(); i++) {
                    if (i != groupPosition) {
                        renshuListview.collapseGroup(i);
                    }
                }

            }
        });
    }
}
