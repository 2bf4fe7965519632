/*
 * Shows up to six groups of recommended colleges, passed in by the starting Intent under
 * "schoolInfo", each in its own list view, and opens a college's score-line page when a row is
 * tapped. onUserInit reads the Intent, URL-encodes the province, batch and type extras into
 * fields, and binds one adapter per non-empty group. A tap passes the college name to
 * showSchoolDetail, which joins it with those encoded fields into a request URL and fetches the
 * detail on a background thread. On HTTP 200 it parses the body with Gson and starts
 * BSYSchoolScoreLineActivity with the result. The title bar is built once in initTitle and
 * released in onUserRecycle.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.BSYSchoolScoreLineActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.BSYSchoolMessageAdapter;
import net.obbelor.boedupar.bsy.CollegeDetail;
import net.obbelor.boedupar.bsy.SubmitResult;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.url.BSYUrl;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.view.WrapContentListView;

public class BSYSchoolRecommendControl extends BaseControl {
    private SubmitResult model;
    /**
     * Groups A to F hold the entries of data groups 0 to 5 in that order; they start as empty
     * lists in onUserInit and are replaced by the groups from the Intent when it carries
     * schoolInfo.
     */
    private List<SubmitResult.DataBean> listA;
    private List<SubmitResult.DataBean> listB;
    private List<SubmitResult.DataBean> listC;
    private List<SubmitResult.DataBean> listD;
    private List<SubmitResult.DataBean> listE;
    private List<SubmitResult.DataBean> listF;
    /**
     * There is one adapter per group, created only when that group has at least one entry, so the
     * adapter for an empty group stays null.
     */
    private BSYSchoolMessageAdapter adapterA;
    private BSYSchoolMessageAdapter adapterB;
    private BSYSchoolMessageAdapter adapterC;
    private BSYSchoolMessageAdapter adapterD;
    private BSYSchoolMessageAdapter adapterE;
    private BSYSchoolMessageAdapter adapterF;
    /**
     * Each list view is looked up in onUserInit and made visible only when its group is non-empty;
     * otherwise it keeps the visibility the layout gives it.
     */
    private WrapContentListView listViewA;
    private WrapContentListView listViewB;
    private WrapContentListView listViewC;
    private WrapContentListView listViewD;
    private WrapContentListView listViewE;
    private WrapContentListView listViewF;
    private CommonTitleHolder mCommonTitle;
    /**
     * These three are stored already URL-encoded as UTF-8, so showSchoolDetail appends them to the
     * query without encoding them again.
     */
    private String province; //省份
    private String batch; //批次
    private String type; //科类


    /**
     * Left empty: this screen reacts to no posted events.
     */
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
        // The title bar is built first; initTitle returns early if a holder already exists.
        initTitle();
        listViewA = (WrapContentListView) view.findViewById(R.id.listview_a);
        listViewB = (WrapContentListView) view.findViewById(R.id.listview_b);
        listViewC = (WrapContentListView) view.findViewById(R.id.listview_c);
        listViewD = (WrapContentListView) view.findViewById(R.id.listview_d);
        listViewE = (WrapContentListView) view.findViewById(R.id.listview_e);
        listViewF = (WrapContentListView) view.findViewById(R.id.listview_f);
        listA = new ArrayList<>();
        listB = new ArrayList<>();
        listC = new ArrayList<>();
        listD = new ArrayList<>();
        listE = new ArrayList<>();
        listF = new ArrayList<>();
       // This is null when the starting Intent has no schoolInfo extra, and then all six list
       // views are left untouched.
       final SubmitResult schoolInfo = (SubmitResult)mBaseActivity.getIntent().getSerializableExtra("schoolInfo");
        try {
            // The province is read under the key "provice", so the sender must use that exact
            // spelling.
            province = mBaseActivity.getIntent().getStringExtra("provice");
            batch = mBaseActivity.getIntent().getStringExtra("batch");
            type = mBaseActivity.getIntent().getStringExtra("type");
            //对中文进行编码
            province = URLEncoder.encode(province, "UTF-8");
            batch = URLEncoder.encode(batch, "UTF-8");
            type = URLEncoder.encode(type, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (schoolInfo != null){
            // The outer list is indexed 0 to 5 below, one index per list view, so it must hold at
            // least six groups.
            List<List<SubmitResult.DataBean>> data = schoolInfo.getData();
            listA = data.get(0);
            if (listA.size()>0){
                // Only the college of each entry goes to the adapter; listBean keeps the same
                // order as listA, so a row position maps straight back to its entry.
                final List<SubmitResult.DataBean.CollegeBean> listBean = new ArrayList<>();
                for (int i=0;i<listA.size();i++){
                    listBean.add(listA.get(i).getCollege());
                }
                listViewA.setVisibility(View.VISIBLE);
                adapterA = new BSYSchoolMessageAdapter(mBaseActivity, listBean);
                listViewA.setAdapter(adapterA);
                // The listener captures this group's own listBean, so a tap at position 2 opens
                // the third college of this group only.
                listViewA.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SubmitResult.DataBean.CollegeBean Callege_name = listBean.get(position);
                        showSchoolDetail(Callege_name.getName());
                    }
                });
            }

            // Groups B to F repeat the same steps as group A, each with its own list, adapter and
            // list view.
            listB = data.get(1);
            if (listB.size()>0){
                final List<SubmitResult.DataBean.CollegeBean> listBean = new ArrayList<>();
                for (int i=0;i<listB.size();i++){
                    listBean.add(listB.get(i).getCollege());
                }
                listViewB.setVisibility(View.VISIBLE);
                adapterB = new BSYSchoolMessageAdapter(mBaseActivity, listBean);
                listViewB.setAdapter(adapterB);
                listViewB.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SubmitResult.DataBean.CollegeBean Callege_name = listBean.get(position);
                        showSchoolDetail(Callege_name.getName());
                    }
                });
            }

            listC = data.get(2);
            if (listC.size()>0){
                final List<SubmitResult.DataBean.CollegeBean> listBean = new ArrayList<>();
                for (int i=0;i<listC.size();i++){
                    listBean.add(listC.get(i).getCollege());
                }
                listViewC.setVisibility(View.VISIBLE);
                adapterC = new BSYSchoolMessageAdapter(mBaseActivity, listBean);
                listViewC.setAdapter(adapterC);
                listViewC.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SubmitResult.DataBean.CollegeBean Callege_name = listBean.get(position);
                        showSchoolDetail(Callege_name.getName());
                    }
                });
            }

            listD = data.get(3);
            if (listD.size()>0){
                final List<SubmitResult.DataBean.CollegeBean> listBean = new ArrayList<>();
                for (int i=0;i<listD.size();i++){
                    listBean.add(listD.get(i).getCollege());
                }
                listViewD.setVisibility(View.VISIBLE);
                adapterD = new BSYSchoolMessageAdapter(mBaseActivity, listBean);
                listViewD.setAdapter(adapterD);
                listViewD.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SubmitResult.DataBean.CollegeBean Callege_name = listBean.get(position);
                        showSchoolDetail(Callege_name.getName());
                    }
                });
            }

            listE = data.get(4);
            if (listE.size()>0){
                final List<SubmitResult.DataBean.CollegeBean> listBean = new ArrayList<>();
                for (int i=0;i<listE.size();i++){
                    listBean.add(listE.get(i).getCollege());
                }
                listViewE.setVisibility(View.VISIBLE);
                adapterE = new BSYSchoolMessageAdapter(mBaseActivity, listBean);
                listViewE.setAdapter(adapterE);
                listViewE.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SubmitResult.DataBean.CollegeBean Callege_name = listBean.get(position);
                        showSchoolDetail(Callege_name.getName());
                    }
                });
            }

            listF = data.get(5);
            if (listF.size()>0){
                final List<SubmitResult.DataBean.CollegeBean> listBean = new ArrayList<>();
                for (int i=0;i<listF.size();i++){
                    listBean.add(listF.get(i).getCollege());
                }
                listViewF.setVisibility(View.VISIBLE);
                adapterF = new BSYSchoolMessageAdapter(mBaseActivity, listBean);
                listViewF.setAdapter(adapterF);
                listViewF.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SubmitResult.DataBean.CollegeBean Callege_name = listBean.get(position);
                        showSchoolDetail(Callege_name.getName());
                    }
                });
            }
        }
    }

    /**
     * 请求获取所点击学校的详细信息，并跳转到分数线页面
     * @param name
     */
    public void showSchoolDetail(String name){

        // This is called from the row listeners after onUserInit has run, so province, type and
        // batch are already encoded and only the name is encoded here; for example, a space in a
        // name comes out as +.
        try {
        name= URLEncoder.encode(name,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A new BSYUrl supplies the base; the path follows it, and all four parameters go in the
        // query string in the order name, province, type, batch.
        String schoolUrl=new BSYUrl().getUrl()+"college/detail?";
        final String url=schoolUrl+"name="+name+"&province="+province+"&type="+type+"&batch="+batch;
        // The request runs on a thread of its own, and its result is shown on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // All parameters travel in the URL; the call blocks this worker thread, not the UI
                // thread, until it returns.
                final RequestResult result= RequestHelper.request(url, null, "POST", "", false);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result or any status other than 200 is dropped quietly, so the
                        // user stays on this page without any feedback.
                        if (result!=null && result.getStatusCode()==HttpURLConnection.HTTP_OK) {
                            String responseText = result.getResponseText();
                            Gson gson = new Gson();
                            // Gson maps the JSON body onto CollegeDetail;
                            // BSYSchoolScoreLineControl reads it back with getSerializableExtra
                            // under the same "SchoolLine" key.
                            final CollegeDetail collegeDetail=gson.fromJson(responseText,net.obbelor.boedupar.bsy.CollegeDetail.class);
                            Intent intent=new Intent(mBaseActivity, BSYSchoolScoreLineActivity.class);
                            intent.putExtra("SchoolLine",collegeDetail);
                            mBaseActivity.startActivity(intent);
                        }
                    }
                });
            }
        }).start();
    }
    /**
     * 标题初始化
     */
    private void initTitle() {
        // The null check lets initTitle run more than once without building a second holder;
        // onUserRecycle sets the field back to null, so the next init builds a fresh one.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            //设置标题显示的名字
            mCommonTitle.setTitle(R.string.bsy_school_title);
            //标题监听事件
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                // The left button closes this screen through scrollToFinishActivity; the right
                // button does nothing.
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
