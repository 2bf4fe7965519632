/*
 * Shows the societies the current teacher has signed up for in one task. Each onStart reloads the
 * stored favourites and reads taskId and the time bounds from the arguments. It then runs up to
 * three GET requests in a chain: society types (skipped once loaded), available societies, then
 * signed societies. Each request sends the society token header and is started from the previous
 * request's success callback on the UI thread. The last step joins the three lists by id, puts
 * mandatory societies first, marks favourites and gives the result to a new list adapter. A failed
 * step ends the chain with a toast or a printed exception.
 */
package net.obbelor.boedupar.activity.fragment;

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
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.SocietySelectedAdapter;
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

/**
 * 已选社团的列表
 */

public class SocietySelectedListFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the page index; onStart reads other keys from the
     * same bundle.
     */
    public static final String ARGS_PAGE = "args_page";
    private ListView societySelectedListview;
    /**
     * Society types from the first request, kept for the life of this instance, so later starts go
     * straight to the available-societies request.
     */
    private List<SocietyTypesBean.DataBean> societyTypeList;
    /**
     * Favourites decoded from preferences, rebuilt on every onStart and matched by id against the
     * signed societies in the last request step.
     */
    private List<SocietyCollectedBean> societyCollectedBeanList;
    private SharedPreferences sp;
    private String Tag = "AddNewApprovalFragment";

    /**
     * Loading indicator; the code here only hides it, in the failure callbacks of the three
     * requests.
     */
    private TitleAnLoading titleAnLoading;
    /**
     * Read from the arguments on each start and appended to every request URL; Bundle.getInt gives
     * 0 when the key is absent.
     */
    private int taskId;
    /**
     * The begin and end times play no part in the requests; they are only passed on to the
     * adapter.
     */
    private String beginTime;
    private String endTime;

    public SocietySelectedListFragment() {
    }

    /**
     * Only the page index goes into the arguments, but onStart reads taskId, beginTime and endTime
     * from the same bundle, so a caller must add those keys before the fragment starts.
     */
    public static SocietySelectedListFragment newInstance(int page) {
        SocietySelectedListFragment fragment = new SocietySelectedListFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleAnLoading = new TitleAnLoading(getActivity(),"");
        // Inflated with no parent, so the layout root's own layout parameters are not applied
        // here; the fragment manager adds the returned view to the container.
        View view = inflater.inflate(R.layout.fragment_seleced, null);

        societySelectedListview = (ListView) view.findViewById(R.id.society_selected_listview);
        // Opened here and again in onStart if still null, because onStart reads the favourites
        // from it before any request.
        sp = getActivity().getSharedPreferences("SP_Society_List", Context.MODE_PRIVATE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (sp == null) {
            sp = getActivity().getSharedPreferences("SP_Society_List", Context.MODE_PRIVATE);
        }
        // Favourites are reloaded on every start, so the marks reflect what is stored now rather
        // than what was stored when the view was made.
        initCollectedData();

        Bundle bundle = getArguments();
        // Without arguments nothing is fetched, and the list keeps whatever adapter it already
        // had.
        if (bundle != null) {
            taskId = bundle.getInt("taskId");
            beginTime = bundle.getString("beginTime");
            endTime = bundle.getString("endTime");
            // Types fetched by an earlier start are reused, which skips one round trip.
            if (societyTypeList != null && societyTypeList.size() > 0) {
                getAvailableSocieties(societyTypeList);
            } else {
                getSocietyTypes();
            }

        }
    }

    /**
     * 获取社团收藏SP里存放的数据
     */
    private void initCollectedData() {
        // Starts empty so that the favourite-marking loop has a list even when nothing is stored.
        societyCollectedBeanList = new ArrayList<>();
        String json = sp.getString("KEY_Society_LIST_DATA", "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // Gson needs the TypeToken because a plain List class loses the element type and would
            // decode each entry as a map.
            societyCollectedBeanList = gson.fromJson(json, new TypeToken<List<SocietyCollectedBean>>() {
            }.getType());
        }
    }

    /*
    获取社团类型
     */
    private void getSocietyTypes() {
        LeaveUrl leaveUrl = new LeaveUrl();
        String url = leaveUrl.getLeave_url();
        // For taskId 7, the base URL from LeaveUrl gets
        // stgl/ClientService/getSocietyTypes?taskId=7 appended.
        url = url + "stgl/ClientService/getSocietyTypes?taskId=" + taskId;
        // A new client is built for each request; the call runs on OkHttp's background thread, and
        // the callbacks below start there too.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getSocietyToken())
                .get().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final FragmentActivity activity = getActivity();
                // A detached fragment has no activity, so the error toast is dropped.
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the fragment can detach between posting the
                        // runnable and running it.
                        if (getActivity() == null) return;
                        titleAnLoading.hideLoading();
                        Toast.makeText(getActivity(), "连接服务器失败，请联系管理员", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the background thread because string() does blocking
                // I/O and can be read only once; the UI thread then works on this copy.
                final String responseStr = response.body().string();
                // getActivity() returns null if the fragment is detached before the reply arrives,
                // and the callback then stops here.
                final FragmentActivity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        try {
                            Log.d("getSocietyTypes", responseStr);
                            // A non-2xx HTTP status gets the generic connection toast, while a 2xx
                            // reply is judged by the JSON code field.
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                SocietyTypesBean societyTypesBean = gson.fromJson(responseStr, SocietyTypesBean.class);
                                // Code "0" with data present counts as success, and any other code
                                // shows the server's msg. A reply that fails to parse or has no
                                // code throws, and the catch below only prints it.
                                if (societyTypesBean.getCode().equals("0") && societyTypesBean.getData() != null) {
                                    societyTypeList = societyTypesBean.getData();
                                    // Passes the types on so the later steps can fill in type
                                    // names.
                                    getAvailableSocieties(societyTypeList);
                                } else {
                                    Toast.makeText(getActivity(), societyTypesBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "连接服务器失败，请联系管理员", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    /*
    获取当前老师可报名的所有社团列表
     */
    private void getAvailableSocieties(final List<SocietyTypesBean.DataBean> societyTypeList) {
        LeaveUrl leaveUrl = new LeaveUrl();
        String url = leaveUrl.getLeave_url();
        // Same base URL, token header and taskId as the types request.
        url = url + "stgl/ClientService/getAvailableSocieties?taskId=" + taskId;
        final OkHttpClient client = new OkHttpClient();
        Log.d("AvailableSocieties_url", url);
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getSocietyToken())
                .get().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final FragmentActivity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        titleAnLoading.hideLoading();
                        Toast.makeText(getActivity(), "连接服务器失败，请联系管理员", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String responseStr = response.body().string();
                final FragmentActivity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        try {
                            Log.d("getAvailableSocieties", responseStr);
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                AvailableSocietiesBean availableSocietiesBean = gson.fromJson(responseStr, AvailableSocietiesBean.class);
                                // Success is checked the same way as for the types, and the full
                                // list goes on to the signed-societies request together with the
                                // types.
                                if (availableSocietiesBean.getCode().equals("0") && availableSocietiesBean.getData() != null) {
                                    List<AvailableSocietiesBean.DataBean> allSocietyList = availableSocietiesBean.getData();
                                    getSignSocieties(allSocietyList, societyTypeList);

                                } else {
                                    Toast.makeText(getActivity(), availableSocietiesBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "连接服务器失败，请联系管理员", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /*
    获取当前老师已经报名的所有社团
    */
    private void getSignSocieties(final List<AvailableSocietiesBean.DataBean> allSocietyList, final List<SocietyTypesBean.DataBean> societyTypeList) {
        LeaveUrl leaveUrl = new LeaveUrl();
        String url = leaveUrl.getLeave_url();
        // From each signed entry, the merge below uses only its societyId and preset flag; every
        // other field comes from the two earlier lists.
        url = url + "stgl/ClientService/getSignedSocieties?taskId=" + taskId;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getSocietyToken())
                .get().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final FragmentActivity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        titleAnLoading.hideLoading();
                        Toast.makeText(getActivity(), "连接服务器失败，请联系管理员", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String responseStr = response.body().string();
                final FragmentActivity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        try {
                            Log.d("getSignSocieties", responseStr);
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                SignSocietiesBean signSocietiesBean = gson.fromJson(responseStr, SignSocietiesBean.class);
                                if (signSocietiesBean.getCode().equals("0") && signSocietiesBean.getData() != null) {
                                    List<SignSocietiesBean.DataBean> signSocietyList = signSocietiesBean.getData();
                                    //将社团类型名称放入先前请求到的allSocietyList
                                    for (int i = 0; i < societyTypeList.size(); i++) {
                                        for (int j = 0; j < allSocietyList.size(); j++) {
                                            if (societyTypeList.get(i).getId() == allSocietyList.get(j).getSocietyTypeId()) {
                                                allSocietyList.get(j).setSocietyType(societyTypeList.get(i).getName());
                                            }
                                        }
                                    }
                                    //必修社团排在前面
                                    List<SignSocietiesBean.DataBean> mandatoryList = new ArrayList<>();
                                    List<SignSocietiesBean.DataBean> normalList = new ArrayList<>();
                                    for (int a = 0; a < signSocietyList.size(); a++) {
                                        for (int b = 0; b < allSocietyList.size(); b++) {
                                            if (signSocietyList.get(a).getSocietyId() == allSocietyList.get(b).getId()) {
                                                SignSocietiesBean.DataBean dataBean = new SignSocietiesBean.DataBean();
                                                // The preset flag comes from the signed entry; name,
                                                // type, limit, signed count and mandatory flag come
                                                // from the matching available society; every row is
                                                // marked signed.
                                                dataBean.setIsPreset(signSocietyList.get(a).isIsPreset());
                                                dataBean.setSigned(true);
                                                dataBean.setSocietyType(allSocietyList.get(b).getSocietyType());
                                                dataBean.setSocietyId(signSocietyList.get(a).getSocietyId());
                                                dataBean.setSocietyName(allSocietyList.get(b).getName());
                                                dataBean.setLimitCount(allSocietyList.get(b).getLimitCount());
                                                dataBean.setSignedCount(allSocietyList.get(b).getSignedCount());
                                                dataBean.setMandatory(allSocietyList.get(b).isMandatory());
                                                if(allSocietyList.get(b).isMandatory()){
                                                    mandatoryList.add(dataBean);
                                                }else {
                                                    normalList.add(dataBean);
                                                }

                                            }
                                        }
                                    }
                                    // Normal rows go after mandatory ones, and each group keeps
                                    // the signed-list order, so signed [A normal, B mandatory, C
                                    // normal] gives [B, A, C].
                                    mandatoryList.addAll(normalList);
                                    //-------------设置收藏--------------------
                                    for (int c = 0; c < societyCollectedBeanList.size(); c++) {
                                        for (int d = 0; d < mandatoryList.size(); d++) {
                                            if (societyCollectedBeanList.get(c).getId() == mandatoryList.get(d).getSocietyId()) {
                                                mandatoryList.get(d).setCollected(true);
                                            }
                                        }
                                    }

                                    // A new adapter is built on every successful load so the list
                                    // shows the latest merge; taskId and the time bounds go along
                                    // for the adapter's own use.
                                    SocietySelectedAdapter selectedAdapter = new SocietySelectedAdapter(getActivity(), mandatoryList, taskId,beginTime,endTime);
                                    societySelectedListview.setAdapter(selectedAdapter);

                                } else {
                                    Toast.makeText(getActivity(), signSocietiesBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "连接服务器失败，请联系管理员", Toast.LENGTH_SHORT).show();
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
