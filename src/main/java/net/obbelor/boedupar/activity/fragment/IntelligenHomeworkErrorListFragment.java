/*
 * Loads the current user's wrong-answer records from the homework service and shows them as a grid
 * of nine fixed subjects, each with its icon and error count. findWrogQuestions posts the cached
 * token, parses the JSON reply with Gson on the UI thread, and either sorts the records by course
 * name through setErrorNum or shows the empty subject grid from getSubjectAndIcon.
 * HomeWorkSubjectInfoAdapter draws each ErrorSubject and, on a tap, opens
 * IntelligenHomeworkErrorListActivity with that subject's records. The first load happens in
 * onCreateView; once a response has succeeded, isRefresh makes every later onStart load again.
 */
package net.obbelor.boedupar.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.IntelligenHomeworkErrorListActivity;
import net.obbelor.boedupar.bean.intelligent.ErrorSubject;
import net.obbelor.boedupar.bean.intelligent.FindWrong;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.url.HomeWorkUrl;
import net.obbelor.boedupar.view.RelandingDialog;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class IntelligenHomeworkErrorListFragment extends Fragment {
    private GridView myhomeworkErrorListview;
    private TitleAnLoading titleAnLoading;
    /**
     * Stays false until a response with a successful HTTP status arrives, so the onStart that
     * follows the first onCreateView does not send a second request; it is never reset, so after
     * that each onStart reloads.
     */
    private boolean isRefresh = false;
    /**
     * Bundle key under which newInstance stores the page number.
     */
    public static final String ARGS_PAGE = "error_page";

    /**
     * Puts the page in the arguments bundle rather than a field, because the framework keeps
     * arguments when it recreates the fragment.
     */
    public static IntelligenHomeworkErrorListFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        IntelligenHomeworkErrorListFragment fragment = new IntelligenHomeworkErrorListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreateView has already loaded once before the first onStart, so only later starts
        // reload.
        if (isRefresh) {
            findWrogQuestions();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_intelligen_error, null);
        myhomeworkErrorListview = rootView.findViewById(R.id.myhomework_error_listview);
        // Must be created before findWrogQuestions runs, because that method shows and hides this
        // loading view.
        titleAnLoading = new TitleAnLoading(getActivity(), "");

        findWrogQuestions();
        return rootView;
    }

    /**
     * 获取错题
     */
    public void findWrogQuestions() {
        // Shown here and hidden in every callback path that still has an activity, including
        // failures and non-success HTTP statuses.
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getTokenByPhone())
                .build();
        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "homework/findWrong")
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once and OkHttp calls back on a background thread, so every view
        // change below is posted to the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity is null once the fragment is detached; the callback then drops the
                // result instead of touching views.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(getActivity(), "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the network thread, before switching threads, because
                // it can be read only once and the Runnable needs the string.
                final String responseStr = response.body().string();

                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // For a non-2xx status only the loading view is hidden and the grid keeps
                        // whatever it showed before.
                        if (response.isSuccessful()) {
                            isRefresh = true;

                            Gson gson = new Gson();
                            FindWrong findWrong = gson.fromJson(responseStr,FindWrong.class);

                            // Codes other than the success, re-login and failure constants are
                            // ignored and leave the grid unchanged.
                            if(findWrong.getCode()==AppConsts.successCode){
                                //有数据
                                if(findWrong.getData()!=null&&findWrong.getData().size()>0){
                                    setErrorNum(findWrong.getData());
                                }else{
                                    //没有数据
                                    List<ErrorSubject>  subjectList = getSubjectAndIcon();
                                    HomeWorkSubjectInfoAdapter mAdapter = new HomeWorkSubjectInfoAdapter(getActivity(), subjectList);
                                    myhomeworkErrorListview.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();

                                }
                            }else if(findWrong.getCode()==AppConsts.RelandingCode){
                                // The re-login code opens RelandingDialog instead of updating the
                                // grid.
                                new RelandingDialog().showDialog(getActivity());
                            }else if(findWrong.getCode()==AppConsts.failedCode){
                                Toast.makeText(getActivity(),findWrong.getMsg(),Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
            }
        });
    }

    /**
     * Sorts records into one list per subject by exact course-name match, then installs a new
     * adapter. For example, records named 数学, 数学 and 地理 give shuXue two entries and diLi one, so
     * index 1 shows 2个错题, index 7 shows 1个错题, and the other seven show 0.
     */
    private void setErrorNum(List<FindWrong.DataBean> errorList) {
        List<FindWrong.DataBean> yuWen = new ArrayList<>();
        List<FindWrong.DataBean> shuXue = new ArrayList<>();
        List<FindWrong.DataBean> yingYu = new ArrayList<>();
        List<FindWrong.DataBean> wuLi = new ArrayList<>();
        List<FindWrong.DataBean> huaXue = new ArrayList<>();
        List<FindWrong.DataBean> shengWu = new ArrayList<>();
        List<FindWrong.DataBean> diLi = new ArrayList<>();
        List<FindWrong.DataBean> liShi = new ArrayList<>();
        List<FindWrong.DataBean> zhengZhi = new ArrayList<>();
        for(int i=0;i<errorList.size();i++){
            String courseName = errorList.get(i).getCourseName();
            // Records with an empty course name, or with a name other than the nine literals, fall
            // into no list and are not counted.
            if(!TextUtils.isEmpty(courseName)){
                if(TextUtils.equals(courseName,"语文")){
                    yuWen.add(errorList.get(i));
                }
                if(TextUtils.equals(courseName,"数学")){
                    shuXue.add(errorList.get(i));
                }
                if(TextUtils.equals(courseName,"英语")){
                    yingYu.add(errorList.get(i));
                }
                if(TextUtils.equals(courseName,"物理")){
                    wuLi.add(errorList.get(i));
                }
                if(TextUtils.equals(courseName,"化学")){
                    huaXue.add(errorList.get(i));
                }
                if(TextUtils.equals(courseName,"生物")){
                    shengWu.add(errorList.get(i));
                }
                if(TextUtils.equals(courseName,"历史")){
                    liShi.add(errorList.get(i));
                }
                if(TextUtils.equals(courseName,"地理")){
                    diLi.add(errorList.get(i));
                }
                if(TextUtils.equals(courseName,"政治")){
                    zhengZhi.add(errorList.get(i));
                }
            }
        }
        // The fixed indices must follow the order in getSubjectAndIcon (历史 at 6, 地理 at 7);
        // reordering either side puts counts under the wrong subject.
        List<ErrorSubject>  subjectList = getSubjectAndIcon();
        subjectList.get(0).setData(yuWen);
        subjectList.get(1).setData(shuXue);
        subjectList.get(2).setData(yingYu);
        subjectList.get(3).setData(wuLi);
        subjectList.get(4).setData(huaXue);
        subjectList.get(5).setData(shengWu);
        subjectList.get(6).setData(liShi);
        subjectList.get(7).setData(diLi);
        subjectList.get(8).setData(zhengZhi);

        HomeWorkSubjectInfoAdapter mAdapter = new HomeWorkSubjectInfoAdapter(getActivity(), subjectList);
        myhomeworkErrorListview.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 写死九个科目的名字和图片
     *
     * @return
     */
    private List<ErrorSubject> getSubjectAndIcon() {
        // A fresh list is built on each call, so setting data on its entries never changes a list
        // an earlier adapter holds.
        List<ErrorSubject> homeWorkSubjectInfoList = new ArrayList<>();
        ErrorSubject homeWorkSubjectInfo = new ErrorSubject();
        homeWorkSubjectInfo.setSubjectName("语文");
        homeWorkSubjectInfo.setSubjectImage(R.drawable.course_yuwen);
        homeWorkSubjectInfoList.add(homeWorkSubjectInfo);
        homeWorkSubjectInfo = new ErrorSubject();
        homeWorkSubjectInfo.setSubjectName("数学");
        homeWorkSubjectInfo.setSubjectImage(R.drawable.course_shuxue);
        homeWorkSubjectInfoList.add(homeWorkSubjectInfo);
        homeWorkSubjectInfo = new ErrorSubject();
        homeWorkSubjectInfo.setSubjectName("英语");
        homeWorkSubjectInfo.setSubjectImage(R.drawable.course_yingyu);
        homeWorkSubjectInfoList.add(homeWorkSubjectInfo);
        homeWorkSubjectInfo = new ErrorSubject();
        homeWorkSubjectInfo.setSubjectName("物理");
        homeWorkSubjectInfo.setSubjectImage(R.drawable.course_wuli);
        homeWorkSubjectInfoList.add(homeWorkSubjectInfo);
        homeWorkSubjectInfo = new ErrorSubject();
        homeWorkSubjectInfo.setSubjectName("化学");
        homeWorkSubjectInfo.setSubjectImage(R.drawable.course_huaxue);
        homeWorkSubjectInfoList.add(homeWorkSubjectInfo);
        homeWorkSubjectInfo = new ErrorSubject();
        homeWorkSubjectInfo.setSubjectName("生物");
        homeWorkSubjectInfo.setSubjectImage(R.drawable.course_shengwu);
        homeWorkSubjectInfoList.add(homeWorkSubjectInfo);
        homeWorkSubjectInfo = new ErrorSubject();
        homeWorkSubjectInfo.setSubjectName("历史");
        homeWorkSubjectInfo.setSubjectImage(R.drawable.course_lishi);
        homeWorkSubjectInfoList.add(homeWorkSubjectInfo);
        homeWorkSubjectInfo = new ErrorSubject();
        homeWorkSubjectInfo.setSubjectName("地理");
        homeWorkSubjectInfo.setSubjectImage(R.drawable.course_dili);
        homeWorkSubjectInfoList.add(homeWorkSubjectInfo);
        homeWorkSubjectInfo = new ErrorSubject();
        homeWorkSubjectInfo.setSubjectName("政治");
        homeWorkSubjectInfo.setSubjectImage(R.drawable.course_zhengzhi);
        homeWorkSubjectInfoList.add(homeWorkSubjectInfo);
        return homeWorkSubjectInfoList;
    }

    /**
     * Holds the subject list it was given, without copying it, and renders one grid cell per
     * subject.
     */
    class HomeWorkSubjectInfoAdapter extends BaseAdapter {
        /**
         * An Activity is kept because it both inflates cells and starts the detail activity.
         */
        private Activity mContext;
        private List<ErrorSubject> items;

        public HomeWorkSubjectInfoAdapter(Activity mContext, List<ErrorSubject> items) {
            this.mContext = mContext;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ErrorSubject getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled cells reuse the ViewHolder stored in the tag, so findViewById runs only
            // when a cell is first inflated.
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.homework_kemu, null);
                holder = new ViewHolder();
                holder.kemuImg = (ImageView) convertView.findViewById(R.id.kemu_img);
                holder.kemuName = (TextView) convertView.findViewById(R.id.kemu_name);
                holder.errorNum = (TextView) convertView.findViewById(R.id.error_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.kemuImg.setImageResource(items.get(position).getSubjectImage());
            holder.kemuName.setText(items.get(position).getSubjectName());
            // A null data list is treated like an empty one and shows 0个错题.
            if(items.get(position).getData()!=null&&items.get(position).getData().size()>0){
                holder.errorNum.setText(items.get(position).getData().size()+"个错题");
            }else{
                holder.errorNum.setText("0个错题");
            }

            // The listener is set again on each bind so that a recycled cell opens the subject at
            // its current position, not the one it was first created for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Subjects with no records show a toast and do not open the detail screen.
                    if(items.get(position).getData()!=null&&items.get(position).getData().size()>=1){
                        Intent intent = new Intent(mContext, IntelligenHomeworkErrorListActivity.class);
                        // The cast is needed because putExtra has no List overload; the lists
                        // built in setErrorNum are ArrayList, which is Serializable.
                        intent.putExtra("errorData",(Serializable) items.get(position).getData());
                        intent.putExtra("errorSubject", items.get(position).getSubjectName());
                        mContext.startActivity(intent);
                    }else{
                        ToastUtils.show(mContext,"暂无错题");
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the three child views of one cell so rebinding a recycled cell skips the view
         * lookups.
         */
        class ViewHolder {
            private ImageView kemuImg;
            private TextView kemuName;
            private TextView errorNum;
        }
    }
}
