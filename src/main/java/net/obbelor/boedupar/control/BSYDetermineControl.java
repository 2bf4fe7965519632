/*
 * Loads the list of tests from test/list and shows it in a ListView through BSYDetermineAdapter.
 * onUserInit starts a thread that calls requestDetermineList, which waits for the response and
 * stores the parsed data in list. The thread then posts to the UI thread to attach the adapter.
 * Nothing is shown when the request fails, returns a non-200 status or returns an empty list.
 */
package net.obbelor.boedupar.control;

import android.content.res.Configuration;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.BSYDetermineAdapter;
import net.obbelor.boedupar.bsy.DetermineModel;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.url.BSYUrl;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;

/**
 * 志愿入口主页
 */
public class BSYDetermineControl extends BaseControl{
    private ListView listView;
    /**
     * Written on the worker thread by requestDetermineList and read afterwards on the UI thread;
     * it stays null until a 200 answer arrives.
     */
    private List<DetermineModel.DataBean> list;
    private BSYDetermineAdapter adapter;

    @Override
    protected void onUserRecycle() {
        recycleContent();
    }

    /**
     * 初始化控制器
     * @param mRootView
     */
    @Override
    protected void onUserInit(View mRootView) {
        initTitle();
        listView = (ListView) mRootView.findViewById(R.id.list);
        // The request runs on a thread of its own, and the list is shown on the UI thread. The
        // activity is kept here, as the pager may recycle this page before the answer arrives.
        final FragmentActivity activity = mBaseActivity;
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestDetermineList();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An adapter is built only for a non-empty list, so a failed or empty load
                        // leaves the ListView without one.
                        if (list != null && list.size()>0){
                            adapter = new BSYDetermineAdapter(activity,list);
                            listView.setAdapter(adapter);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 重新加载数据，刷新数据
     */
    public void reloadData(){
        // Runs the request on the calling thread and only replaces list; the ListView is not given
        // a new adapter here.
        this.requestDetermineList();
    }

    /**
     * 请求列表
     */
    public void requestDetermineList(){
        // Runs synchronously and returns only after the response arrives, which is why onUserInit
        // calls it from its own thread. A failed or non-200 request leaves list as it was.
        BSYUrl bsyUrl = new BSYUrl();
        String becompueteUrl = bsyUrl.getUrl()+ "test/list?username=G000000000000000000";
        RequestResult result = RequestHelper.request(becompueteUrl, null, "POST", "", false);
        if (result != null) {
            if (result.getStatusCode() == 200) {
                String responseText = result.getResponseText();
                Gson gson = new Gson();
                DetermineModel determineModel = gson.fromJson(responseText, DetermineModel.class);
                list = determineModel.getData();
            }
        }
    }

    private void initTitle() {

    }

    private void recycleContent() {

    }


    /**
     * Eventbus事件处理，确保需要在界面主线程上响应的操作
     * @param event
     */
    @Override
    public void onEventMainThread(Object event) {

    }

    /**
     * 配置改变时
     * @param newConfig
     */
    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }
}
