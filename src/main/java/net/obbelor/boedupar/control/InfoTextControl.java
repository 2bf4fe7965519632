/*
 * Drives a screen where a parent picks a region, school, grade and class from bottom-sheet wheel
 * dialogs, then looks up a student by name. Region data comes in through the constructor. Each
 * confirm in the chain stores the chosen name and code, resets the placeholder text of every later
 * step, and fetches that next step's list through AsynServerManager. postServer's callback fills
 * the shared name lists and name-to-code maps, choosing the target list by the request's flag.
 * Submitting sends an OkHttp lookup with the school, grade, year and name, and shows the matches
 * in a role wheel. Confirming a match either opens InfoNumberActivity or returns the match to the
 * caller.
 */
package net.obbelor.boedupar.control;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.InfoNumberActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapters.ArrayWheelAdapter;
import net.obbelor.boedupar.bean.StuNameInfoBean;
import net.obbelor.boedupar.bean.StuRegirstBean;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerConst;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.login.ClassData;
import net.obbelor.boedupar.login.GradeData;
import net.obbelor.boedupar.login.NewRequestInfoData;
import net.obbelor.boedupar.login.RequestForClassData;
import net.obbelor.boedupar.login.RequestForGreadeData;
import net.obbelor.boedupar.login.RequestForSchoolList;
import net.obbelor.boedupar.login.RequestInfoData;
import net.obbelor.boedupar.login.ResultForInfoText;
import net.obbelor.boedupar.login.ResultGreadeData;
import net.obbelor.boedupar.login.ResultSchoolList;
import net.obbelor.boedupar.login.SchoolData;
import net.obbelor.boedupar.model.CityModel;
import net.obbelor.boedupar.model.DistrictModel;
import net.obbelor.boedupar.model.ProvinceModel;
import net.obbelor.boedupar.view.LineEditText;
import net.obbelor.boedupar.wheel.OnWheelChangedListener;
import net.obbelor.boedupar.wheel.WheelData;
import net.obbelor.boedupar.wheel.WheelView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves as the click listener for every row, button and dialog button, and as the change listener
 * for every wheel. All selection state therefore lives in this one object's fields.
 */
public class InfoTextControl extends BaseControl implements View.OnClickListener, OnWheelChangedListener {


    /**
     * 所有省
     */
    private List<String> mProvinceDatas;
    /**所有年级*/
    private List<String> gradeNewList;
    /** key - 省 value - 城市 */
    private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /** key - 城市 values - 区县 */
    private Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    /** key - 区县 values - 邮编 */
    private Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

    /**
     * Display names last chosen on the school, grade, class and role wheels. They are read back
     * when the matching confirm button is pressed.
     */
    private String currentSchoolName,currentGradeName,currentClassName,currentRole;
    /**
     * Server codes for the confirmed choices. The school, grade and class codes are looked up from
     * the name-to-code maps. provicecode and citycode come from the region data when the region is
     * confirmed.
     */
    private String currentSchoolCode,currentGradeCode,currentClassCode,currentRoleCode,citycode,provicecode;
    /**
     * Each flag is true once its wheel has fired a change since the last confirm. When a flag is
     * false, confirm takes item 0 instead of the remembered name, because a wheel left untouched
     * still shows its first entry.
     */
    private boolean flag_school=false,flag_grade=false,flag_class=false,flag_role=false;
    private LinearLayout linear_school,linear_grade,linear_class,linear_role;
    /**
     * Text inputs for the student's name and number. Only the name is read, on submit and in
     * getStuNameInfo.
     */
    private LineEditText stn_name,stu_number;

    /** 当前省的名称 */
    private String mCurrentProviceName;
    /** 当前市的名称 */
    private String mCurrentCityName;
    /** 当前区的名称 */
    private String mCurrentDistrictName = "";

    /**
     * The constructor reads only the first element of this list.
     */
    private List<WheelData> wheelDatas;

    /**
     * Province models, scanned on region confirm to find the province code by name.
     */
    private List<ProvinceModel> provinceList;
    private List<CityModel> cityList;
    private List<DistrictModel> districtList;


    /**
     * Maps a city name to its code; region confirm uses it to set citycode.
     */
    private Map<String, String> mCitisZipcodeDatasMap;


    /** 当前区的邮政编码 */
    private String mCurrentZipCode = "";

    /**
     * server_flag, grade_flag, class_flag and info_flag are distinct ids passed with each
     * AsynEntity. onServerSuc compares them to decide which list a reply fills, so each must stay
     * unique.
     */
    private int server_flag = 0x11;

    /**
     * District code sent as the district field of the school request. It is refreshed whenever
     * updateAreas runs or the district wheel moves.
     */
    private String submitZipCode;

    /**
     * Names shown on the school wheel, in server order. The wheel index maps straight to this
     * list.
     */
    private List<String> schoolList = new ArrayList<String>();
    /**
     * School name to school code. It is never cleared, so entries from earlier regions stay, and a
     * repeated name keeps the latest code.
     */
    private Map<String, String> schoolCodeList = new HashMap<String, String>();

    /**
     * gradeList holds labels of the form schoolYear-gradeName. gradeCodeList maps each label to
     * its grade code.
     */
    private List<String> gradeList = new ArrayList<String>();
    private Map<String, String> gradeCodeList = new HashMap<String, String>();
    /**
     * Class names and the map from class name to class code, both rebuilt on each class reply.
     */
    private List<String> classList = new ArrayList<String>();
    private Map<String, String> classCodeList = new HashMap<String, String>();

    /**
     * Grade label to school year, so confirming a grade can recover the year that is part of the
     * label.
     */
    private Map<String,String> schoolYearList=new HashMap<>();

    private Map<String,String>roleCode=new HashMap<>();
    /**
     * Student labels of the form name(id), built by setRoleData. It stays null until the first
     * lookup returns.
     */
    private List<String> roleList;

    private int grade_flag = 0x10;
    private int class_flag = 0x12;
    private int info_flag = 0x13;

    /**
     * Field names do not always match the ids they hold. onClick routes by view id, so a change
     * must follow the ids.
     */
    private Button cancleBtn, mBtnConfirm;
    private Button cancle_school, confirm_school;
    private Button cancle_grade, confirm_grade;
    private Button cancle_class, confirm_class;
    private Button can_role, can_confirm;

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private WheelView mViewClass;

    private WheelView mViewSchool;
    private WheelView mViewGrade;

    private WheelView mViewRole;

    /**
     * Each show method replaces its dialog field with a new Dialog, so dismiss in onClick always
     * acts on the latest instance of each kind.
     */
    private Dialog dialog;
    private Dialog grade_dialog;
    private Dialog class_dialog;
    private Dialog role_dialog;
    private Dialog school_dialog;

    /**base_window*/
    private CommonTitleHolder mCommonTitle;

    /**base_container*/
    private LinearLayout linear,linear1,linear2,linear3,linear4,linear5;

    /**
     * Display rows for the chosen region, school, grade, class and role. They show the placeholder
     * prompt until a choice is confirmed, and updateCities tests that prompt text.
     */
    private TextView provinceTv,shoolTv,greadeTv,classTv,roleTv;
    private TextView submitTv;


    /**
     * Copies the region tables and default selection from wheelDatas.get(0). An empty list throws
     * IndexOutOfBoundsException. The maps and lists are stored as given and are not copied.
     */
    public InfoTextControl(List<WheelData> wheelDatas) {
        this.wheelDatas = wheelDatas;
        mProvinceDatas = this.wheelDatas.get(0).getmProvinceData();
        mCitisDatasMap = this.wheelDatas.get(0).getmCitisDatas();
        mDistrictDatasMap = this.wheelDatas.get(0).getmDistrictDatas();
        mZipcodeDatasMap = this.wheelDatas.get(0).getmZipcodeDatasMap();
        mCurrentProviceName = this.wheelDatas.get(0).getmCurrentProviceName();
        mCurrentCityName = this.wheelDatas.get(0).getmCurrentCityName();
        mCurrentDistrictName = this.wheelDatas.get(0).getmCurrentDistrictName();
        mCurrentZipCode = this.wheelDatas.get(0).getmCurrentZipCode();
        provinceList = this.wheelDatas.get(0).getProvinceList();
        mCitisZipcodeDatasMap = this.wheelDatas.get(0).getmCitisZipcodeDatasMap();

    }



    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     * Drops the title holder so a later onUserInit builds a new one.
     */
    @Override
    protected void onUserRecycle() {
        if (null != mCommonTitle) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    @Override
    protected void onUserInit(View root) {

        // The title is built only once; the event callback below is replaced on every init.
        if (null == mCommonTitle) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.getLeft().setVisibility(View.VISIBLE);
            mCommonTitle.setTitle(R.string.login_text);
            mCommonTitle.setEventCB(null);
        }

        // Left title button finishes the activity through BaseActivity's scroll-to-finish path.
        // The right button does nothing.
        mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
            @Override
            public void clickLeft(View v) {
                ((BaseActivity) mBaseActivity).scrollToFinishActivity();
            }

            @Override
            public void clickRight(View v) {

            }
        });
        // Binds the selection rows and inputs from the content root.
        provinceTv = (TextView) root.findViewById(R.id.province_select);
        shoolTv = (TextView) root.findViewById(R.id.school_select);
        greadeTv = (TextView) root.findViewById(R.id.greade_select);
        classTv = (TextView) root.findViewById(R.id.class_select);
        roleTv = (TextView) root.findViewById(R.id.role_select);
        stn_name = (LineEditText) root.findViewById(R.id.name_select);
        stu_number = (LineEditText) root.findViewById(R.id.number_select);
        submitTv = (TextView) root.findViewById(R.id.info_submit);
        linear1 = (LinearLayout)root.findViewById(R.id.click_one);
        linear2 = (LinearLayout)root.findViewById(R.id.click_two);
        linear3 = (LinearLayout)root.findViewById(R.id.click_three);
        linear4 = (LinearLayout)root.findViewById(R.id.click_four);
        linear5 = (LinearLayout)root.findViewById(R.id.click_five);
        // Every clickable row and field goes to onClick, which switches on view id.
        stn_name.setOnClickListener(this);
        stu_number.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        linear3.setOnClickListener(this);
        linear4.setOnClickListener(this);
        linear5.setOnClickListener(this);

        submitTv.setOnClickListener(this);
    }


    /**
     * Needs the province, city and district wheels from showProviceDialog. It reads the province
     * at the wheel's current index, installs the province adapter with 7 visible rows, then
     * cascades through updateCities and updateAreas. Since updateCities also calls updateAreas,
     * district data is rebuilt twice here.
     */
    private void setUpData() {
        int provinceTem = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas.get(provinceTem);

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mBaseActivity, mProvinceDatas);
        mViewProvince.setViewAdapter(adapter);
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        updateCities();
        updateAreas();
    }

    /**
     * Installs the school adapter only when the list has entries; an empty list leaves the wheel
     * without an adapter. onClick opens this dialog only for a non-empty list.
     */
    public void setSchoolData(){
        if(schoolList.size()>0) {

            ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mBaseActivity, schoolList);
            mViewSchool.setViewAdapter(adapter);
            mViewSchool.setVisibleItems(7);
        }
    }

    /**
     * Same rule as setSchoolData, for the grade wheel.
     */
    private void setGradeData() {
        if(gradeList.size()>0) {
            ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mBaseActivity, gradeList);
            mViewGrade.setViewAdapter(adapter);
            mViewGrade.setVisibleItems(7);
        }
    }

    /**
     * Same rule as setSchoolData, for the class wheel.
     */
    private void setClassData() {
        if(classList.size()>0) {
            ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mBaseActivity, classList);
            mViewClass.setViewAdapter(adapter);
            mViewClass.setVisibleItems(7);
        }
    }

    /**
     * Rebuilds roleList from the lookup results, replacing the earlier list, and installs it on
     * the role wheel.
     */
    private void setRoleData(List<StuNameInfoBean.DataBean> list){
        roleList = new ArrayList<String>();
        for(int i=0;i<list.size();i++){
            // Label format name(id). Role confirm later takes the id back out from between the
            // first "(" and the first ")", so a "(" or ")" inside a name changes what is taken.
            String nl=list.get(i).getStuName()+"("+list.get(i).getStuId()+")";
            roleList.add(nl);
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mBaseActivity, roleList);
        mViewRole.setViewAdapter(adapter);
        mViewRole.setVisibleItems(7);
    }

    /**
     * wheelView
     * @param wheel
     * @param oldValue
     * @param newValue
     */

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change re-reads the province and cascades to cities and then districts. A
        // city change only rebuilds districts.
        if (wheel == mViewProvince) {
            int pCurrent = mViewProvince.getCurrentItem();
            mCurrentProviceName = mProvinceDatas.get(pCurrent);
            updateCities();
        }
        if (wheel == mViewCity) {
            updateAreas();
        }
        // The district comes from newValue as an index into the current city's district array. The
        // zip code is then looked up by district name and copied into submitZipCode for the school
        // request.
        if (wheel == mViewDistrict) {
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
            submitZipCode = mCurrentZipCode;
        }
        // The school, grade, class and role branches store the name at the wheel's index and set
        // their flag, so the next confirm keeps this choice.
        if (wheel == mViewSchool) {
            int pSchool = mViewSchool.getCurrentItem();
            currentSchoolName = schoolList.get(pSchool);
            flag_school=true;
        }
        if(wheel==mViewGrade){
            int pGrade = mViewGrade.getCurrentItem();
            currentGradeName = gradeList.get(pGrade);
            flag_grade=true;
        }
        if(wheel==mViewClass){
            int pClass = mViewClass.getCurrentItem();
            currentClassName = classList.get(pClass);
            flag_class=true;
        }
        if(wheel==mViewRole){
            int pRole=mViewRole.getCurrentItem();
            currentRole=roleList.get(pRole);
            flag_role=true;
        }
    }

    /**
     * 把List转换成字符串数组
     * @param detail
     * @return
     */
    String[] listTransportString(List<String> detail) {
        // Copies the list into a new array of equal length; an empty list gives an empty array.
        String[] me = new String[detail.size()];
        for(int i = 0; i<detail.size() ;i++){
            me[i] = detail.get(i);
        }
        return me;
    }

    /**
     * 把字符串数组转换成List
     * @param detail
     * @return
     */
    List<String> stringToList(String[] detail) {
        // Turns an array into a new ArrayList in the same order, for use by ArrayWheelAdapter.
        List<String> me = new ArrayList<String>();
        for(int i = 0; i<detail.length ;i++){
            me.add(detail[i]);
        }
        return me;
    }

    /**
     * Reads the city at the city wheel's index from the current province's array, rebuilds the
     * district wheel, and resets it to item 0. The district name and zip code then follow that
     * first entry. It returns the citycode field, which it does not change.
     */
    private String updateAreas() {
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

        // A city with no district entry gets a single empty item, so the wheel still has one row
        // and areas[0] is valid.
        if (areas == null) {
            areas = new String[] { "" };
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(mBaseActivity,stringToList(areas)));
        mViewDistrict.setCurrentItem(0);
        // After setCurrentItem(0) this reads index 0, so each rebuild selects the first district.
        // For example, cities {X, Y} with Y chosen and districts {D1, D2} set the district to D1
        // and the zip code to D1's entry.
        mCurrentDistrictName = areas[mViewDistrict.getCurrentItem()];
        mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
        submitZipCode = mCurrentZipCode;
        return citycode;
    }

    /**
     * While the province row still shows the placeholder, the province is re-read from the wheel.
     * After a confirm it keeps mCurrentProviceName, which onChanged updates when the wheel moves.
     */
    private void updateCities() {
        if(provinceTv.getText().toString().equals("请点击选择")) {
            int pCurrent = mViewProvince.getCurrentItem();
            mCurrentProviceName = mProvinceDatas.get(pCurrent);
        }
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);

        // A province missing from the map gets one blank city, so the wheel is never empty.
        if (cities == null) {
            cities = new String[] { "" };
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(mBaseActivity,stringToList(cities)));
        // Resets to the first city, then rebuilds districts for it.
        mViewCity.setCurrentItem(0);
        updateAreas();
    }


    /**
     * Builds a new region dialog on each call. The wheels are bound to fields here, so setUpData
     * and onChanged must run only after this.
     */
    public void showProviceDialog() {
        dialog = new Dialog(mBaseActivity, R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(mBaseActivity);
        View view = inflater.inflate(R.layout.dialog_provice, null);
        Window window = dialog.getWindow();

        // Bottom gravity, full width and zero decor padding make the dialog a sheet spanning the
        // bottom edge. The other show methods repeat this setup.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);// 消除边距
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        dialog.setContentView(view);

        // The field names are crossed with the ids: mBtnConfirm holds the cancel id and cancleBtn
        // holds the confirm id. Both use this listener, so behaviour follows the ids.
        mBtnConfirm = (Button) view.findViewById(R.id.cancleBtn);
        cancleBtn = (Button) view.findViewById(R.id.btn_confirm);
        mViewProvince = (WheelView) view.findViewById(R.id.id_province);
        mViewCity = (WheelView) view.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) view
                .findViewById(R.id.id_district);
        mBtnConfirm.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);
        // The wheels report moves to onChanged, which keeps the region fields current.
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);

        setUpData();
        dialog.show();
    }

    /**
     * Opens the school sheet. onClick calls it only when schoolList is non-empty, so the adapter
     * is always set.
     */
    public void showSchoolDialog() {
        school_dialog = new Dialog(mBaseActivity,R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(mBaseActivity);
        View view = inflater.inflate(R.layout.dialog_school, null);
        Window window_school = school_dialog.getWindow();

        window_school.setGravity(Gravity.BOTTOM);
        window_school.setWindowAnimations(R.style.dialogStyle);
        window_school.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp_school = window_school.getAttributes();

        lp_school.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp_school.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window_school.setAttributes(lp_school);

        school_dialog.setContentView(view);

        mViewSchool = (WheelView) view.findViewById(R.id.id_school);
        confirm_school = (Button) view.findViewById(R.id.btn_confirm_school);
        cancle_school = (Button) view.findViewById(R.id.cancleBtn_school);

        confirm_school.setOnClickListener(this);
        cancle_school.setOnClickListener(this);
        mViewSchool.addChangingListener(this);
        setSchoolData();
        school_dialog.show();
    }


    /**
     * Opens the grade sheet over the current gradeList; onClick calls it only when that list is
     * non-empty.
     */
    public void showGradeDialog(){
        grade_dialog = new Dialog(mBaseActivity,R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(mBaseActivity);
        View view = inflater.inflate(R.layout.dialog_grade, null);
        Window window = grade_dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        grade_dialog.setContentView(view);

        mViewGrade = (WheelView)view.findViewById(R.id.id_grade);
        cancle_grade = (Button)view.findViewById(R.id.cancleBtn_grade);
        confirm_grade = (Button)view.findViewById(R.id.btn_confirm_grade);

        cancle_grade.setOnClickListener(this);
        confirm_grade.setOnClickListener(this);
        mViewGrade.addChangingListener(this);
        setGradeData();
        grade_dialog.show();
    }

    /**
     * Opens the class sheet over the current classList; onClick calls it only when that list is
     * non-empty.
     */
    public void showClassDialog(){
        class_dialog = new Dialog(mBaseActivity,R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(mBaseActivity);
        View view = inflater.inflate(R.layout.dialog_class,null);
        Window window = class_dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        class_dialog.setContentView(view);

        mViewClass = (WheelView)view.findViewById(R.id.id_class);
        cancle_class = (Button)view.findViewById(R.id.cancleBtn_class);
        confirm_class = (Button)view.findViewById(R.id.btn_confirm_class);

        cancle_class.setOnClickListener(this);
        confirm_class.setOnClickListener(this);
        mViewClass.addChangingListener(this);
        setClassData();
        class_dialog.show();
    }

    /**
     * Opens the role sheet and wires its buttons and wheel, but does not rebuild roleList. The
     * labels come from the last setRoleData call in showStuNameDialog.
     */
    public void showRoleDialog(){
        role_dialog = new Dialog(mBaseActivity,R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(mBaseActivity);
        View view = inflater.inflate(R.layout.dialog_role,null);
        Window window = role_dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        role_dialog.setContentView(view);

        mViewRole = (WheelView)view.findViewById(R.id.id_role);
        can_role = (Button)view.findViewById(R.id.cancleBtn_role);
        can_confirm = (Button)view.findViewById(R.id.btn_confirm_role);

        can_role.setOnClickListener(this);
        can_confirm.setOnClickListener(this);
        mViewRole.addChangingListener(this);
        role_dialog.show();

    }

    /**
     * One switch covers every button, and each step of the chain resets the steps below it. A
     * confirm reads the wheel's choice, stores its code, resets the later rows, clears their
     * lists, and starts the next request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancleBtn:
                dialog.dismiss();
                break;
            case R.id.cancleBtn_school:
                school_dialog.dismiss();
                break;
            case R.id.cancleBtn_grade:
                grade_dialog.dismiss();
                break;
            case R.id.cancleBtn_class:
                class_dialog.dismiss();
                break;
            // Region confirm. It shows "province,city,district" and resolves the province and city
            // codes. It then blanks school, grade, class and role, and requests schools for the
            // new district, city and province codes.
            case R.id.btn_confirm:
                String province = mCurrentProviceName+","+ mCurrentCityName + "," + mCurrentDistrictName;
                provinceTv.setText(province);

                // Scans all provinces, and a later match overrides an earlier one. provicecode
                // keeps its old value when no match has a non-empty zipcode.
                for(int i=0;i<provinceList.size();i++){
                    ProvinceModel province1 = provinceList.get(i);
                    String name = province1.getName();
                    if(mCurrentProviceName.equals(name)){
                        String zipcode = province1.getZipcode();
                        if(!"".equals(zipcode)&&zipcode!=null){
                            provicecode = zipcode;
                        }
                    }
                }

                citycode = mCitisZipcodeDatasMap.get(mCurrentCityName);

                // Later rows go back to the placeholder and the lists are emptied, so their rows
                // toast "no data" until the new replies arrive. roleList is not cleared.
                shoolTv.setText("请点击选择");
                greadeTv.setText("请点击选择");
                classTv.setText("请点击选择");
                roleTv.setText("请点击选择");
                schoolList.clear();
                gradeList.clear();
                classList.clear();
                getSchoolList();
                dialog.dismiss();
                break;
            // If the wheel was never moved (flag false) or no name is stored, item 0 is used. For
            // example, opening the sheet and confirming at once picks schoolList.get(0).
            case R.id.btn_confirm_school:
                if("".equals(currentSchoolName)||currentSchoolName==null){
                    currentSchoolName = schoolList.get(0);
                }
                if(!flag_school){
                    currentSchoolName = schoolList.get(0);
                }
                shoolTv.setText(currentSchoolName);
                // Resolves the code by display name. The flag is reset below so the next sheet
                // again defaults to item 0.
                currentSchoolCode = schoolCodeList.get(currentSchoolName);
                greadeTv.setText("请点击选择");
                classTv.setText("请点击选择");
                roleTv.setText("请点击选择");
                gradeList.clear();
                classList.clear();
                getGredeList();
                school_dialog.dismiss();
                flag_school=false;
                break;
            // The grade label keys both maps. For example, a year S and a grade G give the label
            // "S-G", which maps to G's code and to year S.
            case R.id.btn_confirm_grade:
                if("".equals(currentGradeName)||currentGradeName==null){
                    currentGradeName=gradeList.get(0);
                }
                if(!flag_grade){
                    currentGradeName=gradeList.get(0);
                }
                currentGradeCode = gradeCodeList.get(currentGradeName);
                currentSchoolYear = schoolYearList.get(currentGradeName);
                greadeTv.setText(currentGradeName);
                grade_dialog.dismiss();
                classTv.setText("请点击选择");
                roleTv.setText("请点击选择");
                classList.clear();
                // Requests the class list for the chosen school, grade and year; the reply fills
                // classList under class_flag.
                setForGradeData();
                flag_grade=false;
                break;

            // Class confirm stores the class code but starts no request. The role list comes only
            // from the name lookup on submit.
            case R.id.btn_confirm_class:
                if("".equals(currentClassName)||currentClassName==null){
                    currentClassName = classList.get(0);
                }
                if(!flag_class){
                    currentClassName = classList.get(0);
                }
                classTv.setText(currentClassName);
                currentClassCode= classCodeList.get(currentClassName);
                roleTv.setText("请点击选择");
                class_dialog.dismiss();
                flag_class=false;
                break;
            case R.id.cancleBtn_role:
                role_dialog.dismiss();
                break;
            // Uses item 0 when the wheel was untouched, then acts on the "name(id)" label.
            case R.id.btn_confirm_role:
                if("".equals(currentRole)||currentRole==null){
                    currentRole=roleList.get(0);
                }
                if (!flag_role){
                    currentRole=roleList.get(0);
                }
                flag_role = false;
                role_dialog.dismiss();
                // Without the "Intnet_Type" extra, the caller wants the full flow: the id is
                // cached and InfoNumberActivity replaces this screen. With the extra, the whole
                // label is returned as "StudentCode" with result code 100.
                if(TextUtils.isEmpty(mBaseActivity.getIntent().getStringExtra("Intnet_Type"))){
                    // Takes the text from the first "(" up to, but not including, the first ")",
                    // then strips the "(". For example, "Name(42)" becomes "(42" and then "42".
                    String studentId =currentRole.substring(currentRole.indexOf("("),currentRole.indexOf(")")).replace("(","");
                    UserInfoCache.getInstance().setStudent_ID(studentId);
                    Intent intent = new Intent(mBaseActivity, InfoNumberActivity.class);
                    mBaseActivity.startActivity(intent);
                    mBaseActivity.finish();
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("StudentCode",currentRole);
                    mBaseActivity.setResult(100,intent);
                    mBaseActivity.finish();
                }
                break;
            // Checks the name, school code, grade code and school year in that order, toasting the
            // first one missing. The class is not required. Only after all four pass does the
            // lookup run.
            case R.id.info_submit:
                String stuName = stn_name.getText().toString();
                if (TextUtils.isEmpty(stuName)){
                    ToastUtils.show(mBaseActivity,"请输入学生名称");
                    return;
                }
                if (TextUtils.isEmpty(currentSchoolCode)){
                    ToastUtils.show(mBaseActivity,"请选择学校");
                    return;
                }
                if (TextUtils.isEmpty(currentGradeCode)){
                    ToastUtils.show(mBaseActivity,"请选择年级");
                    return;
                }
                if (TextUtils.isEmpty(currentSchoolYear)){
                    ToastUtils.show(mBaseActivity,"请选择学年");
                    return;
                }
                Log.d("getStuNameInfo",stuName+"-"+currentSchoolCode+"-"+currentGradeCode+"-"+currentSchoolYear);
                getStuNameInfo();
                break;
            case R.id.click_one:
                showProviceDialog();
                break;
            case R.id.click_two:
                // The school, grade, class and role rows open their sheet only when data exists,
                // which keeps the get(0) defaults in onClick in range. roleList may still be null
                // before the first lookup, hence its extra check.
                if (schoolList.size()>0){
                    showSchoolDialog();
                }else {
                    Toast.makeText(mBaseActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.click_three:
                if (gradeList.size()>0){
                    showGradeDialog();
                }else {
                    Toast.makeText(mBaseActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.click_four:
                if (classList.size()>0){
                    showClassDialog();
                }else {
                    Toast.makeText(mBaseActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.click_five:
                if (roleList != null && roleList.size()>0){
                    showRoleDialog();
                }else {
                    Toast.makeText(mBaseActivity, "暂无数据", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Registers the chosen student by id over OkHttp. It returns at once if no role was chosen,
     * and on success it caches the returned token and opens InfoNumberActivity.
     */
    private void registerStu() {
        if(TextUtils.isEmpty(currentRole)){
            return;
        }
        String studentId = currentRole.substring(currentRole.indexOf("("), currentRole.indexOf(")")).replace("(", "");
        showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        String url = "http://www.edu-portal.example/stu/reg/reg?stuId=" + studentId;
        Log.d("getStuNameInfo", url);
        final Request request = new Request.Builder().url(url).build();
        // enqueue runs on an OkHttp worker thread, so every UI step is posted through
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Toast.makeText(mBaseActivity, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the worker thread before switching threads; string()
                // consumes the body, so it is read once and captured.
                final String responseStr = response.body().string();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            Log.d("responseStr", responseStr);

                            StuRegirstBean responseData = gson.fromJson(responseStr, StuRegirstBean.class);
                            // Only the success and failure codes are handled. Any other code, or
                            // an HTTP error, just hides the loading view.
                            if (responseData.getCode() == AppConsts.successCode) {
                                if (responseData.getData() != null) {
                                    StuRegirstBean.DataBean data = responseData.getData();
                                    UserInfoCache.getInstance().setToken(data.getRegistToken());
                                    Intent intent = new Intent(mBaseActivity, InfoNumberActivity.class);
                                    intent.putExtra("registToken", data.getRegistToken());
                                    mBaseActivity.startActivity(intent);
                                    mBaseActivity.finish();
                                } else {
                                    ToastUtils.show(mBaseActivity, "注册接口未返回token");
                                }
                            } else if (responseData.getCode() == AppConsts.failedCode) {
                                ToastUtils.show(mBaseActivity, responseData.getMsg());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Looks up students matching the typed name within the chosen school, year and grade, then
     * shows the matches in the role sheet. The name and school year are URL-encoded as UTF-8, and
     * the encoded year is written back to currentSchoolYear.
     */
    private void getStuNameInfo() {
        showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        String stuName = stn_name.getText().toString();
        // An encoding failure is only printed, and the URL is then built with whatever values are
        // current.
        try {
            stuName = URLEncoder.encode(stuName,"UTF-8");
            currentSchoolYear = URLEncoder.encode(currentSchoolYear,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "http://www.edu-portal.example/stu/reg/find?schoolCode=" + currentSchoolCode +
                "&schoolYear=" + currentSchoolYear + "&gradeCode=" + currentGradeCode + "&stuName=" + stuName;
        Log.d("getStuNameInfo", url);
        final Request request = new Request.Builder().url(url).build();
        // Callbacks arrive off the main thread; hideLoading, toasts and dialogs run through
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Toast.makeText(mBaseActivity, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            Log.d("responseStr", responseStr);

                            StuNameInfoBean responseData = gson.fromJson(responseStr, StuNameInfoBean.class);
                            if (responseData.getCode() == AppConsts.successCode) {
                                // The sheet opens only for a non-empty match list. An empty or
                                // null list hides the loading view and shows nothing.
                                if (responseData.getData() != null && responseData.getData().size() > 0) {
                                    List<StuNameInfoBean.DataBean> data = responseData.getData();
                                    showStuNameDialog(data);
                                }
                            } else if (responseData.getCode() == AppConsts.failedCode) {
                                ToastUtils.show(mBaseActivity, responseData.getMsg());
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Same sheet as showRoleDialog, but it rebuilds roleList from the lookup results before
     * showing it.
     */
    public void showStuNameDialog(List<StuNameInfoBean.DataBean> data){
        role_dialog = new Dialog(mBaseActivity,R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(mBaseActivity);
        View view = inflater.inflate(R.layout.dialog_role,null);
        Window window = role_dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        role_dialog.setContentView(view);

        mViewRole = (WheelView)view.findViewById(R.id.id_role);
        can_role = (Button)view.findViewById(R.id.cancleBtn_role);
        can_confirm = (Button)view.findViewById(R.id.btn_confirm_role);

        can_role.setOnClickListener(this);
        can_confirm.setOnClickListener(this);
        mViewRole.addChangingListener(this);
        setRoleData(data);
        role_dialog.show();
    }

    /**
     * Asks the user-manager service for schools in the confirmed district, city and province. The
     * reply returns to onServerSuc tagged with server_flag.
     */
    private void getSchoolList(){
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultSchoolList.class);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDV1SHOOLDATA);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestForSchoolList requestForSchoolList = new RequestForSchoolList();
        // submitZipCode is the district code set by updateAreas or a district wheel change.
        requestForSchoolList.setDistrictCode(submitZipCode);
        requestForSchoolList.setCityCode(citycode);
        requestForSchoolList.setProvinceCode(provicecode);
        entity.setUserValue(requestForSchoolList);
        entity.setFlag(server_flag);
        postServer(entity);
        System.out.print("获取学校："+entity.toString());
    }

    private String currentSchoolYear;
    /**
     * Requests grades for the confirmed school. The reply is tagged grade_flag and fills gradeList
     * with schoolYear-gradeName labels.
     */
    private void getGredeList(){
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultGreadeData.class);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDV1GRADEDATA);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestForGreadeData requestForGreadeData = new RequestForGreadeData();
        requestForGreadeData.setSchoolCode(currentSchoolCode);
        entity.setUserValue(requestForGreadeData);
        entity.setFlag(grade_flag);
        postServer(entity);
        System.out.println("年级列表："+entity);
    }

    /**
     * Sends school, grade and year with the grade business code but parses the reply as
     * RequestForClassData. class_flag routes it to the class branch of onServerSuc.
     */
    private void setForGradeData(){
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(RequestForClassData.class);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDV1GRADEDATA);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestForGreadeData requestForGreadeData = new RequestForGreadeData();
        requestForGreadeData.setSchoolCode(currentSchoolCode);
        requestForGreadeData.setGradeCode(currentGradeCode);
        requestForGreadeData.setSchoolYear(currentSchoolYear);
        entity.setUserValue(requestForGreadeData);
        entity.setFlag(class_flag);
        postServer(entity);
    }

    /**
     * Builds a registration request with the class, name, exam number and relation type, tagged
     * info_flag. On a matching result code the info_flag branch of onServerSuc takes the returned
     * token onward.
     */
    private void setInfoSubmit(String classCode,String realName,String cardNumber,String identificationCode){
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultForInfoText.class);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDV1INFOTEXT);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        RequestInfoData requestInfoData = new RequestInfoData();
        requestInfoData.setClassCode(classCode);
        requestInfoData.setStuName(realName);
        requestInfoData.setStuExamNo(cardNumber);
        requestInfoData.setRelationType(identificationCode);
        entity.setUserValue(requestInfoData);
        entity.setFlag(info_flag);
        postServer(entity);

    }

    /**
     * Variant without an exam number. It also sends the stored grade code, school year and school
     * code, and its reply goes to the same info_flag branch.
     */
    private void setInfoSubmit(String classCode,String realName,String identificationCode){
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultForInfoText.class);
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_CJDV1INFOTEXT);
        entity.setProtocolCode(AsynServerConst.USERMANAGER_PROTOCOL);
        NewRequestInfoData newRequestInfoData = new NewRequestInfoData();
        newRequestInfoData.setClassCode(classCode);
        newRequestInfoData.setStuName(realName);
        newRequestInfoData.setRelationType(identificationCode);
        newRequestInfoData.setGradeCode(currentGradeCode);
        newRequestInfoData.setSchoolYear(currentSchoolYear);
        newRequestInfoData.setSchoolCode(currentSchoolCode);
        entity.setUserValue(newRequestInfoData);
        entity.setFlag(info_flag);
        postServer(entity);
        System.out.println("新注册功能："+entity.toString());
    }

    /**
     * Every AsynServerManager request goes through here, and the single callback dispatches on
     * flag. The shared lists are written on callback, so the sheets show new data only when opened
     * afterwards.
     */
    private void postServer(final AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                InfoTextControl.this.showLoading(null, R.string.loadingtext_prompt);
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                // Once the activity is finishing, replies are dropped so no list or navigation is
                // touched.
                if (mBaseActivity.isFinishing())
                    return;
                if (flag == server_flag) {
                    ResultSchoolList info = (ResultSchoolList) result;
                    List<SchoolData> data = info.getData();
                    // Only the name list is cleared here. schoolCodeList keeps earlier entries, so
                    // a reused name resolves to the newest code.
                    schoolList.clear();
                    for(int i=0;i<data.size();i++){
                        SchoolData data1 = data.get(i);
                        String schoolName = data1.getSchoolName();
                        String schoolCode = data1.getSchoolCode();
                        schoolList.add(schoolName);
                        schoolCodeList.put(schoolName,schoolCode);
                    }
                }else if(flag==grade_flag){
                    ResultGreadeData resultGreadeData = (ResultGreadeData) result;
                    List<GradeData> resultGreadeData2 = resultGreadeData.getGreadeList();

                    // gradeList is cleared and then replaced by a new list, so any earlier
                    // reference to the old list sees it empty.
                    gradeList.clear();
                    gradeCodeList.clear();
                    schoolYearList.clear();
                    gradeList = new ArrayList<String>();
                    for(int i=0;i<resultGreadeData2.size();i++){
                        GradeData data = resultGreadeData2.get(i);
                        // The label joins year and grade with "-". This keeps equal grade names
                        // from different years apart as separate map keys.
                        String gradeName = data.getSchoolYear()+"-"+data.getGradeName();
                        String gradeCode = data.getGradeCode();
                        gradeCodeList.put(gradeName,gradeCode);
                        schoolYearList.put(gradeName,data.getSchoolYear());
                        gradeList.add(gradeName);
                    }
                } else if(flag==class_flag){
                    RequestForClassData requestForClassData = (RequestForClassData) result;
                    List<ClassData> classData = requestForClassData.getData();

                    // Both class structures are cleared before refill, so only the latest school,
                    // grade and year combination remains.
                    classList.clear();
                    classCodeList.clear();
                    for(int i=0;i<classData.size();i++){
                        ClassData data = classData.get(i);
                        String className = data.getClassName();
                        String classCode = data.getClassCode();
                        classList.add(className);
                        classCodeList.put(className,classCode);
                    }
                } else if(flag==info_flag){
                    // Navigation happens only when the result code equals a fixed literal and a
                    // token is present. The token is cached and passed to InfoNumberActivity as
                    // "registToken".
                    ResultForInfoText resultForInfoText = (ResultForInfoText) result;
                    String reResultCode = resultForInfoText.getResultCode();
                    String token = resultForInfoText.getData().getRegistToken();
                    if(reResultCode.equals("S00001")&&token!=null){
                        UserInfoCache.getInstance().setToken(token);
                        Intent intent = new Intent(mBaseActivity, InfoNumberActivity.class);
                        intent.putExtra("registToken", token);
                        mBaseActivity.startActivity(intent);
                        mBaseActivity.finish();
                    }
                }
            }

            @Override
            public void onServerComplete(int flag) {

            }

            // Both exception and empty replies use the default prompt from AsynServerManager.
            // Nothing here changes lists or state for them.
            @Override
            public AsynEntity.PromptType onException(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            // Hides the loading view shown by the showLoading callback above.
            @Override
            public void hiddenLoading(int arg0) {
                hideLoading();
            }
        });

    }

    /**
     * This control ignores all events delivered on the main thread.
     */
    @Override
    public void onEventMainThread(Object e) {

    }



}
