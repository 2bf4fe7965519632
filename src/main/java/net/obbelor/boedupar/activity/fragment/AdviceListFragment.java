/*
 * Loads the message records of the cached student and school from a server and shows them in a
 * list. onCreateView shows a loading prompt and starts a worker thread that runs getAdviceList.
 * That method sends a GET request, parses the JSON reply with Gson and stores the records. It then
 * posts message 0 on success or 1 on any failure to imageHandle, which binds a new adapter for 0
 * and hides the prompt in both cases.
 */
package net.obbelor.boedupar.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.QueryMessageRecord;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.view.TitleAnLoading;

public class AdviceListFragment extends Fragment {

    /**
     * Read once when the fragment object is built, so later changes in UserInfoCache are not seen
     * by this instance.
     */
    private String userUUid = UserInfoCache.getInstance().getStudent_ID();

    private String orgUUid = UserInfoCache.getInstance().getSchoolCode();
    /**
     * Written by the worker thread just before it sends message 0, then read by imageHandle.
     */
    List<QueryMessageRecord.ResultBean> resultBeanList;

    private ListView adviceList;
    private TitleAnLoading titleAnLoading;

    /**
     * Created with no looper argument, so messages run on the looper of the thread that built the
     * fragment. Code 0 means records were fetched; any other code skips binding but still hides
     * the loading prompt.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // A reply with status SUCCESS but no result leaves the list null.
                if(resultBeanList!=null) {
                    ParAdviceListAdapter parAdviceListAdapter = new ParAdviceListAdapter(getActivity(),resultBeanList);
                    adviceList.setAdapter(parAdviceListAdapter);
                    parAdviceListAdapter.notifyDataSetChanged();
                }
            }
            titleAnLoading.hideLoading();
            super.handleMessage(msg);
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.single_p2rlistview,null);
        adviceList = (ListView) view.findViewById(R.id.advice__list);
        titleAnLoading = new TitleAnLoading(getActivity(), "");
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // The request blocks, so it runs off the thread that creates the view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAdviceList();
            }
        }).start();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void getAdviceList(){
        String url = new LeaveUrl().getLeave_url() + "bpps/mobile/api/messageRecord/queryMessageRecord?" +
                "userUuid="+userUUid+"&"+"orgUuid="+orgUUid;
        Log.d("getAdviceList",url);
        RequestResult result = RequestHelper.request(url, null, "GET",null,false);
        // Fails on a null result, an HTTP status other than 200, or an error code string other
        // than "200".
        if (result == null || result.getStatusCode() != 200 || !result.getErrorCode().equals("200")) {
            imageHandle.sendEmptyMessage(1);
            return;
        }
        String returnValStr = result.getResponseText();
        QueryMessageRecord queryMessageRecord;
        try {
            queryMessageRecord = new Gson().fromJson(returnValStr,QueryMessageRecord.class);
        } catch (JsonParseException e) {
            imageHandle.sendEmptyMessage(1);
            return;
        }
        // Comparing from the constant side treats a null status as failure.
        if(queryMessageRecord == null || !"SUCCESS".equals(queryMessageRecord.getStatus())){
            imageHandle.sendEmptyMessage(1);
            return;
        }
        resultBeanList = queryMessageRecord.getResult();
        imageHandle.sendEmptyMessage(0);
    }
}
