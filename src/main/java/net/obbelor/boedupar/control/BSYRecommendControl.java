/*
 * Drives a recommendation form in which the user picks a province, a subject type and an admission
 * batch from a bottom wheel-picker dialog, then enters a score. Each picker row sets dex, loads
 * its options on a worker thread and opens the dialog once they arrive. Wheel moves and the
 * confirm button use dex to decide which list and which TextView they act on. After every confirm,
 * showAdmitLine fetches the provincial admission line once all three choices differ from textMsg.
 * Submitting URL-encodes the three choices, that line and the typed score, and on success opens
 * BSYSchoolRecommendActivity with the parsed result.
 */
package net.obbelor.boedupar.control;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.BSYSchoolRecommendActivity;
import net.obbelor.boedupar.adapters.ArrayWheelAdapter;
import net.obbelor.boedupar.bsy.AdmitLine;
import net.obbelor.boedupar.bsy.BSYAdmit;
import net.obbelor.boedupar.bsy.BSYCourse;
import net.obbelor.boedupar.bsy.BSYProvice;
import net.obbelor.boedupar.bsy.SubmitModel;
import net.obbelor.boedupar.bsy.SubmitResult;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.url.BSYUrl;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.wheel.OnWheelChangedListener;
import net.obbelor.boedupar.wheel.WheelView;

import org.apache.http.util.TextUtils;

public class BSYRecommendControl extends BaseControl implements View.OnClickListener, OnWheelChangedListener {
    private LinearLayout proviceLy;
    private LinearLayout courseLy;
    private LinearLayout luquLy;

    private TextView proviceTV;
    private TextView courseTV;
    private TextView admitTV;
    private TextView scoreTV;
    private TextView tipTV;
    private EditText editText;
    private TextView submitBtn;


    /**
     * Each map links an option's display label to its server value for one picker; a request
     * method rebuilds it whenever its answer arrives.
     */
    private Map<String, String> proviceMap;
    private Map<String, String> CourseMap;
    private Map<String, String> admitMap;


    private Dialog dialog;
    private Button confirm;//确定
    private Button cancle;//取消
    private WheelView wheelView;

    /**
     * Picker mode shared by onClick, onChanged and the confirm branch: 1 is province, 2 is subject
     * type, 3 is batch.
     */
    private int dex = 1;

    /**
     * Labels in server order that back the wheel; a wheel index from getCurrentItem is used
     * directly as an index into the list for the current mode.
     */
    private List<String> submitProvice;
    private List<String> submitCourse;
    private List<String> submitAdmit;

    /**
     * Label under the wheel for each picker, seeded with item 0 when the dialog is filled and
     * updated by onChanged, then copied to the screen on confirm.
     */
    private String currentProvice;
    private String currentCourse;
    private String currentAdmit;

    /**
     * Selection fields still showing exactly this text count as not chosen, in both the submit
     * check and showAdmitLine.
     */
    private String textMsg = "请点击选择";

    @Override
    protected void onUserInit(View view) {
        initTitle();
        proviceLy = (LinearLayout) view.findViewById(R.id.click_provice);
        courseLy = (LinearLayout) view.findViewById(R.id.click_course);
        luquLy = (LinearLayout) view.findViewById(R.id.click_luqu);

        proviceTV = (TextView) view.findViewById(R.id.province_select);
        courseTV = (TextView) view.findViewById(R.id.school_select);
        admitTV = (TextView) view.findViewById(R.id.greade_select);

        scoreTV = (TextView) view.findViewById(R.id.name_select);
        tipTV = (TextView) view.findViewById(R.id.text);
        submitBtn = (TextView) view.findViewById(R.id.info_submit);
        editText = (EditText) view.findViewById(R.id.number_select);
        // The phone input type brings up a numeric keypad for the score, and
        // IME_FLAG_NO_EXTRACT_UI keeps the full-screen extract editor from covering the form in
        // landscape.
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        proviceLy.setOnClickListener(this);
        courseLy.setOnClickListener(this);
        luquLy.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserRecycle() {
        recycleContent();
    }

    private void initTitle() {

    }

    private void recycleContent() {
    }

    @Override
    public void onClick(View v) {
        String courseTxt;
        String admitTxt;
        String scoreTxt;
        String nameTxt;
        String numberTxt;
        // One listener serves both the form rows and the dialog's confirm and cancel buttons,
        // because showSelectDialog registers this object on those buttons too.
        switch (v.getId()) {
            //省份
            case R.id.click_provice:
                // dex is set before the request starts, so when the dialog later opens, the wheel
                // and confirm handlers already work on the province list.
                dex = 1;
                requestProvice(1);
                break;
            //文理
            case R.id.click_course:
                dex = 2;
                requestCourse(2);
                break;
            //批次
            case R.id.click_luqu:
                dex = 3;
                requestAdmit(3);
                break;
            // Confirm copies the stored label into the field for the current mode. Because
            // setXData seeds that label with item 0, confirming without scrolling picks the first
            // entry. The darker text color marks the field as chosen.
            case R.id.btn_confirm_school:
                if (dex == 1) {
                    proviceTV.setText("");
                    proviceTV.setText(currentProvice);
                    proviceTV.setTextColor(Color.parseColor("#292929"));
                    dialog.dismiss();
                    showAdmitLine();
                } else if (dex == 2) {
                    courseTV.setText("");
                    courseTV.setText(currentCourse);
                    courseTV.setTextColor(Color.parseColor("#292929"));
                    dialog.dismiss();
                    showAdmitLine();
                } else if (dex == 3) {
                    admitTV.setText("");
                    admitTV.setText(currentAdmit);
                    admitTV.setTextColor(Color.parseColor("#292929"));
                    dialog.dismiss();
                    showAdmitLine();
                }
                break;
            // Cancel only closes the dialog; the field keeps its old text even if the wheel moved
            // currentX.
            case R.id.cancleBtn_school:

                dialog.dismiss();
                break;
            //提交
            case R.id.info_submit:
                // These names do not match their sources. courseTxt holds the province, admitTxt
                // the subject type, scoreTxt the batch, nameTxt the admission line shown in
                // scoreTV, and numberTxt the typed score.
                courseTxt = proviceTV.getText().toString();
                admitTxt = courseTV.getText().toString();
                scoreTxt = admitTV.getText().toString();
                nameTxt = scoreTV.getText().toString();
                numberTxt = editText.getText().toString();
                // If any value is empty, the click posts at most one toast for the first case that
                // holds: province unchosen, type unchosen, or no score typed. If none of these
                // holds, the click ends without a message.
                if (TextUtils.isEmpty(courseTxt) || TextUtils.isEmpty(admitTxt) || TextUtils.isEmpty(scoreTxt) || TextUtils.isEmpty(nameTxt) || TextUtils.isEmpty(numberTxt)) {
                    if (courseTxt.equals(textMsg)) {
                        Toast.makeText(mBaseActivity, "请选择省份", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (admitTxt.equals(textMsg)) {
                        Toast.makeText(mBaseActivity, "请选择文理科", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if (TextUtils.isEmpty(numberTxt)) {
                        Toast.makeText(mBaseActivity, "请输入分数", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    break;
                } else {
                    try {
                        // The values are passed in the order province, type, batch, admission
                        // line, score. Each is URL-encoded as UTF-8 because requestSubmit joins
                        // them straight into a query string. UTF-8 is a charset every Java runtime
                        // must support.
                        requestSubmit(URLEncoder.encode(courseTxt, "UTF-8"), URLEncoder.encode(admitTxt, "UTF-8"), URLEncoder.encode(scoreTxt, "UTF-8"), URLEncoder.encode(nameTxt, "UTF-8"), URLEncoder.encode(numberTxt, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }


                break;
        }

    }

    //显示录取线
    public void showAdmitLine() {
        // This runs after every confirm, so the line is fetched as soon as the last of the three
        // choices is made and fetched again after any later change. With any field still at
        // textMsg, it does nothing.
        String courseTxt = proviceTV.getText().toString();
        String admitTxt = courseTV.getText().toString();
        String scoreTxt = admitTV.getText().toString();
        if (courseTxt.equals(textMsg) || admitTxt.equals(textMsg) || scoreTxt.equals(textMsg)) {

        } else {
            try {
                requestAdmitLine(URLEncoder.encode(courseTxt, "UTF-8"), URLEncoder.encode(admitTxt, "UTF-8"), URLEncoder.encode(scoreTxt, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The wheel index is turned into a label only for the list that matches the current dex,
        // so the three current values never mix.
        if (wheel == wheelView) {
            if (dex == 1) {
                int currentItem = wheelView.getCurrentItem();
                currentProvice = submitProvice.get(currentItem);
            } else if (dex == 2) {
                int currentItem = wheelView.getCurrentItem();
                currentCourse = submitCourse.get(currentItem);
            } else if (dex == 3) {
                int currentItem = wheelView.getCurrentItem();
                currentAdmit = submitAdmit.get(currentItem);
            }
        }
    }

    //请求省份列表
    public void requestProvice(final int i) {
        // The lists are reset when each answer arrives, so labels from an earlier load never pile
        // up. proviceMap maps a label to its server value but is only filled here.
        final String url = new BSYUrl().getUrl() + "data/province";
        // The request runs on a thread of its own, and its result is shown on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The call blocks, which is why it runs off the UI thread; it is a POST with an
                // empty body and the options carried in the URL. A null result is treated like a
                // failed status.
                final RequestResult reqResult = RequestHelper.request(url, null, "POST", "", false);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        proviceMap = new HashMap<>();
                        submitProvice = new ArrayList<>();
                        // Only a 200 answer is parsed. Here a failure shows a network toast and an
                        // empty list shows a no-data toast; the other two option loaders stay
                        // silent in both cases.
                        if (null != reqResult && 200 == reqResult.getStatusCode()) {
                            String responseText = reqResult.getResponseText();
                            Gson gson = new Gson();
                            BSYProvice bsyProvice = gson.fromJson(responseText, BSYProvice.class);
                            List<BSYProvice.DataBean> data = bsyProvice.getData();
                            if (data.size() > 0) {
                                for (int index = 0; index < data.size(); index++) {
                                    BSYProvice.DataBean dataBean = data.get(index);
                                    SubmitModel submitModel = new SubmitModel();
                                    submitModel.setLabel(dataBean.getLabel());
                                    submitModel.setValue(dataBean.getValue());
                                    submitProvice.add(dataBean.getLabel());
                                    proviceMap.put(dataBean.getLabel(), dataBean.getValue());
                                }
                                // The dialog opens only after the label list is filled, because
                                // setProviceData reads its first entry.
                                showSelectDialog(i);

                            } else {
                                Toast.makeText(mBaseActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(mBaseActivity, "网络请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    //请求文理科列表
    public void requestCourse(final int i) {
        final String url = new BSYUrl().getUrl() + "data/type";
        // The request runs on a thread of its own, and its result is shown on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RequestResult reqResult = RequestHelper.request(url, null, "POST", "", false);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rebuilt on every answer, including a failed one, so after a failure the
                        // type list is empty until the next successful load.
                        CourseMap = new HashMap<>();
                        submitCourse = new ArrayList<>();
                        if (null != reqResult && 200 == reqResult.getStatusCode()) {
                            String responseText = reqResult.getResponseText();
                            Gson gson = new Gson();
                            BSYCourse bsyCourse = gson.fromJson(responseText, BSYCourse.class);
                            List<BSYCourse.DataBean> data = bsyCourse.getData();
                            if (data.size() > 0) {
                                for (int index = 0; index < data.size(); index++) {
                                    BSYCourse.DataBean dataBean = data.get(index);
                                    SubmitModel submitModel = new SubmitModel();
                                    submitModel.setLabel(dataBean.getLabel());
                                    submitModel.setValue(dataBean.getValue());
                                    submitCourse.add(dataBean.getLabel());
                                    CourseMap.put(dataBean.getLabel(), dataBean.getValue());
                                }
                                // Opens the picker in the mode passed in by onClick, which is 2
                                // for this list.
                                showSelectDialog(i);

                            }

                        }
                    }
                });
            }
        }).start();
    }

    //批次列表
    public void requestAdmit(int i) {
        final String url = new BSYUrl().getUrl() + "data/batch";
        // The request runs on a thread of its own, and its result is shown on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RequestResult reqResult = RequestHelper.request(url, null, "POST", "", false);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rebuilt on every answer, so the batch wheel always shows only the latest
                        // server list.
                        admitMap = new HashMap<>();
                        submitAdmit = new ArrayList<>();
                        if (null != reqResult && 200 == reqResult.getStatusCode()) {
                            String responseText = reqResult.getResponseText();
                            Gson gson = new Gson();
                            BSYAdmit bsyAdmit = gson.fromJson(responseText, BSYAdmit.class);
                            List<BSYAdmit.DataBean> data = bsyAdmit.getData();
                            if (data.size() > 0) {
                                for (int index = 0; index < data.size(); index++) {
                                    BSYAdmit.DataBean dataBean = data.get(index);
                                    SubmitModel submitModel = new SubmitModel();
                                    submitModel.setLabel(dataBean.getLabel());
                                    submitModel.setValue(dataBean.getValue());
                                    submitAdmit.add(dataBean.getLabel());
                                    admitMap.put(dataBean.getLabel(), dataBean.getValue());
                                }
                                // The batch picker is opened with mode 3 as a literal, whatever
                                // was passed as i.
                                showSelectDialog(3);

                            }

                        }
                    }
                });
            }
        }).start();
    }

    //提交
    public void requestSubmit(final String province, final String type, final String batch, String provinceLine, String score) throws UnsupportedEncodingException {
        // The URL is built by plain concatenation, so every argument must already be URL-encoded.
        // The order of query keys differs from the order of parameters, with batch placed before
        // type.
        final String url = new BSYUrl().getUrl() + "college/recom?province=" + province + "&batch=" + batch + "&type=" + type + "&provinceLine=" + provinceLine + "&score=" + score;
        // The request runs on a thread of its own, and its result is shown on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RequestResult reqResult = RequestHelper.request(url, null, "POST", "", false);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // On a null or non-200 result nothing visible happens and the form
                            // stays as it was.
                            if (null != reqResult && 200 == reqResult.getStatusCode()) {
                                String responseText = reqResult.getResponseText();
                                Gson gson = new Gson();
                                SubmitResult submitResult = gson.fromJson(responseText, SubmitResult.class);
                                Intent intent = new Intent(mBaseActivity, BSYSchoolRecommendActivity.class);
                                // The values arrive URL-encoded; the next screen encodes them
                                // itself, so it gets them plain.
                                intent.putExtra("provice", URLDecoder.decode(province, "UTF-8"));
                                // The checked URLDecoder.decode throws the same exception type as
                                // encode, which is why the whole block sits in a try.
                                intent.putExtra("batch", URLDecoder.decode(batch, "UTF-8"));
                                intent.putExtra("type", URLDecoder.decode(type, "UTF-8"));
                                // The parsed response goes to the next screen under the key
                                // schoolInfo, beside the decoded province, batch and type.
                                intent.putExtra("schoolInfo", submitResult);
                                mBaseActivity.startActivity(intent);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    //录取线
    public void requestAdmitLine(String province, String type, String batch) {
        // Only province, batch and type are sent; the server answers with one label and one value.
        final String url = new BSYUrl().getUrl() + "college/province/line?province=" + province + "&batch=" + batch + "&type=" + type;
        // The request runs on a thread of its own, and its result is shown on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RequestResult reqResult = RequestHelper.request(url, null, "POST", "", false);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != reqResult && 200 == reqResult.getStatusCode()) {
                            String responseText = reqResult.getResponseText();
                            Gson gson = new Gson();
                            AdmitLine admitLine = gson.fromJson(responseText, AdmitLine.class);

                            // The line's value goes into scoreTV, and onClick later reads it as
                            // nameTxt and submits it as provinceLine. The label becomes a hint in
                            // tipTV, which is made visible only here.
                            scoreTV.setText(admitLine.getValue());
                            tipTV.setVisibility(View.VISIBLE);
                            tipTV.setText(admitLine.getLabel());

                        }
                    }
                });
            }
        }).start();
    }

    public void showSelectDialog(int dex) {
        // A new Dialog is built on every call and replaces the field, so confirm and cancel always
        // dismiss the most recently opened one.
        dialog = new Dialog(mBaseActivity, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.dialog_bsy_select, null);
        Window window = dialog.getWindow();
        // The dialog sits at the bottom with full width and content height, and clearing the decor
        // padding lets it reach both screen edges.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(view);


        /**
         * 初始化控件
         */
        wheelView = (WheelView) view.findViewById(R.id.id_school);
        confirm = (Button) view.findViewById(R.id.btn_confirm_school);
        cancle = (Button) view.findViewById(R.id.cancleBtn_school);
        TextView selecting = (TextView) view.findViewById(R.id.selecting);
        confirm.setOnClickListener(this);
        cancle.setOnClickListener(this);
        // Confirm, cancel and wheel changes all return to this controller, which relies on the
        // field dex set in onClick to know which picker is open.
        wheelView.addChangingListener(this);

        // This parameter hides the field dex; it only chooses the title and which list fills the
        // wheel.
        if (dex == 1) {
            selecting.setText("选择省份");
            setProviceData();
        } else if (dex == 2) {
            selecting.setText("选择文理");
            setCourseData();
        } else if (dex == 3) {
            selecting.setText("选择批次");
            setAdmitData();
        }


        dialog.show();

    }

    /**
     * Binds the province labels to the wheel with seven visible rows and seeds currentProvice with
     * the first label; the list must hold at least one entry.
     */
    public void setProviceData() {
        //装载器
        ArrayWheelAdapter<String> wheelAdapter = new ArrayWheelAdapter<String>(mBaseActivity, submitProvice);
        wheelView.setViewAdapter(wheelAdapter);
        wheelView.setVisibleItems(7);
        currentProvice = submitProvice.get(0);
    }

    /**
     * Same as setProviceData, but for the subject-type labels and currentCourse.
     */
    public void setCourseData() {
        //装载器
        ArrayWheelAdapter<String> wheelAdapter = new ArrayWheelAdapter<String>(mBaseActivity, submitCourse);
        wheelView.setViewAdapter(wheelAdapter);
        wheelView.setVisibleItems(7);
        currentCourse = submitCourse.get(0);
    }

    /**
     * Same as setProviceData, but for the batch labels and currentAdmit.
     */
    public void setAdmitData() {
        //装载器
        ArrayWheelAdapter<String> wheelAdapter = new ArrayWheelAdapter<String>(mBaseActivity, submitAdmit);
        wheelView.setViewAdapter(wheelAdapter);
        wheelView.setVisibleItems(7);
        currentAdmit = submitAdmit.get(0);
    }
}
