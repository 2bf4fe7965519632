/*
 * Fetches the wrong questions for the cached subject, within the range and rate passed from the
 * previous screen, and shows them in a list inside a scroll view. onCreate reads the extras and
 * starts the request. The reply either fills the list and shows the export button, or shows the
 * empty text and hides the button. Export draws the scroll view's content into a bitmap, cuts it
 * into pages and writes them with PdfItextUtil. It then opens STJCErrorActivity with the
 * "pdf_success" extra and finishes.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.itextpdf.text.DocumentException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import miky.android.common.util.ToastUtils;
import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.STJCErrorQueAdapter;
import net.obbelor.boedupar.bean.stjc.ErrorQuestionBean;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.utils.PdfItextUtil;
import net.obbelor.boedupar.view.MyListView;
import net.obbelor.boedupar.view.TitleAndLoading;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 错题本 preview: the wrong questions of the cached subject in the range and score rate chosen in
 * STJCErrorActivity ("beginTime", "endTime" as long ms, "rete" as the rate text "10".."90"),
 * fetched the way STJCErrorPDFActivity asks for them. "导出错题本" saves the list as a PDF on
 * storage, named so that STJCErrorActivity's history tab finds it, and opens that tab.
 */
public class STJCErrorQuestionActivity extends Activity {

    private TitleAndLoading titleAndLoading;
    /**
     * Its first child is the whole list content that exportPdf captures.
     */
    private ScrollView psfScrollview;
    private MyListView errorQuestionList;
    private TextView emptyView;
    /**
     * Visible only when the list has questions, so export is never offered for an empty list.
     */
    private Button btnAddError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stjcerror_question);
        titleAndLoading = new TitleAndLoading(this, "错题本");

        psfScrollview = (ScrollView) findViewById(R.id.psf_scrollview);
        errorQuestionList = (MyListView) findViewById(R.id.error_question_list);
        emptyView = (TextView) findViewById(R.id.error_question_empty);
        btnAddError = (Button) findViewById(R.id.btn_add_error);
        btnAddError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportPdf();
            }
        });

        // Missing extras give 0 for both times and null for the rate, which the request turns into
        // an empty ratio.
        long beginTime = getIntent().getLongExtra("beginTime", 0);
        long endTime = getIntent().getLongExtra("endTime", 0);
        String rete = getIntent().getStringExtra("rete");
        getErrorQuestionCategoriesByTime(beginTime, endTime, rete);
    }

    //错题分析(根据时间查询错题信息)
    private void getErrorQuestionCategoriesByTime(long beginTime, long endTime, String rete) {
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        // The token, subject id and base url all come from UserInfoCache, so the request uses
        // whatever STJC login that cache holds when this screen opens.
        FormBody body = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getStjcToken())
                .add("endTime", endTime + "")
                .add("keMuId", UserInfoCache.getInstance().getStjcKMId())
                .add("ratio", rete == null ? "" : rete)
                .add("startTime", beginTime + "")
                .build();
        Request request = new Request.Builder()
                .url(UserInfoCache.getInstance().getStjcUrl() + AppConsts.getErrorQuestionCategoriesByTime)
                .post(body)
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        Toast.makeText(STJCErrorQuestionActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read off the main thread because reading the body blocks.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        if (!response.isSuccessful()) {
                            Toast.makeText(STJCErrorQuestionActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ErrorQuestionBean bean = new Gson().fromJson(responseStr, ErrorQuestionBean.class);
                        if (bean == null) {
                            return;
                        }
                        // Only code "0000" counts as success. The list sits one level down inside
                        // data, and a missing data object is shown as an empty list.
                        if (TextUtils.equals(bean.getCode(), "0000")) {
                            List<ErrorQuestionBean.DataBeanX.DataBean> list =
                                    bean.getData() != null ? bean.getData().getData() : null;
                            showQuestions(list);
                        } else {
                            // Any other code shows the server's code and message.
                            ToastUtils.show(STJCErrorQuestionActivity.this, "错误码：" + bean.getCode() + "," + bean.getMessage());
                        }
                    }
                });
            }
        });
    }

    private void showQuestions(List<ErrorQuestionBean.DataBeanX.DataBean> list) {
        if (list == null || list.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            btnAddError.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        btnAddError.setVisibility(View.VISIBLE);
        // Each reply installs a new adapter, replacing any previous one.
        errorQuestionList.setAdapter(new STJCErrorQueAdapter(this, list, 0, titleAndLoading));
    }

    /**
     * Draws the question list, scaled to the page width, onto A4 pages (PdfItextUtil, iText) and
     * saves them as "yyyy年MM月dd日 HH:mm:ss <subject>错题本.pdf" at the top of external storage.
     */
    private void exportPdf() {
        View content = psfScrollview.getChildAt(0);
        // A content view that has not been laid out yet has zero size, and nothing is exported
        // then.
        if (content == null || content.getWidth() == 0 || content.getHeight() == 0) {
            ToastUtils.show(this, "暂无可导出的错题");
            return;
        }
        // A GONE view is skipped when its parent draws, so if the button lies inside the content
        // it is left out of the capture. It is shown again right after drawing.
        btnAddError.setVisibility(View.GONE);
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Gives the captured pages a white background under the content.
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        btnAddError.setVisibility(View.VISIBLE);

        // A4 less PdfItextUtil's margins (50 left and right, 30 top and bottom), in points
        int pageWidth = 495;
        int pageHeight = 780;
        // The width is fixed at the page width and the height kept in proportion, so content of
        // 1080×4000 becomes 495×1833 (4000×495/1080, rounded down). max(1, …) stops a very wide,
        // short capture from scaling to zero height, which createScaledBitmap rejects.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, pageWidth,
                Math.max(1, bitmap.getHeight() * pageWidth / bitmap.getWidth()), true);
        String name = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date())
                + " " + UserInfoCache.getInstance().getStjcKeMuName() + "错题本.pdf";
        File file = new File(Environment.getExternalStorageDirectory(), name);
        boolean saved = false;
        PdfItextUtil pdf = null;
        try {
            pdf = new PdfItextUtil(file.getAbsolutePath());
            // Each slice of at most pageHeight rows becomes one PNG image. For a height of 1833
            // the tops are 0, 780 and 1560, giving slices of 780, 780 and 273 rows.
            for (int top = 0; top < scaled.getHeight(); top += pageHeight) {
                Bitmap slice = Bitmap.createBitmap(scaled, 0, top, pageWidth, Math.min(pageHeight, scaled.getHeight() - top));
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                slice.compress(Bitmap.CompressFormat.PNG, 100, png);
                pdf.addPngToPdf(new ByteArrayInputStream(png.toByteArray()));
            }
            // Set only after every page is added, so a failure part-way through still reports
            // failure.
            saved = true;
        } catch (IOException | DocumentException e) {
            e.printStackTrace();
        } finally {
            if (pdf != null) {
                // Closed whether or not writing succeeded.
                pdf.close();
            }
        }
        if (!saved) {
            ToastUtils.show(this, "导出失败，请检查存储权限");
            return;
        }
        ToastUtils.show(this, "导出错题本成功");
        // The extra opens STJCErrorActivity on its history tab. Finishing here keeps Back from
        // returning to this preview.
        Intent intent = new Intent(this, STJCErrorActivity.class);
        intent.putExtra("pdf_success", "pdf_success");
        startActivity(intent);
        finish();
    }
}
