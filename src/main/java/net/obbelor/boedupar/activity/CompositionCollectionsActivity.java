/*
 * Shows a list of compositions in one of two modes, chosen by the "SelectState" extra. Mode 1
 * loads the student's own articles for a chosen term, page by page. Any other value loads rated
 * articles for one title, filtered by a star value. Both modes take the same path: refresh()
 * empties the current mode's list, getCompositionData() sends an asynchronous POST, and the
 * callback moves to the UI thread, appends the parsed items and sets a new adapter over them.
 * onStart, pull-to-refresh and picks in the bottom selection dialog all start that path, and they
 * share pageNum, term_uuid and startCount as the query state.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.CompositionCollectionsAdapter;
import net.obbelor.boedupar.adapter.CompositionGoodCollectionsAdapter;
import net.obbelor.boedupar.adapter.CompositionTermSelectAdapter;
import net.obbelor.boedupar.adapter.OATimeListAdapter;
import net.obbelor.boedupar.bean.CompositionConnectionsBean;
import net.obbelor.boedupar.bean.CompositionGoodConnectionsBean;
import net.obbelor.boedupar.bean.CompositionTermInfoBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

//作文集
public class CompositionCollectionsActivity extends Activity implements View.OnClickListener {

    /**
     * Used only to log request URLs; the response bodies are logged under other tags.
     */
    private String TAG = "CollectionsActivity";

    private TitleAnLoading titleAnLoading;

    private TextView compositionSelect1;
    private TextView compositionSelect2;
    private PullToRefreshListView listview;

    /**
     * Comes from the "TermList" extra and is read at index 0 in onCreate before any null or size
     * check, so callers pass a non-empty list.
     */
    private List<CompositionTermInfoBean.DataBean> termList;

    private LinearLayout select_ly;
    /**
     * Hidden when a title name is given, leaving only the title label and the star picker.
     */
    private ImageView divider;

    //选择的学期的id
    private String term_uuid;

    /**
     * Sent as titleUuid in the rated-articles query.
     */
    private String title_uuid;

    /**
     * Decides the header layout in onCreate: empty means term picker, non-empty means title label
     * plus star picker.
     */
    private String titleName;

    //1：我的，2：优秀
    private int SelectState;


    /**
     * Holds own articles gathered across pages. refresh() and refreshAiData() assign a new list
     * rather than clearing this one, so an adapter built earlier keeps the old list until the next
     * response installs a new adapter.
     */
    private List<CompositionConnectionsBean.DataBean.RecordsBean.ArticlesBean> articles;

    /**
     * Holds the rated-mode items, with entries by the current student flagged; it is replaced by
     * refresh() before each reload.
     */
    private List<CompositionGoodConnectionsBean.DataBean.ArticleInfoDTOSBean> myselfArticles;

    /**
     * Sent as starCount: 5 after picking "教师五星", 10 after any other star pick; the default of 5
     * matches the teacher choice.
     */
    private int startCount = 5;

    /**
     * The 1-based page for the own-articles query. It is reset to 1 before a full reload and
     * incremented after each parsed response. Example: onStart loads page 1 and leaves pageNum at
     * 2, so a footer pull then requests page=2.
     */
    private int pageNum = 1;


    //设置字体不收缩
    @Override
    public Resources getResources() {
        // Pins fontScale to 1.0 whenever resources are fetched, so system font-size settings don't
        // resize this screen's text; once reset, later calls only do the comparison.
        Resources res = super.getResources();
        if (res != null && res.getConfiguration().fontScale != (float) 1.0) {
            Configuration config = res.getConfiguration();
            config.fontScale = (float) 1.0;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_collections);
        // A missing extra gives 0, which takes the rated-articles branches in refresh() and
        // getCompositionData() but leaves the title empty.
        SelectState = getIntent().getIntExtra("SelectState", 0);

        articles = new ArrayList<>();
        myselfArticles = new ArrayList<>();

        // Unchecked cast of the serialized extra; its element type is assumed, not verified.
        termList = (List<CompositionTermInfoBean.DataBean>) getIntent().getSerializableExtra("TermList");

        compositionSelect1 = (TextView) findViewById(R.id.composition_select1);
        compositionSelect2 = (TextView) findViewById(R.id.composition_select2);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        select_ly = (LinearLayout) findViewById(R.id.select_ly);
        divider = (ImageView) findViewById(R.id.divider);

        // Stays empty for any mode other than 1 or 2.
        String title = "";
        if (SelectState == 1) {
            title = "我的作文集";
        } else if (SelectState == 2) {
            title = "优秀作文集";
        }
        titleAnLoading = new TitleAnLoading(this, title);
        titleAnLoading.initTitle();

        // The first term is the default selection, matching the label text set just below.
        term_uuid = termList.get(0).getUuid();
        title_uuid = getIntent().getStringExtra("TitleUuid");
        titleName = getIntent().getStringExtra("TitleName");

        // Empty titleName gives term mode, with a clickable term label and no star picker.
        // Otherwise the label shows the title and has no listener, and compositionSelect2 offers
        // the star choice.
        if (TextUtils.isEmpty(titleName)) {
            if (termList != null && termList.size() > 0) {
                compositionSelect1.setText(termList.get(0).getSchoolYear() + "第" + termList.get(0).getSchoolTerm() + "学期");
            }
            compositionSelect1.setOnClickListener(this);
            compositionSelect2.setVisibility(View.GONE);
        } else {
            compositionSelect1.setText("习作题目:" + titleName);
            compositionSelect2.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        }

        // compositionSelect2 is GONE in term mode, so its clicks only arrive in title mode.
        compositionSelect2.setOnClickListener(this);

        // BOTH enables the header pull (reload from page 1) and the footer pull (next page).
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
                // A header pull clears the list before reloading; a footer pull keeps the loaded
                // items and loads the page the last response moved on to. The unpaged excellent
                // list is cleared first, since it comes back whole.
                if (refreshView.isHeaderShown()) {
                    pageNum = 1;
                    refresh();
                } else if (SelectState != 1) {
                    refresh();
                }
                getCompositionData();
                // The spinner is dismissed after a fixed second whether or not the request has
                // finished, and the toast shows at once rather than on success.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.onRefreshComplete();
                    }
                }, 1000);
                Toast.makeText(CompositionCollectionsActivity.this, "刷新成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on first display and on every return to the screen, so each return rebuilds
        // the list from page 1.
        pageNum = 1;
        refresh();
        getCompositionData();
    }

    /**
     * Mode 1 goes to queryCompositionCollecions (own articles); any other mode goes to
     * queryMyCompositionCollecions (rated articles).
     */
    private void getCompositionData() {
        if (SelectState == 1) {//我的作文集
            queryCompositionCollecions();
        } else {//优秀作文集
            queryMyCompositionCollecions();
        }
    }

    /**
     * Only the current mode's list is replaced; the other list is left as it was.
     */
    private void refresh() {
        if (SelectState == 1) {//我的作文集
            articles = new ArrayList<>();
        } else {//优秀作文集
            myselfArticles = new ArrayList<>();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.composition_select1:
                showSelectedDialog(0);
                break;
            case R.id.composition_select2:
                showSelectedDialog(1);

                break;
            default:
                break;
        }
    }


    /**
     * Reloads own articles from page 1 regardless of SelectState and leaves the rated list
     * untouched.
     */
    public void refreshAiData() {
        articles = new ArrayList<>();
        pageNum = 1;
        queryCompositionCollecions();
    }

    /*
     * 查询我的作文集
     * */
    public void queryCompositionCollecions() {
        // Every callback path below hides this indicator again, on failure, success or a parse
        // error.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        LeaveUrl leaveUrl = new LeaveUrl();
        String uuidUrl = leaveUrl.getUuidUrl();//请求基本连接
        // Student id, term, page, a fixed page size of 10 and the grade are concatenated into the
        // query string as they are.
        String url = uuidUrl + "api/zwqbBaseInfo/queryMyArticles?uuid=" + UserInfoCache.getInstance().getStudent_ID() + "&termUuid=" + term_uuid + "&page=" + pageNum + "&pageSize=10&gradeUuid=" + UserInfoCache.getInstance().getGradeUUid();

        Log.d(TAG, url);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // The body is empty; the server receives a POST whose parameters are all in the URL.
        final FormBody formBody = new FormBody.Builder().build();

        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CompositionCollectionsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionCollectionsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on OkHttp's background thread, because string() blocks; only
                // the resulting text reaches the UI thread.
                final String responseStr = response.body().string();
                CompositionCollectionsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("CompositionCollecions", responseStr);
                        try {
                            // A non-2xx status gives the "暂无数据" toast. A code other than "0" or
                            // null data leaves the list unchanged without a message, and a null
                            // code throws inside getCode().equals and lands in the catch.
                            if (response.isSuccessful()) {
                                CompositionConnectionsBean bean = new Gson().fromJson(responseStr, CompositionConnectionsBean.class);
                                if (bean != null && bean.getCode().equals("0")) {
                                    if (bean.getData() != null) {
                                        List<CompositionConnectionsBean.DataBean.RecordsBean> records = bean.getData().getRecords();
                                        if (records == null) {
                                            records = new ArrayList<>();
                                        }
                                        // Incremented even when records is empty, so repeated
                                        // footer pulls past the end keep asking for higher pages.
                                        pageNum++;
                                        for (int i = 0; i < records.size(); i++) {
                                            // This local shadows the field; the addAll below names
                                            // the field explicitly, and the adapter after the loop
                                            // receives the field.
                                            List<CompositionConnectionsBean.DataBean.RecordsBean.ArticlesBean> articles = records.get(i).getArticles();
                                            if (articles == null || articles.size() == 0) {
                                                continue;
                                            }
                                            for (int j = 0; j < articles.size(); j++) {
                                                //把集合中的每一个作文对象添加一个作文title的名称
                                                articles.get(j).setCompositionName(records.get(i).getTitleName());

                                                articles.get(j).setSubmited(true);
                                                articles.get(j).setMyself(true);
                                            }
                                            CompositionCollectionsActivity.this.articles.addAll(articles);

                                        }
                                        // A new adapter is built over the whole accumulated list
                                        // on every response rather than updating the existing one.
                                        CompositionCollectionsAdapter adapter = new CompositionCollectionsAdapter(CompositionCollectionsActivity.this, articles, titleAnLoading, listview, SelectState);
                                        listview.setAdapter(adapter);

                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                Toast.makeText(CompositionCollectionsActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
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
     *优秀作文集
     */
    private void queryMyCompositionCollecions() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        LeaveUrl leaveUrl = new LeaveUrl();
        String uuidUrl = leaveUrl.getUuidUrl();//请求基本连接
        // Only starCount and titleUuid are sent; there is no page parameter, so pageNum has no
        // effect on this query.
        String url = uuidUrl + "api/zwqbBaseInfo/queryArticleInfo?starCount=" + startCount + "&titleUuid=" + title_uuid;

        Log.d(TAG, url);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final FormBody formBody = new FormBody.Builder().build();

        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CompositionCollectionsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionCollectionsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                CompositionCollectionsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("CompositionCollecions1", responseStr);
                        try {
                            if (response.isSuccessful()) {
                                CompositionGoodConnectionsBean bean = new Gson().fromJson(responseStr, CompositionGoodConnectionsBean.class);
                                if (bean != null && bean.getCode().equals("0")) {
                                    if (bean.getData() != null) {
                                        List<CompositionGoodConnectionsBean.DataBean.ArticleInfoDTOSBean> records = bean.getData().getArticleInfoDTOS();
                                        if (records == null) {
                                            records = new ArrayList<>();
                                        }
                                        pageNum++;

                                        for (int i = 0; i < records.size(); i++) {
                                            // Flags the rows written by the logged-in student. A
                                            // null studentUuid throws here, and the catch then
                                            // drops the whole response.
                                            if (records.get(i).getStudentUuid().equals(UserInfoCache.getInstance().getStudent_ID())) {
                                                records.get(i).setMyself(true);
                                            }
                                        }


                                        // Callers run refresh() first, so this list ends up
                                        // holding just the latest response.
                                        myselfArticles.addAll(records);
                                        CompositionGoodCollectionsAdapter adapter = new CompositionGoodCollectionsAdapter(CompositionCollectionsActivity.this, myselfArticles, titleAnLoading, listview);
                                        listview.setAdapter(adapter);

                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                Toast.makeText(CompositionCollectionsActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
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
     * status 0 shows the term list; any other value shows the two star choices. Either way the
     * dialog is full width and anchored to the bottom of the screen.
     */
    public void showSelectedDialog(final int status) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown first so that the window content set next replaces the layout
        // AlertDialog installs while being shown.
        dialog.show();
        final Window window = dialog.getWindow();

        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);

        // Removes the default dialog frame behind the custom layout.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        // Touches outside don't close it; the cancel button or a pick does.
        dialog.setCanceledOnTouchOutside(false);

        TextView title = (TextView) window.findViewById(R.id.select_title);
        Button select_cancle = (Button) window.findViewById(R.id.select_cancle);
        ListView info_listview = (ListView) window.findViewById(R.id.info_listview);

        select_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Filled only in star mode; it is final so the click listener below can read the picked
        // label.
        final List<String> list = new ArrayList<>();
        if (status == 0) {
            title.setText("请选择学年学期");
            // The current label text is passed in along with the terms.
            info_listview.setAdapter(new CompositionTermSelectAdapter(this, termList, compositionSelect1.getText().toString()));
        } else {
            title.setText("请选择星级");
            list.add("教师五星");
            list.add("AI五星");
            info_listview.setAdapter(new OATimeListAdapter(this, list));
        }

        info_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();

                // Any pick restarts paging at 1 before the reload.
                pageNum = 1;
                if (status == 0) {
                    term_uuid = termList.get(position).getUuid();
                    compositionSelect1.setText(termList.get(position).getSchoolYear() + "第" + termList.get(position).getSchoolTerm() + "学期");
                } else {
                    compositionSelect2.setText(list.get(position));
                    // Example: picking "AI五星" sets startCount to 10, so the next query sends
                    // starCount=10.
                    if (list.get(position).equals("教师五星")) {
                        startCount = 5;
                    } else {
                        startCount = 10;
                    }
                }

                // The list is emptied before the fetch, so it is rebuilt from only the new
                // filter's results.
                refresh();
                getCompositionData();
            }
        });
    }
}
