/*
 * Lets the user pick a grade and then query test results for it. The first tap on the grade row
 * fetches the grade list from the server, splits its comma-separated names into picker entries and
 * opens a single-choice window; a pick stores the index and shows the name. The query button needs
 * a picked grade. It sends the student id with that grade's value and opens GZFX_CJDetailActivity
 * with the returned data under "activity_params". Both requests share one callback in postServer
 * and are told apart by their flag, and any exception while handling a reply shows an empty-result
 * toast.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.GZFX_CJDetailActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.GradeItem;
import net.obbelor.boedupar.entity.RequestGradeItem;
import net.obbelor.boedupar.entity.RequestSubjectItem;
import net.obbelor.boedupar.entity.ResultGradeItem;
import net.obbelor.boedupar.entity.ResultStqResultDetailItem;
import net.obbelor.boedupar.entity.SelectSingleItem;
import net.obbelor.boedupar.entity.StqResultDetailItem;
import net.obbelor.boedupar.view.window.SelectSingleItemWindow;

public class GZFX_CJControl extends BaseControl implements View.OnClickListener{

    /**
     * Looked up on the first showLoading and cleared on recycle, so it is found again after a
     * re-init.
     */
    private ProgressBar mProgressBar = null;
    private RelativeLayout mGradeName = null;
    private Button mQueryButton = null;

    private SelectSingleItemWindow mSelectItemWnd = null;
    /**
     * -1 means nothing is picked; the query button checks for this before sending, and any other
     * value indexes mGradeList.
     */
    private int mSelectedGradeIdx = -1; //选择的年级

    /**
     * Null until a grade reply succeeds, and onClick uses null to choose between fetching grades
     * and reopening the picker.
     */
    private List<SelectSingleItem> mGradeList = null;

    /**
     * Each request carries its flag, which comes back in every callback, and onServerSuc switches
     * on it to pick the handler.
     */
    private final int server_flag_grade = 17;
    private final int server_flag_stqlist = 18;

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {
        recycleView();
        recycleList();
    }

    private void recycleList(){
        if(mGradeList != null){
            mGradeList.clear();
            mGradeList = null;
        }
    }

    @Override
    protected void onUserInit(View rootView) {
        initView();
    }

    private void initView(){
        initGradeViewAndData();
        mGradeName = (RelativeLayout)mRootView.findViewById(R.id.gzfx_cj_sel_grade);
        mQueryButton = (Button) mRootView.findViewById(R.id.gzfx_query_cj_btn);
        mGradeName.setOnClickListener(this);
        mQueryButton.setOnClickListener(this);
    }

    /**
     * Sets the prompt and default text on the grade row and clears the selection and the cached
     * list, so the next tap on the row fetches grades again.
     */
    private void initGradeViewAndData(){
        updateItem(R.id.gzfx_cj_sel_grade, R.string.gzfx_gradename, R.string.gzfx_select_gradename);
        mSelectedGradeIdx = -1;
        if(mGradeList != null){
            mGradeList.clear();
            mGradeList = null;
        }
    }

    /**
     * The row given by viewId holds a prompt TextView and a content TextView, and both arguments
     * are string resource ids rather than text.
     */
    private void updateItem(int viewId, int propmtId, int defaultValue){
        View v = mRootView.findViewById(viewId);
        TextView val = (TextView)v.findViewById(R.id.gzfx_item_normal_content);
        TextView txt = (TextView)v.findViewById(R.id.gzfx_item_normal_prompt);

        txt.setText(propmtId);
        val.setText(defaultValue);
    }

    private void updateItemContent(int viewId, String content){
        View v = mRootView.findViewById(viewId);
        TextView val = (TextView)v.findViewById(R.id.gzfx_item_normal_content);
        val.setText(content);
    }

    private void getGradeFromServer(){
        AsynEntity aObj = new AsynEntity();
        aObj.setCurAct(mBaseActivity);
        aObj.setLoadType(AsynEntity.LoadingType.User);
        aObj.setBackType(ResultGradeItem.class);
        aObj.setBussinessCode(AsynServerConst.BUSSNIESSCODE_GRADENAMELIST);
        aObj.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        RequestGradeItem item = new RequestGradeItem();
        item.setStuid(String.valueOf(StudentCache.getInstance().getStuId()));
        aObj.setUserValue(item);
        aObj.setFlag(server_flag_grade);
        postServer(aObj);
    }

    private void getStqListFromServer(){
        AsynEntity aObj = new AsynEntity();
        aObj.setCurAct(mBaseActivity);
        aObj.setLoadType(AsynEntity.LoadingType.User);
        aObj.setBackType(ResultStqResultDetailItem.class);
        aObj.setBussinessCode(AsynServerConst.BUSSNIESSCODE_STQLIST);
        aObj.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);

        RequestSubjectItem item = new RequestSubjectItem();
        item.setStuid(String.valueOf(StudentCache.getInstance().getStuId()));
        // This method is only reached when mSelectedGradeIdx is not -1, so it reads the picked
        // entry, whose value (the trimmed grade name) is sent as the grade to query.
        item.setGradename(mGradeList.get(mSelectedGradeIdx).getValue());
        aObj.setUserValue(item);
        aObj.setFlag(server_flag_stqlist);
        postServer(aObj);
    }

    private void postServer(AsynEntity aObj){
        AsynServerManager.getInstance().postServer(aObj, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                if (mProgressBar == null) {
                    mProgressBar = (ProgressBar) mRootView.findViewById(R.id.lcgz_cj_progress);
                }
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onServerComplete(int flag) {

            }

            @Override
            public void onServerSuc(Object view, int flag) {
                // Starts true and is cleared only when a handler throws, for example when a reply
                // fails its cast or lacks data, so the user gets one empty-result toast instead of
                // a crash.
                boolean bHasData = true;
                switch (flag){
                    case server_flag_grade:
                        try {
                            // The picker opens right after the list is built, so the first tap on
                            // the row both loads the grades and shows them.
                            setGradeSelectView((ResultGradeItem) view);
                            selectItem();
                        }catch (Exception e){
                            bHasData = false;
                        }
                        break;
                    case server_flag_stqlist:
                        try{
                            showStqDetailView((ResultStqResultDetailItem)view);
                        }catch (Exception e){
                            bHasData = false;
                        }
                        break;
                }
                if(!bHasData){
                    ToastUtils.show(mBaseActivity, R.string.gzfx_empty_resultdetail);
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // Error and empty replies both return the Default prompt type and get no handling
                // of their own here.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only the first GradeItem is read, and its grade-name string is split on commas; for example,
     * "Grade 7, Grade 8" becomes two entries, "Grade 7" and "Grade 8", after trimming. On an empty
     * reply a toast is shown and mGradeList is left as it was.
     */
    private void setGradeSelectView(ResultGradeItem item){
        List<GradeItem> ii = item.getData();
        if(ii.size() <= 0){
            ToastUtils.show(mBaseActivity, R.string.gzfx_empty_gradelist);
            return;
        }else{
            String szGradeList = ii.get(0).getGradeNameList();
            String[] szList = szGradeList.split(",");
            // A string made only of commas, such as ",,", splits to an empty array, which this
            // check catches.
            if(szList.length <= 0){
                ToastUtils.show(mBaseActivity, R.string.gzfx_empty_gradelist);
                return;
            }
            mGradeList = new ArrayList<>();
            for(int j = 0; j < szList.length; j++){
                // Text and value are both the trimmed name: the text is shown after a pick and the
                // value is sent with the query.
                SelectSingleItem ssii = new SelectSingleItem(szList[j].trim(), szList[j].trim());

                mGradeList.add(ssii);
            }
        }
    }

    /**
     * Passes the reply's data to the detail screen under "activity_params", the key
     * GZFX_CJDetailControl reads back.
     */
    private void showStqDetailView(ResultStqResultDetailItem item){
        StqResultDetailItem ii = item.getData();
        Intent intent = new Intent(mBaseActivity, GZFX_CJDetailActivity.class);
        intent.putExtra("activity_params", ii);
        mBaseActivity.startActivity(intent);
    }

    private void selectItem(){
        // A new window is built on each call with the current index, so the previous pick is
        // preselected when the picker is reopened.
        mSelectItemWnd = new SelectSingleItemWindow(mBaseActivity, mGradeList, mSelectedGradeIdx, new SelectSingleItemWindow.SelectSingleItemCB() {
            @Override
            public void onSelect(int selectIndex) {
                mSelectedGradeIdx = selectIndex;
                String szValue = mGradeList.get(selectIndex).getText();
                updateItemContent(R.id.gzfx_cj_sel_grade, szValue);
            }
        });

        mSelectItemWnd.show();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.gzfx_cj_sel_grade:
                if(mGradeList == null){
                    getGradeFromServer();
                }else{
                    selectItem();
                }
                break;
            case R.id.gzfx_query_cj_btn:
                // -1 means no grade has been picked yet, so a prompt toast is shown and nothing is
                // sent.
                if(mSelectedGradeIdx == -1){
                    ToastUtils.show(mBaseActivity, R.string.gzfx_gradename_notselect);
                }else{
                    getStqListFromServer();
                }
                break;
        }
    }

    private void recycleView(){

        mGradeName = null;
        mProgressBar = null;
        mQueryButton = null;

    }

    @Override
    public void onEventMainThread(Object event) {

    }
}
