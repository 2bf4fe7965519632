/*
 * Hosts two panels of an error-book screen, switched by the add and history buttons. The add panel
 * offers four date-range choices kept in list with single selection, plus a score-rate picker
 * dialog. The export button turns the selected choice into begin and end times in milliseconds,
 * checks them and the rate, and starts STJCErrorQuestionActivity with them. The history panel
 * lists files found directly under external storage whose path holds the cached subject name and
 * "错题", ordered by the date in their names, newest first. When the activity is started with the
 * extra "pdf_success" set to that same text, the history panel opens at once.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.AddErrorAdapter;
import net.obbelor.boedupar.adapter.STJCPdfPathAdapter;
import net.obbelor.boedupar.adapter.STJCRateAdapter;
import net.obbelor.boedupar.bean.stjc.DateSelectBean;
import net.obbelor.boedupar.bean.stjc.PDFBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.view.MyListView;
import net.obbelor.boedupar.view.TitleAndLoading;

/**
 * 个人中心_错题本页面
 */
public class STJCErrorActivity extends Activity implements View.OnClickListener {


    private ListView errorHostoryList;
    private Button addError;
    private Button historyError;
    private TextView flagError;
    private TextView flagHistory;
    private Button btnError;
    private TextView topTextview;
    private MyListView addErrorList;
    /**
     * Order matters: btn_error maps index 0, 1 and 2 to one, three and six months back, and any
     * other selected index to the adapter's custom begin and end times.
     */
    private List<DateSelectBean> list;
    private AddErrorAdapter addErrorAdapter;
    private TitleAndLoading titleAndLoading;
    private LinearLayout addLy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stjcerror);
        titleAndLoading = new TitleAndLoading(this, "错题本");
        errorHostoryList = (ListView) findViewById(R.id.error_hostory_list);
        addError = (Button) findViewById(R.id.add_error);
        historyError = (Button) findViewById(R.id.history_error);
        flagError = (TextView) findViewById(R.id.flag_error);
        flagHistory = (TextView) findViewById(R.id.flag_history);
        addLy = (LinearLayout) findViewById(R.id.add_ly);
        addErrorList = (MyListView) findViewById(R.id.add_error_list);
        btnError = (Button) findViewById(R.id.btn_error);
        topTextview = (TextView) findViewById(R.id.top_textview);
        addError.setOnClickListener(this);
        historyError.setOnClickListener(this);
        btnError.setOnClickListener(this);
        topTextview.setOnClickListener(this);

        list = new ArrayList<DateSelectBean>();

        DateSelectBean dateSelectBean1 = new DateSelectBean();
        dateSelectBean1.setName("最近一个月");
        list.add(dateSelectBean1);

        DateSelectBean dateSelectBean2 = new DateSelectBean();
        dateSelectBean2.setName("最近三个月");
        list.add(dateSelectBean2);

        DateSelectBean dateSelectBean3 = new DateSelectBean();
        dateSelectBean3.setName("本学期");
        list.add(dateSelectBean3);

        DateSelectBean dateSelectBean4 = new DateSelectBean();
        dateSelectBean4.setName("自定义日期范围");
        list.add(dateSelectBean4);

        // The adapter shares list, so selection flags changed here show after
        // notifyDataSetChanged.
        addErrorAdapter = new AddErrorAdapter(this, list);
        addErrorList.setAdapter(addErrorAdapter);
        addErrorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the last entry, the custom range, changes no selection here. Any other
                // tap selects that entry and clears the rest, so at most one preset is selected.
                if (position != list.size()-1){
                    list.get(position).setSelected(true);
                    for (int i=0; i<list.size(); i++) {
                        if (i!=position) {
                            list.get(i).setSelected(false);
                        }
                    }
                    addErrorAdapter.notifyDataSetChanged();
                }
            }
        });

        if (!TextUtils.isEmpty(getIntent().getStringExtra("pdf_success")) && TextUtils
                .equals(getIntent().getStringExtra("pdf_success"),"pdf_success")){
            // Runs the history button's handler as if it were tapped, which shows the panel and
            // loads the file list.
            historyError.callOnClick();
        }
    }

    /**
     * Shows a bottom-anchored dialog the full width of the display, offering rates 10 to 90. A tap
     * copies the chosen text into topTextview, which btn_error then reads as the rate.
     */
    public void showDialog(){
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        // Set after show() so the AlertDialog's own layout, installed when it is first shown, does
        // not replace this one.
        window.setContentView(R.layout.dialog_rate);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = display.getWidth();
        dlg.getWindow().setAttributes(lp);

        TextView rateCanale = (TextView) window.findViewById(R.id.rate_canale);
        ListView rateList = (ListView) window.findViewById(R.id.rate_list);
        String[] data = {"10", "20", "30", "40", "50", "60", "70", "80", "90"};
        STJCRateAdapter adapter = new STJCRateAdapter(this, data);
        rateList.setAdapter(adapter);
        rateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                topTextview.setText(item);
                dlg.dismiss();
            }
        });

        rateCanale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_error:
                addLy.setVisibility(View.VISIBLE);
                errorHostoryList.setVisibility(View.GONE);
                flagError.setVisibility(View.VISIBLE);
                flagHistory.setVisibility(View.INVISIBLE);
                // Clears every selection, so reopening the add panel always starts with no range
                // chosen.
                for (int i=0; i<list.size(); i++){
                    if (list.get(i).isSelected()){
                        list.get(i).setSelected(!list.get(i).isSelected());
                    }
                }
                addErrorAdapter.notifyDataSetChanged();
                break;
            case R.id.history_error:
                addLy.setVisibility(View.GONE);
                errorHostoryList.setVisibility(View.VISIBLE);
                flagError.setVisibility(View.INVISIBLE);
                flagHistory.setVisibility(View.VISIBLE);
                getAllErrorPdf();
                break;
            case R.id.top_textview:
                showDialog();
                break;
            case R.id.btn_error:
                // Zero marks "no range chosen"; if nothing is selected, both stay zero and the
                // toast below stops the export.
                long endTime = 0, beginTime=0;
                for (int i=0; i<list.size(); i++){
                    DateSelectBean selectBean = list.get(i);
                    if (selectBean.isSelected() && i==0){
                        endTime = getEndTime();
                        beginTime = getBeginTime(1);
                    }else  if (selectBean.isSelected() && i==1){
                        endTime = getEndTime();
                        beginTime = getBeginTime(3);
                    }else  if (selectBean.isSelected() && i==2){
                        endTime = getEndTime();
                        // The term choice is taken as six months back from now.
                        beginTime = getBeginTime(6);
                    }else  if (selectBean.isSelected()){
                        // For the custom range, the adapter supplies index 1 as the end and index
                        // 0 as the begin.
                        endTime = addErrorAdapter.getTime(1);
                        beginTime = addErrorAdapter.getTime(0);
                    }
                }
                if (beginTime==0 || endTime==0) {
                    ToastUtils.show(STJCErrorActivity.this, "请选择所导出错题本的时间");
                    return;
                }
                // A begin time equal to or later than the end time is rejected.
                if (beginTime >= endTime){
                    ToastUtils.show(STJCErrorActivity.this, "开始时间不能等于或者大于结束时间");
                    return;
                }
                // The placeholder text "请点击选择" counts as no rate chosen, the same as empty text.
                String rate = topTextview.getText().toString();

                if (TextUtils.isEmpty(rate) || TextUtils.equals(rate, "请点击选择")){
                    ToastUtils.show(STJCErrorActivity.this, "请选择得分率。");
                    return;
                }
                Intent intent = new Intent(STJCErrorActivity.this,STJCErrorQuestionActivity.class);
                intent.putExtra("beginTime", beginTime);
                intent.putExtra("endTime", endTime);
                // The rate is sent under the key "rete" as the picked text, e.g. "30".
                intent.putExtra("rete", rate);
                startActivity(intent);
                break;
        }
    }

    public void getAllErrorPdf() {
        List<PDFBean> pdfBeanList = getFilesAllName(Environment.getExternalStorageDirectory());
        // With no matching files or an unreadable directory, the adapter is left as it was, so an
        // earlier list stays on screen.
        if (pdfBeanList != null && pdfBeanList.size() > 0) {
            for (int i=0; i<pdfBeanList.size(); i++) {
                // The first 20 characters of the name are taken as a date in the form yyyy年MM月dd日
                // HH:mm:ss, which becomes yyyy-MM-dd HH:mm:ss. A name shorter than 20 characters
                // is taken whole.
                String name = pdfBeanList.get(i).getName();
                String time = name.length() >= 20 ? name.substring(0, 20) : name;
                time = time.replace("年", "-");
                time = time.replace("月", "-");
                time = time.replace("日", "");
                pdfBeanList.get(i).setTime(time);
            }
            // Sorting relies on the time strings set above matching the pattern yyyy-MM-dd
            // HH:mm:ss.
            pdfBeanList = invertOrderList(pdfBeanList);
            STJCPdfPathAdapter adapter = new STJCPdfPathAdapter(this, pdfBeanList);
            errorHostoryList.setAdapter(adapter);
        }
    }

    /**
     * Sorts in place, newest first, by exchange sort: for each position it compares against every
     * later entry and swaps when the earlier one is older. An entry whose time does not parse
     * gives a null date and never takes part in a swap. Returns the same list it was given.
     */
    private List<PDFBean>  invertOrderList(List<PDFBean> pdfBeanList){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        PDFBean temp = new PDFBean();

        for(int start=0; start<pdfBeanList.size()-1; start++) {

            for(int end=start+1; end<pdfBeanList.size(); end++) {

                // Fresh positions are used for each parse; a failed parse returns null rather than
                // throwing.
                ParsePosition pos = new ParsePosition(0);
                ParsePosition pos1 = new ParsePosition(0);
                Date date = sdf.parse(pdfBeanList.get(start).getTime(), pos);
                Date date1 = sdf.parse(pdfBeanList.get(end).getTime(), pos1);

                if (date != null && date1 != null && date.before(date1)) {

                    temp = pdfBeanList.get(start);
                    pdfBeanList.set(start, pdfBeanList.get(end));
                    pdfBeanList.set(end, temp);

                }
            }
        }
        return pdfBeanList;
    }

    /**
     * 查找pdf文件
     */
    public List<PDFBean> getFilesAllName(File path) {
        // Looks only at direct children of path; subfolders are not searched. Returns null when
        // listFiles gives null, and an empty list when nothing matches.
        File[] files = path.listFiles();
        List<PDFBean> pdfBeanList = null;
        PDFBean pdfBean = null;
        String tname = null;
        if (files != null) {
            pdfBeanList = new ArrayList<>();
            for (int i = 0; i < files.length; i++) {
                pdfBean = new PDFBean();
                if (files[i].getAbsolutePath().contains(UserInfoCache.getInstance().getStjcKeMuName())
                        && files[i].getAbsolutePath().contains("错题")){
                    // The display name is the absolute path with the "/storage/emulated/0/" prefix
                    // removed. Files at the root of that storage therefore keep just their file
                    // name, whose leading characters getAllErrorPdf reads as the date.
                    tname = files[i].getAbsolutePath().replace("/storage/emulated/0/", "");
                    pdfBean.setPath(files[i].getAbsolutePath());
                    pdfBean.setName(tname);
                    pdfBeanList.add(pdfBean);
                }

            }
        } else {
            Log.e("error", "空目录");
            return null;
        }
        return pdfBeanList;
    }

    /**
     * Current time in milliseconds, used as the end of the preset ranges.
     */
    public long getEndTime() {
        return System.currentTimeMillis();
    }

    /**
     * Moves the current date and time back by the given number of months with Calendar, which
     * clamps the day when the target month is shorter. For example, going back from the 31st into
     * a 30-day month gives the 30th.
     */
    public long getBeginTime(int mounth) {
        Date newDate = new Date();//取时间
        Date oldDate = new Date();//取时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(newDate);
        calendar.add(Calendar.MONTH, -mounth);//把日期往前推 mounth 个月
        oldDate = calendar.getTime();
        return oldDate.getTime();
    }

}
