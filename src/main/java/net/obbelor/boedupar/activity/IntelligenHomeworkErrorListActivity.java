/*
 * Shows one subject's wrong questions, taken from intent extras, newest first under day headings,
 * and lets the user delete a question on the server, open its detail screen, or pick a date range
 * to export. The range filter runs over the intent's list; type 0 passes the matching beans to a
 * PDF preview screen, and any other type builds a PDF on external storage from the questions'
 * image URLs. Generated file names are kept as a Gson JSON list in SharedPreferences; toErrorPDF
 * reads it to refuse a name already present and appends the new name after a successful build.
 * Storage permission is checked after the list is shown.
 */
package net.obbelor.boedupar.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itextpdf.text.DocumentException;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.intelligent.FindWrong;
import net.obbelor.boedupar.bean.intelligent.IntelligenCommon;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.url.HomeWorkUrl;
import net.obbelor.boedupar.utils.PdfItextUtil;
import net.obbelor.boedupar.utils.TimeUtils;
import net.obbelor.boedupar.view.RelandingDialog;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Activity state shared across callbacks: imageUrlList, path, error_homework_name and title are
 * overwritten on each export and read back inside dialog and Runnable callbacks, so they always
 * reflect the latest confirmed range.
 */
public class IntelligenHomeworkErrorListActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView myhomeworkErrorListview;

    private Button btnError, btnTifen;

    /**
     * Index 0 is the write permission and index 1 the read permission; the result and settings
     * callbacks look only at index 0.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Holds the go-to-settings prompt so onActivityResult can dismiss it once the write permission
     * has been granted in the settings screen.
     */
    private AlertDialog dialog;

    /**
     * Rebuilt from scratch each time the date dialog is confirmed; holds only the beans whose day
     * falls inside the chosen range.
     */
    ArrayList<FindWrong.DataBean> imageUrlList;

    private CommonTitleHolder mCommonTitle;

    private TitleAnLoading titleAnLoading;

    /**
     * Set by toErrorPDF: path is the external storage root plus "/" plus error_homework_name, and
     * the bare name is also the entry stored in SharedPreferences.
     */
    String path ,error_homework_name = "";
    /**
     * Heading written at the top of the generated PDF, chosen by the export type.
     */
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_sub_error);
        initTitle();

        // If the extra is missing, string concatenation turns the null into the text "null" in
        // front of the title suffix.
        String errorSubject = getIntent().getStringExtra("errorSubject");

        titleAnLoading = new TitleAnLoading(this, errorSubject + "错题本");

        myhomeworkErrorListview = (ListView) findViewById(R.id.sub_error_listview);

        btnError = (Button) findViewById(R.id.btn_error);
        btnTifen = (Button) findViewById(R.id.btn_tifen);
        btnError.setOnClickListener(this);
        btnTifen.setOnClickListener(this);

        // The same extra is read again in initTimePicker, so the date filter uses the intent's
        // list and not the adapter's list after deletions.
        ArrayList<FindWrong.DataBean> errorData = (ArrayList<FindWrong.DataBean>) getIntent().getSerializableExtra("errorData");

        // With no data the method stops here, so no adapter is set and the storage permission
        // check never runs.
        if(errorData == null || errorData.size() == 0) {
            return;
        }

        // format gives a day string used for headings and range matching; format1 adds hour and
        // minute and is used only for sorting.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd hh:mm");

        // Fills both derived time strings on every bean before sorting, because the comparator and
        // the adapter's heading logic read them.
        for (int i=0;i<errorData.size();i++){
            FindWrong.DataBean dataBean = errorData.get(i);
            long timemillis = dataBean.getWrongCreateDate();
            errorData.get(i).setCreateTime(format.format(Long.valueOf(timemillis)));
            errorData.get(i).setDetailTime(format1.format(Long.valueOf(timemillis)));
        }

        // Compares the formatted strings lexicographically; the fixed-width year-month-day prefix
        // makes earlier days sort first.
        Collections.sort(errorData, new Comparator<FindWrong.DataBean>() {
            @Override
            public int compare(FindWrong.DataBean user1, FindWrong.DataBean user2) {
                return user1.getDetailTime().compareTo(user2.getDetailTime());
            }
        });

        // Reversing the ascending sort puts the newest questions at the top; the adapter relies on
        // beans of the same day staying adjacent.
        Collections.reverse(errorData);

        // The adapter keeps this very list and removes from it when a deletion succeeds.
        HomeWorkQusetionInfoAdapter homeWorkQusetionInfoAdapter = new HomeWorkQusetionInfoAdapter(this, errorData, titleAnLoading);
        myhomeworkErrorListview.setAdapter(homeWorkQusetionInfoAdapter);

        // Permission prompts appear only after the list is bound, and only when data was present.
        getPermissions();
    }

    /**
     * Builds the title bar once; the null guard keeps repeated calls from rebuilding it. The right
     * button opens the saved PDF list and the left button closes this screen.
     */
    public void initTitle() {
        if (null == mCommonTitle) {
            String errorSubject = getIntent().getStringExtra("errorSubject");
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle(errorSubject + "错题本");
            mCommonTitle.setRight("查看");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View view) {
                    //跳转到保存的错题本列表
                    Intent intent = new Intent(IntelligenHomeworkErrorListActivity.this,IntelligenHomeworkPDFListActivity.class);
                    startActivity(intent);
                }

                @Override
                public void clickLeft(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The button choice becomes the export type: 0 for the error book button and 1 for the
        // score-improvement button.
        if (v.getId() == R.id.btn_error) {
            initTimePicker(0);
        } else if (v.getId() == R.id.btn_tifen) {
            initTimePicker(1);
        }
    }

    /**
     * Below Android M nothing is checked. Each missing permission shows its own prompt, so with
     * both missing two prompts are stacked.
     */
    private void getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            int i = ContextCompat.checkSelfPermission(this, permissions[0]);
            int i2 = ContextCompat.checkSelfPermission(this, permissions[1]);

            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (i != PackageManager.PERMISSION_GRANTED) {
                // 拒绝
                showDialogTipUserRequestPermission();
            }
            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (i2 != PackageManager.PERMISSION_GRANTED) {
                // 拒绝
                showDialogTipUserRequestPermission();
            }
        }
    }

    // 提示用户该请求权限的弹出框
    private void showDialogTipUserRequestPermission() {

        // Not cancelable, so the user must either start the permission request or close the
        // activity.
        new AlertDialog.Builder(this)
                .setTitle("存储权限不可用")
                .setMessage("生成错题本或提分手册需要获取存储空间，为你存储题目信息；\n否则，您将无法正常使用改功能")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRequestPermission();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 关闭页面
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    // 开始提交请求权限
    private void startRequestPermission() {
        // Request code 321 is matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    // 用户权限 申请 的回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, the write permission, decides the outcome. A denial where no
        // rationale should be shown (the user chose not to be asked again) leads to the settings
        // prompt; any other denial closes the activity.
        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    boolean b = shouldShowRequestPermissionRationale(permissions[0]);
                    if (!b) {
                        // 提示用户去应用设置界面手动开启权限
                        showDialogTipUserGoToAppSettting();
                    } else
                        finish();
                } else {
                    Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // 提示用户去应用设置界面手动开启权限
    private void showDialogTipUserGoToAppSettting() {

        // Kept in the field so returning from settings with the permission granted can dismiss it.
        dialog = new AlertDialog.Builder(this)
                .setTitle("存储权限不可用")
                .setMessage("请在-应用设置-权限-中，允许支付宝使用存储权限来保存用户数据")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转到应用设置界面
                        goToAppSetting();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 关闭页面
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    // 跳转到当前应用的设置界面
    private void goToAppSetting() {
        // Opens the system details page for this package; request code 123 brings control back to
        // onActivityResult.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-checks the write permission on return; if it is still missing the settings prompt is
        // shown again, repeating until granted or cancelled.
        if (requestCode == 123) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                int i = ContextCompat.checkSelfPermission(this, permissions[0]);

                if (i != PackageManager.PERMISSION_GRANTED) {
                    // 提示用户应该去应用设置界面手动开启权限
                    showDialogTipUserGoToAppSettting();
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * type 0 sends matches to the PDF preview screen; any other value builds the PDF file directly
     * through toErrorPDF.
     */
    private void initTimePicker(final int type) {

        View dateLayout = LayoutInflater.from(this).inflate(R.layout.dialog_date, null);
        final DatePicker startTime = (DatePicker) dateLayout.findViewById(R.id.st);
        final DatePicker endTime = (DatePicker) dateLayout.findViewById(R.id.et);
        // A DatePicker starts at the current date, so this moves the start picker to day 1 of the
        // current month while the end picker stays on today.
        startTime.updateDate(startTime.getYear() , startTime.getMonth()  , 1);
        final AlertDialog.Builder ad1 = new AlertDialog.Builder(this);
        ad1.setTitle("选择时间");
        ad1.setView(dateLayout);
        ad1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DatePicker months are zero-based, hence the +1. Parts are not zero-padded, so
                // month index 4 and day 7 give a string ending in "-5-7"; sameDate normalises this
                // when comparing, and the raw form also goes into the file name.
                int sMonth = startTime.getMonth() + 1;
                //开始日期转换成 年-月-日
                String s = startTime.getYear() + "-" + sMonth + "-" + startTime.getDayOfMonth();

                int oMonth = endTime.getMonth() + 1;
                //结束日期转换成 年-月-日
                String o = endTime.getYear() + "-" + oMonth + "-" + endTime.getDayOfMonth();

                Log.d("测试_开始", s);
                Log.d("测试_结束", o);

                // Works on a fresh read of the intent extra rather than on the adapter's list.
                ArrayList<FindWrong.DataBean> imagelist = (ArrayList<FindWrong.DataBean>) getIntent().getSerializableExtra("errorData");
                imageUrlList = new ArrayList<>();
                for (int i=0;i<imagelist.size();i++){
                    //错题时间在选择的时间段内则加入列表
                    if(TimeUtils.belongErrorDate(s,o,imagelist.get(i).getCreateTime()) == 1
                            ||sameDate(s,imagelist.get(i).getCreateTime())||sameDate(o,imagelist.get(i).getCreateTime())){
                        imageUrlList.add(imagelist.get(i));
                    }
                }
                // Nonzero type with matches: collects each bean's image URL in list order and
                // builds the PDF. Type 0 with matches opens the preview with the beans themselves.
                // No matches shows a toast and nothing else.
                if(imageUrlList.size() > 0 && type != 0) {
                    List<String> images = new ArrayList<>();
                    for (int i = 0; i < imageUrlList.size(); i++) {
                        images.add(imageUrlList.get(i).getQuestionImg());
                    }
                    toErrorPDF(type, s, o, images);
                } else if(imageUrlList.size() > 0) {
                    Intent intent = new Intent(IntelligenHomeworkErrorListActivity.this, IntelligenHomeworkPDFActivity.class);
                    intent.putExtra("HomeworkPDF", imageUrlList);
                    String errorSubject = getIntent().getStringExtra("errorSubject");
                    intent.putExtra("errorSubject",errorSubject);
                    startActivity(intent);
                }else {
                    Toast.makeText(IntelligenHomeworkErrorListActivity.this, "该时间段内未提交错题", Toast.LENGTH_SHORT).show();
                }

            }
        });
        ad1.setNegativeButton("取消", null);
        AlertDialog alertDialog = ad1.create();
        alertDialog.show();
        // Keeps the soft keyboard hidden when the date dialog opens.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    //判断两个日期是否为同一天
    public boolean sameDate(String createTime,String date) {
        // Parses both strings with the day pattern and formats them again, so padded and unpadded
        // forms of the same day compare equal; any parse failure, including a null argument,
        // returns false.
        boolean isSameDate = false;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = format.parse(createTime);
            Date date2 = format.parse(date);
            SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
            String ds1 = sft.format(date1);
            String ds2 = sft.format(date2);
            if (ds1.equals(ds2)) {
                isSameDate = true;
            }
        } catch (Exception e) {
            return false;
        }
        return isSameDate;

    }

    /**
     * Shows the loading view first; every exit path below, including the duplicate-name return and
     * the failure toast, hides it again.
     */
    public void toErrorPDF(final int type, String s, String o, List<String> stringList) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        String errorSubject = getIntent().getStringExtra("errorSubject");
        //根据时间段生成PDF
        String startTime = s;
        String endTime = o;
        // The type picks the file name suffix and the PDF heading; the name is start + separator +
        // end + subject + suffix + ".pdf", and path prepends the external storage root.
        if(type == 0){
            path = Environment.getExternalStorageDirectory() + "/" + startTime + "至" + endTime + errorSubject + "错题本" + ".pdf";
            error_homework_name = startTime + "至" + endTime + errorSubject + "错题本" + ".pdf";
            title = "我的错题本";
        }else {
            path = Environment.getExternalStorageDirectory() + "/" + startTime + "至" + endTime + errorSubject + "提分手册" + ".pdf";
            error_homework_name = startTime + "至" + endTime + errorSubject + "提分手册" + ".pdf";
            title = "我的提分手册";
        }

        //已保存的PDF名称列表
        List<String> stringList1 = getPathList();

        if(stringList1 != null) {
            for (int i = 0; i < stringList1.size(); i++) {
                //如果此名称已存在于Sp中
                if (TextUtils.equals(error_homework_name, stringList1.get(i))) {
                    titleAnLoading.hideLoading();
                    showDialog();
                    return;
                }
            }
        }

        // generated becomes true only if every builder step and close finish without an
        // IOException or DocumentException; other exceptions are not caught here.
        boolean generated = false;
        try {
            PdfItextUtil pdfUtil = new PdfItextUtil(path)
                    .addTitleToPdf(title)
                    .addTextToPdf("（时间" + startTime + " --- " + endTime + ")")
                    .addImageListToPdfCenterH(stringList);
            if(pdfUtil != null) {
                pdfUtil.close();
            }
            generated = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }finally {
            // Copied into a final local so the anonymous Runnable can read it.
            final boolean success = generated;
            IntelligenHomeworkErrorListActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!success) {
                        titleAnLoading.hideLoading();
                        Toast.makeText(IntelligenHomeworkErrorListActivity.this, "生成错题本失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(IntelligenHomeworkErrorListActivity.this, "生成错题本成功", Toast.LENGTH_SHORT).show();
                    titleAnLoading.hideLoading();
                    // The name is recorded only after a successful build, so a failed export can
                    // be retried with the same range.
                    savePath(error_homework_name);
                    Intent intent = new Intent(IntelligenHomeworkErrorListActivity.this, IntelligenErrorExportedActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Custom layout dialog offering to open the exported list when the chosen name already exists.
     */
    public void showDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show is called before setContentView so the AlertDialog has created its window, whose
        // content is then replaced by the custom layout.
        dialog.show();

        Window window = dialog.getWindow();

        window.setContentView(R.layout.repair_delete);

        window.getDecorView().setPadding(0,0,0,0);

        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams attributes = window.getAttributes();
        dialog.setCanceledOnTouchOutside(true);
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        TextView tv_delete = (TextView) window.findViewById(R.id.tv_delete);
        TextView cancle_delelte = (TextView) window.findViewById(R.id.cancle_delelte);

        TextView title = (TextView) window.findViewById(R.id.dialog_title);
        title.setText("该时间段内已经生成了错题本，是否前往查看？");

        // Confirming closes the dialog and opens the exported PDF screen; cancelling only closes
        // it.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //打开PDF界面
                Intent intent = new Intent(IntelligenHomeworkErrorListActivity.this, IntelligenErrorExportedActivity.class);
                startActivity(intent);
            }
        });
        cancle_delelte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Binds the activity's sorted bean list to rows, and shares the activity's loading view so
     * deletion callbacks can hide it.
     */
    class HomeWorkQusetionInfoAdapter extends BaseAdapter {

        private TitleAnLoading loading;

        private Activity mContext;
        private ArrayList<FindWrong.DataBean> items;

        public HomeWorkQusetionInfoAdapter(Activity mContext, ArrayList<FindWrong.DataBean> items, TitleAnLoading titleAnLoading) {
            this.mContext = mContext;
            this.items = items;
            this.loading = titleAnLoading;
        }


        @Override
        public int getCount() {
            return items.size();
        }


        @Override
        public FindWrong.DataBean getItem(int position) {
            return items.get(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches child views only for new rows; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_homework_question_error, null);
                holder = new ViewHolder();
                holder.homeworkTitle = (TextView) convertView.findViewById(R.id.homework_title);
                holder.questionImg = (WebView) convertView.findViewById(R.id.question_img);
                holder.homeworkAnswer = (TextView) convertView.findViewById(R.id.homework_answer);
                holder.homeworkError = (TextView) convertView.findViewById(R.id.homework_error);
                holder.homeworkDetailTime = (TextView) convertView.findViewById(R.id.homework_detail_time);
                holder.homeworkFudao = (TextView) convertView.findViewById(R.id.homework_fudao);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.homeworkTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // The position is stored in the tag on every bind, so a recycled row's click reads its
            // current position and not the one it was first built for.
            holder.homeworkDetailTime.setTag(position);
            holder.homeworkDetailTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int deletePosition = (int) v.getTag();
                    // Deletes by the bean's id and passes the position so the row can be removed
                    // locally once the server confirms.
                    setErrorQuestions(items.get(deletePosition).getId(), deletePosition);
                }
            });

            WebSettings webSettings = holder.questionImg.getSettings();
            // Wide viewport with overview mode makes the loaded image page fit the row's width.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);

            holder.questionImg.loadUrl(items.get(position).getQuestionImg());

            // A day heading shows on the first row and wherever the day differs from the row
            // above; with the list sorted, each day gets exactly one heading.
            if (position == 0) {
                holder.homeworkTitle.setVisibility(View.VISIBLE);
                holder.homeworkTitle.setText(items.get(position).getCreateTime());
            } else if (items.get(position).getCreateTime().equals(items.get(position - 1).getCreateTime())) {
                holder.homeworkTitle.setVisibility(View.GONE);
            } else {
                holder.homeworkTitle.setVisibility(View.VISIBLE);
                holder.homeworkTitle.setText(items.get(position).getCreateTime());
            }

            // Same tag scheme as the delete handler; the bean at the tagged position is passed to
            // the detail screen as a Serializable extra.
            holder.homeworkFudao.setTag(position);
            holder.homeworkFudao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = (int) v.getTag();

                    Intent intent = new Intent(mContext, IntelligentHomeworkAnswerDetailActivity.class);
                    intent.putExtra("findWrongQuestion",(Serializable) items.get(position));
                    mContext.startActivity(intent);

                }
            });

            return convertView;
        }

        /**
         * 删除作业错题
         */
        private void setErrorQuestions(String questionId, final int position) {
            // Posts the token and question id as a form body; OkHttp runs the callbacks on a
            // background thread, so every UI change is posted with runOnUiThread.
            String url = HomeWorkUrl.getUrl() + "homework/deleteWrong";
            OkHttpClient okHttpClient = new OkHttpClient();
            FormBody build = new FormBody.Builder()
                    .add("token", UserInfoCache.getInstance().getTokenByPhone())
                    .add("questionId", questionId)
                    .build();
            Request request = new Request.Builder().url(url).post(build).build();
            okHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading.hideLoading();
                            Toast.makeText(mContext, "网络请求异常", Toast.LENGTH_SHORT).show();

                        }
                    });

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read on the background thread before switching, since reading it
                    // performs I/O.
                    final String responseStr = response.body().string();
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading.hideLoading();
                            if (response.isSuccessful()) {
                                IntelligenCommon intelligenCommon = new Gson().fromJson(responseStr, IntelligenCommon.class);
                                // On the success code the captured position is removed and the
                                // list refreshed. The failure code shows the server's message, the
                                // re-login code opens the login dialog, and other codes or non-2xx
                                // responses only hide the loading view.
                                if (intelligenCommon.getCode() == AppConsts.successCode) {
                                    items.remove(position);
                                    IntelligenHomeworkErrorListActivity.HomeWorkQusetionInfoAdapter.this.notifyDataSetChanged();
                                    Toast.makeText(mContext, intelligenCommon.getMsg(), Toast.LENGTH_SHORT).show();
                                }else if(intelligenCommon.getCode() == AppConsts.failedCode){
                                    Toast.makeText(mContext, intelligenCommon.getMsg(), Toast.LENGTH_SHORT).show();
                                }else if (intelligenCommon.getCode() == AppConsts.RelandingCode){
                                    //重新登录
                                    new RelandingDialog().showDialog(mContext);
                                }
                            }
                        }
                    });


                }
            });

        }


        /**
         * Caches each row's child views in the row's tag so lookups happen only when a row is
         * first inflated.
         */
        class ViewHolder {
            private TextView homeworkTitle;
            private WebView questionImg;
            private TextView homeworkAnswer, homeworkError, homeworkDetailTime, homeworkFudao;
        }
    }

    /**
     * Overwrites the whole stored list with its JSON form; commit writes synchronously before
     * returning.
     */
    private void spPath(List<String> list) {

        SharedPreferences sp_user = getSharedPreferences("SP_NewUserModel_List", MODE_PRIVATE);
        String json = new Gson().toJson(list);
        // 存入
        SharedPreferences.Editor editor = sp_user.edit();
        editor.putString("KEY_NewUserModel_LIST_DATA", json);
        editor.commit(); // 提交修改
    }


    /**
     * 保存生成的PDF名称
     */
    private void savePath(String path) {

        // Appends the new name to the stored JSON list, or starts a one-element list when nothing
        // is stored yet; callers check for duplicates beforehand.
        SharedPreferences sp = getSharedPreferences("SP_NewUserModel_List", MODE_PRIVATE);
        String data_list = sp.getString("KEY_NewUserModel_LIST_DATA", "");

        List<String> list = new ArrayList<>();
        list.add(path);
        if (data_list != "") {
            List<String> data_list2 = new Gson().fromJson(data_list, new TypeToken<List<String>>() {
            }.getType());
            data_list2.add(path);
            spPath(data_list2);

        } else {
            spPath(list);
        }

    }

    //获取保存的名称集合
    private List<String> getPathList() {

        // Decodes the stored JSON list of generated file names, or returns a new empty list when
        // the key holds the default empty string.
        SharedPreferences sp = getSharedPreferences("SP_NewUserModel_List", MODE_PRIVATE);
        String data_list = sp.getString("KEY_NewUserModel_LIST_DATA", "");
        List<String> data_list2 = new ArrayList<>();
        if (data_list != "") {
            data_list2 = new Gson().fromJson(data_list, new TypeToken<List<String>>() {
            }.getType());
        }
        return data_list2;
    }
}
