/*
 * Builds a student's wrong-question book for one course and date range, shows it as a scrolling
 * list, and exports it to a PDF. onCreate reads the date range, score ratio and course from the
 * Intent and calls getStudentWrongTopic, which fetches the data, turns objective questions into
 * entries and queues every answer-sheet image in bitmapList. The sheets are then loaded one at a
 * time, with convertTiffToJpeg for student sheets and getStandardAnswerImage for standard-answer
 * sheets, each passing the next index on. After the last sheet, initSubData crops the subjective
 * answer regions out of the loaded sheets and sorts the entries, and addImageLayout inflates one
 * view per entry. Pressing the button captures the ScrollView content as one bitmap, and
 * saveBitmapForPdf writes it as a single A4-width page, then opens the PDF list screen.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.ImageBitmapBean;
import net.obbelor.boedupar.bean.TiffToJpegBean;
import net.obbelor.boedupar.bean.YueJuanErrorBookBean;
import net.obbelor.boedupar.bean.yunyuejuan.ImageBean;
import net.obbelor.boedupar.bean.yunyuejuan.YueJuanStudentWrongTopicBean;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.tools.UriTool;
import net.obbelor.boedupar.view.MyListView;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 阅卷错题本详情
 */
public class YueJuanCJDErrorDetailActivity extends Activity implements View.OnClickListener {

    /**
     * Title bar with a loading indicator. showLoading is called when the fetch starts and when the
     * export starts; hideLoading is called where the load chain stops, after the layout is built,
     * and after the PDF attempt.
     */
    private TitleAnLoading titleAnLoading;

    /**
     * Scroll container whose single child is captured into one bitmap by shotListView when the
     * export button is pressed.
     */
    private ScrollView scroll;
    /**
     * Only made non-focusable in onCreate; the entries are added to errorLy, not to this list.
     */
    private MyListView imageListview;
    private List<ImageBean> imageBeanList;
    /**
     * Answer-sheet images in load order. All student sheets from step two come before all
     * standard-answer sheets from step three. The index passed along the load chain points into
     * this list, and each entry receives its Bitmap once it is loaded.
     */
    private List<ImageBitmapBean> bitmapList;
    private Button btnError;
    /**
     * Entries shown on screen, one per inflated item view. Objective entries are added during the
     * fetch and subjective ones in initSubData; then the whole list is sorted by test code.
     */
    private List<YueJuanErrorBookBean> yueJuanErrorBookList;
    private TextView errorCourse;
    private LinearLayout errorLy;
    /**
     * Used for the heading text and for the exported PDF file name.
     */
    private String courseName;
    private String TAG = "YueJuanCJDErrorDetailActivity";
    /**
     * Start and end of the date range as yyyy/MM/dd strings, sent as the startDate and endDate
     * query parameters.
     */
    private String begin;
    private String end;

    /**
     * Per-test data from the server. It is replaced by the response list in getStudentWrongTopic
     * and read again by initSubData after all sheets are loaded.
     */
    private List<YueJuanStudentWrongTopicBean.ResultBean.TestQuestionInfoListBean> testQuestionInfoList;

    /**
     * Wires up the views, turns the Intent extras into request parameters and starts the fetch.
     * Everything after this runs from network callbacks and the export button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue_juan_cjd_error_detail);
        // The title text passed here is shown in the title bar; initTitle must run before
        // showLoading is used in getStudentWrongTopic.
        titleAnLoading = new TitleAnLoading(YueJuanCJDErrorDetailActivity.this, "错题本预览");
        titleAnLoading.initTitle();

        yueJuanErrorBookList = new ArrayList<>();
        bitmapList = new ArrayList<>();
        testQuestionInfoList = new ArrayList<>();
        scroll = findViewById(R.id.scroll);
        scroll.scrollTo(0, 0);
        imageListview = findViewById(R.id.image_listview);
        imageListview.setFocusable(false);
        btnError = findViewById(R.id.btn_error);
        btnError.setOnClickListener(this);
        errorCourse = findViewById(R.id.error_course);
        errorLy = findViewById(R.id.error_ly);

        // beginTime and endTime are epoch milliseconds. A missing extra gives 0, which formats as
        // the epoch start date in the device time zone.
        long beginTime = getIntent().getLongExtra("beginTime", 0);
        long endTime = getIntent().getLongExtra("endTime", 0);
        // The pattern uses the device's default locale and time zone, so the day sent depends on
        // where the device is set.
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        begin = simpleDateFormat2.format(new Date(beginTime));
        end = simpleDateFormat2.format(new Date(endTime));
        // The query takes slashes, so a yyyy-MM-dd string becomes yyyy/MM/dd.
        begin = begin.replace("-", "/");
        end = end.replace("-", "/");
        // rete is a whole-number percentage in string form. Integer.parseInt throws
        // NumberFormatException if it is missing or not an integer.
        String rete = getIntent().getStringExtra("rete");
        // Converted to a ratio with one decimal, rounded half up. For example, 75 becomes 0.75,
        // which rounds to 0.8 and is sent as the string 0.8; 60 becomes 0.6.
        String rete1 = "" + new BigDecimal(Integer.parseInt(rete) / 100f).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        String courseCode = getIntent().getStringExtra("courseCode");
        courseName = getIntent().getStringExtra("courseName");
        Log.d("ERROR_endTime", begin);
        Log.d("ERROR_startTime", end);
        Log.d("ERROR_courseCode", courseCode);
        Log.d("ERROR_rate", rete1);
        imageBeanList = new ArrayList<>();
        // Heading: the course name followed by the words for wrong-question book.
        errorCourse.setText(courseName + "错题本");
        // Starts the fetch with the one-decimal ratio, not the raw percentage.
        getStudentWrongTopic(courseCode, rete1);
    }

    /**
     * Empties three of the data lists when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageBeanList != null) {
            imageBeanList.clear();
        }
        if (yueJuanErrorBookList != null) {
            yueJuanErrorBookList.clear();
        }
        if (testQuestionInfoList != null) {
            testQuestionInfoList.clear();
        }
    }

    /**
     * Only the export button is handled. It shows loading, hides itself, captures the scroll
     * content and writes the PDF, all on the main thread. saveBitmapForPdf makes the button
     * visible again if writing fails.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_error:
                titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                btnError.setVisibility(View.GONE);
                Bitmap listBitmap = shotListView(scroll);
                getBitmapByView(listBitmap);
                break;
            default:
                break;
        }
    }

    /**
     * 获取错题数据
     */
    private void getStudentWrongTopic(String courseCode, String rete) {
        // Loading stays visible through the whole image chain. It is hidden by addImageLayout or
        // by whichever step stops the chain.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        UriTool uriTool = new UriTool();
        // The query string is built by plain concatenation, and the values are appended as they
        // are. The school code and student id come from StudentCache; the dates and ratio come
        // from onCreate.
        String url = uriTool.getYuejuanUrl() + "StudentWrongTopicBook/" +
                "GetStudentWrongTopicByStudent?schoolCode=" + StudentCache.getInstance().getSchoolCode() + "&schoolNumber="
                + StudentCache.getInstance().getStuId() + "&startDate=" + begin + "&endDate="
                + end + "&courseCode=" + courseCode + "&scoreRatio=" + rete;
        Log.d(TAG, url);
        // A new client is created for each call; the request is a plain GET.
        OkHttpClient build = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        // enqueue runs the call on an OkHttp worker thread, so both callbacks switch to the main
        // thread before touching views or the shared lists.
        build.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A transport failure ends the load with a network-failure toast, and
                        // nothing is added to the list.
                        ToastUtils.show(YueJuanCJDErrorDetailActivity.this, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the worker thread because string() blocks and can be
                // consumed only once; only the resulting text is handed to the main thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String string = new String(responseStr.getBytes(), "utf-8");
                                // The body is a JSON string literal whose content is itself JSON.
                                // fastjson unwraps the literal into s, and Gson then parses s into
                                // the bean.
                                String s = JSON.parseObject(string, new TypeReference<String>() {
                                });
                                Log.d(TAG, s);
                                YueJuanStudentWrongTopicBean yueJuanStudentWrongTopicBean = new Gson().fromJson(s, YueJuanStudentWrongTopicBean.class);
                                if (yueJuanStudentWrongTopicBean == null) {
                                    // An empty body makes Gson return null; the toast is shown,
                                    // but this path leaves loading visible.
                                    ToastUtils.show(YueJuanCJDErrorDetailActivity.this, "网络请求异常");
                                    return;
                                }
                                // State 1 together with a non-null result is the success case.
                                // Anything else shows the server's errorMessage and hides loading.
                                if (yueJuanStudentWrongTopicBean.getState() == 1
                                        && yueJuanStudentWrongTopicBean.getResult() != null) {

                                    // 设置按钮可见
                                    btnError.setVisibility(View.VISIBLE);

                                    // Replaces the list created in onCreate. An absent or empty
                                    // list ends here with loading hidden; the export button is
                                    // already visible.
                                    testQuestionInfoList = yueJuanStudentWrongTopicBean.getResult().getTestQuestionInfoList();
                                    if (testQuestionInfoList == null) {
                                        titleAnLoading.hideLoading();
                                        return;
                                    }
                                    if (testQuestionInfoList.size() < 1) {
                                        titleAnLoading.hideLoading();
                                        return;
                                    }

                                    // 第一步，获取客观题数据
                                    for (int i = 0; i < testQuestionInfoList.size(); i++) {
                                        // Step one: each objective question becomes one entry per
                                        // image URL. Status 1 marks it as a text-answer entry for
                                        // addImageLayout.
                                        YueJuanStudentWrongTopicBean.ResultBean.TestQuestionInfoListBean testQuestionInfoListBean = testQuestionInfoList.get(i);
                                        if (testQuestionInfoListBean == null) {
                                            continue;
                                        }
                                        List<YueJuanStudentWrongTopicBean.ResultBean.TestQuestionInfoListBean.ObjQuestionInfoListBean>
                                                objQuestionInfoList = testQuestionInfoListBean.getObjQuestionInfoList();
                                        if (objQuestionInfoList != null && objQuestionInfoList.size() > 0) {
                                            for (int j = 0; j < objQuestionInfoList.size(); j++) {
                                                YueJuanStudentWrongTopicBean.ResultBean.TestQuestionInfoListBean.ObjQuestionInfoListBean
                                                        mQuestionBean = objQuestionInfoList.get(j);
                                                // A question with no URLs adds no entry, even if it
                                                // has answers.
                                                List<String> urlList = mQuestionBean.getUrlList();

                                                if (urlList != null && urlList.size() > 0) {
                                                    for (int k = 0; k < urlList.size(); k++) {
                                                        YueJuanErrorBookBean bean = new YueJuanErrorBookBean();
                                                        bean.setTestName(testQuestionInfoListBean.getTestName());
                                                        bean.setStatus(1);
                                                        if (mQuestionBean != null) {
                                                            // Minor id 0 means there is no sub-question, so
                                                            // major 3 with minor 0 gives "3", and major 3 with
                                                            // minor 2 gives "3.2". This string is also the key
                                                            // used later to merge neighbouring entries.
                                                            if (mQuestionBean.getMinorQuestionID() == 0) {
                                                                bean.setQuestionNumber("" + mQuestionBean.getMajorQuestionID());
                                                            } else {
                                                                bean.setQuestionNumber(mQuestionBean.getMajorQuestionID() + "." + mQuestionBean.getMinorQuestionID());
                                                            }

                                                        }

                                                        List<String> studentAnswer = mQuestionBean.getStudentAnswer();
                                                        if (studentAnswer != null && studentAnswer.size() > 0) {
                                                            // Multiple answers are joined with spaces, so A and
                                                            // C give "A C " with a trailing space. Null or empty
                                                            // lists leave the field unset, and the layout then
                                                            // shows "null" after the label.
                                                            bean.setStudentAnswer("" + listToString(studentAnswer));
                                                        }
                                                        List<String> standardAnswer = mQuestionBean.getStandardAnswer();
                                                        if (standardAnswer != null && standardAnswer.size() > 0) {
                                                            bean.setStandardAnswer("" + listToString(standardAnswer));
                                                        }

                                                        bean.setQuestionImage("http://"
                                                                + UserInfoCache.getInstance().getYuejuanRUL()
                                                                + "/" + urlList.get(k));

                                                        // Scores are copied onto every entry, so a question
                                                        // with several URLs repeats its scores on each.
                                                        bean.setStardardScore(objQuestionInfoList.get(j).getStardardScore());
                                                        bean.setStudentScore(objQuestionInfoList.get(j).getStudentScore());
                                                        // testCode is the key the final sort in initSubData
                                                        // uses.
                                                        bean.setTestCode(testQuestionInfoList.get(i).getTestCode());
                                                        yueJuanErrorBookList.add(bean);
                                                    }

                                                }
                                            }
                                        }
                                    }

                                    // 第二步，获取学生答过的图片原图
                                    for (int i = 0; i < testQuestionInfoList.size(); i++) {
                                        // Step two: the student sheets of each test are queued in
                                        // response order, before any standard sheet.
                                        List<String> studentImagePathList = testQuestionInfoList.get(i).getStudentImagePathList();
                                        if (studentImagePathList != null) {
                                            for (int j = 0; j < studentImagePathList.size(); j++) {
                                                ImageBitmapBean bean = new ImageBitmapBean();
                                                // Student page numbers come from the file name: a
                                                // path containing "01." is page 1, and any other
                                                // path is page 2.
                                                if (studentImagePathList.get(j).contains("01.")) {
                                                    bean.setPageNumber(1);
                                                } else {
                                                    bean.setPageNumber(2);
                                                }
                                                bean.setPath(studentImagePathList.get(j));
                                                bean.setStudent(true);
                                                // The test name, not the test code, is stored in the
                                                // testCode field, and getStudentBimap matches on
                                                // this value.
                                                bean.setTestCode(testQuestionInfoList.get(i).getTestName());
                                                bitmapList.add(bean);
                                            }
                                        }
                                    }

                                    // 第三步，获取标准答案图片原图
                                    for (int i = 0; i < testQuestionInfoList.size(); i++) {
                                        // Step three: standard-answer sheets are queued after all
                                        // student sheets.
                                        List<String> standardAnswerImagePathList = testQuestionInfoList.get(i).getStandardAnswerImagePathList();
                                        if (standardAnswerImagePathList != null) {
                                            for (int j = 0; j < standardAnswerImagePathList.size(); j++) {
                                                ImageBitmapBean bitmapBean = new ImageBitmapBean();

                                                // The page number is the character before the
                                                // extension. A path ending in _2.GIF gives the key
                                                // 2.GIF and then 2. The path must end in a digit
                                                // followed by .GIF in upper case; otherwise parseInt
                                                // throws and the outer catch shows the request-error
                                                // toast.
                                                String key = standardAnswerImagePathList.get(j).substring(standardAnswerImagePathList.get(j).length() - 5);
                                                String replace = key.replace(".GIF", "");
                                                int i1 = Integer.parseInt(replace);
                                                bitmapBean.setPageNumber(i1);
                                                bitmapBean.setPath(standardAnswerImagePathList.get(j));
                                                bitmapBean.setStudent(false);
                                                bitmapBean.setTestCode(testQuestionInfoList.get(i).getTestName());
                                                bitmapList.add(bitmapBean);
                                            }
                                        }
                                    }

                                    // Starts the sequential load chain at index 0, choosing the
                                    // loader by sheet type. With no sheets there is nothing to
                                    // crop, so initSubData runs at once and only objective entries
                                    // are laid out.
                                    if (bitmapList.size() > 0) {
                                        if (bitmapList.get(0).isStudent()) {
                                            convertTiffToJpeg(bitmapList.get(0).getPath(), 0);
                                        } else {
                                            getStandardAnswerImage(bitmapList.get(0).getPath(), 0);
                                        }
                                    } else {
                                        initSubData();
                                    }
                                } else {
                                    ToastUtils.show(YueJuanCJDErrorDetailActivity.this, yueJuanStudentWrongTopicBean.getErrorMessage());
                                    titleAnLoading.hideLoading();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                titleAnLoading.hideLoading();
                                ToastUtils.show(YueJuanCJDErrorDetailActivity.this, "网络请求异常");
                            }
                        } else {
                            // A non-2xx status only hides loading and shows no message.
                            titleAnLoading.hideLoading();
                        }
                    }
                });
            }
        });

    }

    /**
     * Concatenates the items, each followed by one space; an empty list gives an empty string.
     */
    private static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Tif转Jpeg
     */
    private void convertTiffToJpeg(String path, final int index) {
        OkHttpClient okHttpClient = new OkHttpClient();
        UriTool uriTool = new UriTool();
        new FormBody.Builder()
                .add("tifpath", path)
                .build();
        // The sheet path goes to the server as the tifpath query parameter of a GET, appended as
        // it is. The reply wraps the converted image as a Base64 string in a state/result object.
        final Request request = new Request.Builder()
                .url(uriTool.getYuejuanUrl() + "StudentWrongTopicBook/" + "ConvertTiffToJpeg?" +
                        "tifpath=" + path)
                .build();
        Log.d("Convert_student:", path);
        // Only one conversion is in flight at a time; the next step starts from inside this
        // callback.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(YueJuanCJDErrorDetailActivity.this, "网络请求异常",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read off the main thread for the same reason as in the fetch, then handed over
                // as text.
                final String responseStr = response.body().string();
                Log.d("yuejuan_json", responseStr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response.isSuccessful()) {
                                TiffToJpegBean tiffToJpegBean;
                                String string = new String(responseStr.getBytes(), "utf-8");
                                // Same double decoding as the fetch: fastjson unwraps the string
                                // literal, and Gson reads the wrapper.
                                String s = JSON.parseObject(string, new TypeReference<String>() {
                                });
                                tiffToJpegBean = new Gson().fromJson(s, TiffToJpegBean.class);
                                // A null bean returns without advancing, so the chain stops here
                                // with loading still shown.
                                if (tiffToJpegBean == null) {
                                    return;
                                }
                                if (tiffToJpegBean.getState() == 1 && tiffToJpegBean.getResult() != null) {

                                    String base64String = tiffToJpegBean.getResult().getBase64String();

                                    // An empty Base64 result leaves this sheet without a bitmap,
                                    // and the chain goes on to the next image.
                                    if (!TextUtils.isEmpty(base64String)) {
                                        // Base64.decode throws IllegalArgumentException on bad
                                        // padding; the catch below then prints the error and the
                                        // chain stops.
                                        byte[] decode = Base64.decode(base64String, Base64.DEFAULT);
                                        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                        // Stores the decoded sheet at the index it was queued
                                        // under. decodeByteArray returns null for undecodable
                                        // data, which leaves the entry without a bitmap, just as
                                        // an empty string does.
                                        bitmapList.get(index).setBitmap(bitmap);
                                    }
                                    // If this was the last queued sheet, the chain ends and
                                    // initSubData crops the answers; otherwise the next entry is
                                    // fetched with the loader for its type. The calls run strictly
                                    // one after another, so every earlier sheet is stored before
                                    // initSubData reads bitmapList.
                                    if (index + 1 == bitmapList.size()) {
                                        initSubData();
                                    } else {
                                        if (bitmapList.get(index + 1).isStudent()) {
                                            convertTiffToJpeg(bitmapList.get(index + 1).getPath(), index + 1);
                                        } else {
                                            getStandardAnswerImage(bitmapList.get(index + 1).getPath(), index + 1);
                                        }
                                    }
                                } else {
                                    // A server-side failure shows its message and stops the chain,
                                    // so no later sheets are loaded and initSubData is not
                                    // reached.
                                    ToastUtils.show(YueJuanCJDErrorDetailActivity.this, tiffToJpegBean.getErrorMessage());
                                    titleAnLoading.hideLoading();
                                }
                            } else {
                                titleAnLoading.hideLoading();
                            }
                        } catch (Exception e) {
                            // Exceptions here are only printed, and the chain does not continue.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * Loads one standard-answer sheet by URL and continues the chain. Standard sheets are queued
     * after all student sheets, so once the chain reaches one, every later entry is a standard
     * sheet too, and this method passes on only to itself.
     */
    private void getStandardAnswerImage(final String path, final int index) {
        Log.d("StandardAnswerImage:", "http://" + UserInfoCache.getInstance().getYuejuanRUL() + "/" + path);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null until Picasso returns; a null bitmap is stored as is and only makes
                // getStudentBimap return null for this page.
                Bitmap bitmap = null;
                try {
                    // Picasso's blocking get() has to run off the main thread, which is why this
                    // call gets its own Thread. If it throws IOException, the chain stops and the
                    // loading indicator is hidden with a message.
                    bitmap = Picasso.get().load("http://" + UserInfoCache.getInstance().getYuejuanRUL() + "/" + path).get();
                    // setBitmap runs on the worker thread. The next step is posted to the main
                    // thread, so the following load starts only after this bitmap is stored.
                    bitmapList.get(index).setBitmap(bitmap);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After the last sheet, initSubData runs on the main thread, as it
                            // does when the chain ends in convertTiffToJpeg.
                            if (index + 1 == bitmapList.size()) {
                                initSubData();
                            } else {
                                getStandardAnswerImage(bitmapList.get(index + 1).getPath(), index + 1);
                            }
                        }
                    });
                } catch (IOException e) {
                    // A failed download stops the chain, so the remaining sheets and the
                    // subjective entries are never built.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            titleAnLoading.hideLoading();
                            ToastUtils.show(YueJuanCJDErrorDetailActivity.this, "网络请求异常");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Runs on the main thread once all sheets are loaded. For each subjective question, it crops
     * the student's answer regions from page 1 or 2 of that test's student sheets and the
     * standard-answer regions from the matching standard page. Each crop becomes a new entry or is
     * attached to the entry just before it.
     */
    private void initSubData() {
        for (int i = 0; i < testQuestionInfoList.size(); i++) {
            YueJuanStudentWrongTopicBean.ResultBean.TestQuestionInfoListBean testQuestionInfoListBean = testQuestionInfoList.get(i);
            if (testQuestionInfoListBean == null) {
                continue;
            }
            List<YueJuanStudentWrongTopicBean.ResultBean.TestQuestionInfoListBean.SubQuestionInfoListBean>
                    subQuestionInfoList = testQuestionInfoListBean.getSubQuestionInfoList();
            // Tests without subjective questions add nothing here.
            if (subQuestionInfoList == null || subQuestionInfoList.size() <= 0) {
                continue;
            }
            for (int j = 0; j < subQuestionInfoList.size(); j++) {
                YueJuanStudentWrongTopicBean.ResultBean.TestQuestionInfoListBean.SubQuestionInfoListBean
                        subQuestionBean = subQuestionInfoList.get(j);

                // May be null or empty; then one entry without a question image is made for each
                // answer region.
                List<String> urlList = subQuestionInfoList.get(j).getUrlList();

                if (subQuestionBean != null) {

                    // 学生图片集合
                    List<YueJuanStudentWrongTopicBean.ResultBean.TestQuestionInfoListBean.SubQuestionInfoListBean.StudentAnswerBean>
                            studentAnswer = subQuestionBean.getStudentAnswer();
                    if (studentAnswer != null) {
                        // Both student pages of this test are looked up once per question. Either
                        // can be null if the sheet is missing or failed to decode, and regions on
                        // a page without a bitmap, or on a page other than 1 or 2, are skipped.
                        Bitmap bitmap = getStudentBimap(1, true, testQuestionInfoList.get(i).getTestName());
                        Bitmap bitmap1 = getStudentBimap(2, true, testQuestionInfoList.get(i).getTestName());
                        for (int k = 0; k < studentAnswer.size(); k++) {

                            // Page 1 region: one entry per question image URL, or a single entry
                            // without an image when there are no URLs.
                            if (studentAnswer.get(k).getPageNumber() == 1 && bitmap != null) {
                                Log.d("splitBitmap_1:", studentAnswer.get(k).getCoordLeft()
                                        + "-" + studentAnswer.get(k).getCoordTop()
                                        + "-" + studentAnswer.get(k).getCoordBottom()
                                        + "-" + studentAnswer.get(k).getCoordRight());
                                if (urlList != null && urlList.size() > 0) {
                                    for (int m = 0; m < urlList.size(); m++) {
                                        YueJuanErrorBookBean bean = new YueJuanErrorBookBean();
                                        bean.setTestName(testQuestionInfoListBean.getTestName());
                                        bean.setStatus(2);
                                        if (subQuestionBean.getMinorQuestionID() == 0) {
                                            bean.setQuestionNumber("" + subQuestionBean.getMajorQuestionID());
                                        } else {
                                            bean.setQuestionNumber(subQuestionBean.getMajorQuestionID() + "." + subQuestionBean.getMinorQuestionID());
                                        }

                                        // The crop rectangle comes from the region box. For
                                        // example, left 100, top 50, right 400 and bottom 250 give
                                        // x 100, y 50, width 300 and height 200. The coordinates
                                        // are cast to int, which drops fractions.
                                        bean.setStudentAnswerImage(splitBitmap(bitmap, (int) studentAnswer.get(k).getCoordLeft(),
                                                (int) studentAnswer.get(k).getCoordTop(),
                                                (int) (studentAnswer.get(k).getCoordRight() - studentAnswer.get(k).getCoordLeft()),
                                                (int) (studentAnswer.get(k).getCoordBottom() - studentAnswer.get(k).getCoordTop())));
                                        bean.setQuestionImage("http://" + UserInfoCache.getInstance().getYuejuanRUL()
                                                + "/" + urlList.get(m));
                                        // Merge rule: if the last entry in the list has the same
                                        // question number, only its student image is replaced and
                                        // this bean is dropped. With two URLs for question 5, the
                                        // first URL adds an entry and the second only refreshes
                                        // its image.
                                        if (yueJuanErrorBookList.size() > 0 && yueJuanErrorBookList.get(yueJuanErrorBookList.size() - 1)
                                                .getQuestionNumber().equals(bean.getQuestionNumber())) {
                                            yueJuanErrorBookList.get(yueJuanErrorBookList.size() - 1).setStudentAnswerImage(bean.getStudentAnswerImage());
                                        } else {
                                            // Scores and the test code are set only on entries
                                            // that are actually added to the list.
                                            bean.setStardardScore(subQuestionInfoList.get(j).getStardardScore());
                                            bean.setStudentScore(subQuestionInfoList.get(j).getStudentScore());
                                            bean.setTestCode(testQuestionInfoList.get(i).getTestCode());
                                            yueJuanErrorBookList.add(bean);
                                        }
                                    }
                                } else {
                                    // No question URLs: a single entry without a question image,
                                    // under the same merge rule.
                                    YueJuanErrorBookBean bean = new YueJuanErrorBookBean();
                                    bean.setTestName(testQuestionInfoListBean.getTestName());
                                    bean.setStatus(2);
                                    if (subQuestionBean.getMinorQuestionID() == 0) {
                                        bean.setQuestionNumber("" + subQuestionBean.getMajorQuestionID());
                                    } else {
                                        bean.setQuestionNumber(subQuestionBean.getMajorQuestionID() + "." + subQuestionBean.getMinorQuestionID());
                                    }

                                    bean.setStudentAnswerImage(splitBitmap(bitmap, (int) studentAnswer.get(k).getCoordLeft(),
                                            (int) studentAnswer.get(k).getCoordTop(),
                                            (int) (studentAnswer.get(k).getCoordRight() - studentAnswer.get(k).getCoordLeft()),
                                            (int) (studentAnswer.get(k).getCoordBottom() - studentAnswer.get(k).getCoordTop())));
                                    if (yueJuanErrorBookList.size() > 0 && yueJuanErrorBookList.get(yueJuanErrorBookList.size() - 1)
                                            .getQuestionNumber().equals(bean.getQuestionNumber())) {
                                        yueJuanErrorBookList.get(yueJuanErrorBookList.size() - 1).setStudentAnswerImage(bean.getStudentAnswerImage());
                                    } else {
                                        // Same fields as the URL branch, so the sort key is
                                        // present on every added entry.
                                        bean.setStardardScore(subQuestionInfoList.get(j).getStardardScore());
                                        bean.setStudentScore(subQuestionInfoList.get(j).getStudentScore());
                                        bean.setTestCode(testQuestionInfoList.get(i).getTestCode());
                                        yueJuanErrorBookList.add(bean);
                                    }
                                }

                            } else if (studentAnswer.get(k).getPageNumber() == 2 && bitmap1 != null) {
                                // Page 2 region: the same steps against the second student sheet,
                                // with the same per-URL and merge handling.
                                Log.d("splitBitmap_2:", studentAnswer.get(k).getCoordLeft()
                                        + "-" + studentAnswer.get(k).getCoordTop()
                                        + "-" + studentAnswer.get(k).getCoordBottom()
                                        + "-" + studentAnswer.get(k).getCoordRight());
                                if (urlList != null && urlList.size() > 0) {
                                    for (int m = 0; m < urlList.size(); m++) {
                                        YueJuanErrorBookBean bean = new YueJuanErrorBookBean();
                                        bean.setTestName(testQuestionInfoListBean.getTestName());
                                        bean.setStatus(2);
                                        if (subQuestionBean.getMinorQuestionID() == 0) {
                                            bean.setQuestionNumber("" + subQuestionBean.getMajorQuestionID());
                                        } else {
                                            bean.setQuestionNumber(subQuestionBean.getMajorQuestionID() + "." + subQuestionBean.getMinorQuestionID());
                                        }

                                        bean.setStudentAnswerImage(splitBitmap(bitmap1, (int) studentAnswer.get(k).getCoordLeft(),
                                                (int) studentAnswer.get(k).getCoordTop(),
                                                (int) (studentAnswer.get(k).getCoordRight() - studentAnswer.get(k).getCoordLeft()),
                                                (int) (studentAnswer.get(k).getCoordBottom() - studentAnswer.get(k).getCoordTop())));
                                        bean.setQuestionImage("http://" + UserInfoCache.getInstance().getYuejuanRUL()
                                                + "/" + urlList.get(m));
                                        if (yueJuanErrorBookList.size() > 0 && yueJuanErrorBookList.get(yueJuanErrorBookList.size() - 1)
                                                .getQuestionNumber().equals(bean.getQuestionNumber())) {
                                            yueJuanErrorBookList.get(yueJuanErrorBookList.size() - 1).setStudentAnswerImage(bean.getStudentAnswerImage());
                                        } else {
                                            bean.setStardardScore(subQuestionInfoList.get(j).getStardardScore());
                                            bean.setStudentScore(subQuestionInfoList.get(j).getStudentScore());
                                            bean.setTestCode(testQuestionInfoList.get(i).getTestCode());
                                            yueJuanErrorBookList.add(bean);
                                        }
                                    }
                                } else {
                                    YueJuanErrorBookBean bean = new YueJuanErrorBookBean();
                                    bean.setTestName(testQuestionInfoListBean.getTestName());
                                    bean.setStatus(2);
                                    if (subQuestionBean.getMinorQuestionID() == 0) {
                                        bean.setQuestionNumber("" + subQuestionBean.getMajorQuestionID());
                                    } else {
                                        bean.setQuestionNumber(subQuestionBean.getMajorQuestionID() + "." + subQuestionBean.getMinorQuestionID());
                                    }

                                    bean.setStudentAnswerImage(splitBitmap(bitmap1, (int) studentAnswer.get(k).getCoordLeft(),
                                            (int) studentAnswer.get(k).getCoordTop(),
                                            (int) (studentAnswer.get(k).getCoordRight() - studentAnswer.get(k).getCoordLeft()),
                                            (int) (studentAnswer.get(k).getCoordBottom() - studentAnswer.get(k).getCoordTop())));
                                    if (yueJuanErrorBookList.size() > 0 && yueJuanErrorBookList.get(yueJuanErrorBookList.size() - 1)
                                            .getQuestionNumber().equals(bean.getQuestionNumber())) {
                                        yueJuanErrorBookList.get(yueJuanErrorBookList.size() - 1).setStudentAnswerImage(bean.getStudentAnswerImage());
                                    } else {
                                        bean.setStardardScore(subQuestionInfoList.get(j).getStardardScore());
                                        bean.setStudentScore(subQuestionInfoList.get(j).getStudentScore());
                                        bean.setTestCode(testQuestionInfoList.get(i).getTestCode());
                                        yueJuanErrorBookList.add(bean);
                                    }
                                }
                            }
                        }
                    }

                    // 标准答案图片
                    List<YueJuanStudentWrongTopicBean.ResultBean.TestQuestionInfoListBean.SubQuestionInfoListBean.StandardAnswerBean>
                            standardAnswer = subQuestionBean.getStandardAnswer();
                    // Standard regions carry their own page number, so each one looks up the
                    // standard sheet for that page and test. Regions whose sheet is missing or has
                    // no bitmap are skipped.
                    if (standardAnswer != null) {
                        for (int k = 0; k < standardAnswer.size(); k++) {
                            Bitmap bitmap2 = getStudentBimap(standardAnswer.get(k).getPageNumber(), false,
                                    testQuestionInfoList.get(i).getTestName());
                            if (bitmap2 != null) {
                                if (urlList != null && urlList.size() > 0) {
                                    for (int m = 0; m < urlList.size(); m++) {
                                        YueJuanErrorBookBean bean = new YueJuanErrorBookBean();
                                        bean.setTestName(testQuestionInfoListBean.getTestName());
                                        bean.setStatus(2);
                                        if (subQuestionBean.getMinorQuestionID() == 0) {
                                            bean.setQuestionNumber("" + subQuestionBean.getMajorQuestionID());
                                        } else {
                                            bean.setQuestionNumber(subQuestionBean.getMajorQuestionID() + "." + subQuestionBean.getMinorQuestionID());
                                        }

                                        // The height here is top minus bottom, which is negative
                                        // when bottom lies below top. splitBitmap takes the
                                        // absolute value, so 50 and 250 still give 200.
                                        bean.setStandardAnswerImage(splitBitmap(bitmap2, (int) standardAnswer.get(k).getCoordLeft(),
                                                (int) standardAnswer.get(k).getCoordTop(),
                                                (int) (standardAnswer.get(k).getCoordRight() - standardAnswer.get(k).getCoordLeft()),
                                                (int) (standardAnswer.get(k).getCoordTop() - standardAnswer.get(k).getCoordBottom())));
                                        bean.setQuestionImage("http://" + UserInfoCache.getInstance().getYuejuanRUL()
                                                + "/" + urlList.get(m));
                                        // Attaches the standard crop to the last entry when the
                                        // numbers match. This is how a question gets both images
                                        // on one entry: the student pass for the question adds it,
                                        // and this pass fills in the standard image.
                                        if (yueJuanErrorBookList.size() > 0 && yueJuanErrorBookList.get(yueJuanErrorBookList.size() - 1)
                                                .getQuestionNumber().equals(bean.getQuestionNumber())) {
                                            yueJuanErrorBookList.get(yueJuanErrorBookList.size() - 1).setStandardAnswerImage(bean.getStandardAnswerImage());
                                        } else {
                                            bean.setStardardScore(subQuestionInfoList.get(j).getStardardScore());
                                            bean.setStudentScore(subQuestionInfoList.get(j).getStudentScore());
                                            bean.setTestCode(testQuestionInfoList.get(i).getTestCode());
                                            yueJuanErrorBookList.add(bean);
                                        }
                                    }
                                } else {
                                    // Without URLs the standard crop is merged or added as a
                                    // single entry, as in the student pass.
                                    YueJuanErrorBookBean bean = new YueJuanErrorBookBean();
                                    bean.setTestName(testQuestionInfoListBean.getTestName());
                                    bean.setStatus(2);
                                    if (subQuestionBean.getMinorQuestionID() == 0) {
                                        bean.setQuestionNumber("" + subQuestionBean.getMajorQuestionID());
                                    } else {
                                        bean.setQuestionNumber(subQuestionBean.getMajorQuestionID() + "." + subQuestionBean.getMinorQuestionID());
                                    }

                                    bean.setStandardAnswerImage(splitBitmap(bitmap2, (int) standardAnswer.get(k).getCoordLeft(),
                                            (int) standardAnswer.get(k).getCoordTop(),
                                            (int) (standardAnswer.get(k).getCoordRight() - standardAnswer.get(k).getCoordLeft()),
                                            (int) (standardAnswer.get(k).getCoordTop() - standardAnswer.get(k).getCoordBottom())));
                                    if (yueJuanErrorBookList.size() > 0 && yueJuanErrorBookList.get(yueJuanErrorBookList.size() - 1)
                                            .getQuestionNumber().equals(bean.getQuestionNumber())) {
                                        yueJuanErrorBookList.get(yueJuanErrorBookList.size() - 1).setStandardAnswerImage(bean.getStandardAnswerImage());
                                    } else {
                                        bean.setStardardScore(subQuestionInfoList.get(j).getStardardScore());
                                        bean.setStudentScore(subQuestionInfoList.get(j).getStudentScore());
                                        bean.setTestCode(testQuestionInfoList.get(i).getTestCode());
                                        yueJuanErrorBookList.add(bean);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Collections.sort is stable, so entries of the same test keep their order: objective
        // entries from the fetch first, then subjective entries in the order they were built. A
        // null test code on any entry throws here.
        Collections.sort(yueJuanErrorBookList, new Comparator<YueJuanErrorBookBean>() {
            @Override
            public int compare(YueJuanErrorBookBean o1, YueJuanErrorBookBean o2) {
                return o1.getTestCode().compareTo(o2.getTestCode());
            }
        });

        // Builds the views from the sorted list; loading is hidden at the end of that method.
        addImageLayout();
    }


    /**
     * bitmap切图方法
     *
     * @param bmp 源Bitmap
     * @param x   切图左上角x轴坐标
     * @param y   切图左上角y轴坐标
     * @param w   切图后的宽
     * @param h   切图后的高
     * @return 切完图后的Bitmap
     */
    public Bitmap splitBitmap(Bitmap bmp, int x, int y, int w, int h) {
        // Logs the requested rectangle before sign correction.
        Log.d("splitBitmap_5:", x + "-" + y + "-" + w + "-" + h);

        // Negative sizes are made positive, so callers may pass the differences in either order. A
        // zero size or a missing source gives null, which the layout shows as an empty image.
        if (w < 0) {
            w = -w;
        }
        if (h < 0) {
            h = -h;
        }
        if (w == 0 || h == 0 || bmp == null) {
            return null;
        }
        // createBitmap throws IllegalArgumentException when x plus w or y plus h exceeds the
        // source size, or when x or y is negative.
        return Bitmap.createBitmap(bmp, x, y, w, h);
    }

    /**
     * Returns the bitmap of the first queued sheet with the given page, sheet type and test key,
     * or null when none matches or the sheet has no bitmap. The third argument is compared with
     * the value stored by setTestCode, which the fetch fills with the test name, so callers pass
     * the test name.
     */
    private Bitmap getStudentBimap(int page, boolean isStudent, String testCode) {
        for (int i = 0; i < bitmapList.size(); i++) {
            if (page == bitmapList.get(i).getPageNumber() && isStudent == bitmapList.get(i).isStudent()
                    && TextUtils.equals(testCode, bitmapList.get(i).getTestCode())) {
                return bitmapList.get(i).getBitmap();
            }
        }
        return null;
    }


    /**
     * Inflates one item view per entry into errorLy in list order, and fills in text or cropped
     * images depending on status.
     */
    private void addImageLayout() {
        List<Map<String, TextView>> mapList = new ArrayList<>();
        // One map is reused: its two keys are overwritten for each item before the map is appended
        // again. The lookup at index i-1 runs before the overwrite, so it yields the previous
        // item's answer text views.
        Map<String, TextView> textMap = new HashMap<>();
        for (int i = 0; i < yueJuanErrorBookList.size(); i++) {
            // Inflated without a parent; addView attaches it at the end of the loop.
            View view = LayoutInflater.from(this).inflate(R.layout.item_error_book, null);
            TextView yuejuan_error_title = view.findViewById(R.id.yuejuan_error_title);
            TextView yuejuan_error_question = view.findViewById(R.id.yuejuan_error_question);
            ImageView yuejuan_question_image = view.findViewById(R.id.yuejuan_question_image);
            ImageView yuejuan_standard_nswer = view.findViewById(R.id.yuejuan_standard_nswer);
            ImageView yuejuan_student_answer = view.findViewById(R.id.yuejuan_student_answer);
            TextView yuejuan_standard_text = view.findViewById(R.id.yuejuan_standard_text);
            TextView yuejuan_student_text = view.findViewById(R.id.yuejuan_student_text);
            TextView question_title = view.findViewById(R.id.question_title);
            // Grouping runs only for items with both a predecessor and a successor, so the first
            // and last items keep the layout's default visibility. A matching test name hides this
            // item's test title. A matching question number hides its question header and title
            // and also the previous item's answer texts, so consecutive entries of one question
            // read as one block.
            if (i >= 1 && i + 1 < yueJuanErrorBookList.size()) {
                if (TextUtils.equals(yueJuanErrorBookList.get(i - 1).getTestName(),
                        yueJuanErrorBookList.get(i).getTestName())) {
                    yuejuan_error_title.setVisibility(View.GONE);
                } else {
                    yuejuan_error_title.setVisibility(View.VISIBLE);
                }

                if (TextUtils.equals(yueJuanErrorBookList.get(i - 1).getQuestionNumber(),
                        yueJuanErrorBookList.get(i).getQuestionNumber())) {
                    yuejuan_error_question.setVisibility(View.GONE);

                    TextView yuejuanStandardText = mapList.get(i - 1).get("yuejuanStandardText");
                    TextView yuejuanStudentText = mapList.get(i - 1).get("yuejuanStudentText");
                    yuejuanStandardText.setVisibility(View.GONE);
                    yuejuanStudentText.setVisibility(View.GONE);
                    question_title.setVisibility(View.GONE);

                } else {
                    yuejuan_error_question.setVisibility(View.VISIBLE);
                    question_title.setVisibility(View.VISIBLE);
                }
            }

            // The text is filled in even when the view is hidden, so only visibility changes
            // between items.
            yuejuan_error_title.setText("" + yueJuanErrorBookList.get(i).getTestName());
            // Header text: question number, full score and the student's score.
            yuejuan_error_question.setText("第" + yueJuanErrorBookList.get(i).getQuestionNumber() + "题（满分:"
                    + yueJuanErrorBookList.get(i).getStardardScore()
                    + ",我的得分:" + yueJuanErrorBookList.get(i).getStudentScore() + ")");
            // Picasso loads the question image asynchronously into the item's image view.
            Picasso.get().load(yueJuanErrorBookList.get(i).getQuestionImage()).into(yuejuan_question_image);

            // Status 1, objective, shows the text answers. Status 2, subjective, shows the cropped
            // images and leaves an image view empty when no crop was made.
            if (yueJuanErrorBookList.get(i).getStatus() == 1) {
                yuejuan_standard_text.setText("标准答案：" + yueJuanErrorBookList.get(i).getStandardAnswer());
                yuejuan_student_text.setText("学生答案：" + yueJuanErrorBookList.get(i).getStudentAnswer());
            } else {
                if (yueJuanErrorBookList.get(i).getStandardAnswerImage() != null) {
                    yuejuan_standard_nswer.setImageBitmap(yueJuanErrorBookList.get(i).getStandardAnswerImage());
                }
                if (yueJuanErrorBookList.get(i).getStudentAnswerImage() != null) {
                    yuejuan_student_answer.setImageBitmap(yueJuanErrorBookList.get(i).getStudentAnswerImage());
                }
            }

            Log.d("BookList_1:", "" + yueJuanErrorBookList.get(i).getTestName());

            Log.d("BookList_3:", "第" + yueJuanErrorBookList.get(i).getQuestionNumber()
                    + "题:" + yueJuanErrorBookList.get(i).getQuestionImage() + " ");
            Log.d("BookList_4:", "第" + yueJuanErrorBookList.get(i).getQuestionNumber()
                    + "题:" + yueJuanErrorBookList.get(i).getStandardAnswer());
            Log.d("BookList_5:", "第" + yueJuanErrorBookList.get(i).getQuestionNumber()
                    + "题:" + yueJuanErrorBookList.get(i).getStudentAnswer() + " ");
            if (yueJuanErrorBookList.get(i).getStandardAnswerImage() == null) {
                Log.d("BookList_6:", "第" + yueJuanErrorBookList.get(i).getQuestionNumber() + "题:" + "暂无");
            } else {
                Log.d("BookList_6:", "第" + yueJuanErrorBookList.get(i).getQuestionNumber() + "题:" + "不为空");
            }
            if (yueJuanErrorBookList.get(i).getStudentAnswerImage() == null) {
                Log.d("BookList_7:", "第" + yueJuanErrorBookList.get(i).getQuestionNumber() + "题:" + "暂无");
            } else {
                Log.d("BookList_7:", "第" + yueJuanErrorBookList.get(i).getQuestionNumber() + "题:" + "不为空");
            }
            Log.d("BookList_8:", "" + yueJuanErrorBookList.get(i).getStatus());
            // Stored after the grouping check so the next item can reach these views as its
            // predecessor's.
            textMap.put("yuejuanStandardText", yuejuan_standard_text);
            textMap.put("yuejuanStudentText", yuejuan_student_text);
            mapList.add(textMap);

            // The tag holds the entry's index in the sorted list.
            view.setTag(i);
            errorLy.addView(view);
        }

        // End of the load chain: the list is shown, and the export button is already visible since
        // the fetch succeeded.
        titleAnLoading.hideLoading();
    }


    /**
     * 对ScrollView的内容截图
     */
    public static Bitmap shotListView(ScrollView listview) {
        // The bitmap height is the sum of the children's heights. A ScrollView holds one child, so
        // h is that child's full height, not just the visible part.
        int h = 0;
        for (int i = 0; i < listview.getChildCount(); i++) {
            h += listview.getChildAt(i).getHeight();
            // Children get a white background, so the captured bitmap has an opaque white base
            // instead of transparent areas.
            listview.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // Width is the ScrollView's measured width. A width or height of 0 makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(listview.getMeasuredWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the whole content of the child at the origin, including the part scrolled out of
        // view.
        listview.getChildAt(0).draw(canvas);
        return bitmap;
    }


    /**
     * Wraps the capture in a one-item list and names the PDF after the current time and the course
     * name, in the root of external storage.
     */
    public void getBitmapByView(Bitmap bitmap){
        List<Bitmap> list = new ArrayList<>();
        list.add(bitmap);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String path = Environment.getExternalStorageDirectory() +"/"+ simpleDateFormat2.format(date) + " ( " + courseName + " ) 学生错题本" + ".pdf";

        // Writes synchronously on the calling thread, which is the main thread when started from
        // onClick.
        saveBitmapForPdf(list, path);
    }


    /**
     * 将图片保存为pdf  A4纸大小
     *
     * @param bitmaps
     * @param pdfPath
     */
    public void saveBitmapForPdf(List<Bitmap> bitmaps, String pdfPath) {
        PdfDocument document = new PdfDocument();
        /**设置A4纸*/
        int pageWidth = PrintAttributes.MediaSize.ISO_A4.getWidthMils() * 72 / 1000;

        // The first bitmap sets the scale for all pages. The A4 width in points is 8270 mils times
        // 72 over 1000, which is 595. A 1080-pixel-wide capture gives a factor of about 0.551, and
        // a 5000-pixel height becomes a page about 2754 points tall, so the whole capture fits on
        // one tall page rather than an A4-height one.
        Bitmap tempBitmap = bitmaps.get(0);

        float widthFactor = pageWidth / (float) tempBitmap.getWidth();

        int newHeight = (int) (tempBitmap.getHeight() * widthFactor);

        Matrix matrix = new Matrix();
        // The same uniform scale is used on both axes, so the capture keeps its aspect ratio.
        matrix.postScale(widthFactor, widthFactor);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Each bitmap gets a page numbered by its index, all with the first bitmap's size and
        // scale.
        for (int i = 0; i < bitmaps.size(); i++) {
            PdfDocument.PageInfo info = new PdfDocument.PageInfo.Builder(pageWidth, newHeight, i).create();
            PdfDocument.Page page = document.startPage(info);
            // The page canvas is in points, so the matrix maps the bitmap's pixel width onto the
            // 595-point page width.
            page.getCanvas().drawBitmap(bitmaps.get(i), matrix, paint);
            document.finishPage(page);
        }
        // The path contains spaces, colons and parentheses from the time pattern and the course
        // name; the file is created or overwritten there.
        File file = new File(pdfPath);
        FileOutputStream fos = null;
        boolean saved = false;
        // saved becomes true only after writeTo returns, so a failure while opening or writing the
        // file is reported as failure.
        try {
            fos = new FileOutputStream(file);
            document.writeTo(fos);
            saved = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The document is closed even if writing fails, and a failure message is shown in
            // that case.
            document.close();
            if (fos != null) {
                try {
                    // Closed after the document, in the finally block, so the stream is released
                    // whether or not writing succeeded.
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            final boolean written = saved;
            // The outcome is posted to the main thread. On failure the button is shown again for
            // another try; on success the PDF list screen opens with the YueJuan extra and this
            // activity finishes.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleAnLoading.hideLoading();
                    if (!written) {
                        btnError.setVisibility(View.VISIBLE);
                        ToastUtils.show(YueJuanCJDErrorDetailActivity.this, "生成错题本失败");
                        return;
                    }
                    ToastUtils.show(YueJuanCJDErrorDetailActivity.this, "生成错题本成功");
                    Intent intent = new Intent(YueJuanCJDErrorDetailActivity.this, IntelligenHomeworkPDFListActivity.class);
                    intent.putExtra("YueJuan", "YueJuan");
                    startActivity(intent);
                    finish();
                }
            });
        }
    }
}
