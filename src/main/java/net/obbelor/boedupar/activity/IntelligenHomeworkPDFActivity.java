/*
 * Shows a preview of homework questions passed in through the launching intent, plus a
 * per-knowledge-point wrong-answer list loaded from the server, and can turn the whole scrolled
 * preview into a one-page PDF on external storage. onCreate fills the first list, derives a course
 * code from the subject name, then starts the request. The response handler sorts the entries by
 * wrong count and fills the second list on the UI thread. Tapping the button draws the scroll
 * view's content into one bitmap, scales it to A4 width and writes the file. On success the
 * saved-file list screen opens and this one finishes.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.HomeworkChartListAdapter;
import net.obbelor.boedupar.adapter.IntelligenHomeworkPdfAdapter;
import net.obbelor.boedupar.bean.intelligent.KnowledgeWrongNumBean;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.url.HomeWorkUrl;
import net.obbelor.boedupar.view.MyListView;
import net.obbelor.boedupar.view.RelandingDialog;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 预览 生成pdf
 */
public class IntelligenHomeworkPDFActivity extends Activity implements View.OnClickListener {
    private CommonTitleHolder mCommonTitle;
    private MyListView homeworkPdfListview;
    private MyListView homeworkWronNumListview;
    private Button btnPdf;
    private ScrollView psfScrollview;
    /**
     * Subject name from the intent; it is also part of the PDF file name, so a missing extra puts
     * the text null into that name.
     */
    private String subjectName;
    /**
     * Course code posted with the wrong-count request; onCreate always sets it before
     * findKnowledgeWrongNumJson reads it.
     */
    private String subjectCode;
    private TitleAndLoading titleAndLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligen_homework_pdf);
        titleAndLoading = new TitleAndLoading(this, "");
        initTitle();
        homeworkPdfListview = (MyListView) findViewById(R.id.homework_pdf_listview);
        // The nested lists are made non-focusable so they do not take focus from the outer
        // ScrollView, which is then placed at the top.
        homeworkPdfListview.setFocusable(false);
        homeworkWronNumListview = (MyListView) findViewById(R.id.homework_wron_num_listview);
        homeworkWronNumListview.setFocusable(false);
        btnPdf = (Button) findViewById(R.id.btn_pdf);
        psfScrollview = (ScrollView) findViewById(R.id.psf_scrollview);
        psfScrollview.scrollTo(0,0);
        btnPdf.setOnClickListener(this);
        // The list under HomeworkPDF goes to the adapter unchanged, so the caller must supply it.
        ArrayList homeworkList = (ArrayList) getIntent().getSerializableExtra("HomeworkPDF");
        IntelligenHomeworkPdfAdapter adapter = new IntelligenHomeworkPdfAdapter(this, homeworkList);
        homeworkPdfListview.setAdapter(adapter);
        subjectName = getIntent().getStringExtra("errorSubject");
        // Each of the nine known subject names maps to a fixed code from 1 to 9; an unknown, null
        // or empty name gives 0, which is still sent to the server.
        if (!TextUtils.isEmpty(subjectName)) {
            if(TextUtils.equals(subjectName,"语文")){
                subjectCode="1";
            }else if (TextUtils.equals(subjectName,"数学")){
                subjectCode="2";
            }else if (TextUtils.equals(subjectName,"英语")) {
                subjectCode = "3";
            } else if (TextUtils.equals(subjectName, "物理")) {
                subjectCode = "4";
            } else if (TextUtils.equals(subjectName, "化学")) {
                subjectCode = "5";
            } else if (TextUtils.equals(subjectName, "生物")) {
                subjectCode = "6";
            } else if (TextUtils.equals(subjectName, "政治")) {
                subjectCode = "7";
            } else if (TextUtils.equals(subjectName, "历史")) {
                subjectCode = "8";
            } else if (TextUtils.equals(subjectName, "地理")) {
                subjectCode = "9";
            }else{
                subjectCode = "0";
            }
        }else{
            subjectCode = "0";
        }
        // Runs last because the request form reads subjectCode.
        findKnowledgeWrongNumJson();
    }

    /**
     * 查询各分类试题答错次数
     */
    private void findKnowledgeWrongNumJson(){
        // The loading view is hidden again in both callbacks, on failure and on any response.
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient=new OkHttpClient();
        // The cached token and the course code are posted as form fields to the wrong-count
        // endpoint.
        FormBody formBody=new FormBody.Builder().add("token", UserInfoCache.getInstance().getTokenByPhone())
                .add("courseCode",subjectCode).build();
        Request request=new Request.Builder().url(HomeWorkUrl.getUrl() + "homework/findKnowledgeWrongNumJson").post(formBody).build();
        // enqueue runs the call on an OkHttp worker thread, so both callbacks post their view work
        // to the UI thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        Toast.makeText(IntelligenHomeworkPDFActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the UI thread, because string() blocks on the
                // network; a body can be read only once, so the text is captured for the runnable.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        // A non-2xx HTTP status only hides the loader and shows nothing else.
                        if(response.isSuccessful()){
                            KnowledgeWrongNumBean knowledgeWrongNumBean = new Gson().fromJson(responseStr,KnowledgeWrongNumBean.class);
                            // Three result codes are handled: success fills the list, re-login
                            // shows a dialog, failure toasts the server message; any other code
                            // does nothing.
                            if(knowledgeWrongNumBean.getCode()==AppConsts.successCode){
                                // Null or empty data leaves the second list without an adapter.
                                if(knowledgeWrongNumBean.getData() != null && knowledgeWrongNumBean.getData().size()>0) {
                                List<KnowledgeWrongNumBean.DataBean> list = knowledgeWrongNumBean.getData();
                                    // Orders entries by wrong count, largest first.
                                    // Collections.sort is stable, so equal counts keep server
                                    // order; counts 2, 5, 5, 1 become 5, 5, 2, 1.
                                    Collections.sort(list, new Comparator<KnowledgeWrongNumBean.DataBean>() {
                                        @Override
                                        public int compare(KnowledgeWrongNumBean.DataBean dataBean1, KnowledgeWrongNumBean.DataBean dataBean2) {
                                            int num1 = dataBean1.getWrongNum();
                                            int num2 = dataBean2.getWrongNum();
                                            if (num1 > num2) {
                                                return -1;
                                            }
                                            if (num1 < num2) {
                                                return 1;
                                            }
                                            return 0;
                                        }

                                    });
                                    HomeworkChartListAdapter adapter = new HomeworkChartListAdapter(IntelligenHomeworkPDFActivity.this,list);
                                    homeworkWronNumListview.setAdapter(adapter);
                                }
                            }else if(knowledgeWrongNumBean.getCode()==AppConsts.RelandingCode){
                                RelandingDialog relandingDialog = new RelandingDialog();
                                relandingDialog.showDialog(IntelligenHomeworkPDFActivity.this);
                            }else if(knowledgeWrongNumBean.getCode()==AppConsts.failedCode){
                                Toast.makeText(IntelligenHomeworkPDFActivity.this, knowledgeWrongNumBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pdf) {
            // Hide the button before capturing so it does not appear in the PDF image. It is made
            // visible again only if the file cannot be written; otherwise this screen finishes.
            btnPdf.setVisibility(View.GONE);
            titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
            // Captures the full content height of the scroll view, including the part scrolled out
            // of view.
            Bitmap bitmap = shotListView(psfScrollview);
            // Builds the output path and writes the PDF; the toast, the screen change and the
            // button's return all happen inside saveBitmapForPdf.
            getBitmapByView(bitmap);
        }
    }

    /**
     * Builds the shared title bar only once; the left button closes the screen and the right
     * button does nothing.
     */
    public void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle((Activity) this);
            mCommonTitle.setTitle("预览");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View view) {
                }

                @Override
                public void clickLeft(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * Sums the heights of the scroll view's children (a ScrollView holds one content child) and
     * draws child 0 at the canvas origin. Children get a white background first because a new
     * ARGB_8888 bitmap is transparent; this also changes the views on screen. The view must be
     * laid out, since a zero width or height makes createBitmap throw.
     */
    public static Bitmap shotListView(ScrollView listview) {
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < listview.getChildCount(); i++) {
            h += listview.getChildAt(i).getHeight();
            listview.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"));
        }
        bitmap = Bitmap.createBitmap(listview.getMeasuredWidth(), h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        listview.getChildAt(0).draw(canvas);
        return bitmap;
    }

    /**
     * Names the file after the current time and the subject, in the storage root. The timestamp
     * takes exactly 20 characters (4+1+2+1+2+1 date characters, a space, 8 time characters). The
     * list screen cuts that prefix off to sort files, so changing the pattern breaks its parsing.
     */
    public void getBitmapByView(Bitmap bitmap) {
        List<Bitmap> bitmapList = new ArrayList<>();
        bitmapList.add(bitmap);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String path = Environment.getExternalStorageDirectory() + "/" + sdf.format(date) + " " + subjectName + "错题本.pdf";
        saveBitmapForPdf(bitmapList, path);
    }


    /**
     * 将位图列表存储在PDF文件中。
     *
     */
    public void saveBitmapForPdf(List<Bitmap> bitmaps, String dest) {
        // 创建一个PdfDocument
        PdfDocument pdfDocument = new PdfDocument();

        // A4:  8.27" * 11.69"
        int pageWidth = PrintAttributes.MediaSize.ISO_A4.getWidthMils() * 72 / 1000;
        // A4 is 8270 mils wide, so pageWidth is 8270*72/1000 = 595 points. The page height keeps
        // the bitmap's aspect ratio: a 1080×4000 bitmap gives scale ≈0.551 and height 2203, so one
        // long page holds the whole preview.
        float scale = (float) pageWidth / (float) bitmaps.get(0).getWidth();
        int pageHeight = (int) ((float) bitmaps.get(0).getHeight() * scale);

        // Page size and this matrix come from the first bitmap only and are reused for every page,
        // so all bitmaps are expected to share that size.
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // See Paint.FILTER_BITMAP_FLAG

        // 依次加载每个位图
        for (int i = 0; i < bitmaps.size(); i++) {
            // 创建一个新的页面
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i).create();
            // Page numbers start at 0, following the loop index.
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);

            // 缩放位图适应PDF页面
            page.getCanvas().drawBitmap(bitmaps.get(i), matrix, paint);

            // 结束页面
            pdfDocument.finishPage(page);
        }

        // 把文档写到一个文件中
        FileOutputStream fos = null;
        // Set only after writeTo returns, so either caught exception leaves it false.
        boolean written = false;
        File outFile = new File(dest);

        try {
            fos = new FileOutputStream(outFile);
            pdfDocument.writeTo(fos);
            written = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 关闭文档
            pdfDocument.close();

            // 关闭输出流
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This block runs inside finally; the success toast and the jump to the list screen
            // happen only if the write succeeded. Because this method is already called on
            // the UI thread, the post simply queues the action.
            final boolean ok = written;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleAndLoading.hideLoading();
                    if (!ok) {
                        btnPdf.setVisibility(View.VISIBLE);
                        ToastUtils.show(IntelligenHomeworkPDFActivity.this, "生成错题本失败");
                        return;
                    }
                    ToastUtils.show(IntelligenHomeworkPDFActivity.this, "生成错题本成功");
                    // The list screen is started without the YueJuan extra, so its general name
                    // filter includes the file just written.
                    Intent intent = new Intent(IntelligenHomeworkPDFActivity.this,IntelligenHomeworkPDFListActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }
}
