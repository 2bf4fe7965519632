/*
 * Shows the parent's homework list: findHomeWorkList posts the login token and the createDate
 * cursor to HomeWorkUrl plus "homework/both/find", parses the reply with Gson and fills the shared
 * homeworkList. An empty cursor means a first-page load, and onStart and onCreateView both send
 * one. A cursor set by the More button asks for items older than the last row. Each returned batch
 * is sorted newest first and appended, and a new HomeWorkListAdapter is bound to that same list.
 * The adapter draws type 1 and type 2 rows differently, shows a date header only where the day
 * changes, and opens a detail screen on click.
 */
package net.obbelor.boedupar.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.HomeworkZDYDeatilActivity;
import net.obbelor.boedupar.activity.IntelligentHomeworkAnswerActivity;
import net.obbelor.boedupar.bean.intelligent.HomeWorkList;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.url.HomeWorkUrl;
import net.obbelor.boedupar.utils.DateUtils;
import net.obbelor.boedupar.view.RelandingDialog;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的作业（智能作业列表）
 */
public class IntelligenHomeworkListFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the page number.
     */
    public static final String ARGS_PAGE = "homework_page";
    private ListView myhomeworkListview;
    private Button homeworkMore;
    /**
     * Accumulated rows, shared by reference with every HomeWorkListAdapter built here; a
     * successful first-page reply clears it, and later pages append to it.
     */
    private List<net.obbelor.boedupar.bean.intelligent.HomeWorkList.DataBean> homeworkList;
    private TitleAnLoading titleAnLoading;
    /**
     * Paging cursor sent as createDateStr. An empty string asks for the first page; otherwise it
     * holds the last row's createDate formatted as "yyyy-MM-dd HH:mm:ss".
     */
    private String createDate = "";

    public static IntelligenHomeworkListFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        IntelligenHomeworkListFragment fragment = new IntelligenHomeworkListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_intelligen_homework,null);

        findViews(view);
        // The list must exist before the request, because the response callback clears it and
        // appends to it.
        homeworkList = new ArrayList<>();
        findHomeWorkList();
        return view;
    }

    private void findViews(View view) {
        myhomeworkListview = view.findViewById(R.id.myhomework_listview);
        // Loading indicator that findHomeWorkList shows before each request; both network
        // callbacks hide it.
        titleAnLoading = new TitleAnLoading(getActivity(), "");
        homeworkMore = view.findViewById(R.id.homework_more);
        homeworkMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homework_more:
                try {
                    // Takes the last row, which is the oldest of the latest batch, since each
                    // batch is sorted newest first before it is appended. On an empty list,
                    // get(-1) throws and the catch below swallows it, so no request is sent.
                    long dateTime = homeworkList.get(homeworkList.size() - 1).getCreateDate();
                    SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The long is boxed and formatted as epoch milliseconds in the device's
                    // default time zone.
                    createDate = sdf.format(dateTime);
                    findHomeWorkList();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {   // 可以理解为从后台切换到前台的时候使用
        super.onStart();
        // Clearing the cursor makes the next reply replace the list instead of extending it.
        createDate = "";
        findHomeWorkList(); // 对智能作业列表进行刷新
    }

    /**  对智能作业列表进行加载
     */
    private void findHomeWorkList() {
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        // A new client is built for every request; the call runs on OkHttp's worker thread through
        // enqueue.
        OkHttpClient client = new OkHttpClient();
        FormBody requestBody=new FormBody.Builder()
                .add("token",UserInfoCache.getInstance().getTokenByPhone())
                .add("createDateStr",createDate)
                .build();
        Log.d("AAA_time: ",createDate);
        final Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "homework/both/find")
                .post(requestBody)
                .build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity activity = getActivity();
                // If the fragment is no longer attached, the failure is dropped without a toast.
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the fragment can detach between posting the
                        // Runnable and running it.
                        if (getActivity() == null) return;
                        titleAnLoading.hideLoading();
                        Toast.makeText(getActivity(), "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, on the worker thread; only the resulting String is passed
                // to the UI thread.
                final String responseStr=response.body().string();

                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        titleAnLoading.hideLoading();
                        Log.d("AAA_json: ",responseStr);
                        // For a non-2xx HTTP status, only the loading indicator is hidden and the
                        // list stays as it was.
                        if (response.isSuccessful()) {

                            // A first-page reply empties the list, and the current adapter is told
                            // so it doesn't keep the old row count.
                            if (TextUtils.isEmpty(createDate)) {
                                homeworkList.clear();
                                if (myhomeworkListview.getAdapter() instanceof BaseAdapter) {
                                    ((BaseAdapter) myhomeworkListview.getAdapter()).notifyDataSetChanged();
                                }
                            }

                            HomeWorkList homeWorkList;
                            Gson gson = new Gson();
                            homeWorkList = gson.fromJson(responseStr, HomeWorkList.class);
                            // Codes other than the three checked here give no feedback beyond
                            // hiding the loader.
                            if (homeWorkList.getCode() == AppConsts.successCode){  // 0表示当前code有效，继续进行下面的操作

                                // 判断当前List<Datas>中存放的数据是否为空
                                if (homeWorkList.getData() != null && homeWorkList.getData().size() >0){
                                    List<HomeWorkList.DataBean> temp = homeWorkList.getData();
                                    if (temp != null && temp.size()>0){
                                        // 对list集合进行排序
                                        Collections.sort(temp, new Comparator<HomeWorkList.DataBean>() {
                                            @Override
                                            public int compare(HomeWorkList.DataBean o1, HomeWorkList.DataBean o2) {
                                                long date1while = o1.getCreateDate();
                                                long date2while = o2.getCreateDate();
                                                //从大到小
                                                if (date1while > date2while) {
                                                    return -1;
                                                }else if (date1while < date2while) {
                                                    return 1;
                                                }
                                                return 0;
                                            }
                                        });
                                        // 重新存入List <Data>集合中
                                        homeworkList.addAll(temp);
                                        // Each page builds a new adapter over the same
                                        // homeworkList, so the ListView is rebound with all
                                        // accumulated rows.
                                        HomeWorkListAdapter homeWorkListAdapter = new HomeWorkListAdapter(getActivity(), homeworkList);
                                        homeWorkListAdapter.notifyDataSetChanged();
                                        // 当前listView显示的内容
                                        myhomeworkListview.setAdapter(homeWorkListAdapter);

                                        // The threshold counts all accumulated rows, not this
                                        // batch alone: batches of 3 and 3 give 6, so the button
                                        // shows.
                                        if(homeworkList.size()>=5){
                                            homeworkMore.setVisibility(View.VISIBLE);
                                        }else {
                                            homeworkMore.setVisibility(View.GONE);
                                        }
                                    }
                                }

                            }else if (homeWorkList.getCode() == AppConsts.RelandingCode){  // 表示token已经失效，需要重新登陆

                                // Token-expired code: a dialog asks the user to log in again.
                                RelandingDialog relandingDialog = new RelandingDialog();
                                relandingDialog.showDialog(getActivity());

                            }else if (homeWorkList.getCode() == AppConsts.failedCode){
                                // Failure code: the server's msg text is shown as a toast.
                                Toast.makeText(getActivity(), homeWorkList.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            }
        });
    }

    /** 智能作业列表中 homeworkList（内含多个homework）的内容
     */
    class HomeWorkListAdapter extends BaseAdapter {

        private Context mContext;
        /**
         * The same List object as the fragment's homeworkList, so rows appended there show up
         * here.
         */
        private List<net.obbelor.boedupar.bean.intelligent.HomeWorkList.DataBean> items;

        public HomeWorkListAdapter(Context mContext, List<net.obbelor.boedupar.bean.intelligent.HomeWorkList.DataBean> items) {
            this.mContext = mContext;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public HomeWorkList.DataBean getItem(int that) {
            return items.get(that);
        }

        @Override
        public long getItemId(int that) {
            // The row position doubles as the item id.
            return that;
        }

        @Override
        public View getView(final int that, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A fresh row is inflated and its child views are cached in a ViewHolder tag. Recycled
            // rows reuse the cached lookups.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_intelligen_honework, null);
                viewHolder = new ViewHolder();
                viewHolder.homeworkTime = view.findViewById(R.id.homework_time); // 发布时间
                viewHolder.homeworkName = view.findViewById(R.id.homework_name);
                viewHolder.homeworkTea = view.findViewById(R.id.homework_tea);
                viewHolder.homeworkAnswer = view.findViewById(R.id.homework_answer);
                viewHolder.homeworkError = view.findViewById(R.id.homework_error);
                viewHolder.bookImage = view.findViewById(R.id.book_image);
                viewHolder.homeworkWrong = view.findViewById(R.id.homework_wrong);
                viewHolder.homeworkAllQuestion = view.findViewById(R.id.homework_all_question);
                viewHolder.homeworkSubiect = view.findViewById(R.id.homework_subiect);
                viewHolder.errorLy = view.findViewById(R.id.error_ly);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Type 1 rows load the cover from a URL and use courseName, remark, the error-count
            // block and getRealname. Type 2 rows use a fixed drawable, name, questionStr and
            // getRealName, and hide the error-count block. Other types only get the date and click
            // handling below.
            if (items.get(that).getType() == 1){
                // 获取智能作业的  封面
                if (!TextUtils.isEmpty(items.get(that).getCover())) {
                    Picasso.get()
                            .load(items.get(that).getCover())
                            .into(viewHolder.bookImage);
                }
                // 获取智能作业的  科目
                if (!TextUtils.isEmpty(items.get(that).getCourseName())){
                    viewHolder.homeworkSubiect.setText("科目： "+items.get(that).getCourseName());
                }else {
                    viewHolder.homeworkSubiect.setText("科目： ");
                }
                // 获取智能作业的  备注
                if (!TextUtils.isEmpty(items.get(that).getRemark())) {
                    viewHolder.homeworkName.setText("备注： " + items.get(that).getRemark());
                } else {
                    viewHolder.homeworkName.setText("备注： ");
                }
                // 错题数量相关
                viewHolder.errorLy.setVisibility(View.VISIBLE);
                // 获取错题总数量
                viewHolder.homeworkWrong.setText(items.get(that).getWrongNum()+"");
                viewHolder.homeworkAllQuestion.setText(items.get(that).getQuestionNum()+ "");
                // 获取当前智能作业的  老师
                if (!TextUtils.isEmpty(items.get(that).getRealname())){
                    viewHolder.homeworkTea.setText("教师： "+items.get(that).getRealname());
                }else {
                    viewHolder.homeworkTea.setText("教师： ");
                }
            }else if (items.get(that).getType()  == 2){
                Picasso.get()
                        .load(R.drawable.homework_zdy)
                        .into(viewHolder.bookImage);

                // 获取智能作业的  科目
                if (!TextUtils.isEmpty(items.get(that).getName())){
                    viewHolder.homeworkSubiect.setText("科目： "+items.get(that).getName());
                }else {
                    viewHolder.homeworkSubiect.setText("科目： ");
                }
                // 获取智能作业的  备注
                if (!TextUtils.isEmpty(items.get(that).getQuestionStr())) {
                    viewHolder.homeworkName.setText("备注： " + items.get(that).getQuestionStr());
                } else {
                    viewHolder.homeworkName.setText("备注： ");
                }
                viewHolder.errorLy.setVisibility(View.GONE);
                // 获取当前智能作业的  老师
                if (!TextUtils.isEmpty(items.get(that).getRealName())){
                    viewHolder.homeworkTea.setText("教师： "+items.get(that).getRealName());
                }else {
                    viewHolder.homeworkTea.setText("教师： ");
                }

            }

            // 获取智能作业的  时间
            //格式化时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            //时间戳转换成时间
            String curDate = sdf.format(items.get(that).getCreateDate()) ; //将时间戳转换成时间
            // The formatted day is stored on the bean, so it travels with the item in the Intent
            // on click.
            items.get(that).setCreateDateStr(curDate);
            String week = DateUtils.getWeek(curDate);
            // The header shows on the first row and wherever the day differs from the row above.
            // For example, rows from days D, D and E show the header on rows 0 and 2.
            if (that == 0) {
                viewHolder.homeworkTime.setVisibility(View.VISIBLE);
                viewHolder.homeworkTime.setText("发布时间： " + curDate + "  (" + week + ")");
            } else {
                // Despite its name, this holds the day of the previous row (that - 1).
                String nextDate = sdf.format(items.get(that - 1).getCreateDate());
                if (TextUtils.equals(nextDate, curDate)) {
                    viewHolder.homeworkTime.setVisibility(View.GONE);
                } else {
                    viewHolder.homeworkTime.setVisibility(View.VISIBLE);
                    viewHolder.homeworkTime.setText("发布时间： " + curDate + "  (" + week + ")");
                }
            }
            // The completion-status view is hidden on every row.
            viewHolder.homeworkAnswer.setVisibility(View.GONE);

            // The listener captures the position. Type 1 opens IntelligentHomeworkAnswerActivity
            // with extra "homeworkInfo"; any other type opens HomeworkZDYDeatilActivity with extra
            // "HomeworkZDY".
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items.get(that).getType() == 1) {
                        Intent intent = new Intent(mContext, IntelligentHomeworkAnswerActivity.class);
                        intent.putExtra("homeworkInfo", (Serializable) items.get(that));
                        mContext.startActivity(intent);
                    }else {
                        Intent intent = new Intent(mContext, HomeworkZDYDeatilActivity.class);
                        intent.putExtra("HomeworkZDY", (Serializable) items.get(that));
                        mContext.startActivity(intent);
                    }
                }
            });

            return view;
        }

        /**
         * Cached child views of one row, stored as the row view's tag so getView skips
         * findViewById on reuse.
         */
        class ViewHolder {
            private TextView homeworkTime; // 作业发布时间
            private TextView homeworkName; // 作业备注
            private TextView homeworkTea; // 老师
            private TextView homeworkAnswer;  // 作业完成情况
            private TextView homeworkError;  // 作业订正情况
            private ImageView bookImage;
            private TextView homeworkWrong; // 錯題數量
            private TextView homeworkAllQuestion; // 總題目數量
            private TextView homeworkSubiect; // 科目
            private LinearLayout errorLy; // 错题数量 widget
        }

    }
}
