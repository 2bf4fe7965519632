/*
 * Shows the societies open for one task in an expandable list grouped by society type, with each
 * row marked as collected, signed or full, and opens a detail screen when a row is tapped. On
 * every start it reloads the collected societies saved as JSON in shared preferences. It then runs
 * a chain of HTTP calls, each started from the UI-thread handler of the one before: society types
 * (skipped when already held by the fragment), then available societies, then signed societies.
 * The last step sorts the societies under their types, with mandatory ones first, and binds the
 * adapter. The task id and time window come from the fragment arguments, and the adapter reads the
 * shared allSocietyList when a row is clicked to work out the counts sent to the detail screen.
 */
package net.obbelor.boedupar.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.SocietyInfoActivity;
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

public class SocietyListFragment extends Fragment {

    private String Tag = "SocietyListFragment";
    /**
     * Key under which newInstance stores the page number; onStart reads only the taskId, beginTime
     * and endTime keys from the same bundle.
     */
    public static final String  ARGS_PAGE="args_page";
    private SharedPreferences sp;
    /**
     * Replaced on every onStart by initCollectedData; it is an empty list when nothing is stored,
     * so the matching loop over it then runs zero times.
     */
    private List<SocietyCollectedBean> societyCollectedBeanList;
    private ExpandableListView societyListview;
    /**
     * Kept across onStart calls: once the types request has filled it, later starts skip that
     * request and reuse these objects, whose society lists are overwritten on each load.
     */
    private List<SocietyTypesBean.DataBean> societyTypeList;
    private int taskId;
    /**
     * Set from the available-societies response and then changed in place with the signed and
     * preset flags; the adapter's click helpers read it, so it holds data only after that request
     * has succeeded.
     */
    private List<AvailableSocietiesBean.DataBean> allSocietyList;
    private ImageView societyImage;
    private TitleAnLoading titleAnLoading;
    /**
     * Both counts are reset and recounted by getMyCommonSignedCount on each row click, just before
     * they are put into the detail intent.
     */
    private int myCommonSocietyCount=0;
    private int myMandatorySocietyCount=0;
    /**
     * Together with endTime, read from the arguments in onStart and only passed on unchanged to
     * the detail screen.
     */
    private String beginTime;
    private String endTime;

    /**
     * Stores only the page number; if the caller adds no taskId, beginTime or endTime, onStart
     * still runs with getInt's default of 0 and null strings, because the bundle itself is never
     * null here.
     */
    public static SocietyListFragment newInstance(int page){
        SocietyListFragment fragment = new SocietyListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGS_PAGE, page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleAnLoading = new TitleAnLoading(getActivity(),"");
        View inflate = inflater.inflate(R.layout.fragment_society, null);
        societyListview = inflate.findViewById(R.id.society_listview);
        // The same preferences name is opened again in onStart when sp is null, so the collected
        // list is always read from one store.
        sp = getActivity().getSharedPreferences("SP_Society_List", Context.MODE_PRIVATE);

        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (sp==null){
            sp = getActivity().getSharedPreferences("SP_Society_List", Context.MODE_PRIVATE);
        }
        // Collected data is reloaded before any request, so the collected flags applied in
        // getAvailableSocieties use whatever is stored at that moment.
        initCollectedData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            taskId = bundle.getInt("taskId");
            beginTime = bundle.getString("beginTime");
            endTime = bundle.getString("endTime");
            // With cached types the chain starts at the available societies; otherwise
            // getSocietyTypes fetches the types first and then calls getAvailableSocieties itself.
            if (societyTypeList!=null&&societyTypeList.size()>0){
                getAvailableSocieties(taskId,societyTypeList);
            }else{
                getSocietyTypes(taskId);
            }
        }
    }

    /**
     * Parses the stored JSON array into SocietyCollectedBean objects; when the key is absent the
     * default makes TextUtils.isEmpty true and the fresh empty list is kept.
     */
    private void initCollectedData() {
        societyCollectedBeanList = new ArrayList<>();
        String json = sp.getString("KEY_Society_LIST_DATA", "");// 读取KEY_Society_LIST_DATA，如果不存在，则返回""
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            societyCollectedBeanList = gson.fromJson(json, new TypeToken<List<SocietyCollectedBean>>() {}.getType());
        }
    }


    /**
     * Sends a GET with the society token header, marks each returned society that is also in the
     * collected list, then hands the result to getSignSocieties; the societyTypeList parameter
     * shadows the field of the same name.
     */
    private void getAvailableSocieties(int taskId,  List<SocietyTypesBean.DataBean> societyTypeList) {
        String url = new LeaveUrl().getLeave_url() + "stgl/ClientService/getAvailableSocieties?taskId=" + taskId;
        Log.d("AvailableSocieties_url",url);
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().addHeader("token", UserInfoCache.getInstance().getSocietyToken())
                .get()//默认为get
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // The callback runs on an OkHttp worker thread, so UI work is posted to the main
                // thread. getActivity() returns null once the fragment is detached, so nothing is
                // posted then.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(getActivity(), "连接服务器失败，请联系管理员", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the OkHttp worker thread, before posting, because string()
                // performs I/O and the body can be consumed only once.
                final String responseStr =  response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d("getAvailableSocieties", responseStr);
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                AvailableSocietiesBean availableSocietiesBean = gson.fromJson(responseStr, AvailableSocietiesBean.class);
                                // Success needs both code "0" and non-null data; any other code
                                // shows the server's own msg in a toast and ends the chain here.
                                if (availableSocietiesBean.getCode().equals("0")&&availableSocietiesBean.getData()!=null){
                                    allSocietyList = availableSocietiesBean.getData();
                                    // Compares every collected entry with every available society
                                    // by id. Example: collected ids {3, 7} and available ids {1,
                                    // 3, 5} flag only id 3; id 7 matches nothing and is ignored.
                                    for (int i = 0; i < societyCollectedBeanList.size(); i++) {
                                        for (int j = 0; j < allSocietyList.size(); j++) {
                                            if (allSocietyList.get(j).getId()==societyCollectedBeanList.get(i).getId()){
                                                allSocietyList.get(j).setCollected(true);
                                            }
                                        }
                                    }
                                    // The next request starts only after the collected flags are
                                    // set, so the final list carries both the collected and the
                                    // signed marks.
                                    getSignSocieties(allSocietyList,societyTypeList);
                                }else{
                                    Toast.makeText(getActivity(), availableSocietiesBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }else{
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

    /**
     * Uses the taskId field rather than a parameter, marks signed and preset societies, then
     * builds the grouped list and binds it to the ExpandableListView.
     */
    private void getSignSocieties(List<AvailableSocietiesBean.DataBean> allSocietyList, List<SocietyTypesBean.DataBean> societyTypeList) {
        String url = new LeaveUrl().getLeave_url() + "stgl/ClientService/getSignedSocieties?taskId=" + taskId;
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().addHeader("token", UserInfoCache.getInstance().getSocietyToken())
                .get()//默认为get
                .url(url)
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
                        Toast.makeText(getActivity(), "连接服务器失败，请联系管理员", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr =  response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d("getSignSocieties", responseStr);
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                SignSocietiesBean signSocietiesBean = gson.fromJson(responseStr, SignSocietiesBean.class);
                                if (signSocietiesBean.getCode().equals("0")&&signSocietiesBean.getData()!=null){
                                    List<SignSocietiesBean.DataBean> signData = signSocietiesBean.getData();
                                    // For each signed entry, the society with the same id is
                                    // flagged signed, and also preset when isPreset is true.
                                    // Example: a signed entry with societyId 5 and isPreset true
                                    // sets both flags on society 5. Flags are only ever set to
                                    // true here, never cleared.
                                    for (int i = 0; i < signData.size(); i++) {
                                        for (int j = 0; j < allSocietyList.size(); j++) {
                                            if (signData.get(i).getSocietyId()==allSocietyList.get(j).getId()){
                                                allSocietyList.get(j).setSigned(true);
                                                if (signData.get(i).isIsPreset()){
                                                    allSocietyList.get(j).setPreset(true);
                                                }
                                            }
                                        }
                                    }


                                    // Builds one group per type by matching societyTypeId, putting
                                    // mandatory societies ahead of the rest and keeping server
                                    // order within each part. Example: A (common), B (mandatory),
                                    // C (common) in type 2 become [B, A, C]. A type with no
                                    // matches still becomes a group, with an empty list.
                                    List<SocietyTypesBean.DataBean> allSocietyTypeList = new ArrayList<>();
                                    for (int i = 0; i < societyTypeList.size(); i++) {
                                        List<AvailableSocietiesBean.DataBean> mandatorySocietyList = new ArrayList<>();
                                        List<AvailableSocietiesBean.DataBean> commonSocietyList = new ArrayList<>();
                                        for (int j = 0; j < allSocietyList.size(); j++) {
                                            if (societyTypeList.get(i).getId()==allSocietyList.get(j).getSocietyTypeId()){
                                                //mandatory为true时，是必选社团
                                                if (allSocietyList.get(j).isMandatory()){
                                                    mandatorySocietyList.add(allSocietyList.get(j));
                                                }else{
                                                    commonSocietyList.add(allSocietyList.get(j));
                                                }
                                            }
                                        }
                                        mandatorySocietyList.addAll(commonSocietyList);
                                        // This sets the list on the cached type object itself, so
                                        // allSocietyTypeList and the societyTypeList field share
                                        // the same objects.
                                        societyTypeList.get(i).setAvailableDataBeans(mandatorySocietyList);
                                        allSocietyTypeList.add(societyTypeList.get(i));

                                    }

                                    // A new adapter is created on every load, so old row state is
                                    // never reused across loads.
                                    final SocietyExpandableListViewAdapter adapter = new SocietyExpandableListViewAdapter(getActivity(),allSocietyTypeList);
                                    societyListview.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                    // 设置一级条目点击收回事件
                                    societyListview.expandGroup(0);
                                    // Keeps only one group open: expanding group 1 of three
                                    // collapses groups 0 and 2.
                                    societyListview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                                        @Override
                                        public void onGroupExpand(int groupPosition) {
                                            for (int i = 0; i < adapter.getGroupCount(); i++) {
                                                if (groupPosition != i) {
                                                    societyListview.collapseGroup(i);
                                                }
                                            }
                                        }
                                    });
                                }else{
                                    Toast.makeText(getActivity(), signSocietiesBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }else{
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

    /**
     * Stores the returned types in the societyTypeList field, so later starts skip this call, and
     * then continues the chain with getAvailableSocieties.
     */
    private void getSocietyTypes(int taskId) {
        String url = new LeaveUrl().getLeave_url() + "stgl/ClientService/getSocietyTypes?taskId=" + taskId;
        Log.d("getSocietyTypes_url",url);
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().addHeader("token", UserInfoCache.getInstance().getSocietyToken())
                .get()//默认为get
                .url(url)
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
                        Toast.makeText(getActivity(), "连接服务器失败，请联系管理员", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr =  response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d("getSocietyTypes", responseStr);
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                final SocietyTypesBean bean = gson.fromJson(responseStr, SocietyTypesBean.class);
                                if (bean.getCode().equals("0")&&bean.getData()!=null){
                                    List<SocietyTypesBean.DataBean> data = bean.getData();
                                    societyTypeList = data;
                                    // The taskId here is the method's parameter, the same value
                                    // onStart passed in from the arguments.
                                    getAvailableSocieties(taskId,societyTypeList);
                                }else{
                                    Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }else{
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


    /**
     * Holds the child row's views in the row's tag, so a reused row skips the findViewById
     * lookups.
     */
    class ItemHolder {
        private ImageView societyImage;
        private TextView societyName;
        private ImageView societySelected;
        private ImageView societyConnected;
        private LinearLayout numberLy;
        private TextView societyNumber;
        private RelativeLayout imageLy;
    }

    /**
     * Holds the group row's title view for reuse in the same way as ItemHolder.
     */
    class GroupHolder {
        private TextView groupTitle;

    }


    /**
     * Groups are society types; children are each type's society list in the order built by
     * getSignSocieties. The click helpers below read the fragment's allSocietyList and count
     * fields.
     */
    public class SocietyExpandableListViewAdapter extends BaseExpandableListAdapter {
        private Activity context;
        private List<SocietyTypesBean.DataBean> groups;


        public SocietyExpandableListViewAdapter(Activity context, List<SocietyTypesBean.DataBean> groups) {
            this.context = context;
            this.groups = groups;
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }


        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns 0 for a null group or an empty society list, so such a type shows as a group
            // with no children.
            if (groups!=null&&groups.get(groupPosition)!=null&&groups.get(groupPosition).getAvailableDataBeans().size()>0){
                return groups.get(groupPosition).getAvailableDataBeans().size();
            }else{
                return 0;
            }
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }


        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).getAvailableDataBeans().get(childPosition);
        }

        /**
         * Ids are just positions, so they stay stable only while the lists are not reordered;
         * hasStableIds reports true on that basis.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * A single holder field, overwritten on each getGroupView call and used only within that
         * call.
         */
        GroupHolder groupHolder = null;

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // Inflates and tags a new row the first time; a recycled row gets its holder back from
            // the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_society_group, null);
                groupHolder = new GroupHolder();
                groupHolder.groupTitle = (TextView) convertView.findViewById(R.id.group_title);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }

            groupHolder.groupTitle.setText(groups.get(groupPosition).getName());
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ItemHolder itemHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_society_item, null);
                itemHolder = new ItemHolder();
                itemHolder.societyImage = convertView.findViewById(R.id.society_image);
                itemHolder.societyName = convertView.findViewById(R.id.society_name);
                itemHolder.societySelected = convertView.findViewById(R.id.society_selected);
                itemHolder.societyConnected = convertView.findViewById(R.id.society_connected);
                itemHolder.numberLy = convertView.findViewById(R.id.number_ly);
                itemHolder.societyNumber = convertView.findViewById(R.id.society_number);

                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }
            final List<AvailableSocietiesBean.DataBean> availableSocietiesBeans = groups.get(groupPosition).getAvailableDataBeans();

            // The icon depends only on the mandatory flag: one drawable for mandatory societies
            // and another for the rest.
            if (availableSocietiesBeans.get(childPosition).isMandatory()){
                itemHolder.societyImage.setBackgroundResource(R.drawable.society_star);    //必选社团
            }else{
                itemHolder.societyImage.setBackgroundResource(R.drawable.society_common2);    //自选社团
            }

            itemHolder.societyName.setText(availableSocietiesBeans.get(childPosition).getName());
            // The full label is shown only when signedCount is at least limitCount and limitCount
            // is not 0. Example: limit 30 with 30 signed shows it; limit 0 with 12 signed leaves
            // the text blank.
            if (availableSocietiesBeans.get(childPosition).getSignedCount()>=availableSocietiesBeans.get(childPosition).getLimitCount()&&availableSocietiesBeans.get(childPosition).getLimitCount()!=0){
                itemHolder.societyNumber.setText("已报满");
            }else{
                itemHolder.societyNumber.setText("");
            }
            // Both branches set the visibility because row views are recycled; setting it in only
            // one branch would leave a mark from an earlier society on this row.
            if (availableSocietiesBeans.get(childPosition).isCollected()){
                itemHolder.societyConnected.setVisibility(View.VISIBLE);
            }else{
                itemHolder.societyConnected.setVisibility(View.GONE);
            }
            if (availableSocietiesBeans.get(childPosition).isSigned()){
                itemHolder.societySelected.setVisibility(View.VISIBLE);
            }else{
                itemHolder.societySelected.setVisibility(View.GONE);
            }
            // A new listener is attached on each bind, so it captures the positions of the society
            // this row now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Counts are recomputed on every click because signed flags in allSocietyList
                    // can differ after a reload.
                    getMyCommonSignedCount();
                    //当点击子条目时，跳转到详情页面
                    Intent intent = new Intent(context, SocietyInfoActivity.class);
                    intent.putExtra("taskId", taskId);
                    intent.putExtra("societyType", groups.get(groupPosition).getName());
                    intent.putExtra("beginTime", beginTime);
                    intent.putExtra("endTime", endTime);
                    intent.putExtra("limitCount",groups.get(groupPosition).getAvailableDataBeans().get(childPosition).getLimitCount());
                    intent.putExtra("signedCount",groups.get(groupPosition).getAvailableDataBeans().get(childPosition).getSignedCount());
                    intent.putExtra("societyId",groups.get(groupPosition).getAvailableDataBeans().get(childPosition).getId());
                    intent.putExtra("societyName",groups.get(groupPosition).getAvailableDataBeans().get(childPosition).getName());
                    intent.putExtra("ispreset",groups.get(groupPosition).getAvailableDataBeans().get(childPosition).isPreset());
                    intent.putExtra("isSigned",groups.get(groupPosition).getAvailableDataBeans().get(childPosition).isSigned());
                    intent.putExtra("isMandatorySociety",groups.get(groupPosition).getAvailableDataBeans().get(childPosition).isMandatory());
                    // Computed fresh from allSocietyList at click time, like the two counts that
                    // follow.
                    intent.putExtra("isMandatorySingedAll",isMandatorySinedFull());
                    intent.putExtra("myMandatorySocietyCount",myMandatorySocietyCount);
                    intent.putExtra("myCommonSocietyCount",myCommonSocietyCount);
                    context.startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Counts signed societies across all types, split by the mandatory flag. Example: signed
         * mandatory X and signed common Y and Z give 1 mandatory and 2 common.
         */
        private void getMyCommonSignedCount() {
            myMandatorySocietyCount = 0;
            myCommonSocietyCount = 0;
            for (int j = 0; j < allSocietyList.size(); j++) {
                if (allSocietyList.get(j).isSigned()){
                    //mandatory为true时，是必选社团
                    if (allSocietyList.get(j).isMandatory()){
                        myMandatorySocietyCount++;
                    }else{
                        myCommonSocietyCount++;
                    }
                }
            }
        }

        /**
         * Returns true only when each mandatory society's signedCount equals its limitCount.
         * Example: limits 20 and 20 with 20 and 19 signed give false. It also returns true when
         * there are no mandatory societies.
         */
        private boolean isMandatorySinedFull() {
            boolean isMandatorySinedFull =true;
            List<AvailableSocietiesBean.DataBean> mandatorySocietyList = new ArrayList<>();
            for (int i = 0; i < allSocietyList.size(); i++) {
                if (allSocietyList.get(i).isMandatory()){
                    mandatorySocietyList.add(allSocietyList.get(i));
                }
            }

            for (int j = 0; j < mandatorySocietyList.size(); j++) {
                if (mandatorySocietyList.get(j).getLimitCount() != mandatorySocietyList.get(j).getSignedCount()) {
                    isMandatorySinedFull = false;
                }
            }
            return isMandatorySinedFull;
        }




        /**
         * All children report selectable; the tap itself is handled by the click listener set on
         * each row view.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


    }
}
