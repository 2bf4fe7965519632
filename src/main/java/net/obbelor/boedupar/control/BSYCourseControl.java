/*
 * Drives a search screen where the user types a major name, picks a major type and a major level
 * from a wheel dialog at the bottom of the screen, and runs a query. A picker click sets dex to 1
 * or 2 and fetches that picker's options on a background thread. On the UI thread the answer fills
 * a label list and a label-to-value map, and showSelectDialog then builds the wheel for that dex.
 * Turning the wheel stores the chosen label in currentProvice or currentCourse, and confirm copies
 * it into the matching TextView. Submit URL-encodes the typed name and both labels into the list
 * request and opens BSYCourseListActivity when the result is not empty.
 */
package net.obbelor.boedupar.control;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.BSYCourseListActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapters.ArrayWheelAdapter;
import net.obbelor.boedupar.bsy.BSYCourseList;
import net.obbelor.boedupar.bsy.MajorLevel;
import net.obbelor.boedupar.bsy.MajorType;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.url.BSYUrl;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.wheel.OnWheelChangedListener;
import net.obbelor.boedupar.wheel.WheelView;

/**
 * 高招
 */
public class BSYCourseControl extends BaseControl implements OnClickListener, OnWheelChangedListener {
    /**
     * 标题
     */
    private CommonTitleHolder mCommonTitle;
    /**
     * Rebuilt on every showSelectDialog call, so confirm and cancel dismiss whichever dialog was
     * shown last.
     */
    private Dialog dialog;
    /**
     * Wheel of the most recent dialog; onChanged ignores change events from any other wheel.
     */
    private WheelView wheelView;
    /**
     * 输入专业名称
     */
    private EditText editText;
    /**
     * 点击选择课程类型,省份类型
     */
    private LinearLayout courseType,courseLevel;
    /**
     * 显示所选答案
     */
    private TextView typeTV,levelTV;
    /**
     * 查询按钮
     */
    private TextView submit;
    /**
     * 确认答案
     */
    private Button confirm;
    /**
     * 关闭dialog
     */
    private Button cancle;

    /**
     * 省份集合
     */
    private Map<String,String> proviceMap,courseMap;
    /**
     * Option labels in server order, one list per picker. A wheel position indexes straight into
     * the list for the current dex: submitProvice for dex 1, submitCourse for dex 2.
     */
    private List<String> submitProvice,submitCourse;
    /**
     * Which picker is open: 1 for type, 2 for level, starting at 1. onChanged and the confirm
     * branch of onClick both read it, and onClick sets it before each picker request.
     */
    private int dex = 1;
    /**
     * Labels picked on the wheels. Each stays null until its dialog has been shown once, because
     * setProviceData and setCourseData seed it with the first item.
     */
    private String currentProvice,currentCourse;

    /**
     * Builds the title bar once; the null check makes repeat calls do nothing until onUserRecycle
     * clears it. The left button finishes the activity through BaseActivity, and the right button
     * does nothing.
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.bsy_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickRight(View v) {
                }

                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

    @Override
    protected void onUserInit(View mRootView) {
        initTitle();
        editText = (EditText) mRootView.findViewById(R.id.number_select);

        courseType = (LinearLayout) mRootView.findViewById(R.id.click_provice);
        courseLevel = (LinearLayout) mRootView.findViewById(R.id.click_course);

        typeTV = (TextView) mRootView.findViewById(R.id.province_select);
        levelTV = (TextView) mRootView.findViewById(R.id.school_select);


        submit = (TextView) mRootView.findViewById(R.id.info_submit);

        // Both pickers and the submit button share this control's onClick, which tells them apart
        // by view id.
        courseType.setOnClickListener(this);
        courseLevel.setOnClickListener(this);
        submit.setOnClickListener(this);

    }

    @Override
    protected void onUserRecycle() {
        // Releasing and nulling the title lets a later initTitle build a new one.
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object event) {

    }

    /**
     * 滚轮选中项变化
     * @param wheel
     * @param oldValue
     * @param newValue
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the current dialog's wheel counts, and dex picks the list the position is read
        // from. For example, with dex 2 and the wheel at position 3, currentCourse becomes
        // submitCourse.get(3).
        if (wheel == wheelView){
            if (dex==1){
                int currentItem = wheelView.getCurrentItem();
                currentProvice = submitProvice.get(currentItem);
            }else if (dex==2){
                int currentItem = wheelView.getCurrentItem();
                currentCourse = submitCourse.get(currentItem);
            }

        }
    }

    /**
     * 请求本科专业
     */
    public void requestCourseList(){
        // The typed major name is sent as majorName.
        String areaCode = editText.getText().toString();
        // A type or level that was never picked is sent empty.
        String type = currentProvice == null ? "" : currentProvice;
        String level = currentCourse == null ? "" : currentCourse;
        // Encoding keeps spaces, '&' and non-ASCII text from breaking the query. UTF-8 is a
        // charset every Java platform must support, so the catch branch only logs.
        try {
            areaCode = URLEncoder.encode(areaCode,"UTF-8");
            type = URLEncoder.encode(type,"UTF-8");
            level = URLEncoder.encode(level,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        BSYUrl bsyUrl = new BSYUrl();
        // The wheel labels, not their mapped values, are sent as type and level. With nothing
        // picked, the URL ends in "&type=&level=".
        final String list_url = bsyUrl.getUrl() + "major/list?majorName=" + areaCode + "&type=" + type + "&level=" + level;
        // The request runs on a thread of its own, and its result is shown on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RequestResult result = RequestHelper.request(list_url, null, "POST", "", false);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result, a non-200 status or an empty list leaves the screen
                        // unchanged and shows no message, unlike the two picker requests.
                        if (result != null) {
                            if (result.getStatusCode() == 200) {
                                String responseText = result.getResponseText();

                                Gson gson = new Gson();
                                BSYCourseList courseList = gson.fromJson(responseText, BSYCourseList.class);
                                if (courseList.getData().size()>0){
                                    Intent intent = new Intent(mBaseActivity,BSYCourseListActivity.class);
                                    // BSYCourseListControl reads this back with
                                    // getSerializableExtra under the same "courselist" key, so
                                    // both keys must match.
                                    intent.putExtra("courselist",courseList);
                                    mBaseActivity.startActivity(intent);
                                }


                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     *请求专业类型接口
     */
    public void requestProvice(final int dex){
        // The map and list are replaced when the answer arrives, before it is read, so a failed
        // request leaves them empty rather than holding the earlier result.
        BSYUrl url = new BSYUrl();
        final String becompueteUrl = url.getUrl()+ "data/majorType";

        // The request runs on a thread of its own, and its result is shown on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RequestResult result = RequestHelper.request(becompueteUrl, null, "POST", "", false);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        proviceMap = new HashMap<String, String>();
                        submitProvice = new ArrayList<String>();
                        if (result != null) {
                            if (result.getStatusCode() == 200) {
                                String responseText = result.getResponseText();

                                Gson gson = new Gson();
                                MajorType majorType = gson.fromJson(responseText, MajorType.class);
                                List<MajorType.DataBean> data = majorType.getData();
                                // Labels are added in server order, so wheel position i shows
                                // data[i]. A repeated label keeps one map entry holding the later
                                // value, but it still appears twice on the wheel.
                                if (data.size()>0){
                                    for (int i = 0; i < data.size(); i++) {
                                        MajorType.DataBean provice = data.get(i);
                                        submitProvice.add(provice.getLabel());
                                        String label = provice.getLabel();
                                        String value = provice.getValue();
                                        proviceMap.put(label,value);
                                    }
                                    // The dialog opens only when at least one label was added,
                                    // which setProviceData relies on when it reads item 0.
                                    showSelectDialog(dex);

                                }else {
                                    // An empty list gets a "no data" toast; a non-200 status or a
                                    // null result gets a request-failed toast.
                                    Toast.makeText(mBaseActivity,"暂无数据",Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(mBaseActivity,"网络请求失败",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mBaseActivity,"网络请求失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     *请求专业层次接口
     */
    public void requestSchoolProperty(final int dex){
        // Mirrors requestProvice for major levels. On the UI thread it replaces courseMap and
        // submitCourse, and on a non-empty answer it opens the dialog for the given dex.
        BSYUrl url = new BSYUrl();
        final String becompueteUrl = url.getUrl()+ "data/majorLevel";

        // The request runs on a thread of its own, and its result is shown on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RequestResult result = RequestHelper.request(becompueteUrl, null, "POST", "", false);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        courseMap = new HashMap<String, String>();
                        submitCourse = new ArrayList<String>();
                        if (result != null) {
                            if (result.getStatusCode() == 200) {
                                String responseText = result.getResponseText();

                                Gson gson = new Gson();
                                MajorLevel majorLevel = gson.fromJson(responseText, MajorLevel.class);
                                List<MajorLevel.DataBean> data = majorLevel.getData();
                                if (data.size()>0){
                                    for (int i = 0; i < data.size(); i++) {
                                        MajorLevel.DataBean level = data.get(i);
                                        submitCourse.add(level.getLabel());
                                        String label = level.getLabel();
                                        String value = level.getValue();
                                        courseMap.put(label,value);
                                    }
                                    showSelectDialog(dex);

                                }else {
                                    Toast.makeText(mBaseActivity,"暂无数据",Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(mBaseActivity,"网络请求失败",Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mBaseActivity,"网络请求失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Routes clicks by view id. The two picker cases store dex before sending their request, so
     * the later wheel and confirm events read the matching list. The confirm and cancel cases need
     * a dialog that has already been shown.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.click_provice:
                // dex changes at once, before the options come back.
                dex=1;
                requestProvice(1);
                break;
            case R.id.click_course:
                dex=2;
                requestSchoolProperty(2);
                break;
            // Confirm writes the stored label into its TextView, darkens the text to mark the
            // picker as filled, and closes the dialog.
            case R.id.btn_confirm_school: //确认选择dialog答案
                if (dex==1){
                    typeTV.setText("");
                    typeTV.setText(currentProvice);
                    typeTV.setTextColor(Color.parseColor("#312e2e"));
                    dialog.dismiss();
                }else if (dex==2){
                    levelTV.setText("");
                    levelTV.setText(currentCourse);
                    levelTV.setTextColor(Color.parseColor("#312e2e"));
                    dialog.dismiss();
                }
                break;
            case R.id.cancleBtn_school: //关闭dialog
                dialog.dismiss();
                break;
            case R.id.info_submit: //根据所选项查询专业
                requestCourseList();
                break;
        }
    }

    /**
     * 显示选择dialog
     */
    public void showSelectDialog(int dex){
        // Each call creates a new Dialog pinned to the bottom edge, full width, as tall as its
        // content, with no decor padding. The wheel and both buttons report to this control, so
        // their events arrive in onChanged and onClick.
        dialog = new Dialog(mBaseActivity,R.style.Theme_Light_Dialog);
        LayoutInflater mInflater = LayoutInflater.from(mBaseActivity);
        View view = mInflater.inflate(R.layout.dialog_bsy_select, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        dialog.setContentView(view);
        wheelView = (WheelView) view.findViewById(R.id.id_school);
        confirm = (Button) view.findViewById(R.id.btn_confirm_school);
        cancle = (Button) view.findViewById(R.id.cancleBtn_school);
        TextView tv = (TextView) view.findViewById(R.id.selecting);
        confirm.setOnClickListener(this);
        cancle.setOnClickListener(this);
        wheelView.addChangingListener(this);
        // The dex parameter carries the same value the click stored in the field, and it picks the
        // dialog's heading and data.
        if (dex==1){
            tv.setText("选择专业类型");
            setProviceData();
        }else if (dex==2){
            tv.setText("选择专业层次");
            setCourseData();
        }

        dialog.show();
    }

    /**
     * 设置省份的选择数据
     */
    public void setProviceData(){

        // Shows up to seven rows at once.
        wheelView.setViewAdapter(new ArrayWheelAdapter<String>(mBaseActivity, submitProvice));
        wheelView.setVisibleItems(7); // Number of items
        // The first label counts as picked straight away, so confirming without turning the wheel
        // keeps item 0.
        currentProvice = submitProvice.get(0);

    }

    /**
     * 设置学校属性数据
     */
    public void setCourseData(){
        // Same as setProviceData, for levels: seven visible rows, with item 0 taken as the pick
        // until the wheel moves.
        wheelView.setViewAdapter(new ArrayWheelAdapter<String>(mBaseActivity, submitCourse));
        wheelView.setVisibleItems(7); // Number of items
        currentCourse = submitCourse.get(0);
    }
}
