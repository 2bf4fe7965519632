/*
 * Shows and edits one student's record. getDetailData fetches it by the cached student id, and
 * initBaseInfo fills the fixed student fields and builds repeatable family and study rows. The
 * submit branch of onClick gathers everything into an UpdateStudenBaseInfo that submitStuInfo
 * posts as JSON. Choices come from a bottom list dialog, where a dialog type number selects a
 * branch in setSelectData, or from a date picker. studentBase holds the values to send,
 * tag_family_list and tag_study_list hold one widget map per row, and studentBaseInfo holds the
 * dictionary lists that every lookup and picker reads, so picker lists stay empty until a reply
 * has been parsed.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import miky.android.common.util.LogUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.TeaInfoAdapter;
import net.obbelor.boedupar.bean.CommonRusult;
import net.obbelor.boedupar.bean.stuinfo.StudentBaseInfo;
import net.obbelor.boedupar.bean.stuinfo.UpdateStudenBaseInfo;
import net.obbelor.boedupar.data.cache.StudentCache;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.pickerview.builder.TimePickerBuilder;
import net.obbelor.boedupar.pickerview.listener.OnTimeSelectChangeListener;
import net.obbelor.boedupar.pickerview.listener.OnTimeSelectListener;
import net.obbelor.boedupar.pickerview.view.TimePickerView;
import net.obbelor.boedupar.view.MyLinearLayout;
import net.obbelor.boedupar.view.TitleAndLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Registered as the click listener for the submit button and most fixed student pickers, and
 * onClick dispatches on view id. Row widgets and three fixed fields use their own anonymous
 * listeners instead.
 */
public class StuInfoConnectionActivity extends Activity implements View.OnClickListener {

    /**
     * Parsed query response, which stays null until a successful HTTP reply is parsed. While it is
     * null, setSelectData fills nothing and the lookup helpers return null.
     */
    private StudentBaseInfo studentBaseInfo;
    private LinearLayout addFamilyLy;
    private LinearLayout addStudyLy;
    private Button stuInfoSubmit;
    /**
     * One map per family row, in creation order. Each map holds the row's widgets under their
     * field names plus "currentTag", "uuidStatus" and "uuid". A row's view tag is its index here.
     * Deleting a new row removes its entry, while a saved row stays with status "deleteUuid".
     */
    private List<Map<String, Object>> tag_family_list;
    /**
     * Study-row counterpart of tag_family_list with the same bookkeeping keys; getStudentExp reads
     * it in order to build the submitted experience list.
     */
    private List<Map<String, Object>> tag_study_list;
    /**
     * Each addFamilyView call overwrites these fields with the widgets of the row it builds, so
     * outside that call they refer to the newest row. Code that needs a specific row reads its
     * widgets from tag_family_list instead.
     */
    private MyLinearLayout parName;
    private MyLinearLayout parRelation;
    private MyLinearLayout parGuardian;
    private MyLinearLayout parWorkplace;
    private MyLinearLayout parAddress;
    private MyLinearLayout parPhone;
    private MyLinearLayout parCredentialsType;
    private MyLinearLayout parCredentialsNum;
    private MyLinearLayout parRegistry;
    private MyLinearLayout parNation;
    /**
     * Overwritten per study row by addStudyView in the same way, and a row's own widgets live in
     * its tag_study_list map.
     */
    private MyLinearLayout studySchool;
    private MyLinearLayout studyGrade;
    private MyLinearLayout studyClass;
    private MyLinearLayout studyHeaderTea;
    private MyLinearLayout studyBegin;
    private MyLinearLayout studyEnd;
    private MyLinearLayout studyScore;
    private MyLinearLayout studyComments;
    private MyLinearLayout stuName;
    private MyLinearLayout stuSchool;
    private MyLinearLayout stuGrade;
    private MyLinearLayout stuClass;
    private MyLinearLayout stuXuejiNumber;
    private MyLinearLayout stuIdcard;
    /**
     * Server uuids of family rows built from the response, appended in addFamilyView; studyUUid
     * collects the same for study rows.
     */
    private List<String> familUUid;
    private List<String> studyUUid;
    private MyLinearLayout stuByxx;
    private MyLinearLayout stuRegisterPlace;
    private MyLinearLayout stuRegisterType;
    private MyLinearLayout stuRegisterQianru;
    private MyLinearLayout stuSex;
    private MyLinearLayout stuNation;
    private MyLinearLayout stuJiguan;
    private MyLinearLayout stuZzmm;
    private MyLinearLayout stuJdfs;
    /**
     * Student fields keyed by the server's names, sent as the student part of the submit.
     * initBaseInfo seeds it from the response, setSelectData stores picked codes into it, and the
     * submit branch of onClick copies the free-text inputs in last.
     */
    private Map<String, Object> studentBase;
    private TitleAndLoading titleAndLoading;
    private String yun_url;
    private MyLinearLayout stuGuopji;
    private MyLinearLayout stuZjll;
    private MyLinearLayout stuZjllNum;
    private MyLinearLayout stuFirstName;
    private MyLinearLayout stuAlone;
    private MyLinearLayout stuCurrentAdress;
    /**
     * Replaced with a new picker on every selectTime call, bound to the widget passed to that
     * call.
     */
    public TimePickerView pvTime;

    /**
     * Reads the host once, when the activity object is created, so later changes in UserInfoCache
     * do not reach this screen's requests.
     */
    public StuInfoConnectionActivity() {
        yun_url = UserInfoCache.getInstance().getYun();
    }

    /**
     * Views and row lists are created before getDetailData starts, because its response callback
     * writes rows and values into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_connection);
        titleAndLoading = new TitleAndLoading(this, "学生信息");
        initView();
        studentBase = new HashMap<>();
        familUUid = new ArrayList<>();
        studyUUid = new ArrayList<>();
        getDetailData();
    }

    /**
     * Binds the fixed student widgets, marks the required ones, sets each label and hint, and
     * wires the pickers. Most pickers go through onClick, while stuJdfs, stuRegisterType and
     * stuRegisterQianru open their dialog types directly.
     */
    private void initView() {
        addFamilyLy = (LinearLayout) findViewById(R.id.add_family_ly);
        addStudyLy = (LinearLayout) findViewById(R.id.add_study_ly);

        stuInfoSubmit = (Button) findViewById(R.id.stu_info_submit);

        stuName = (MyLinearLayout) findViewById(R.id.stu_name);
        stuSex = (MyLinearLayout) findViewById(R.id.stu_sex);
        stuNation = (MyLinearLayout) findViewById(R.id.stu_nation);
        stuJiguan = (MyLinearLayout) findViewById(R.id.stu_jiguan);
        stuIdcard = (MyLinearLayout) findViewById(R.id.stu_idcard);
        stuZzmm = (MyLinearLayout) findViewById(R.id.stu_zzmm);
        stuJdfs = (MyLinearLayout) findViewById(R.id.stu_jdfs);
        stuByxx = (MyLinearLayout) findViewById(R.id.stu_byxx);
        stuSchool = (MyLinearLayout) findViewById(R.id.stu_school);
        stuGrade = (MyLinearLayout) findViewById(R.id.stu_grade);
        stuClass = (MyLinearLayout) findViewById(R.id.stu_class);
        stuXuejiNumber = (MyLinearLayout) findViewById(R.id.stu_xueji_number);
        stuRegisterPlace = (MyLinearLayout) findViewById(R.id.stu_register_place);
        stuRegisterType = (MyLinearLayout) findViewById(R.id.stu_register_type);
        stuRegisterQianru = (MyLinearLayout) findViewById(R.id.stu_register_qianru);
        stuGuopji = (MyLinearLayout) findViewById(R.id.stu_guopji);
        stuZjll = (MyLinearLayout) findViewById(R.id.stu_zjll);
        stuZjllNum = (MyLinearLayout) findViewById(R.id.stu_zjll_num);
        stuFirstName = (MyLinearLayout) findViewById(R.id.stu_first_name);
        stuAlone = (MyLinearLayout) findViewById(R.id.stu_alone);
        stuCurrentAdress = (MyLinearLayout) findViewById(R.id.stu_current_adress);

        // setMust only marks a field. The check that actually blocks a submit lives in onClick and
        // covers its own set of fields.
        stuGuopji.setMust();
        stuZjll.setMust();
        stuAlone.setMust();
        stuName.setMust();
        stuSex.setMust();
        stuNation.setMust();
        stuSchool.setMust();
        stuGrade.setMust();
        stuClass.setMust();
        stuXuejiNumber.setMust();
        stuZzmm.setMust();
        stuZjllNum.setMust();
        stuJiguan.setMust();
        stuCurrentAdress.setMust();

        stuZjll.setOnClickListener(this);
        stuInfoSubmit.setOnClickListener(this);
        stuAlone.setOnClickListener(this);
        stuSex.setOnClickListener(this);
        stuNation.setOnClickListener(this);
        stuZzmm.setOnClickListener(this);

        stuGuopji.setContent("国籍");//国籍
        stuGuopji.setOnClickListener(this);
        stuZjll.setContent("证件类型");//证件类型
        stuZjll.setOnClickListener(this);
        stuZjllNum.setContent("证件号");//证件号
        stuZjllNum.inthint("请填写您的证件号", "");
        stuFirstName.setContent("曾用名");//曾用名
        stuFirstName.inthint("请填写您的曾用名", "");
        stuAlone.setContent("是否独生子女");//是否独生子女
        stuAlone.setOnClickListener(this);
        stuCurrentAdress.setContent("现住地");//现住地
        stuCurrentAdress.inthint("请填写您的现住地", "");
        stuName.setContent("姓名");
        stuSex.setContent("性别");
        stuNation.setContent("民族");
        stuJiguan.setContent("籍贯");
        stuJiguan.inthint("请填写您的籍贯", "");
        stuIdcard.setContent("证件号");
        // Hidden because the visible id number input is stuZjllNum, although initBaseInfo still
        // writes the number into this widget too.
        stuIdcard.setVisibility(View.GONE);
        stuIdcard.inthint("请填写您的证件号", "");
        stuZzmm.setContent("政治面貌");
        stuJdfs.setContent("就读方式");
        stuByxx.setContent("毕业学校");
        stuByxx.inthint("请填写您的毕业学校", "");
        stuSchool.setContent("学校");
        stuGrade.setContent("年级");
        stuClass.setContent("班级");
        stuXuejiNumber.setContent("全国学籍号");
        stuRegisterPlace.setContent("户籍所在地");
        stuRegisterPlace.inthint("请填写您的户籍所在地", "");
        stuRegisterType.setContent("户籍性质");
        stuRegisterQianru.setContent("是否省外迁入");

        // The dialog type numbers select branches in setSelectData: 5, 6 and 7 store the
        // attendWay, accountProperty and isMoveIn values respectively, besides setting the text.
        stuJdfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailDialog(5, stuJdfs);
            }
        });

        stuRegisterType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailDialog(6, stuRegisterType);
            }
        });

        stuRegisterQianru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailDialog(7, stuRegisterQianru);
            }
        });

        // Created here, before getDetailData runs, because initBaseInfo appends rows to them from
        // the response callback.
        tag_family_list = new ArrayList<>();
        tag_study_list = new ArrayList<>();
    }

    /**
     * Fills the screen from a successful response. With no student base it builds the default
     * blank layout: a 父亲 row, a 母亲 row and one study row. Otherwise it copies raw fields into
     * studentBase and turns each coded field into display text by scanning the matching dictionary
     * list for its dictCode. It then builds every family and study row.
     */
    private void initBaseInfo(StudentBaseInfo.ResultBean result) {
        StudentBaseInfo.ResultBean.StudentBaseBean studentBase = result.getStudentBase();
        if (studentBase == null) {
            addFamilyView(false, null, "父亲", 0, "");
            addFamilyView(false, null, "母亲", 1, "");
            addStudyView(false, null, 0, "");
            return;
        }
        // Replaces the empty map from onCreate. These keys and raw values are what the submit
        // sends unless a picker or a text input overwrites them.
        this.studentBase = new HashMap<>();
        this.studentBase.put("name", studentBase.getName());
        this.studentBase.put("gender", studentBase.getGender());
        this.studentBase.put("nationalityType", studentBase.getNationalityType());
        this.studentBase.put("idNo", studentBase.getIdNo());
        this.studentBase.put("politicsStatus", studentBase.getPoliticsStatus());
        this.studentBase.put("matchedOrgName", studentBase.getMatchedOrgName());
        this.studentBase.put("gradeName", studentBase.getGradeName());
        this.studentBase.put("className", studentBase.getClassName());
        this.studentBase.put("studentCode", studentBase.getStudentCode());
        this.studentBase.put("uuid", studentBase.getUuid());
        this.studentBase.put("nationalityRegion", studentBase.getNationalityRegion());
        this.studentBase.put("idType", studentBase.getIdType());
        this.studentBase.put("isOnlyChild", studentBase.getIsOnlyChild());
        this.studentBase.put("presentAddress", studentBase.getPresentAddress());
        this.studentBase.put("formerName", studentBase.getFormerName());
        this.studentBase.put("accountProperty", studentBase.getAccountProperty());
        this.studentBase.put("domicilePlace", studentBase.getDomicilePlace());
        this.studentBase.put("graduateSchool", studentBase.getGraduateSchool());
        this.studentBase.put("nativePlace", studentBase.getNativePlace());
        this.studentBase.put("isMoveIn", studentBase.getIsMoveIn());
        this.studentBase.put("attendWay", studentBase.getAttendWay());

        // getIdType returns null when no getJzzjlx() entry has this code, and that null is what
        // stuZjll receives.
        String idType = getIdType(studentBase.getIdType());//证件类型
        stuZjll.setData(idType);

        stuZjllNum.setEditData(studentBase.getIdNo());//证件号

        stuFirstName.setEditData(studentBase.getFormerName());//曾用名

        // isOnlyChild is an int here: 0 shows 否, 1 shows 是, and any other value leaves stuAlone as
        // initView set it.
        if (studentBase.getIsOnlyChild() == 0) {//是否独生子女
            stuAlone.setData("否");
        } else if (studentBase.getIsOnlyChild() == 1) {
            stuAlone.setData("是");
        }

        stuCurrentAdress.setEditData(studentBase.getPresentAddress());//现住地

        stuName.setData(studentBase.getName());
        stuSchool.setData(studentBase.getMatchedOrgName());
        stuGrade.setData(studentBase.getGradeName());
        stuClass.setData(studentBase.getClassName());
        stuXuejiNumber.setData(studentBase.getStudentCode());
        stuIdcard.setData(studentBase.getIdNo());
        stuByxx.setEditData(studentBase.getGraduateSchool());
        stuRegisterPlace.setEditData(studentBase.getDomicilePlace());

        // Gender codes are strings: "1" shows 男 and "2" shows 女. Type 10 in setSelectData writes
        // the same codes back when the user picks.
        if (!TextUtils.isEmpty(studentBase.getGender()) && studentBase.getGender().equals("1")) {
            stuSex.setData("男");
        } else if (!TextUtils.isEmpty(studentBase.getGender()) && studentBase.getGender().equals("2")) {
            stuSex.setData("女");
        }

        // isMoveIn is compared as the string "0" or "1"; any other value leaves stuRegisterQianru
        // unset.
        if (!TextUtils.isEmpty(studentBase.getIsMoveIn()) && studentBase.getIsMoveIn().equals("0")) {
            stuRegisterQianru.setData("否");
        } else if (!TextUtils.isEmpty(studentBase.getIsMoveIn()) && studentBase.getIsMoveIn().equals("1")) {
            stuRegisterQianru.setData("是");
        }

        stuJiguan.setEditData(studentBase.getNativePlace());

        // These dictionary scans have no break, so if two entries shared a code the last one would
        // be shown. A code with no match leaves the widget as initView left it.
        List<StudentBaseInfo.ResultBean.NationalBean> national = result.getNational();
        if (national != null && national.size() > 0) {
            for (int i = 0; i < national.size(); i++) {
                if (!TextUtils.isEmpty(studentBase.getNationalityType()) && studentBase.getNationalityType().equals(national.get(i).getDictCode())) {
                    stuNation.setData(national.get(i).getDictValue());
                }
            }
        }

        List<StudentBaseInfo.ResultBean.Gjdq> gjdqList = result.getGjdq();//国籍
        if (null != gjdqList) {
            for (int i = 0; i < gjdqList.size(); i++) {
                if (!TextUtils.isEmpty(studentBase.getNationalityRegion())) {
                    if (TextUtils.equals(studentBase.getNationalityRegion(), gjdqList.get(i).getDictCode())) {
                        stuGuopji.setData(gjdqList.get(i).getDictValue());
                    }
                }
            }
        }

        List<StudentBaseInfo.ResultBean.ZzmmBean> zzmms = result.getZzmm();//政治面貌
        if (zzmms != null && zzmms.size() > 0) {
            for (int i = 0; i < zzmms.size(); i++) {
                if (!TextUtils.isEmpty(studentBase.getPoliticsStatus())) {
                    if (TextUtils.equals(studentBase.getPoliticsStatus(), zzmms.get(i).getDictCode())) {
                        stuZzmm.setData(zzmms.get(i).getDictValue());
                    }
                }
            }
        }

        List<StudentBaseInfo.ResultBean.JdfsBean> jdfsBeans = result.getJdfs();//就读方式
        if (jdfsBeans != null && jdfsBeans.size() > 0) {
            for (int i = 0; i < jdfsBeans.size(); i++) {
                if (!TextUtils.isEmpty(studentBase.getAttendWay())) {
                    if (TextUtils.equals(studentBase.getAttendWay(), jdfsBeans.get(i).getDictCode())) {
                        stuJdfs.setData(jdfsBeans.get(i).getDictValue());
                    }
                }
            }
        }

        List<StudentBaseInfo.ResultBean.HkxzBean> hkxz = result.getHkxz();//户口性质
        if (hkxz != null && hkxz.size() > 0) {
            for (int i = 0; i < hkxz.size(); i++) {
                if (!TextUtils.isEmpty(studentBase.getAccountProperty())) {
                    if (TextUtils.equals(studentBase.getAccountProperty(), hkxz.get(i).getDictCode())) {
                        stuRegisterType.setData(hkxz.get(i).getDictValue());
                    }
                }
            }
        }

        // Every row but the last is built with isShow true, which hides its add button, so only
        // the final row offers adding. With three members, rows 0 and 1 hide the button and row 2
        // shows it, and each row's currentTag is its position i.
        List<StudentBaseInfo.ResultBean.FamilyBaseBean> familyBase = result.getFamilyBase();
        if (familyBase != null && familyBase.size() > 0) {
            for (int i = 0; i < familyBase.size(); i++) {
                StudentBaseInfo.ResultBean.FamilyBaseBean familyBaseBean = familyBase.get(i);
                if (i == familyBase.size() - 1) {
                    addFamilyView(false, familyBaseBean, null, i, familyBaseBean.getUuid());
                } else {
                    addFamilyView(true, familyBaseBean, null, i, familyBaseBean.getUuid());
                }
            }
        } else {
            // The response has no family members, so the same blank 父亲 and 母亲 pair as in the
            // no-student-base case is built.
            addFamilyView(false, null, "父亲", 0, "");
            addFamilyView(false, null, "母亲", 1, "");
        }

        // Study rows follow the same rule: only the last row gets a visible add button, and a
        // response with no experience gets one blank row.
        List<StudentBaseInfo.ResultBean.StudentExpBean> studentExp = result.getStudentExp();
        if (studentExp != null && studentExp.size() > 0) {
            for (int i = 0; i < studentExp.size(); i++) {
                if (i == studentExp.size() - 1) {
                    addStudyView(false, studentExp.get(i), i, studentExp.get(i).getUuid());
                } else {
                    addStudyView(true, studentExp.get(i), i, studentExp.get(i).getUuid());
                }
            }
        } else {
            addStudyView(false, null, 0, "");
        }
    }

    /**
     * Builds one family row. It stores the row's widgets and bookkeeping in a new tag_family_list
     * entry, fills the row from familyBase when one is given, wires its pickers and its add and
     * delete buttons, and appends it to addFamilyLy. isShow true hides the add button, relation
     * presets the relation text, currentTag identifies the row for deletion, and an empty uuid
     * marks the row as new.
     */
    private void addFamilyView(boolean isShow, StudentBaseInfo.ResultBean.FamilyBaseBean familyBase, String relation,
                               int currentTag, String uuid) {
        // Inflated without a parent; the row is attached only by addFamilyLy.addView near the end
        // of this method.
        final LinearLayout familyView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_info_add, null);
        final LinearLayout addLy = (LinearLayout) familyView.findViewById(R.id.ly_family_add);
        parName = (MyLinearLayout) familyView.findViewById(R.id.par_name);
        parRelation = (MyLinearLayout) familyView.findViewById(R.id.par_relation);
        parGuardian = (MyLinearLayout) familyView.findViewById(R.id.par_guardian);
        parWorkplace = (MyLinearLayout) familyView.findViewById(R.id.par_workplace);
        parAddress = (MyLinearLayout) familyView.findViewById(R.id.par_address);
        parPhone = (MyLinearLayout) familyView.findViewById(R.id.par_phone);
        parCredentialsType = (MyLinearLayout) familyView.findViewById(R.id.par_credentials_type);
        // These four rows and parAddress below are hidden. They are still filled from the
        // response, but getFamilyBase never reads them, so their values are not sent.
        parCredentialsType.setVisibility(View.GONE);
        parCredentialsNum = (MyLinearLayout) familyView.findViewById(R.id.par_credentials_num);
        parCredentialsNum.setVisibility(View.GONE);
        parRegistry = (MyLinearLayout) familyView.findViewById(R.id.par_registry);
        parRegistry.setVisibility(View.GONE);
        parNation = (MyLinearLayout) familyView.findViewById(R.id.par_nation);
        parNation.setVisibility(View.GONE);
        parAddress.setVisibility(View.GONE);
        TextView familyDelete = (TextView) familyView.findViewById(R.id.family_delete);

        parName.setContent("家长姓名");
        parName.inthint("请填写家长姓名", "");
        parRelation.setContent("关系");
        parGuardian.setContent("是否监护人");
        parWorkplace.setContent("工作单位");
        parWorkplace.inthint("请填写家长的工作单位", "");
        parAddress.setContent("现住址");
        parAddress.inthint("请填写家长的现住址", "");
        parPhone.setContent("联系电话");
        parPhone.inthint("请输入联系电话", "");
        parCredentialsType.setContent("证件类型");
        parCredentialsNum.setContent("证件号");
        parCredentialsNum.inthint("请输入证件号", "");
        parRegistry.setContent("户口所在地");
        parRegistry.inthint("请输入户口所在地", "");
        parNation.setContent("民族");

        // These four required fields are exactly the ones the add button and getFamilyBase check
        // before they accept a row.
        parName.setMust();
        parRelation.setMust();
        parPhone.setMust();
        parGuardian.setMust();

        if (!TextUtils.isEmpty(relation)) {
            parRelation.setData(relation);
        }

        // The delete listener set near the end of this method replaces this one, so delete taps
        // never reach onClick.
        familyDelete.setOnClickListener(this);

        if (isShow) {
            addLy.setVisibility(View.GONE);
        } else {
            addLy.setVisibility(View.VISIBLE);
        }

        // The map keeps references to this row's own widgets, so later code can still reach them
        // after the par* fields move on to a newer row.
        final Map<String, Object> map = new HashMap<>();
        map.put("parName", parName);
        map.put("parRelation", parRelation);
        map.put("parGuardian", parGuardian);
        map.put("parWorkplace", parWorkplace);
        map.put("parAddress", parAddress);
        map.put("parPhone", parPhone);
        map.put("parCredentialsType", parCredentialsType);
        map.put("parCredentialsNum", parCredentialsNum);
        map.put("parRegistry", parRegistry);
        map.put("parNation", parNation);
        map.put("familyDelete", familyDelete);
        map.put("familyView", familyView);
        map.put("addLy", addLy);
        map.put("currentTag", currentTag);
        // uuidStatus is "" for a row the server already has and "add" for a new one. Deleting a
        // saved row later changes it to "deleteUuid", and getFamilyBase turns these states into
        // the uuid field it sends.
        if (!TextUtils.isEmpty(uuid)) {
            map.put("uuidStatus", "");
        } else {
            map.put("uuidStatus", "add");
        }
        map.put("uuid", uuid);

        tag_family_list.add(map);

        // The tag is set right after the append, so it equals this entry's index in
        // tag_family_list. Listeners use it to find their own row's map.
        familyView.setTag(tag_family_list.size() - 1);
        // The delete button carries currentTag, which the delete listener matches against each
        // entry's "currentTag" value.
        familyDelete.setTag(currentTag);

        if (familyBase != null) {

            familUUid.add(familyBase.getUuid());

            parName.setEditData(familyBase.getName());//家长姓名

            // isGuardian is an int: 0 shows 否, 1 shows 是, and other values leave the field unset.
            if (familyBase.getIsGuardian() == 0) {//是否监护人
                parGuardian.setData("否");
            } else if (familyBase.getIsGuardian() == 1) {
                parGuardian.setData("是");
            }

            // This relies on studentBaseInfo being set. That holds because rows with data are only
            // built from initBaseInfo, after the response is stored. The member's relation code is
            // matched against the getGx() entries.
            List<StudentBaseInfo.ResultBean.GxBean> gx = studentBaseInfo.getResult().getGx();
            if (gx != null && gx.size() > 0) {
                for (int i = 0; i < gx.size(); i++) {
                    if (!TextUtils.isEmpty(familyBase.getRelation())) {
                        if (TextUtils.equals(familyBase.getRelation(), gx.get(i).getDictCode())) {
                            parRelation.setData(gx.get(i).getDictValue());
                        }
                    }
                }
            }


            List<StudentBaseInfo.ResultBean.JzzjlxBean> jzzjlx = studentBaseInfo.getResult().getJzzjlx();
            if (jzzjlx != null && jzzjlx.size() > 0) {
                for (int i = 0; i < jzzjlx.size(); i++) {
                    if (!TextUtils.isEmpty(familyBase.getIdType())) {
                        if (TextUtils.equals(familyBase.getIdType(), jzzjlx.get(i).getDictCode())) {
                            parCredentialsType.setData(jzzjlx.get(i).getDictValue());
                        }
                    }
                }
            }

            List<StudentBaseInfo.ResultBean.NationalBean> nationalBeans = studentBaseInfo.getResult().getNational();
            if (nationalBeans != null && nationalBeans.size() > 0) {
                for (StudentBaseInfo.ResultBean.NationalBean nationalBean : nationalBeans) {
                    if (!TextUtils.isEmpty(familyBase.getNationalityType())) {
                        if (TextUtils.equals(familyBase.getNationalityType(), nationalBean.getDictCode())) {
                            parNation.setData(nationalBean.getDictValue());
                        }
                    }
                }
            }


            parAddress.setEditData(familyBase.getPresentAddress());

            parRegistry.setEditData(familyBase.getDomicilePlace());
            parWorkplace.setEditData(familyBase.getWorkUnit());
            parPhone.setEditData(familyBase.getPhoneNo());
            parCredentialsNum.setEditData(familyBase.getIdNumber());
        } else {
            // A new blank row preset to 父亲 hides its add button, so in the default pair only the
            // 母亲 row offers adding.
            if (!TextUtils.isEmpty(relation) && TextUtils.equals(relation, "父亲")) {
                addLy.setVisibility(View.GONE);
            }
        }

        // Counts every entry at the time this row is built, including saved rows marked as
        // deleted. The first two rows built therefore never show a delete button, while later ones
        // do.
        if (tag_family_list.size() > 2) {
            familyDelete.setVisibility(View.VISIBLE);
        }

        // Validates this row's four required fields through its tag_family_list entry. When they
        // are complete, it hides this row's add button and appends a blank row with currentTag +
        // 1, so a row tagged 1 creates one tagged 2.
        addLy.setOnClickListener(new View.OnClickListener() {//家长继续添加
            @Override
            public void onClick(View v) {
                int index = (int) familyView.getTag();
                MyLinearLayout parName = (MyLinearLayout) tag_family_list.get(index).get("parName");
                MyLinearLayout parRelation = (MyLinearLayout) tag_family_list.get(index).get("parRelation");
                MyLinearLayout parGuardian = (MyLinearLayout) tag_family_list.get(index).get("parGuardian");
                MyLinearLayout parWorkplace = (MyLinearLayout) tag_family_list.get(index).get("parWorkplace");
                MyLinearLayout parPhone = (MyLinearLayout) tag_family_list.get(index).get("parPhone");
                String editData = parName.getInputData();
                if (TextUtils.isEmpty(editData) || TextUtils.equals(parRelation.getData(),"请点击选择") || TextUtils.isEmpty(parPhone.getInputData())
                        || TextUtils.equals(parGuardian.getData(),"请点击选择")) {
                    Toast.makeText(StuInfoConnectionActivity.this, "请完善信息后再添加", Toast.LENGTH_SHORT).show();
                } else {
                    addLy.setVisibility(View.GONE);
                    addFamilyView(false, null, null, currentTag + 1, "");
                }
            }
        });

        // With a single row, the field already holds that row's widget. With more rows, the
        // handler looks up the widget through the row's view tag before opening dialog type 1.
        parRelation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag_family_list.size() == 1) {
                    showDetailDialog(1, parRelation);
                } else {
                    int currentTag = (int) familyView.getTag();
                    MyLinearLayout parRelation = (MyLinearLayout) tag_family_list.get(currentTag).get("parRelation");
                    String editData = parRelation.getData();
                    if (!TextUtils.isEmpty(editData) || TextUtils.equals(editData, "请点击选择")) {
                        showDetailDialog(1, parRelation);
                    }
                }
            }
        });

        // Uses the same lookup as the relation picker and opens dialog type 2, whose choices are 否
        // and 是.
        parGuardian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag_family_list.size() == 1) {
                    showDetailDialog(2, parGuardian);
                } else {
                    int currentTag = (int) familyView.getTag();
                    MyLinearLayout parGuardian = (MyLinearLayout) tag_family_list.get(currentTag).get("parGuardian");
                    parGuardian.getData();
                    showDetailDialog(2, parGuardian);
                }
            }
        });

        // Dialog type 3 shares its setSelectData branch with the student's stuZjll picker.
        parCredentialsType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag_family_list.size() == 1) {
                    showDetailDialog(3, parCredentialsType);
                } else {
                    int currentTag = (int) familyView.getTag();
                    MyLinearLayout parType = (MyLinearLayout) tag_family_list.get(currentTag).get("parCredentialsType");
                    String editData = parType.getData();
                    if (!TextUtils.isEmpty(editData) && TextUtils.equals(editData, "请点击选择")) {
                        showDetailDialog(3, parType);
                    } else {
                        showDetailDialog(3, parCredentialsType);
                    }
                }
            }
        });

        parNation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag_family_list.size() == 1) {
                    showDetailDialog(4, parNation);
                } else {
                    int currentTag = (int) familyView.getTag();
                    MyLinearLayout nation = (MyLinearLayout) tag_family_list.get(currentTag).get("parNation");
                    String data = nation.getData();
                    if (!TextUtils.isEmpty(data) && TextUtils.equals(data, "请点击选择")) {
                        showDetailDialog(4, nation);
                    } else {
                        showDetailDialog(4, parNation);
                    }
                }
            }
        });

        // Rows are appended in creation order. Deleting a row removes its view from the layout in
        // every case, but only new rows also leave tag_family_list.
        addFamilyLy.addView(familyView);

        // Finds the first entry whose currentTag matches this button's tag and removes its view. A
        // new row is dropped from the list, and every later row's view tag is rewritten to its
        // shifted index. A saved row stays in the list marked "deleteUuid", so the submit can ask
        // the server to delete it. Afterwards, the last entry not marked deleted gets its add
        // button shown.
        familyDelete.setOnClickListener(new View.OnClickListener() {//移除家长信息
            @Override
            public void onClick(View v) {
                int currentTag = (int) v.getTag();
                for (int i = 0; i < tag_family_list.size(); i++) {
                    Map<String, Object> fMap = tag_family_list.get(i);
                    if ((int) fMap.get("currentTag") == currentTag) {//找到移除数据
                        View familyView = (LinearLayout) fMap.get("familyView");
                        addFamilyLy.removeView(familyView);
                        if (((String) fMap.get("uuidStatus")).equals("add")) {
                            tag_family_list.remove(i);
                            for (int j = i; j < tag_family_list.size(); j++) {
                                ((View) tag_family_list.get(j).get("familyView")).setTag(j);
                            }
                        } else {
                            fMap.put("uuidStatus", "deleteUuid");
                        }
                        break;
                    }
                }
                // Take entries [saved A, saved B, new C]. Deleting B keeps B marked deleteUuid and
                // searchId ends at 2, so C's add button shows. Deleting C instead leaves two
                // entries and shows B's add button.
                int searchId = 0;
                for (int i = 0; i < tag_family_list.size(); i++) {
                    if (!tag_family_list.get(i).get("uuidStatus").equals("deleteUuid")) {
                        searchId = i;
                    }
                }
                LinearLayout linearLayout = (LinearLayout) tag_family_list.get(searchId).get("addLy");//最后一条家长信息的添加按钮显示
                linearLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Study-row version of addFamilyView. It inflates item_study_add, records the widgets in a
     * tag_study_list entry, fills them from data when given, wires the add, date and delete
     * buttons, and appends the row to addStudyLy. isShow true hides the add button.
     */
    private void addStudyView(boolean isShow, StudentBaseInfo.ResultBean.StudentExpBean data, int currentTag, String uuid) {
        final LinearLayout studyView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_study_add, null);
        studySchool = (MyLinearLayout) studyView.findViewById(R.id.study_school);
        studyGrade = (MyLinearLayout) studyView.findViewById(R.id.study_grade);
        studyClass = (MyLinearLayout) studyView.findViewById(R.id.study_class);
        studyHeaderTea = (MyLinearLayout) studyView.findViewById(R.id.study_header_tea);
        studyBegin = (MyLinearLayout) studyView.findViewById(R.id.study_begin);
        studyEnd = (MyLinearLayout) studyView.findViewById(R.id.study_end);
        studyScore = (MyLinearLayout) studyView.findViewById(R.id.study_score);
        studyComments = (MyLinearLayout) studyView.findViewById(R.id.study_comments);
        TextView studyDelete = (TextView) studyView.findViewById(R.id.study_delete);
        LinearLayout btnStudyAdd = (LinearLayout) studyView.findViewById(R.id.ly_study_add);

        studySchool.setContent("学校");
        studySchool.inthint("请填写您的学校", "");
        studyGrade.setContent("年级");
        studyGrade.inthint("请填写您的年级", "");
        studyClass.setContent("班级");
        studyClass.inthint("请填写您的班级", "");
        studyHeaderTea.setContent("班主任");
        studyHeaderTea.inthint("请填写您的班主任姓名", "");
        studyScore.setContent("入学分数");
        studyScore.inthint("请填写您的毕业分数", "");
        studyComments.setContent("任职信息");
        studyComments.inthint("请填写您的任职信息", "");

        studyBegin.setContent("学习起始日期");
        studyEnd.setContent("学习终止日期");

        if (!isShow) {
            btnStudyAdd.setVisibility(View.VISIBLE);
        } else {
            btnStudyAdd.setVisibility(View.GONE);
        }

        final Map<String, Object> map = new HashMap<>();
        map.put("studySchool", studySchool);
        map.put("studyGrade", studyGrade);
        map.put("studyClass", studyClass);
        map.put("studyHeaderTea", studyHeaderTea);
        map.put("studyBegin", studyBegin);
        map.put("studyEnd", studyEnd);
        map.put("studyScore", studyScore);
        map.put("studyComments", studyComments);
        map.put("studyDelete", studyDelete);
        map.put("studyView", studyView);
        map.put("btnStudyAdd", btnStudyAdd);
        map.put("currentTag", currentTag);
        // Same uuidStatus convention as family rows: "" for a saved row, "add" for a new one, and
        // later "deleteUuid" for a deleted saved one.
        if (!TextUtils.isEmpty(uuid)) {
            map.put("uuidStatus", "");
        } else {
            map.put("uuidStatus", "add");
        }
        map.put("uuid", uuid);
        studyDelete.setTag(currentTag);
        // the view tag is one less than this entry's index in tag_study_list
        studyView.setTag(tag_study_list.size() - 1);

        // The tag is computed before this append, so the first row gets tag -1, and its listeners
        // read tag_study_list.get(-1 + 1), which is index 0.
        tag_study_list.add(map);

        if (data != null) {//回填学习经历数据
            studyUUid.add(data.getUuid());


            studyComments.setEditData(data.getComments());
            studySchool.setEditData(data.getSchoolName());
            studyGrade.setEditData(data.getGradeName());
            studyClass.setEditData(data.getClassName());
            studyHeaderTea.setEditData(data.getHeadTeacherName());
            // A graduation grade of 0 is treated as unset and leaves the score input empty;
            // getStudentExp sends 0 back for an empty input.
            if (data.getGraduationGrade() != 0) {
                studyScore.setEditData(data.getGraduationGrade() + "");
            }

            // Expects the server's date-time text to contain "T" and keeps only the part before
            // it. That gives the same yyyy-MM-dd form that getTime writes after a pick.
            String startDate = null;
            if (!TextUtils.isEmpty(data.getStartDate())) {
                startDate = data.getStartDate().substring(0, data.getStartDate().indexOf("T"));
                studyBegin.setData(startDate);
            }

            String endDate;
            if (!TextUtils.isEmpty(data.getEndDate())) {
                endDate = data.getEndDate().substring(0, data.getEndDate().indexOf("T"));
                studyEnd.setData(endDate);
            }
        }

        // Unlike family rows, the delete button shows from the second entry on, so only the first
        // study row built lacks one.
        if (tag_study_list.size() >= 2) {
            studyDelete.setVisibility(View.VISIBLE);
        }

        // Only this row's school input is required before another row can be added, and the new
        // row gets currentTag + 1.
        btnStudyAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) studyView.getTag();
                MyLinearLayout studySchool = (MyLinearLayout) tag_study_list.get(index + 1).get("studySchool");
                if (TextUtils.isEmpty(studySchool.getInputData())) {
                    Toast.makeText(StuInfoConnectionActivity.this, "请完善信息后再添加", Toast.LENGTH_SHORT).show();
                } else {
                    btnStudyAdd.setVisibility(View.GONE);
                    addStudyView(false, null, currentTag + 1, "");
                }
            }
        });

        // The date pickers open on this row's own widget, found through the tag offset, and write
        // the picked yyyy-MM-dd text into it.
        studyBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag_study_list.size() == 1) {
                    selectTime(studyBegin);
                } else {
                    int currentTag = (int) studyView.getTag();
                    MyLinearLayout beginTime = (MyLinearLayout) tag_study_list.get(currentTag + 1).get("studyBegin");
                    String inputData = beginTime.getData();
                    if (!TextUtils.isEmpty(inputData) && TextUtils.equals(inputData, "请点击选择")) {
                        selectTime(beginTime);
                    } else {
                        selectTime(beginTime);
                    }
                }
            }
        });

        studyEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag_study_list.size() == 1) {
                    selectTime(studyEnd);
                } else {
                    int currentTag = (int) studyView.getTag();
                    MyLinearLayout endTime = (MyLinearLayout) tag_study_list.get(currentTag + 1).get("studyEnd");
                    String inputData = endTime.getData();
                    if (!TextUtils.isEmpty(inputData) && TextUtils.equals(inputData, "请点击选择")) {
                        selectTime(endTime);
                    } else {
                        selectTime(endTime);
                    }
                }
            }
        });

        addStudyLy.addView(studyView);

        // Follows the same delete rules as family rows. When a new row is dropped, each later view
        // is retagged j - 1 to keep the one-below offset. For example, removing index 1 from three
        // new rows moves the third row to index 1 with tag 0, and its listeners still read index 0
        // + 1.
        studyDelete.setOnClickListener(new View.OnClickListener() {//移除学习信息
            @Override
            public void onClick(View v) {
                int currentTag = (int) v.getTag();
                for (int i = 0; i < tag_study_list.size(); i++) {
                    Map<String, Object> fMap = tag_study_list.get(i);
                    if ((int) fMap.get("currentTag") == currentTag) {//找到移除数据
                        View studyView = (LinearLayout) fMap.get("studyView");
                        addStudyLy.removeView(studyView);
                        if (((String) fMap.get("uuidStatus")).equals("add")) {
                            tag_study_list.remove(i);
                            for (int j = i; j < tag_study_list.size(); j++) {
                                ((View) tag_study_list.get(j).get("studyView")).setTag(j - 1);
                            }
                        } else {
                            fMap.put("uuidStatus", "deleteUuid");
                        }
                        break;
                    }
                }
                // searchId ends at the last entry not marked deleted. Its add button is shown
                // again so the list can keep growing.
                int searchId = 0;
                for (int i = 0; i < tag_study_list.size(); i++) {
                    if (!tag_study_list.get(i).get("uuidStatus").equals("deleteUuid")) {
                        searchId = i;
                    }
                }
                LinearLayout btnStudyAdd = (LinearLayout) tag_study_list.get(searchId).get("btnStudyAdd");
                btnStudyAdd.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fetches the record for StudentCache's student id with a plain GET. OkHttp runs enqueue
     * callbacks off the main thread, so view and Toast work is posted through runOnUiThread.
     */
    private void getDetailData() {
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
        String url = "http://" + yun_url + "/bicp/api/bsrs/queryStudentBaseInfo.action?" + "studentCode=" +
                StudentCache.getInstance().getStuId();
        Log.d("StuInfoActivity", url);
        // A new OkHttpClient with default timeouts is built for this request.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            // On a network failure the views stay blank and the picker lists stay empty, because
            // studentBaseInfo is never set.
            @Override
            public void onFailure(Call call, final IOException e) {
                titleAndLoading.hideLoading();
                StuInfoConnectionActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(StuInfoConnectionActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the callback thread before switching to the UI thread, and
                // an OkHttp response body can be consumed only once.
                final String json = response.body().string();
                StuInfoConnectionActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            // Stored before initBaseInfo runs, because initBaseInfo and
                            // addFamilyView read the dictionaries through this field.
                            studentBaseInfo = gson.fromJson(json, StudentBaseInfo.class);
                            // Only status "SUCCESS" with a result fills the screen. Any other
                            // reply leaves the blank views and shows a failure toast.
                            if (studentBaseInfo.getStatus().equals("SUCCESS") && studentBaseInfo.getResult() != null) {
                                initBaseInfo(studentBaseInfo.getResult());
                            } else {
                                Toast.makeText(StuInfoConnectionActivity.this, "查询学生信息失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(StuInfoConnectionActivity.this, "查询学生信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Handles the submit button and the fixed student pickers by view id. Each picker opens a
     * dialog type whose setSelectData branch also stores the chosen code in studentBase.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stu_info_submit://学生信息提交

                // The free-text inputs are copied into studentBase before validation, so they are
                // stored even when the check below fails.
                studentBase.put("domicilePlace", stuRegisterPlace.getInputData());
                studentBase.put("formerName", stuFirstName.getInputData());
                studentBase.put("presentAddress", stuCurrentAdress.getInputData());
                studentBase.put("idNo", stuZjllNum.getInputData());
                studentBase.put("graduateSchool", stuByxx.getInputData());
                studentBase.put("nativePlace", stuJiguan.getInputData());

                UpdateStudenBaseInfo updateStudenBaseInfo = new UpdateStudenBaseInfo();
                // The check treats the 请点击选择 text as nothing chosen. stuGuopji also fails when it
                // is empty, and the id number and stuJiguan inputs must be non-empty.
                if (TextUtils.isEmpty(stuGuopji.getData()) || TextUtils.equals(stuGuopji.getData(), "请点击选择")
                        || TextUtils.equals(stuZjll.getData(), "请点击选择") || TextUtils.equals(stuAlone.getData(), "请点击选择")
                        || TextUtils.equals(stuName.getData(), "请点击选择") || TextUtils.equals(stuSex.getData(), "请点击选择")
                        || TextUtils.equals(stuNation.getData(), "请点击选择") || TextUtils.equals(stuSchool.getData(), "请点击选择")
                        || TextUtils.equals(stuGrade.getData(), "请点击选择") || TextUtils.equals(stuClass.getData(), "请点击选择")
                        || TextUtils.equals(stuXuejiNumber.getData(), "请点击选择") || TextUtils.equals(stuZzmm.getData(), "请点击选择")
                        || TextUtils.isEmpty(stuZjllNum.getInputData()) || TextUtils.isEmpty(stuJiguan.getInputData())) {
                    Toast.makeText(this, "请完善基础信息", Toast.LENGTH_SHORT).show();
                } else {
                    updateStudenBaseInfo.setStudentBase(studentBase);
                    // getFamilyBase turns the family rows into submit maps and may return null;
                    // its own rules decide which rows come back.
                    List<Map<String, Object>> familyBase = getFamilyBase();
                    int fatherNum = 0;
                    int motherNum = 0;
                    // Entries to be deleted are skipped, so only rows that will remain count
                    // toward the one-father and one-mother limit. Each relation code is turned
                    // back into its name through getRelationName. Two rows coded as 父亲 give
                    // fatherNum 2 and stop the submit.
                    for (int i = 0; familyBase != null && i < familyBase.size(); i++) {
                        if ("delete".equals(familyBase.get(i).get("uuid"))) {
                            continue;
                        }
                        String relationName = getRelationName((String) familyBase.get(i).get("relation"));
                        if (relationName.equals("父亲")) {
                            fatherNum++;
                        }
                        if (relationName.equals("母亲")) {
                            motherNum++;
                        }
                    }
                    if (fatherNum > 1) {
                        ToastUtils.show(this, "温馨提示：父亲的信息只能提交一条。");
                        return;
                    }

                    if (motherNum > 1) {
                        ToastUtils.show(this, "温馨提示：母亲的信息只能提交一条。");
                        return;
                    }

                    // getFamilyBase returns null when the first row is incomplete, so this check
                    // also catches a screen whose first family row lacks a required field.
                    if (familyBase == null || familyBase.size() <= 0) {
                        Toast.makeText(this, "至少添加一条完整的家庭信息才能提交", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    updateStudenBaseInfo.setFamilyBase(familyBase);
                    List<Map<String, Object>> studentExp = getStudentExp();
                    // studentExp is attached only when at least one row has a school; otherwise
                    // that part of updateStudenBaseInfo is left unset.
                    if (studentExp != null && studentExp.size() > 0) {
                        updateStudenBaseInfo.setStudentExp(studentExp);
                    }
                    titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
                    // Removing the listener blocks a second submit while the request runs. The
                    // failure paths in submitStuInfo put it back, and a success closes the
                    // activity.
                    stuInfoSubmit.setOnClickListener(null);
                    submitStuInfo(updateStudenBaseInfo);
                }
                break;

            case R.id.stu_alone:
                showDetailDialog(9, stuAlone);
                break;

            case R.id.stu_guopji:
                showDetailDialog(8, stuGuopji);
                break;

            // Uses dialog type 11 rather than 4 because branch 11 writes both stuNation and the
            // nationalityType code, while branch 4 only sets the text of the widget it is given.
            case R.id.stu_nation:
                showDetailDialog(11, stuNation);
                break;

            case R.id.stu_sex:
                showDetailDialog(10, stuSex);
                break;

            // Type 3 is shared with the family rows, and its branch stores the idType code in
            // studentBase whichever widget opened the dialog.
            case R.id.stu_zjll:
                showDetailDialog(3, stuZjll);
                break;

            case R.id.stu_zzmm:
                showDetailDialog(12, stuZzmm);
                break;
        }
    }

    /**
     * Posts the gathered record as JSON to the update endpoint for the same student id, with
     * 10-second connect and write timeouts and a 20-second read timeout. Network failures, HTTP
     * errors and non-SUCCESS replies restore the submit listener and show a toast, while a SUCCESS
     * status closes the activity.
     */
    private void submitStuInfo(UpdateStudenBaseInfo updateStudenBaseInfo) {
        String url = "http://" + yun_url + "/bicp/api/bsrs/updateStudenBaseInfo.action?" +
                "studentCode=" + StudentCache.getInstance().getStuId();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).writeTimeout(10,
                TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
        RequestBody requestBody = getRequestBody(updateStudenBaseInfo);
        // The student id travels in the query string, and the record travels in the POST body.
        Request request = new Request.Builder().url(url).post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                StuInfoConnectionActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stuInfoSubmit.setOnClickListener(StuInfoConnectionActivity.this);
                        titleAndLoading.hideLoading();
                        Toast.makeText(StuInfoConnectionActivity.this,
                                "提交个人信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                StuInfoConnectionActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            CommonRusult commonRusult = gson.fromJson(json, CommonRusult.class);
                            // A reply with any status other than SUCCESS shows the server's own
                            // message text.
                            if (commonRusult.getStatus().equals("SUCCESS")) {
                                Toast.makeText(StuInfoConnectionActivity.this, "提交个人信息成功", Toast.LENGTH_SHORT).show();
                                StuInfoConnectionActivity.this.finish();
                            } else {
                                stuInfoSubmit.setOnClickListener(StuInfoConnectionActivity.this);
                                Toast.makeText(StuInfoConnectionActivity.this, commonRusult.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            stuInfoSubmit.setOnClickListener(StuInfoConnectionActivity.this);
                            Toast.makeText(StuInfoConnectionActivity.this,
                                    "提交个人信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Serialises the whole UpdateStudenBaseInfo with Gson, including the row maps, and logs the
     * JSON before wrapping it in a UTF-8 JSON body.
     */
    private RequestBody getRequestBody(UpdateStudenBaseInfo updateStudenBaseInfo) {
        Gson gson = new Gson();
        String behaviorDataJson = gson.toJson(updateStudenBaseInfo);
        LogUtil.log_D("commitDimension", "behaviorDataJson: " + behaviorDataJson);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(JSON, behaviorDataJson);
    }

    /**
     * Builds the family list in row order and stops at the first row missing a name, relation,
     * phone or guardian choice. If that row is row 0 it returns null; otherwise it returns the
     * rows before it, so [complete, incomplete, complete] yields one entry. Rows marked deleted
     * are included and checked like the others.
     */
    private List<Map<String, Object>> getFamilyBase() {
        List<Map<String, Object>> familyList = new ArrayList<>();
        for (int i = 0; i < tag_family_list.size(); i++) {
            MyLinearLayout parName = (MyLinearLayout) tag_family_list.get(i).get("parName");
            MyLinearLayout parRelation = (MyLinearLayout) tag_family_list.get(i).get("parRelation");
            MyLinearLayout parGuardian = (MyLinearLayout) tag_family_list.get(i).get("parGuardian");
            MyLinearLayout parWorkplace = (MyLinearLayout) tag_family_list.get(i).get("parWorkplace");
            MyLinearLayout parPhone = (MyLinearLayout) tag_family_list.get(i).get("parPhone");

            if (TextUtils.isEmpty(parName.getInputData()) || TextUtils.equals(parRelation.getData(), "请点击选择")
                    || TextUtils.isEmpty(parPhone.getInputData()) || TextUtils.equals(parGuardian.getData(), "请点击选择")) {
                if (i == 0) {
                    familyList = null;
                }
                break;
            } else {
                Map<String, Object> map = new HashMap<>();
                if (TextUtils.isEmpty(parWorkplace.getInputData())) {
                    map.put("workUnit", "");
                } else {
                    map.put("workUnit", parWorkplace.getInputData());
                }
                map.put("name", parName.getInputData());
                map.put("phoneNo", parPhone.getInputData());
                // Only the text 否 maps to "0". The prompt cannot reach this line because the check
                // above rejects it, so any other choice is sent as "1".
                if (parGuardian.getData().equals("否")) {
                    map.put("isGuardian", "0");
                } else {
                    map.put("isGuardian", "1");
                }
                // The relation is sent as its dictionary code, which getRelation recovers from the
                // displayed name.
                map.put("relation", getRelation(parRelation.getData()));

                String uuidStatus = (String) tag_family_list.get(i).get("uuidStatus");
                String uuid = (String) tag_family_list.get(i).get("uuid");
                // The uuid sent depends on the row's status. "add" sends uuid "add". "deleteUuid"
                // sends uuid "delete" plus the stored server uuid under deleteUuid. "" sends the
                // stored server uuid unchanged. onClick skips the "delete" entries when it counts
                // relations.
                if (!TextUtils.isEmpty(uuidStatus) && !uuidStatus.equals("deleteUuid")) {
                    map.put("uuid", "add");
                } else if (uuidStatus.equals("deleteUuid")) {
                    map.put("uuid", "delete");
                    map.put("deleteUuid", uuid);
                } else {
                    map.put("uuid", uuid);
                }
                familyList.add(map);
            }
        }
        return familyList;
    }

    /**
     * Reverse lookup over getGx() from a displayed relation name to its code. It returns the first
     * match, or null when there is no response or no entry has that name.
     */
    private String getRelation(String dictValue) {
        if (studentBaseInfo != null && studentBaseInfo.getResult() != null && studentBaseInfo.getResult().getGx().size() > 0) {
            for (StudentBaseInfo.ResultBean.GxBean bean : studentBaseInfo.getResult().getGx()) {
                if (TextUtils.equals(bean.getDictValue(), dictValue)) {
                    return bean.getDictCode();
                }
            }
        }
        return null;
    }

    /**
     * Forward lookup over the same list, from a relation code to its name; it returns the first
     * match or null.
     */
    private String getRelationName(String dictCode) {
        if (studentBaseInfo != null && studentBaseInfo.getResult() != null && studentBaseInfo.getResult().getGx().size() > 0) {
            for (StudentBaseInfo.ResultBean.GxBean bean : studentBaseInfo.getResult().getGx()) {
                if (TextUtils.equals(bean.getDictCode(), dictCode)) {
                    return bean.getDictValue();
                }
            }
        }
        return null;
    }

    /**
     * Name-to-code lookup over getNational(); it returns the first match or null.
     */
    private String getNationalityType(String dictValue) {
        if (studentBaseInfo != null && studentBaseInfo.getResult() != null && studentBaseInfo.getResult().getNational().size() > 0) {
            for (StudentBaseInfo.ResultBean.NationalBean bean : studentBaseInfo.getResult().getNational()) {
                if (TextUtils.equals(bean.getDictValue(), dictValue)) {
                    return bean.getDictCode();
                }
            }
        }
        return null;
    }

    /**
     * Code-to-name lookup over getJzzjlx(). Unlike the other helpers it also checks the list for
     * null, and it returns null when nothing matches.
     */
    private String getIdType(String dictCode) {
        if (studentBaseInfo != null && studentBaseInfo.getResult() != null && studentBaseInfo.getResult().getJzzjlx() != null
                && studentBaseInfo.getResult().getJzzjlx().size() > 0) {
            for (StudentBaseInfo.ResultBean.JzzjlxBean bean : studentBaseInfo.getResult().getJzzjlx()) {
                if (TextUtils.equals(bean.getDictCode(), dictCode)) {
                    return bean.getDictValue();
                }
            }
        }
        return null;
    }

    /**
     * Unlike getFamilyBase, rows without a school are skipped rather than ending the scan. Every
     * row with a school is sent, including saved rows marked deleted.
     */
    private List<Map<String, Object>> getStudentExp() {
        List<Map<String, Object>> studyList = new ArrayList<>();
        for (int i = 0; i < tag_study_list.size(); i++) {
            MyLinearLayout studySchool = (MyLinearLayout) tag_study_list.get(i).get("studySchool");
            MyLinearLayout studyGrade = (MyLinearLayout) tag_study_list.get(i).get("studyGrade");
            MyLinearLayout studyClass = (MyLinearLayout) tag_study_list.get(i).get("studyClass");
            MyLinearLayout studyHeaderTea = (MyLinearLayout) tag_study_list.get(i).get("studyHeaderTea");
            MyLinearLayout studyBegin = (MyLinearLayout) tag_study_list.get(i).get("studyBegin");
            MyLinearLayout studyEnd = (MyLinearLayout) tag_study_list.get(i).get("studyEnd");
            MyLinearLayout studyScore = (MyLinearLayout) tag_study_list.get(i).get("studyScore");
            MyLinearLayout studyComments = (MyLinearLayout) tag_study_list.get(i).get("studyComments");

            if (!TextUtils.isEmpty(studySchool.getInputData())) {
                Map<String, Object> map = new HashMap<>();
                map.put("gradeName", studyGrade.getInputData());
                // Dates still showing the prompt are sent as empty strings; picked dates are
                // already yyyy-MM-dd text from getTime.
                if (TextUtils.equals(studyEnd.getData(), "请点击选择")) {
                    map.put("endDate", "");
                } else {
                    map.put("endDate", studyEnd.getData());
                }
                if (TextUtils.equals(studyClass.getInputData(), "请点击选择")) {
                    map.put("className", "");
                } else {
                    map.put("className", studyClass.getInputData());
                }
                if (TextUtils.equals(studyBegin.getData(), "请点击选择")) {
                    map.put("startDate", "");
                } else {
                    map.put("startDate", studyBegin.getData());
                }
                // An empty score is sent as 0, matching initBaseInfo's rule that 0 means no score;
                // otherwise the text is parsed as an int.
                if (TextUtils.isEmpty(studyScore.getInputData())) {
                    map.put("graduationGrade", 0);
                } else {
                    map.put("graduationGrade", Integer.parseInt(studyScore.getInputData()));
                }
                map.put("schoolName", studySchool.getInputData());
                map.put("headTeacherName", studyHeaderTea.getInputData());
                map.put("comments", studyComments.getInputData());
                String status = (String) tag_study_list.get(i).get("uuidStatus");
                String uuid = (String) tag_study_list.get(i).get("uuid");
                if (!TextUtils.isEmpty(status) && !status.equals("deleteUuid")) {
                    map.put("uuid", "add");
                } else if (status.equals("deleteUuid")) {
                    map.put("uuid", "delete");
                    map.put("deleteUuid", uuid);
                } else {
                    map.put("uuid", uuid);
                }
                studyList.add(map);
            }
        }
        return studyList;
    }

    /**
     * Opens a full-width list dialog at the bottom of the screen for dialog type i. setSelectData
     * is first called with position -1 to load the adapter. It is called again with the tapped
     * position to write the choice into myLinearLayout and, for student fields, into studentBase.
     */
    public void showDetailDialog(final int i, final MyLinearLayout myLinearLayout) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Shown before its window content is replaced, because AlertDialog installs its own layout
        // when first shown and would otherwise overwrite dialog_stu_info.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_stu_info);
        // Zero decor padding plus a MATCH_PARENT width lets the sheet span the full screen width
        // at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // Touches outside do not close the dialog; the cancel button and item taps dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        TextView selectTitle = (TextView) window.findViewById(R.id.select_title);
        Button selectCancle = (Button) window.findViewById(R.id.select_cancle);
        final ListView listView = (ListView) window.findViewById(R.id.info_listview);
        final TeaInfoAdapter teaInfoAdapter = new TeaInfoAdapter(this);

        // If no response has been parsed yet, setSelectData does nothing and the list stays empty.
        setSelectData(teaInfoAdapter, i, -1, myLinearLayout);

        listView.setAdapter(teaInfoAdapter);

        selectCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Dismissed first; the pick is then written using the same adapter and type
                // captured when the dialog opened.
                setSelectData(teaInfoAdapter, i, position, myLinearLayout);
            }
        });
    }

    /**
     * Works in two modes chosen by position. A negative position loads the adapter with the list
     * for type i, and a non-negative position reads the tapped item and applies it. Types 1, 2 and
     * 4 only set widget text, which is read later from the row, while the other types also store a
     * value in studentBase. Nothing happens while studentBaseInfo or its result is null.
     */
    private void setSelectData(TeaInfoAdapter teaInfoAdapter, int i, int position, MyLinearLayout myLinearLayout) {
        if (studentBaseInfo != null && studentBaseInfo.getResult() != null) {

            // The 否, 是 order makes each position equal to its 0 or 1 value, which types 7 and 9
            // store directly: tapping 是 at position 1 stores 1.
            List<String> data1 = new ArrayList<>();//是 or 否
            data1.add("否");
            data1.add("是");

            if (i == 1 && position < 0) {//家长关系：
                List<StudentBaseInfo.ResultBean.GxBean> gx = studentBaseInfo.getResult().getGx();
                if (gx != null && gx.size() > 0) {
                    teaInfoAdapter.setGx(gx);
                }
            }
            // getGx(position) reads from the list loaded by the -1 call, so position indexes the
            // same list the user saw.
            if (i == 1 && position >= 0) {
                myLinearLayout.setData(teaInfoAdapter.getGx(position).getDictValue());
            }

            if (i == 2 && position < 0) {//父亲、母亲是否为监护人
                teaInfoAdapter.setSexData(data1);
            }
            if (i == 2 && position >= 0) {
                if (position == 0) {
                    myLinearLayout.setData("否");
                } else if (position == 1) {
                    myLinearLayout.setData("是");
                }
            }

            if (i == 3 && position < 0) {//证件类型
                List<StudentBaseInfo.ResultBean.JzzjlxBean> jzzjlx = studentBaseInfo.getResult().getJzzjlx();
                if (jzzjlx != null && jzzjlx.size() > 0) {
                    teaInfoAdapter.setJzzjlx(jzzjlx);
                }
            }
            if (i == 3 && position >= 0) {
                myLinearLayout.setData(teaInfoAdapter.getJzzjlx(position).getDictValue());
                // Stores the code as the student's idType whichever widget opened the dialog, and
                // calls stuZjllNum.inthint again with its usual hint.
                studentBase.put("idType", teaInfoAdapter.getJzzjlx(position).getDictCode());
                stuZjllNum.inthint("请填写您的证件号", "");
            }

            if (i == 4 && position < 0) {//民族
                List<StudentBaseInfo.ResultBean.NationalBean> national = studentBaseInfo.getResult().getNational();
                if (national != null && national.size() > 0) {
                    teaInfoAdapter.setNational(national);
                }
            }
            if (i == 4 && position >= 0) {
                myLinearLayout.setData(teaInfoAdapter.getNational(position).getDictValue());
            }

            if (i == 5 && position < 0) {//就读方式
                List<StudentBaseInfo.ResultBean.JdfsBean> jdfs = studentBaseInfo.getResult().getJdfs();
                if (jdfs != null && jdfs.size() > 0) {
                    teaInfoAdapter.setJdfs(jdfs);
                }
            }
            if (i == 5 && position >= 0) {
                myLinearLayout.setData(teaInfoAdapter.getJdfs(position).getDictValue());
                studentBase.put("attendWay", teaInfoAdapter.getJdfs(position).getDictCode());
            }

            if (i == 6 && position < 0) {//户口性质
                List<StudentBaseInfo.ResultBean.HkxzBean> hkxz = studentBaseInfo.getResult().getHkxz();
                if (hkxz != null && hkxz.size() > 0) {
                    teaInfoAdapter.setHkxzData(hkxz);
                }
            }
            if (i == 6 && position >= 0) {
                myLinearLayout.setData(teaInfoAdapter.getHkxzData(position).getDictValue());
                studentBase.put("accountProperty", teaInfoAdapter.getHkxzData(position).getDictCode());
            }

            if (i == 7 && position < 0) {//是否省外迁入,
                teaInfoAdapter.setSexData(data1);
            }
            if (i == 7 && position >= 0) {
                if (position == 0) {
                    myLinearLayout.setData("否");
                    studentBase.put("isMoveIn", position);
                } else if (position == 1) {
                    myLinearLayout.setData("是");
                    studentBase.put("isMoveIn", position);
                }
            }

            if (i == 8 && position < 0) {//国籍
                List<StudentBaseInfo.ResultBean.Gjdq> gjdq = studentBaseInfo.getResult().getGjdq();
                if (null != gjdq && gjdq.size() > 0) {
                    teaInfoAdapter.setGj(gjdq);
                }
            }
            if (i == 8 && position >= 0) {
                // Always writes stuGuopji rather than the passed widget, and stores the chosen
                // code as nationalityRegion.
                stuGuopji.setData(teaInfoAdapter.getGj(position).getDictValue() + "");
                studentBase.put("nationalityRegion", teaInfoAdapter.getGj(position).getDictCode());
            }

            if (i == 9 && position < 0) {//是否独生子女,
                teaInfoAdapter.setSexData(data1);
            }
            if (i == 9 && position >= 0) {
                if (position == 0) {
                    myLinearLayout.setData("否");
                    studentBase.put("isOnlyChild", position);
                } else if (position == 1) {
                    myLinearLayout.setData("是");
                    studentBase.put("isOnlyChild", position);
                }
            }

            if (i == 10 && position < 0) {//性别
                List<String> data = new ArrayList<>();
                data.add("男");
                data.add("女");
                teaInfoAdapter.setSexData(data);
            }
            // Positions map to the gender codes "1" and "2", the same codes initBaseInfo decodes.
            if (i == 10 && position >= 0) {
                if (position == 0) {
                    myLinearLayout.setData("男");
                    studentBase.put("gender", "1");
                } else if (position == 1) {
                    myLinearLayout.setData("女");
                    studentBase.put("gender", "2");
                }
            }

            if (i == 11 && position < 0) {//民族
                List<StudentBaseInfo.ResultBean.NationalBean> national = studentBaseInfo.getResult().getNational();
                if (national != null && national.size() > 0) {
                    teaInfoAdapter.setNational(national);
                }
            }
            if (i == 11 && position >= 0) {
                stuNation.setData(teaInfoAdapter.getNational(position).getDictValue());
                studentBase.put("nationalityType", teaInfoAdapter.getNational(position).getDictCode());
            }

            if (i == 12 && position < 0) {//政治面貌
                List<StudentBaseInfo.ResultBean.ZzmmBean> zzmm = studentBaseInfo.getResult().getZzmm();
                // Only null is checked here, so an empty list still reaches the adapter.
                if (zzmm != null) {
                    teaInfoAdapter.setZzmm(zzmm);
                }
            }
            if (i == 12 && position >= 0) {
                stuZzmm.setData(teaInfoAdapter.getZzmm(position).getDictValue());
                studentBase.put("politicsStatus", teaInfoAdapter.getZzmm(position).getDictCode());
            }
        }
    }

    /**
     * A fresh picker is built on each call so that its select callback writes into the widget just
     * tapped.
     */
    private void selectTime(final MyLinearLayout time) {
        initTimePicker(time);
        if (pvTime != null) {
            pvTime.show();
        }
    }

    /**
     * 时间选择器
     */
    private void initTimePicker(final MyLinearLayout timeLayout) {
        // The select callback formats the picked Date through getTime and writes it into
        // timeLayout; the change listener only logs.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String data = getTime(date);
                timeLayout.setData(data);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();

        // When the picker runs as a dialog, its container is stretched to full width at the
        // bottom, and the window uses the slide animation and bottom gravity.
        Dialog mDialogC = pvTime.getDialog();
        if (mDialogC != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialogC.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * Formats the date as yyyy-MM-dd in the device's default time zone, the form that
     * getStudentExp sends and that loaded study dates are cut down to.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
