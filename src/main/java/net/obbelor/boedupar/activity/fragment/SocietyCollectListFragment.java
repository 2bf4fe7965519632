/*
 * Shows the user's saved ("collected") societies for one task, each marked with its type name and
 * signing state. The saved societies come from a JSON list kept in private SharedPreferences;
 * three chained GET requests then fetch the society types, the available societies and the signed
 * societies. Each request runs only after the previous one succeeds, so the chain is
 * getSocietyTypes, then getAvailableSocieties, then getSignSocieties, and the last step installs a
 * new adapter on the ListView. The fragment fields carry data between the steps: typeList,
 * societyCollectedBeanList and societyTypeList.
 */
package net.obbelor.boedupar.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.SocietyCollectedAdapter;
import net.obbelor.boedupar.bean.AvailableSocietiesBean;
import net.obbelor.boedupar.bean.SignSocietiesBean;
import net.obbelor.boedupar.bean.SocietyCollectedBean;
import net.obbelor.boedupar.bean.SocietyTypesBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SocietyCollectListFragment extends Fragment {
    private String Tag = "AddNewApprovalFragment";
    /**
     * Bundle key under which newInstance stores the task id; onCreateView reads it back.
     */
    public static final String ARGS_PAGE = "args_page";

    private TitleAnLoading titleAnLoading;
    private ListView societyCollectedListview;
    /**
     * Appended as the taskId query parameter to all three request URLs and passed on to the
     * adapter.
     */
    private int taskId;
    private SharedPreferences sp;
    /**
     * Saved societies decoded in initData; getAvailableSocieties uses their ids as the filter, so
     * that method relies on this list having been set.
     */
    private List<SocietyCollectedBean> societyCollectedBeanList;
    /**
     * Type id/name pairs, empty until getSocietyTypes succeeds; initData checks its size to decide
     * whether the types request can be skipped.
     */
    private List<SocietyTypesBean.DataBean> typeList;
    /**
     * The list that is finally displayed: built fresh by getAvailableSocieties, then updated in
     * place by getSignSocieties before it reaches the adapter.
     */
    private List<AvailableSocietiesBean.DataBean> societyTypeList;
    /**
     * Read from the arguments under "beginTime" and "endTime" and only passed through to the
     * adapter; newInstance does not set them, so they stay null unless a caller adds them to the
     * bundle.
     */
    private String beginTime,endTime;

    /**
     * Puts only the task id into the arguments.
     */
    public static SocietyCollectListFragment newInstance(int taskId) {
        SocietyCollectListFragment fragment = new SocietyCollectListFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, taskId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Used in the shown code only to hide the loading indicator when a request fails to
        // connect.
        titleAnLoading = new TitleAnLoading(getActivity(), "");
        View view = inflater.inflate(R.layout.fragment_society_collected, null);
        societyCollectedListview = (ListView) view.findViewById(R.id.society_collected_listview);
// Private preferences file from which initData reads the saved list under "KEY_Society_LIST_DATA".
sp = getActivity().getSharedPreferences("SP_Society_List",Context.MODE_PRIVATE);
        typeList = new ArrayList<>();
        Bundle bundle = getArguments();
        // The request chain starts here only when arguments exist; without a bundle, taskId stays
        // 0 and only initData can start it.
        if (bundle != null) {
            // Takes the value under ARGS_PAGE and falls back to the "taskId" key; if neither key
            // is present the result is 0.
            taskId = bundle.getInt(ARGS_PAGE, bundle.getInt("taskId"));
            beginTime = bundle.getString("beginTime");
            endTime = bundle.getString("endTime");
            //获取学生社团分类
            getSocietyTypes();


        }

        return view;


    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment starts, so the saved list is re-read and the display
        // rebuilt each time.
        initData();
    }

    private void initData() {
        societyCollectedBeanList = new ArrayList<>();
        // The empty-string default means nothing is saved; in that case no adapter is set and the
        // list view keeps whatever it showed before.
        String beanList = sp.getString("KEY_Society_LIST_DATA","");
        if (!TextUtils.isEmpty(beanList)){
            Gson gson = new Gson();
            societyCollectedBeanList = gson.fromJson(
                    beanList,
                    new TypeToken<List<SocietyCollectedBean>>(){
                    }.getType());
            // If the saved list has entries, the types request is skipped when typeList was
            // already filled earlier. If the saved list is empty, an empty adapter is installed
            // directly and no request is made.
            if (societyCollectedBeanList.size()>0){
                if (typeList.size()>0){
                    getAvailableSocieties();
                }else {
                    getSocietyTypes();
                }
            }else
            {SocietyCollectedAdapter societyCollectedAdapter = new SocietyCollectedAdapter(getActivity(), new ArrayList<AvailableSocietiesBean.DataBean>(), taskId,beginTime,endTime);
            societyCollectedListview.setAdapter(societyCollectedAdapter);
            societyCollectedAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * 获取学生社团分类
     */
    private void getSocietyTypes() {
        // All three URLs are formed the same way: the base address from LeaveUrl, a fixed service
        // path, and taskId as the query parameter.
        LeaveUrl leaveUrl = new LeaveUrl();
        String getSocietyTypes_url = leaveUrl.getLeave_url() + "stgl/ClientService/getSocietyTypes?taskId=" + taskId;
        //创建请求
        OkHttpClient okHttpClient = new OkHttpClient();
        // Each request carries the society token from UserInfoCache in a "token" header.
        final Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getSocietyToken())
                .get()
                .url(getSocietyTypes_url)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the call asynchronously, and OkHttp delivers the callbacks on a background
        // thread; that is why every UI change below is posted with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // A null activity means the fragment is no longer attached, so the result is
                // dropped and nothing is shown.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // Shows a fixed error message; the same text is used for every connection
                        // failure and non-2xx response in this class.
                        Toast.makeText(getActivity(), "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the background thread before switching threads, and it is
                // read even for non-2xx responses.
                final String responseStr = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception thrown while parsing or handling the response, for example
                        // from malformed JSON, is only printed, and the user sees no message.
                        try {
                            Log.d("getSocietyTypes1", responseStr);
                            //请求成功
                            if (response.isSuccessful()) {

                                Gson gson = new Gson();
                                SocietyTypesBean societyTypesBean = gson.fromJson(responseStr, SocietyTypesBean.class);
                                // A code of "0" means success. Any other code, or null data, shows
                                // the server's msg instead and stops the chain.
                                if (societyTypesBean.getCode().equals("0")) {
                                    if (societyTypesBean.getData()!=null) {
                                        // The type list is replaced completely before moving on,
                                        // because getAvailableSocieties reads it to label each
                                        // society.
                                        typeList = societyTypesBean.getData();
                                        getAvailableSocieties();
                                    }
                                    else {
                                        Toast.makeText(getActivity(), societyTypesBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else {
                                    Toast.makeText(getActivity(), societyTypesBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                Toast.makeText(getActivity(), "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458", Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


            }
        });

    }

    /**
     * 获取已有的社团类列表
     */
    private void getAvailableSocieties() {
        LeaveUrl leaveUrl = new LeaveUrl();
        // Requests the societies available for this task; only those also found in the saved list
        // are kept.
        final String AvailableSocieties_url = leaveUrl.getLeave_url() + "stgl/ClientService/getAvailableSocieties?taskId=" + taskId;
        Log.d("AvailableSocieties_url1", AvailableSocieties_url + "     " + UserInfoCache.getInstance().getSocietyToken());

        //创建请求
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getSocietyToken())
                .get()
                .url(AvailableSocieties_url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(getActivity(), "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d("getAvailableSocieties1", responseStr);
                            if (response.isSuccessful()) {

                                Gson gson = new Gson();
                                AvailableSocietiesBean availableSocietiesBean = gson.fromJson(responseStr, AvailableSocietiesBean.class);
                                if (availableSocietiesBean.getCode().equals("0")) {
                                    if (availableSocietiesBean.getData()!=null) {
                                        List<AvailableSocietiesBean.DataBean>  dataBeanList = availableSocietiesBean.getData();
                                        // Rebuilt on each response, so results from an earlier run
                                        // are never mixed in.
                                        societyTypeList = new ArrayList<>();
                                        List<AvailableSocietiesBean.DataBean>  mandatoryList = new ArrayList<>();
                                        List<AvailableSocietiesBean.DataBean>  isMandatoryList = new ArrayList<>();

                                        // Outer loop over saved entries, inner loop over available
                                        // ones. Mandatory matches go first and the rest after, and
                                        // each group keeps the saved order. Example: saved ids [5,
                                        // 2, 9], with 2 and 9 mandatory, gives [2, 9, 5]. A saved
                                        // id that appears twice is added twice, and a saved id
                                        // with no available match is left out.
                                        for (int j = 0; j<societyCollectedBeanList.size();j++){
                                            for (int i= 0;i<dataBeanList.size();i++){
                                                if (dataBeanList.get(i).getId() == societyCollectedBeanList.get(j).getId()){
                                                    if (dataBeanList.get(i).isMandatory()){
                                                        mandatoryList.add(dataBeanList.get(i));
                                                    }else {
                                                        isMandatoryList.add(dataBeanList.get(i));
                                                    }
                                                }
                                            }
                                        }
                                        societyTypeList.addAll(mandatoryList);
                                        societyTypeList.addAll(isMandatoryList);

                                        // Copies each type's name onto every society whose
                                        // societyTypeId equals that type's id. A society with no
                                        // matching type keeps whatever societyType value it
                                        // already had.
                                        for (int i =0;i<typeList.size();i++){
                                            for (int j = 0; j<societyTypeList.size();j++){
                                                if ( typeList.get(i).getId() ==societyTypeList.get(j).getSocietyTypeId()){
                                                   societyTypeList.get(j).setSocietyType(typeList.get(i).getName());
                                                }
                                            }
                                        }
                                        // Signing state is fetched only after the list is fully
                                        // built, since getSignSocieties changes its entries in
                                        // place.
                                        getSignSocieties();
                                    } else {
                                        Toast.makeText(getActivity(), availableSocietiesBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else {
                                    Toast.makeText(getActivity(), availableSocietiesBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * Fetches the signed societies for this task, flags the matching entries in societyTypeList,
     * and then shows the list. If this request fails, no adapter is set by this chain.
     */
    private void getSignSocieties() {
        LeaveUrl leaveUrl = new LeaveUrl();
        String getSignSocieties = leaveUrl.getLeave_url() + "stgl/ClientService/getSignedSocieties?taskId=" + taskId;
        //创建请求
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getSocietyToken())
                .get()
                .url(getSignSocieties)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(getActivity(), "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d("getSignSocieties", responseStr);
                            //请求成功
                            if (response.isSuccessful()) {

                                Gson gson = new Gson();
                                SignSocietiesBean signSocietiesBean = gson.fromJson(responseStr, SignSocietiesBean.class);
                                if (signSocietiesBean.getCode().equals("0")) {
                                    if (signSocietiesBean.getData()!=null) {
                                        List<SignSocietiesBean.DataBean> dataBeanList = signSocietiesBean.getData();
                                        // Every signed record whose societyId equals an entry's id
                                        // marks that entry as signed. Preset is set only inside
                                        // that match, so an entry is never preset without also
                                        // being signed. Example: a record with societyId 9 and
                                        // isPreset true marks entry 9 as both signed and preset.
                                        for (int i=0;i<dataBeanList.size();i++){
                                            for (int j=0;j<societyTypeList.size();j++){
                                                if (dataBeanList.get(i).getSocietyId() == societyTypeList.get(j).getId()){
                                                    societyTypeList.get(j).setSigned(true);
                                                    if (dataBeanList.get(i).isIsPreset()){
                                                        societyTypeList.get(j).setPreset(true);
                                                    }
                                                }
                                            }
                                        }
                                        // A new adapter replaces the old one on each successful
                                        // run. If the saved list was empty, this shows an empty
                                        // list.
                                        SocietyCollectedAdapter societyCollectedAdapter = new SocietyCollectedAdapter(getActivity(), societyTypeList, taskId,beginTime,endTime);
                                       societyCollectedListview.setAdapter(societyCollectedAdapter);
                                       societyCollectedAdapter.notifyDataSetChanged();
                                    }
                                    else {
                                        Toast.makeText(getActivity(), signSocietiesBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else {
                                    Toast.makeText(getActivity(), signSocietiesBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                Toast.makeText(getActivity(), "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458", Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


            }
        });

    }



}
