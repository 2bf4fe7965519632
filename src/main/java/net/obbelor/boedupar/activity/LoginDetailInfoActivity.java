/*
 * Runs a registration step in which the user picks a province, city and district, then a school
 * and a grade, types a student name, and finally chooses one matching student. onCreate starts
 * loading the top-level area list. The area dialog drills down through getCity and getArea, which
 * swap the dialog's list and advance selectedFlag. School and grade lists come through
 * AsynServerManager, and the shared callback in postServer tells them apart by flag. Each step is
 * gated on the previous field no longer showing its placeholder. The chosen student id is either
 * returned to the caller or cached before InfoNumberActivity opens.
 */
package net.obbelor.boedupar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.AreaSelectAdapter;
import net.obbelor.boedupar.adapter.SchoolWheelAdapter;
import net.obbelor.boedupar.adapter.StudentWheelAdapter;
import net.obbelor.boedupar.adapter.gradeWheelAdapter;
import net.obbelor.boedupar.bean.AreaBean;
import net.obbelor.boedupar.bean.StuNameInfoBean;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.login.GradeData;
import net.obbelor.boedupar.login.RequestForGreadeData;
import net.obbelor.boedupar.login.RequestForSchoolList;
import net.obbelor.boedupar.login.ResultGreadeData;
import net.obbelor.boedupar.login.ResultSchoolList;
import net.obbelor.boedupar.login.SchoolData;
import net.obbelor.boedupar.url.HomeWorkUrl;
import net.obbelor.boedupar.view.LineEditText;
import net.obbelor.boedupar.view.TitleAnLoading;
import net.obbelor.boedupar.wheel.OnWheelChangedListener;
import net.obbelor.boedupar.wheel.WheelView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

//完善信息
public class LoginDetailInfoActivity extends FragmentActivity implements View.OnClickListener, OnWheelChangedListener {
    /**
     * Shared loading indicator: every request path shows it before sending and hides it in its
     * callback, on success and on failure alike.
     */
    private TitleAnLoading titleAnLoading;
    private TextView submitTv;//提交
    private TextView shoolTv;//学校
    private TextView provinceTv;//省市区
    private TextView greadeTv;//年级
    /**
     * Starts empty in onCreate and is replaced only when getProvince gets a success code with a
     * non-empty list, so an area dialog opened before that response arrives lists nothing.
     */
    private List<AreaBean.DataBean> provinceList;
    /**
     * cityList and areaList are reset to empty lists each time the area row is tapped, then
     * replaced by getCity and getArea once their responses arrive.
     */
    private List<AreaBean.DataBean> cityList;
    private List<AreaBean.DataBean> areaList;
    private LineEditText stn_name;
    private LineEditText stu_number;
    private ListView proviceListview;
    /**
     * Recreated for each level, province, city and district, and set on the same ListView, so it
     * always wraps the list that selectedFlag currently points at.
     */
    private AreaSelectAdapter areaSelectAdapter;
    /**
     * Area picker dialog; getCity and getArea also dismiss it when the next level comes back
     * empty, which ends selection early.
     */
    private Dialog dialog;
    /**
     * Picks which list a tap in the area dialog indexes into. onClick resets it to 1, and getCity
     * and getArea raise it to 2 or 3 only when they receive a non-empty list, so a tap made before
     * a response arrives still reads the previous level.
     */
    private int selectedFlag = 1;//1--省，2--市，3--区
    /**
     * The area codes fill RequestForSchoolList and the names build the area field's text; a
     * skipped lower level sets its code and name to "".
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    private WheelView mViewRole;
    private Dialog role_dialog;
    private Dialog school_dialog;
    private WheelView mViewSchool;

    private Dialog grade_dialog;
    private WheelView mViewGrade;
    /**
     * Tags put on each AsynEntity so the single callback in postServer can route school results
     * (17) and grade results (16); the two values must differ.
     */
    private int server_flag = 17;
    private int grade_flag = 16;
    /**
     * These three values are set by the school and grade dialogs and together form the student
     * lookup query in getStuNameInfo.
     */
    private String currentSchoolYear;
    private String currentSchoolCode;
    private String currentGradeCode;
    /**
     * Clickable rows wired in onCreate; onClick's switch handles click_one, click_two, click_three
     * and info_submit, so clicks from other registered views match no case.
     */
    private LinearLayout linear1;
    private LinearLayout linear2;
    private LinearLayout linear3;
    private LinearLayout linear4;
    private LinearLayout linear5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testinfo);
        titleAnLoading = new TitleAnLoading(this, "注册");
        titleAnLoading.initTitle();
        provinceList = new ArrayList<>();
        provinceTv = (TextView) findViewById(R.id.province_select);
        shoolTv = (TextView) findViewById(R.id.school_select);
        greadeTv = (TextView) findViewById(R.id.greade_select);
        stn_name = (LineEditText) findViewById(R.id.name_select);
        stu_number = (LineEditText) findViewById(R.id.number_select);
        submitTv = (TextView) findViewById(R.id.info_submit);
        linear1 = (LinearLayout) findViewById(R.id.click_one);
        linear2 = (LinearLayout) findViewById(R.id.click_two);
        linear3 = (LinearLayout) findViewById(R.id.click_three);
        linear4 = (LinearLayout) findViewById(R.id.click_four);
        linear5 = (LinearLayout) findViewById(R.id.click_five);
        stn_name.setOnClickListener(this);
        stu_number.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        linear3.setOnClickListener(this);
        linear4.setOnClickListener(this);
        linear5.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        getProvince();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_one://省市区
                // Opening the area dialog always restarts at province level with empty city and
                // district lists. The earlier codes stay in their fields until a new tap replaces
                // them.
                selectedFlag = 1;
                cityList = new ArrayList<>();
                areaList = new ArrayList<>();
                showProviceDialog();
                break;
            case R.id.click_two://学校
                // Any text other than the placeholder counts as chosen; only the area dialog,
                // getCity and getArea write this field.
                if (!TextUtils.equals(provinceTv.getText().toString(), "请点击选择")) {
                    getSchoolList();
                } else {
                    ToastUtils.show(this, "请先选择省市区");
                }
                break;
            case R.id.click_three://年级
                // shoolTv leaves the placeholder only after a school is confirmed, so
                // currentSchoolCode is set before getGredeList sends it.
                if (!TextUtils.equals(shoolTv.getText().toString(), "请点击选择")) {
                    getGredeList();
                } else {
                    ToastUtils.show(this, "请先选择学校");
                }
                break;
            case R.id.info_submit:
                // Checks run in order, area, school, grade, then name, and the first failure shows
                // its toast and stops. stu_number is not checked; only a non-empty name lets the
                // lookup start.
                if (TextUtils.equals(provinceTv.getText().toString(), "请点击选择")) {
                    ToastUtils.show(this, "请先选择省市区");
                } else if (TextUtils.equals(shoolTv.getText().toString(), "请点击选择")) {
                    ToastUtils.show(this, "请先选择学校");
                } else if (TextUtils.equals(greadeTv.getText().toString(), "请点击选择")) {
                    ToastUtils.show(this, "请先选择年级");
                } else if (TextUtils.isEmpty(stn_name.getText().toString())) {
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                } else {
                    getStuNameInfo();
                }
                break;
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewSchool) {
            int currentIndex = mViewSchool.getCurrentItem();
        }
        if (wheel == mViewGrade) {
            int currentIndex = mViewGrade.getCurrentItem();
        }
        if (wheel == mViewRole) {
            int currentIndex = mViewRole.getCurrentItem();
        }
    }

    /**
     * Looks up students by school code, school year, grade code and name with a GET request. On a
     * success code with a non-empty list, it rewrites each stuName in place to "name(id)", for
     * example name "Li" with id "S01" becomes "Li(S01)", and shows the wheel dialog. A failedCode
     * shows the server message. Other codes and non-successful HTTP statuses only hide the loading
     * indicator.
     */
    private void getStuNameInfo() {//先获取到name对应的name(id)
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        String getStu = stn_name.getText().toString();
        // This local copy shadows the field, so the encoded year goes only into the query and the
        // field keeps the raw value.
        String currentSchoolYear = this.currentSchoolYear;
        try {
            // UTF-8 encoding makes non-ASCII names and spaces valid in the query; URLEncoder turns
            // a space into "+". If encoding throws, the raw text is used. The school code and
            // grade code are inserted as they are.
            getStu = URLEncoder.encode(getStu,"UTF-8");
            currentSchoolYear = URLEncoder.encode(currentSchoolYear,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder().url("https://www.school-portal.example/stu/reg/find?schoolCode=" + currentSchoolCode + "&schoolYear=" + currentSchoolYear + "&gradeCode=" + currentGradeCode + "&stuName=" + getStu).build();
        Log.d("getStuNameInfo", "https://www.school-portal.example/stu/reg/find?schoolCode=" + currentSchoolCode + "&schoolYear=" + currentSchoolYear + "&gradeCode=" + currentGradeCode + "&stuName=" + getStu);
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(LoginDetailInfoActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on OkHttp's background thread. Reading it inside the
                // Runnable would do network I/O on the main thread, and the string must be final
                // to be captured.
                final String responseStr = response.body().string();
                // Views and toasts may only be touched on the UI thread, so all handling of the
                // parsed result is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            Log.d("responseStr",responseStr);
                            StuNameInfoBean stuNameInfoBean = gson.fromJson(responseStr, StuNameInfoBean.class);
                            if (stuNameInfoBean.getCode() == AppConsts.successCode) {
                                if (stuNameInfoBean.getData() != null && stuNameInfoBean.getData().size() > 0) {
                                    List<StuNameInfoBean.DataBean> studentBeans = stuNameInfoBean.getData();
                                    new ArrayList<>();
                                    // Mutates the returned beans directly, so the wheel adapter
                                    // shows the combined "name(id)" text, while getStuId still
                                    // returns the bare id used on confirm.
                                    for (int i = 0; i < (studentBeans.size()); i++) {
                                        String stnNmae = studentBeans.get(i).getStuName() + "(" + studentBeans.get(i).getStuId() + ")";
                                        studentBeans.get(i).setStuName(stnNmae);
                                    }
                                    showStuNameDialog(studentBeans);
                                }
                            } else if (stuNameInfoBean.getCode() == AppConsts.failedCode) {
                                ToastUtils.show(LoginDetailInfoActivity.this, stuNameInfoBean.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests the schools for the chosen province, city and district through AsynServerManager.
     * ResultSchoolList is the declared result type, and server_flag routes the response in
     * postServer to showSchoolDialog. The city and district codes are "" when those levels were
     * skipped, and null if never set.
     */
    private void getSchoolList() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(this);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultSchoolList.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDV1SHOOLDATA);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestForSchoolList requestForSchoolList = new RequestForSchoolList();
        requestForSchoolList.setDistrictCode(areaCode);
        requestForSchoolList.setCityCode(cityCode);
        requestForSchoolList.setProvinceCode(provinceCode);
        asynEntity.setUserValue(requestForSchoolList);
        asynEntity.setFlag(server_flag);
        System.out.print("获取学校：" + asynEntity.toString());
        postServer(asynEntity);
    }

    /**
     * Requests grades for currentSchoolCode; grade_flag routes the reply in postServer, whose cast
     * to ResultGreadeData matches the back type set here.
     */
    private void getGredeList() {//获取年级
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(this);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultGreadeData.class);
        asynEntity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDV1GRADEDATA);
        asynEntity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestForGreadeData requestForGreadeData = new RequestForGreadeData();
        requestForGreadeData.setSchoolCode(currentSchoolCode);
        asynEntity.setUserValue(requestForGreadeData);
        asynEntity.setFlag(grade_flag);
        postServer(asynEntity);
        System.out.println("年级列表：" + asynEntity);
        Log.d("年级列表：", asynEntity.toString());
    }


    /**
     * Single callback for both school and grade requests; the manager drives the loading indicator
     * through showLoading and hiddenLoading.
     */
    private void postServer(AsynEntity asynEntity) {

        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                // The cast in each branch relies on the flag matching the back type the caller
                // set. An empty or null list shows a toast instead of opening an empty wheel.
                if (flag == server_flag) {
                    List<SchoolData> schoolDatas = ((ResultSchoolList) result).getData();
                    if (schoolDatas != null && schoolDatas.size() > 0) {
                        showSchoolDialog(schoolDatas);
                    } else {
                        ToastUtils.show(LoginDetailInfoActivity.this, "未查询到学校信息");
                    }
                } else if (flag == grade_flag) {
                    List<GradeData> greadeList = ((ResultGreadeData) result).getGreadeList();
                    if (greadeList != null && greadeList.size() > 0) {
                        showGradeDialog(greadeList);
                    } else {
                        ToastUtils.show(LoginDetailInfoActivity.this, "未查询到年级信息");
                    }
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                titleAnLoading.hideLoading();

            }

            @Override
            public void onServerComplete(int flag) {

            }
        });
    }

    /**
     * Shows the matching students in a wheel inside a full-width bottom dialog. Confirm reads the
     * wheel's current index into the list. If the starting intent carries a non-empty
     * "Intnet_Type" extra, the chosen id goes back to the caller as "StudentCode" with result code
     * 100. Otherwise the id is stored in UserInfoCache and InfoNumberActivity is started. The
     * activity finishes in both cases.
     */
    public void showStuNameDialog(final List<StuNameInfoBean.DataBean> list) {
        role_dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_role, null);
        Window dialogWindow = role_dialog.getWindow();
        // Bottom gravity plus the MATCH_PARENT width below, with decor padding removed, makes the
        // dialog span the screen edge to edge at the bottom; setAttributes applies the changed
        // parameters.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogStyle);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置Dialog的宽
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置Dialog的高
        dialogWindow.setAttributes(lp);
        role_dialog.setContentView(inflate);
        mViewRole = (WheelView) inflate.findViewById(R.id.id_role);
        Button btn_cancel = (Button) inflate.findViewById(R.id.cancleBtn_role);
        Button btn_confirm = (Button) inflate.findViewById(R.id.btn_confirm_role);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                role_dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                role_dialog.dismiss();
                // A non-empty extra marks that this screen was opened to pick a student for the
                // caller rather than to continue registration.
                if(!TextUtils.isEmpty(getIntent().getStringExtra("Intnet_Type"))){//正确接收到
                    Intent intent=new Intent();
                    // The stuName was rewritten to "name(id)" earlier, but getStuId still holds
                    // only the id, so that bare id is what gets returned.
                    intent.putExtra("StudentCode",list.get(mViewRole.getCurrentItem()).getStuId());
                    setResult(100,intent);
                    finish();
                }else {//没有值
                    UserInfoCache.getInstance().setStudent_ID((list.get(mViewRole.getCurrentItem()).getStuId()));
                    Intent intent = new Intent(LoginDetailInfoActivity.this,InfoNumberActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });
        //设置数据
        mViewRole.addChangingListener(this);
        mViewRole.setViewAdapter(new StudentWheelAdapter(LoginDetailInfoActivity.this, list));
        mViewRole.setVisibleItems(7);//设置显示的行数
        role_dialog.show();

    }

    /**
     * Uses one ListView for all three area levels. A tap reads from the list that selectedFlag
     * points at: level 1 stores the province and calls getCity, level 2 stores the city and calls
     * getArea, and those callbacks swap in the next list. Level 3 stores the district, writes
     * "province,city,district" into the area field and closes the dialog. For example, tapping A,
     * then B, then C yields "A,B,C".
     */
    public void showProviceDialog() {
        dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_provice_select, null);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogStyle);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置Dialog的宽
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置Dialog的高
        dialogWindow.setAttributes(lp);
        dialog.setContentView(inflate);
        // Header inside the dialog that shows the path picked so far, such as "A" and then "A B",
        // while the main field stays unchanged until selection ends.
        final TextView areaTv = (TextView) inflate.findViewById(R.id.area_name);
        proviceListview = (ListView) inflate.findViewById(R.id.provice_listview);
        // The adapter wraps provinceList as it is at open time, so a province list that arrives
        // later is not shown until the dialog is opened again.
        areaSelectAdapter = new AreaSelectAdapter(this, provinceList);
        proviceListview.setAdapter(areaSelectAdapter);
        areaSelectAdapter.notifyDataSetChanged();
        proviceListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedFlag == 1) {
                    provinceCode = provinceList.get(position).getCode();
                    provinceName = provinceList.get(position).getName();
                    areaTv.setText(provinceName);
                    // The city request starts here, but selectedFlag stays 1 until its reply
                    // arrives, so a quick second tap is still treated as a province.
                    getCity(provinceList.get(position).getCode());
                } else if (selectedFlag == 2) {
                    cityCode = cityList.get(position).getCode();
                    cityName = cityList.get(position).getName();
                    areaTv.setText(provinceName + " " + cityName);
                    getArea(cityList.get(position).getCode());
                } else if (selectedFlag == 3) {
                    areaCode = areaList.get(position).getCode();
                    areaName = areaList.get(position).getName();
                    // The comma-joined text becomes non-placeholder, which unlocks the school row
                    // in onClick.
                    provinceTv.setText(provinceName + ("," + cityName) + ("," + areaName));
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the schools in a wheel. Confirm stores the selected school code and name, then resets
     * the grade field to the placeholder and clears currentGradeCode, so a grade picked for
     * another school is never submitted with this one.
     */
    public void showSchoolDialog(final List<SchoolData> list) {
        school_dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_school, null);
        Window dialogWindow = school_dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogStyle);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置Dialog的宽
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置Dialog的高
        dialogWindow.setAttributes(lp);
        school_dialog.setContentView(inflate);
        mViewSchool = (WheelView) inflate.findViewById(R.id.id_school);
        Button btn_confirm = (Button) inflate.findViewById(R.id.btn_confirm_school);
        Button btn_cancel = (Button) inflate.findViewById(R.id.cancleBtn_school);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSchoolCode = list.get(mViewSchool.getCurrentItem()).getSchoolCode();
                shoolTv.setText(list.get(mViewSchool.getCurrentItem()).getSchoolName());
                // Resetting the text to the placeholder forces a grade to be picked again before
                // submit, because onClick blocks submit while the grade field shows the
                // placeholder.
                greadeTv.setText("请点击选择");
                currentGradeCode = "";
                school_dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                school_dialog.dismiss();
            }
        });
        //设置数据
        mViewSchool.addChangingListener(this);
        mViewSchool.setViewAdapter(new SchoolWheelAdapter(LoginDetailInfoActivity.this, list));
        mViewSchool.setVisibleItems(7);//设置显示的行数
        school_dialog.show();

    }

    /**
     * Confirm stores the grade code and the school year from the same list entry, so the two
     * always belong together in the student lookup. The field shows the year and grade name joined
     * with no separator, for example "Y" and "G" become "YG".
     */
    public void showGradeDialog(final List<GradeData> list) {//年级选择弹窗
        grade_dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_grade, null);
        Window dialogWindow = grade_dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogStyle);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置Dialog的宽
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置Dialog的高
        dialogWindow.setAttributes(lp);
        grade_dialog.setContentView(inflate);
        mViewGrade = (WheelView) inflate.findViewById(R.id.id_grade);
        Button btn_cancel = (Button) inflate.findViewById(R.id.cancleBtn_grade);
        Button btn_confirm = (Button) inflate.findViewById(R.id.btn_confirm_grade);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grade_dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentGradeCode = list.get(mViewGrade.getCurrentItem()).getGradeCode();
                currentSchoolYear = list.get(mViewGrade.getCurrentItem()).getSchoolYear();
                greadeTv.setText(currentSchoolYear + list.get(mViewGrade.getCurrentItem()).getGradeName());
                grade_dialog.dismiss();
            }
        });
        //设置数据
        mViewGrade.addChangingListener(this);
        mViewGrade.setViewAdapter(new gradeWheelAdapter(LoginDetailInfoActivity.this, list));
        mViewGrade.setVisibleItems(7);//设置显示的行数
        grade_dialog.show();

    }

    /**
     * Posts an empty form to area/find and stores a non-empty success list as provinceList for the
     * area dialog. A failedCode shows the server message, and a network failure shows a connection
     * toast. Non-successful HTTP statuses and other codes only hide the loading indicator.
     */
    private void getProvince() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder().build();
        Request request = new Request.Builder().url(HomeWorkUrl.getUrl() + "area/find").post(requestBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(LoginDetailInfoActivity.this, "连接服务器异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read off the UI thread before posting, for the same reason as in
                // getStuNameInfo.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            AreaBean areaBean = gson.fromJson(responseStr, AreaBean.class);
                            if (areaBean.getCode() == AppConsts.successCode) {
                                if (areaBean.getData() != null && areaBean.getData().size() > 0) {
                                    provinceList = areaBean.getData();
                                }
                            } else if (areaBean.getCode() == AppConsts.RelandingCode) {

                            } else if (areaBean.getCode() == AppConsts.failedCode) {
                                Toast.makeText(LoginDetailInfoActivity.this, areaBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
            }
        });
    }

    /**
     * Posts the province code as areaCode to the same area/find endpoint. A non-empty reply moves
     * the dialog to level 2 by setting selectedFlag, storing cityList and swapping the adapter. An
     * empty reply ends selection at province level: it closes the dialog, shows just the province
     * name and clears the city and district values.
     */
    private void getCity(String parentCode) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder().add("areaCode", parentCode).build();
        Log.d("areaCode", parentCode);
        Request request = new Request.Builder().url(HomeWorkUrl.getUrl() + "area/find").post(requestBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(LoginDetailInfoActivity.this, "连接服务器异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            AreaBean areaBean = gson.fromJson(responseStr, AreaBean.class);
                            if (areaBean.getCode() == AppConsts.successCode) {
                                if (areaBean.getData() != null && areaBean.getData().size() > 0) {
                                    // selectedFlag is raised only here, after cityList is set, so
                                    // a tap always indexes the list the adapter is displaying.
                                    selectedFlag = 2;
                                    cityList = areaBean.getData();
                                    areaSelectAdapter = new AreaSelectAdapter(LoginDetailInfoActivity.this, cityList);
                                    proviceListview.setAdapter(areaSelectAdapter);
                                    areaSelectAdapter.notifyDataSetChanged();
                                } else {
                                    dialog.dismiss();
                                    // The province name alone is enough to pass the placeholder
                                    // check, so the school row unlocks. Clearing the city and
                                    // district codes sends "" for them in the school request.
                                    provinceTv.setText(provinceName);
                                    cityName = "";
                                    cityCode = "";
                                    areaName = "";
                                    areaCode = "";
                                }
                            } else if (areaBean.getCode() == AppConsts.RelandingCode) {

                            } else if (areaBean.getCode() == AppConsts.failedCode) {
                                Toast.makeText(LoginDetailInfoActivity.this, areaBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
            }
        });
    }

    /**
     * Posts the city code as areaCode to area/find. A non-empty reply moves the dialog to level 3
     * with the district list, and the existing comment below covers the empty case. Failure paths
     * match getCity.
     */
    private void getArea(String parentCode) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder().add("areaCode", parentCode).build();
        Request request = new Request.Builder().url(HomeWorkUrl.getUrl() + "area/find").post(requestBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(LoginDetailInfoActivity.this, "连接服务器异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            AreaBean areaBean = gson.fromJson(responseStr, AreaBean.class);
                            if (areaBean.getCode() == AppConsts.successCode) {
                                if (areaBean.getData() != null && areaBean.getData().size() > 0) {
                                    // Setting level 3 means the next tap stores the district and
                                    // finishes selection inside showProviceDialog.
                                    selectedFlag = 3;
                                    areaList = areaBean.getData();
                                    areaSelectAdapter = new AreaSelectAdapter(LoginDetailInfoActivity.this, areaList);
                                    proviceListview.setAdapter(areaSelectAdapter);
                                } else {
                                    // An empty district list ends selection at city level. The
                                    // field shows "province,city"; the city stays chosen.
                                    dialog.dismiss();
                                    provinceTv.setText(provinceName + "," + cityName);
                                    areaName = "";
                                    areaCode = "";
                                }
                            } else if (areaBean.getCode() == AppConsts.RelandingCode) {

                            } else if (areaBean.getCode() == AppConsts.failedCode) {
                                Toast.makeText(LoginDetailInfoActivity.this, areaBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
            }
        });
    }
}
