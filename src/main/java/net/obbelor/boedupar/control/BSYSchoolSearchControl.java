/*
 * Runs a school search screen. Two rows each open a bottom wheel dialog, filled from a server list
 * of provinces or of school properties. Two toggle rows set 0/1 flags. The submit button sends the
 * search and opens a list screen with the results. The field dex records which picker is open, so
 * the shared confirm button, the wheel listener and the data setters know whether to act on the
 * province state or the property state. Each picker request fills its label list on the UI thread
 * and then calls showSelectDialog. requestForSchoolList sends the chosen labels and flags as query
 * parameters.
 */
package net.obbelor.boedupar.control;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import net.obbelor.boedupar.activity.BSYSchoolListActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapters.ArrayWheelAdapter;
import net.obbelor.boedupar.bsy.BSYProvice;
import net.obbelor.boedupar.bsy.BSYSchoolList;
import net.obbelor.boedupar.bsy.SchoolProperty;
import net.obbelor.boedupar.bsy.SubmitModel;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.url.BSYUrl;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.wheel.OnWheelChangedListener;
import net.obbelor.boedupar.wheel.WheelView;

/**
 * One onClick switch handles the screen rows and the dialog buttons, keyed by view id. The same
 * instance is also the change listener of every wheel it creates.
 */
public class BSYSchoolSearchControl extends BaseControl implements View.OnClickListener, OnWheelChangedListener {

    private CommonTitleHolder mCommonTitle;

    /**
     * 1 selects the province picker and 2 the school property picker. It starts at 1 and is set by
     * the row clicks before each request, so it always names the picker whose dialog opens next.
     */
    private int dex = 1;

    private LinearLayout provicely;
    private LinearLayout schoolly;
    private LinearLayout onely;
    private LinearLayout twoly;

    private Dialog dialog;

    private Button confirm;
    private Button cancle;

    private EditText editText;

    private TextView textView_one;
    private TextView textView_two;

    private TextView proviceTV;
    private TextView courseTV;
    private TextView submit;

    private WheelView wheelView;

    /**
     * Labels shown in the wheel, in the order the server returned them, so a wheel index reads
     * straight from these lists. Each is null until the first answer for its picker arrives.
     */
    private List<String> submitProvice;
    private List<String> submitCourse;

    /**
     * Label-to-value pairs built alongside the label lists. Because they are keyed by label, a
     * duplicate label keeps the value of its last occurrence.
     */
    private Map<String,String> proviceMap;
    private Map<String, String> courseMap;

    /**
     * Labels picked in each dialog. Each is null until its dialog first opens, then set to the
     * first entry and updated on every wheel move. These labels, not the map values, are what the
     * search sends.
     */
    private String currentProvice;
    private String currentCourse;

    /**
     * Sent as the f985 and f211 query values: 1 while the matching toggle is on, 0 while it is
     * off.
     */
    private int f985 = 0;
    private int f211 = 0;

    /**
     * Toggle states for the two option rows. Each click flips one of these together with its flag
     * and background.
     */
    private boolean isSelected1;
    private boolean isSelected2;

    @Override
    protected void onUserRecycle() {
        // Releasing the holder and nulling it lets initTitle build a new one if the control is
        // initialised again.
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    private void initTitle() {
        // The null check keeps repeated calls from creating a second title holder on the same root
        // view.
        if (null == mCommonTitle) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.bsy_title);

            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickLeft(View view) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View view) {

                }
            });
        }
    }

    @Override
    protected void onUserInit(View view) {

        // The title binds to mRootView rather than the view passed in, so mRootView must already
        // be set when onUserInit runs.
        initTitle();

        editText = (EditText) view.findViewById(R.id.number_select);
        provicely = (LinearLayout) view.findViewById(R.id.click_provice);
        schoolly = (LinearLayout) view.findViewById(R.id.click_course);
        onely = (LinearLayout) view.findViewById(R.id.click_one);
        twoly = (LinearLayout) view.findViewById(R.id.click_two);

        textView_one = (TextView) view.findViewById(R.id.select_one);
        textView_two = (TextView) view.findViewById(R.id.select_two);

        proviceTV = (TextView) view.findViewById(R.id.province_select);
        courseTV = (TextView) view.findViewById(R.id.school_select);

        submit = (TextView) view.findViewById(R.id.info_submit);


        // The rows and submit all route to this class's onClick. The dialog buttons are wired
        // later in showSelectDialog.
        provicely.setOnClickListener(this);
        schoolly.setOnClickListener(this);
        onely.setOnClickListener(this);
        twoly.setOnClickListener(this);

        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch ( v.getId() ){
            case R.id.click_provice:
                // dex must be set before the request, because showSelectDialog runs when its
                // result arrives and later callbacks read dex.
                dex = 1;
                requestProvice(1);
                break;

            case R.id.click_course:
                dex = 2;
                // flag travels through the request into showSelectDialog, which uses it to choose
                // the heading and the data setter.
                requestSchoolProperty(2);
                break;

            case R.id.click_one:
                // The first click sets the flag to 1 and the selected background; the next click
                // restores 0 and the plain background.
                if (!isSelected1){
                    f985 = 1;
                    isSelected1 = true;
                    textView_one.setBackgroundResource(R.drawable.selected);
                }else {
                    f985 = 0;
                    isSelected1 = false;
                    textView_one.setBackgroundResource(R.drawable.select);
                }
                break;

            case R.id.click_two:
                if (!isSelected2){
                    f211 = 1;
                    isSelected2 = true;
                    textView_two.setBackgroundResource(R.drawable.selected);
                }else {
                    f211 = 0;
                    isSelected2 = false;
                    textView_two.setBackgroundResource(R.drawable.select);
                }
                break;

            case R.id.info_submit:
                requestForSchoolList();
                break;

            case R.id.btn_confirm_school:
                // The text views are only updated on confirm. For dex 1 or 2, the matching view
                // gets the current label and the darker colour, and the dialog closes.
                if (dex == 1){
                    proviceTV.setText("");
                    proviceTV.setText(currentProvice);
                    proviceTV.setTextColor(Color.parseColor("#312e2e"));
                    dialog.dismiss();
                } else if (dex == 2){
                    courseTV.setText("");
                    courseTV.setText(currentCourse);
                    courseTV.setTextColor(Color.parseColor("#312e2e"));
                    dialog.dismiss();
                }
                break;

            case R.id.cancleBtn_school:
                // Cancel only closes the dialog. The label the wheel last reported stays in
                // currentProvice or currentCourse and is still sent by a later search, while the
                // text view keeps its old text.
                dialog.dismiss();
                break;

        }
    }

    /**
     * Sends the search as query parameters on a POST with no body. A province or property that was
     * never picked is sent empty.
     */
    public void requestForSchoolList(){
        // Worked example: name "a b" with the 985 toggle on, the 211 toggle off and nothing picked
        // gives name=a+b&province=&schoolProperty=&f985=1&f211=0, since URLEncoder turns a space
        // into +.
        String name = editText.getText().toString();
        String f9 = f985 + "";
        String f2 = f211 + "";
        String province = currentProvice == null ? "" : currentProvice;
        String course = currentCourse == null ? "" : currentCourse;
        // Every Java platform must support UTF-8, so the catch is not reached for this charset.
        try {
            name = URLEncoder.encode(name, "UTF-8");
            province = URLEncoder.encode(province,"UTF-8");
            course = URLEncoder.encode(course,"UTF-8");
            f9 = URLEncoder.encode(f9,"UTF-8");
            f2 = URLEncoder.encode(f2,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The full URL is the BSYUrl base followed directly by PATH; no separator is added here.
        final String ENDPOINT = new BSYUrl().getUrl();
        final String PATH = "college/list?name="+name+"&province="
                +province+"&schoolProperty="+course+"&f985="+f9+"&f211="+f2;
        // The request runs on a thread of its own, and its result is shown on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RequestResult result = RequestHelper.request(ENDPOINT+PATH,null,"POST","",false);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-200 response or a null result ends silently with no toast.
                        if (result != null && result.getStatusCode() == 200){
                            String json = result.getResponseText();
                            BSYSchoolList bsySchoolList = new Gson().fromJson(json,BSYSchoolList.class);
                            // An empty data list shows a no-data toast instead of opening the list
                            // screen. Any results go to BSYSchoolListActivity under the extra key
                            // schoollist, which putExtra can only accept for a Serializable or
                            // Parcelable object.
                            if (bsySchoolList.getData().size()>0){
                                Intent intent = new Intent(mBaseActivity, BSYSchoolListActivity.class);
                                intent.putExtra("schoollist",bsySchoolList);
                                mBaseActivity.startActivity(intent);
                            }else {
                                Toast.makeText(mBaseActivity,"暂无数据",Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the wheel of the latest dialog counts. dex decides which label list the index reads
        // from, and the index comes from getCurrentItem rather than newValue.
        if (wheel == wheelView){
            if (dex ==1){
                int cp = wheelView.getCurrentItem();
                currentProvice = submitProvice.get(cp);
            }else if (dex == 2){
                int cp = wheelView.getCurrentItem();
                currentCourse = submitCourse.get(cp);
            }
        }

    }

    /**
     * The list and map are rebuilt when each answer arrives, so labels never pile up across
     * repeated opens. The dialog only opens when at least one entry came back, which keeps get(0)
     * in setProviceData in bounds.
     */
    public void requestProvice(final int flag){

        final String ENDPOINT = new BSYUrl().getUrl();
        final String PATH = "data/province";
        // The request runs on a thread of its own, and its result is shown on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RequestResult result = RequestHelper.request(ENDPOINT+PATH,null,"POST","",false);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both collections are replaced before the status check, so a failed or
                        // empty reload also clears labels left from an earlier success.
                        proviceMap = new HashMap<>();
                        submitProvice = new ArrayList<String>();
                        if (result != null && result.getStatusCode() == 200){
                            String json = result.getResponseText();
                            BSYProvice bsyProvice = new Gson().fromJson(json,BSYProvice.class);
                            if (bsyProvice.getData().size() > 0){
                                for (int i = 0; i < bsyProvice.getData().size(); i++) {
                                    BSYProvice.DataBean dataBean = bsyProvice.getData().get(i);
                                    SubmitModel model = new SubmitModel();
                                    model.setLabel(dataBean.getLabel());
                                    model.setValue(dataBean.getValue());
                                    submitProvice.add(dataBean.getLabel());
                                    proviceMap.put(dataBean.getLabel(),dataBean.getValue());
                                }
                                // The dialog opens only after the loop, because setProviceData
                                // reads submitProvice while building the wheel.
                                showSelectDialog(flag);
                            }else {
                                Toast.makeText(mBaseActivity,"暂无数据",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(mBaseActivity,"网络请求失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Follows the same flow as requestProvice for school properties. The collections are reset
     * first, then filled in server order. The dialog opens only when at least one property came
     * back; a null or non-200 result shows a network failure toast.
     */
    public void requestSchoolProperty(final int flag){

        final String ENDPOINT = new BSYUrl().getUrl();
        final String PATH = "data/schoolProperty";
        // The request runs on a thread of its own, and its result is shown on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RequestResult result = RequestHelper.request(ENDPOINT+PATH,null,"POST","",false);
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        courseMap = new HashMap<>();
                        submitCourse = new ArrayList<String>();
                        if (result != null && result.getStatusCode() == 200){
                            String json = result.getResponseText();
                            SchoolProperty property = new Gson().fromJson(json,SchoolProperty.class);
                            if (property.getData().size()>0){
                                for (int i= 0; i < property.getData().size(); i++){
                                    SchoolProperty.DataBean dataBean = property.getData().get(i);
                                    submitCourse.add(dataBean.getLabel());
                                    courseMap.put(dataBean.getLabel(),dataBean.getValue());
                                }
                                showSelectDialog(flag);
                            }else {
                                Toast.makeText(mBaseActivity,"暂无数据",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(mBaseActivity,"网络请求失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    public void showSelectDialog(int flag) {
        // Each open builds a new Dialog and wheel. The fields dialog and wheelView then point at
        // the newest ones, and onClick and onChanged act on those.
        dialog = new Dialog(mBaseActivity, R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(mBaseActivity);
        View dialog_view = inflater.inflate(R.layout.dialog_bsy_select, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //设置在底部弹出
        window.setWindowAnimations(R.style.dialogStyle);  //添加动画
        // With zero decor padding and a MATCH_PARENT width, the bottom sheet spans the full screen
        // width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(dialog_view);

        wheelView = (WheelView)dialog_view.findViewById(R.id.id_school);
        confirm = (Button) dialog_view.findViewById(R.id.btn_confirm_school);
        cancle = (Button) dialog_view.findViewById(R.id.cancleBtn_school);
        TextView textView = (TextView) dialog_view.findViewById(R.id.selecting);

        confirm.setOnClickListener(this);
        cancle.setOnClickListener(this);
        // Wheel moves reach onChanged, which updates the current label for the picker named by
        // dex.
        wheelView.addChangingListener(this);

        // The data setter runs before show, so the wheel already has its adapter and a default
        // label when it appears.
        if (flag == 1) {
            textView.setText("选择省份");
            setProviceData();
        } else if (flag == 2) {
            textView.setText("选择学校属性");
            setCourseData();
        }

        dialog.show();//显示对话框
    }

    /**
     * submitProvice must not be empty. Seven rows are visible at once, and the default selection
     * is the first label, so confirming without scrolling picks that label.
     */
    public void setProviceData() {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mBaseActivity,submitProvice);
        wheelView.setViewAdapter(adapter);
        wheelView.setVisibleItems(7);
        currentProvice = submitProvice.get(0);

    }

    /**
     * The same as setProviceData for school properties; submitCourse must not be empty.
     */
    public void setCourseData() {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mBaseActivity,submitCourse);
        wheelView.setViewAdapter(adapter);
        wheelView.setVisibleItems(7);
        currentCourse = submitCourse.get(0);
    }



    /**
     * Left empty: this screen reacts to no delivered events.
     */
    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

}
