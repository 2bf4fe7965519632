/*
 * Lists wrong-question PDF files found directly in the external storage root, newest first.
 * onCreate picks the name filter from the YueJuan extra. getAllErrorPdf then collects matching
 * files and keeps names long enough to hold the timestamp prefix. It turns that prefix into a
 * parseable time string and sorts by it before handing the list to the adapter.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.STJCPdfPathAdapter;
import net.obbelor.boedupar.bean.stjc.PDFBean;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

/**
 * 生成的错题本位置列表展示
 */
public class IntelligenHomeworkPDFListActivity extends Activity {
    private CommonTitleHolder mCommonTitle;
    private ListView homeworkPdfListview;
    /**
     * Must be set before the file scan, because it selects the name filter getFilesAllName
     * applies.
     */
    private boolean isYueJuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligen_homework_pdf_list);
        initTitle();
        homeworkPdfListview = (ListView) findViewById(R.id.homework_pdf_listview);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("YueJuan"))) {
            isYueJuan = true;
        }
        getAllErrorPdf();

    }

    public void getAllErrorPdf() {
        // Null when the root cannot be listed; the list then gets no adapter.
        List<PDFBean> pdfBeanList = getFilesAllName(Environment.getExternalStorageDirectory());

        List<PDFBean> pdfBeans = new ArrayList<>();
        if (pdfBeanList != null && pdfBeanList.size() > 0) {
            for (int i = 0; i < pdfBeanList.size(); i++) {
                String name = pdfBeanList.get(i).getName();
                // The first 20 characters hold the timestamp written by the preview screen.
                // Replacing the three unit characters yields the yyyy-MM-dd HH:mm:ss form that
                // invertOrderList parses.
                if (!TextUtils.isEmpty(name) && name.length() > 20 && name.contains("日")) {
                    String time = name.substring(0, 20).replace("年", "-").replace("月", "-").replace("日", "");
                    pdfBeanList.get(i).setTime(time);
                    pdfBeans.add(pdfBeanList.get(i));
                }
            }
            // With no matching names the ListView keeps no adapter and stays empty.
            if (pdfBeans != null && pdfBeans.size() > 0) {
                List<PDFBean> pdfBeanList1 = invertOrderList(pdfBeans);
                STJCPdfPathAdapter adapter = new STJCPdfPathAdapter(IntelligenHomeworkPDFListActivity.this, pdfBeanList1);
                homeworkPdfListview.setAdapter(adapter);
            }
        }
    }

    //根据创建时间进行倒序排序
    private List<PDFBean> invertOrderList(List<PDFBean> pdfBeanList) {
        // Exchange sort in place: every later entry newer than position i is swapped into i, so
        // after each pass the newest remaining entry sits there. It parses dates O(n²) times and
        // returns the same list object.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        PDFBean pdfBean = new PDFBean();
        for (int i = 0; i < pdfBeanList.size() - 1; i++) {
            for (int j = i + 1; j < pdfBeanList.size(); j++) {
                ParsePosition pos1 = new ParsePosition(0);
                ParsePosition pos2 = new ParsePosition(0);
                // The time strings all come from getAllErrorPdf; an entry whose prefix does not
                // parse is treated as the oldest.
                Date dt1 = format.parse(pdfBeanList.get(i).getTime(), pos1);
                Date dt2 = format.parse(pdfBeanList.get(j).getTime(), pos2);
                if (dt2 != null && (dt1 == null || dt1.before(dt2))) {
                    pdfBean = pdfBeanList.get(i);
                    pdfBeanList.set(i, pdfBeanList.get(j));
                    pdfBeanList.set(j, pdfBean);
                }
            }
        }
        return pdfBeanList;
    }

    /**
     * 遍历搜索的目录下的所有文件
     */
    public List<PDFBean> getFilesAllName(File file) {
        // Only direct entries are checked, without entering subfolders; listFiles returns null for
        // a path that is not a listable directory.
        File[] files = file.listFiles();
        if (files == null) {
            Log.e("error", "空目录");
            return null;
        }
        List<PDFBean> pdfBeanList = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            PDFBean pdfBean = new PDFBean();
            if (isYueJuan) {
                // Matching uses the absolute path, so the spaced parentheses and the longer suffix
                // must all appear in it.
                if (files[i].getAbsolutePath().contains(" ( ") && files[i].getAbsolutePath().contains(" ) ") && files[i].getAbsolutePath().contains("学生错题本.pdf")) {
                    // Only the file name is kept for files directly in the storage root. The
                    // timestamp parsing in getAllErrorPdf depends on the name
                    // starting at the first character.
                    String name = files[i].getName();
                    pdfBean.setPath(files[i].getAbsolutePath());
                    pdfBean.setName(name);
                    pdfBeanList.add(pdfBean);
                }
            } else {
                // The YueJuan suffix ends with this general suffix, so those files match here too.
                if (files[i].getAbsolutePath().contains("错题本.pdf")) {
                    String name = files[i].getName();
                    pdfBean.setPath(files[i].getAbsolutePath());
                    pdfBean.setName(name);
                    pdfBeanList.add(pdfBean);
                }
            }

        }
        return pdfBeanList;
    }


    public void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle((Activity) this);
            mCommonTitle.setTitle("错题本");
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
}
