/*
 * Fills in or edits one health-check slot for one day; the slot and any existing record come from
 * the intent sent by HealthActivity. The radio groups write the chosen health code and hesuan
 * answer into fields through onCheckedChanged, and HealthPicAdapter drives the picture grid. The
 * publish button validates the form and hands submission to a background thread. That thread
 * compresses newly picked local images, builds the update URL from the form state and uploads
 * through RequestHelperRepair, then reports back through imageHandle.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.adapter.HealthPicAdapter;
import net.obbelor.boedupar.bean.StudentHealthStateBean;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.leave.RequestHelperRepair;
import net.obbelor.boedupar.utils.DecimalInputTextWatcher;
import net.obbelor.boedupar.utils.ImageHelper;
import net.obbelor.boedupar.view.MyGridView;
import net.obbelor.boedupar.view.TitleAnLoading;

public class HealthDetailActivity extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

    private TitleAnLoading titleAnLoading;
    /**
     * Slot number from the HealthTime extra: 1 is morning, 2 is noon and 3 is evening, going by
     * the titles chosen in onCreate. It is 0 when the extra is absent.
     */
    private int healthTimeStatus;
    private String healthDate;
    private EditText temperature;
    private EditText compositionAsk;
    private LinearLayout hsLy;
    private RadioButton healthCodeGreen;
    private RadioButton healthCodeGray;
    private RadioButton healthCodeYellow;
    private RadioButton healthCodeRed;
    private RadioButton hesuanChecked;
    private RadioButton hesuanUncheck;
    private RadioGroup radioGroupSexId;
    private RadioGroup radioGroupHs;
    private MyGridView picGridview;
    private Button btnPublish;
    private List<String> imageList;
    /**
     * Health-code choice: 1 green, 2 gray, 3 yellow and 4 red, as set in onCheckedChanged. 0 means
     * nothing is chosen and blocks publishing.
     */
    private int healthColor;
    /**
     * hesuan answer, 1 for the checked button and 0 for the other; it is sent only for slot 1.
     */
    private int hsCheckStatus;
    /**
     * Server id of an existing record, as text. It stays null for a new record, and then no id
     * parameter is sent.
     */
    private String healthId;
    /**
     * Comma-separated picture names of the existing record; publishing overwrites it with the
     * adapter's list.
     */
    private String pictureMsg;
    private HealthPicAdapter adapter;

    //提交结果处理
    public Handler imageHandle = new Handler() {
        public void handleMessage(Message msg) {
            titleAnLoading.hideLoading();
            if (msg.what == 0) {
                Toast.makeText(HealthDetailActivity.this, "提交成功",
                        Toast.LENGTH_SHORT).show();
                finish();
            }

            if (msg.what == 1) {
                btnPublish.setClickable(true);
                Toast.makeText(HealthDetailActivity.this, "提交失败",
                        Toast.LENGTH_SHORT).show();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_detail);
        imageList = new ArrayList<>();
        healthTimeStatus = getIntent().getIntExtra("HealthTime",0);
        healthDate = getIntent().getStringExtra("HealthDate");
        List<StudentHealthStateBean.DataBean> dataBeanList = (List<StudentHealthStateBean.DataBean>) getIntent().getSerializableExtra("HealthList");
        StudentHealthStateBean.DataBean dataBean = null;
        if(dataBeanList!=null){
            // Slot n maps to list index n-1: HealthTime 2 with a three-entry list picks index 1. A
            // missing or shorter list leaves dataBean null, and the form starts empty.
            if(dataBeanList.size()>=healthTimeStatus){
                dataBean = dataBeanList.get(healthTimeStatus-1);
            }
        }
        String title= "";
        if (healthTimeStatus == 1) {
            title = "晨检";
        } else if (healthTimeStatus == 2) {
            title = "午检";
        } else {
            title = "晚检";
        }
        titleAnLoading = new TitleAnLoading(this,title);
        titleAnLoading.initTitle();
        initview(dataBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are forwarded; the adapter handles the request code and the
        // returned data for the picture grid.
        if (resultCode == Activity.RESULT_OK &&adapter!=null) {
            //在adapter类中showpicture
            adapter.showPicture(requestCode,resultCode,data);
        }

    }

    private void initview(StudentHealthStateBean.DataBean dataBean) {
        radioGroupSexId = (RadioGroup) findViewById(R.id.radioGroup_sex_id);
        healthCodeGreen = (RadioButton) findViewById(R.id.health_code_green);
        healthCodeGray = (RadioButton) findViewById(R.id.health_code_gray);
        healthCodeYellow = (RadioButton) findViewById(R.id.health_code_yellow);
        healthCodeRed = (RadioButton) findViewById(R.id.health_code_red);
        temperature = (EditText) findViewById(R.id.temperature);
        picGridview = (MyGridView) findViewById(R.id.pic_gridview);
        compositionAsk = (EditText) findViewById(R.id.composition_ask);
        btnPublish = (Button) findViewById(R.id.btn_publish);
        hsLy = (LinearLayout) findViewById(R.id.hs_ly);
        radioGroupHs = (RadioGroup) findViewById(R.id.radioGroup_hs);
        hesuanChecked = (RadioButton) findViewById(R.id.hesuan_checked);
        hesuanUncheck = (RadioButton) findViewById(R.id.hesuan_uncheck);
        temperature.addTextChangedListener(new DecimalInputTextWatcher(temperature,2,1));
        radioGroupSexId.setOnCheckedChangeListener(this);
        radioGroupHs.setOnCheckedChangeListener(this);

        btnPublish.setOnClickListener(this);

        // Prefilling happens only for a record that has already been submitted; otherwise every
        // field keeps its default and healthId stays null.
        if(dataBean!=null&&dataBean.getSubmitState()==1){
            healthColor = dataBean.getHealthColor();
            // setChecked fires onCheckedChanged, which sets healthColor again to the same code. A
            // value outside 1 to 4 checks no button but stays in healthColor.
            if(healthColor == 1){
                healthCodeGreen.setChecked(true);
            }else if(healthColor == 2){
                healthCodeGray.setChecked(true);
            }else if(healthColor == 3){
                healthCodeYellow.setChecked(true);
            }else if(healthColor == 4){
                healthCodeRed.setChecked(true);
            }
            temperature.setText(dataBean.getTemperature());
            compositionAsk.setText(dataBean.getRemarks());
            // The hesuan answer is read and shown only for slot 1; for other slots hsCheckStatus
            // stays 0.
            if(healthTimeStatus == 1){
                hsCheckStatus = dataBean.getIsCheck();
                if(hsCheckStatus == 1){
                    hesuanChecked.setChecked(true);
                }else {
                    hesuanUncheck.setChecked(true);
                }
            }
            healthId = dataBean.getId()+"";
            pictureMsg = dataBean.getPicture();
        }
        if(!TextUtils.isEmpty(pictureMsg)){
            // Each non-empty name becomes a display URL on the showImg endpoint. For
            // "a.jpg,,b.jpg" the empty middle entry is dropped and two URLs are added.
            String[] pics = pictureMsg.split(",");
            for(int i = 0 ; i<pics.length;i++){
                if(!TextUtils.isEmpty(pics[i]) ){
                    String imageUrl = new LeaveUrl().getLeave_url()+"api/commons/showImg?imgUrl="+pics[i];
                    imageList.add(imageUrl);
                }

            }
        }


        // An empty entry always ends the list handed to the adapter; the publish step skips empty
        // entries, so it never becomes an upload.
        imageList.add("");
        // The adapter also receives healthId and the original picture string; its getImage and
        // getPic later supply the images and picture names for publishing.
        adapter = new HealthPicAdapter(this, imageList,titleAnLoading,healthId,pictureMsg);
        picGridview.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_publish: {
                // Only the temperature and the health code are required; the remark, the hesuan
                // answer and the pictures may be empty.
                if (TextUtils.isEmpty(temperature.getText().toString())) {
                    ToastUtils.show(this, "请输入体温");
                    return;
                }

                if (healthColor==0) {
                    ToastUtils.show(this, "请选择健康状态");
                    return;
                }

                // Blocks repeated taps while the request runs. Only the failure message turns the
                // button back on, because success closes the screen.
                btnPublish.setClickable(false);
                // The upload call returns its reply synchronously, so it runs off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        setCompositionpublish();
                    }
                }).start();
            }
            break;
        }
    }

    private void setCompositionpublish() {
        List<File> fileArrayList = new ArrayList<File>();
        List<String> imgeFiles = new ArrayList<String>();
        List<String> imgeDilaogList = adapter.getImage();
        for (int i = 0; i < imgeDilaogList.size(); i++) {
            if(!TextUtils.isEmpty(imgeDilaogList.get(i))){
                if(!imgeDilaogList.get(i).contains("http://")) {
                    imgeFiles.add(imgeDilaogList.get(i));
                }
            }

        }
        for (int i = 0; i < imgeFiles.size(); i++) {
            File imageImageDetail = new File(imgeFiles.get(i));
            fileArrayList.add(imageImageDetail);
        }
        List<File> imageFileList = new ArrayList<File>();
        // A failure on any image ends the loop, but the files already compressed are still
        // uploaded and the request is still sent.
        try {
            for (int i = 0; i < fileArrayList.size(); i++) {
                File file = fileArrayList.get(i);
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // Each local image is decoded, passed through ImageHelper.compressImage and saved
                // as a new file; that new file is uploaded, not the original.
                Bitmap newBitmap = ImageHelper.compressImage(bitmap, 600, 500);
                String path = ImageHelper.saveBitmap(HealthDetailActivity.this, newBitmap);
                File imageFile = new File(path);
                Log.d("通知公告——图片大小", ImageHelper.toFileSize(ImageHelper.getFileSize(imageFile)));
                imageFileList.add(imageFile);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Of the form values, only the remark goes through Uri.encode.
        String url =  new LeaveUrl().getLeave_url()+"api/health/updateStudentHealth?uuid="+ UserInfoCache.getInstance().getStudent_ID()+
                "&orgUuid="+UserInfoCache.getInstance().getSchoolCode()+"&dayTime="+healthDate+"&time="+healthTimeStatus+
                "&temperature="+temperature.getText().toString()+"&healthColor="+healthColor+"&remarks="+Uri.encode(compositionAsk.getText().toString());
        if(!TextUtils.isEmpty(healthId)){
            String organIdParam = "&id="+healthId;
            url = url + organIdParam;
        }
        if(healthTimeStatus == 1){
            String hsparam = "&isCheck="+hsCheckStatus;
            url = url + hsparam;
        }
        if(adapter!=null){
            pictureMsg = adapter.getPic();
            if(!TextUtils.isEmpty(pictureMsg)){
                // Collapses doubled commas, so "a,,b" becomes "a,b". The picture parameter is left
                // off when the adapter returns nothing.
                pictureMsg = pictureMsg.replaceAll(",,",",");
                String imageParam = "&picture="+pictureMsg;
                url = url + imageParam;
            }
        }

        Log.d("publish_url",url);
        String result = RequestHelperRepair.uploadImages(imageFileList, url);
        Log.d("publish_result", result);
        // An empty reply counts as failure. A reply containing "成功" (success) sends message 0, and
        // any other reply sends 1.
        if (TextUtils.isEmpty(result)) {
            imageHandle.sendEmptyMessage(1);
        } else {
            if (!TextUtils.isEmpty(result) && result.contains("成功")) {
                imageHandle.sendEmptyMessage(0);
            } else {
                imageHandle.sendEmptyMessage(1);
            }
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.health_code_green: {
                healthColor = 1;
                break;
            }
            case R.id.health_code_gray: {
                healthColor = 2;
                break;
            }
            case R.id.health_code_yellow: {
                healthColor = 3;
                break;
            }
            case R.id.health_code_red: {
                healthColor = 4;
                break;
            }
            case R.id.hesuan_checked: {
                hsCheckStatus = 1;
                break;
            }
            case R.id.hesuan_uncheck: {
                hsCheckStatus = 0;
                break;
            }
        }
    }
}
