/*
 * Displays one parent advice record and its reply, if any. onCreate takes the record passed in the
 * "adviceDetail" extra, keeps only its record number, shows a loading prompt and starts a worker
 * thread running getAdviceRepaly. That method fetches the records for that number, parses them
 * with Gson into resultBeanList and sends message 0 on success or 1 on a handled failure to
 * imageHandle. The handler runs on the main thread, hides the prompt, and fills the advice section
 * from element 0 and the reply section from element 1. Photo fields hold comma-separated paths;
 * showPic loads each into a thumbnail that opens PictureActivity when tapped.
 */
package net.obbelor.boedupar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.List;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.QueryMessageRecord;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.url.RequestHelper;
import net.obbelor.boedupar.url.RequestResult;
import net.obbelor.boedupar.view.TitleAnLoading;

public class AdviceListDetailActivity extends AppCompatActivity{
    private TitleAnLoading titleAnLoading;
    private TextView adviceReceiverName;
    private TextView adviceCreateTime;
    private TextView adviceCreateNum;
    private TextView adviceContent;
    private ImageView advicePic1;
    private ImageView advicePic2;
    private ImageView advicePic3;
    private Button btnFinish;

    private TextView adviceRepalyTime;
    private TextView adviceRepalyContent;
    private ImageView repalyPic1;
    private ImageView repalyPic2;
    private ImageView repalyPic3;
    private LinearLayout repalyLy;
    private String recordNum;

    /**
     * Written by the worker thread before it sends message 0, and read by imageHandle only after
     * that message arrives, so the handler sees the list the fetch stored.
     */
    List<QueryMessageRecord.ResultBean> resultBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_list_detail);
        titleAnLoading = new TitleAnLoading(
                AdviceListDetailActivity.this, "家长建议");
        titleAnLoading.initTitle();
        findViews();

        // The launching screen must supply the record under "adviceDetail"; only its record number
        // is used, and the fields shown later come from the fresh server response rather than from
        // this object.
        QueryMessageRecord.ResultBean resultBean = (QueryMessageRecord.ResultBean) getIntent().getSerializableExtra("adviceDetail");
        recordNum = resultBean.getRecordNum();

        // Hidden again in imageHandle for both message 0 and message 1, so either outcome of
        // getAdviceRepaly ends the prompt.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // The blocking request runs off the main thread; its result reaches the UI only through
        // imageHandle.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAdviceRepaly();
            }
        }).start();
    }

    /**
     * Blocking fetch that must not run on the main thread. It sends 0 only when the request, both
     * status checks and parsing all succeed, and 1 in the other handled cases.
     */
    public void getAdviceRepaly(){
        String url = new LeaveUrl().getLeave_url() + "bpps/mobile/api/messageRecord/queryMessageRecordByRecordNum?recordNum=" + recordNum;

        Log.d("queryByRecordNum", url);
        RequestResult requestResult = RequestHelper.request(url,null,
                "GET",null,false);
        // Success needs both the HTTP status 200 and the body's own error code "200"; a null
        // result goes straight to message 1.
        if(null != requestResult && requestResult.getStatusCode() == 200 && requestResult.getErrorCode().equals("200")){
            String response = requestResult.getResponseText();
            Gson gson = new Gson();
            QueryMessageRecord queryMessageRecord = null;
            try {
                // A malformed body is only logged here; queryMessageRecord stays null and the
                // check below routes it to message 1.
                queryMessageRecord = gson.fromJson(response,QueryMessageRecord.class);
            } catch (Exception e){
                e.printStackTrace();
            }
            // The constant is compared first, so a missing status counts as failure instead of
            // throwing.
            if(queryMessageRecord != null && "SUCCESS".equals(queryMessageRecord.getStatus())){
                resultBeanList = queryMessageRecord.getResult();
                imageHandle.sendEmptyMessage(0);
            } else {
                imageHandle.sendEmptyMessage(1);
            }
        } else {
            imageHandle.sendEmptyMessage(1);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views. Message 1 only hides the loading prompt and leaves the screen without
     * data.
     */
    public Handler imageHandle = new Handler(){
        public void handleMessage(Message msg) {
            titleAnLoading.hideLoading();
            if (msg.what == 0) {
                if(resultBeanList != null){
                    try {
                        // Element 0 is taken as the advice and element 1 as the reply; with one
                        // element only the advice is shown and repalyLy is not made visible. An
                        // empty list makes get(0) throw, which the catch below logs and swallows.
                        // Elements past the second are ignored.
                        if(resultBeanList.size() > 1){
                            initData(resultBeanList.get(0));
                            initRepalyData(resultBeanList.get(1));
                        } else {
                            initData(resultBeanList.get(0));
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Fills the reply section from the second record and reveals repalyLy, which no other method
     * here makes visible.
     */
    private void initRepalyData(QueryMessageRecord.ResultBean resultBean) {
        repalyLy.setVisibility(View.VISIBLE);
        adviceRepalyContent.setText(resultBean.getProposalMessage());
        adviceRepalyTime.setText(resultBean.getCreateTime());
        if(!TextUtils.isEmpty(resultBean.getPhoto())){
            // Paths are split on commas and only indexes 0 to 2 map to the three reply thumbnails;
            // for "a.jpg,b.jpg" two thumbnails are shown and the third ImageView is left as laid
            // out.
            String[] pics =  resultBean.getPhoto().split(",");
            for (int i = 0; i < pics.length; i++){
                String imgUrl = pics[i];
                if(i == 0){
                    try {
                        if(!TextUtils.isEmpty(imgUrl) && !imgUrl.contains("http://")){
                            String utf = URLEncoder.encode(imgUrl, "UTF-8");
                            imgUrl = new LeaveUrl().getLeave_url() + "api/commons/showImg?imgUrl=" + utf;
                        }
                    } catch (Exception e){
                    }
                    showPic(imgUrl, repalyPic1);
                }

                if(i == 1){
                    try {
                        if(!TextUtils.isEmpty(imgUrl) && !imgUrl.contains("http://")){
                            String utf = URLEncoder.encode(imgUrl, "UTF-8");
                            imgUrl = new LeaveUrl().getLeave_url() + "api/commons/showImg?imgUrl=" + utf;
                        }
                    } catch (Exception e){
                    }
                    showPic(imgUrl, repalyPic2);
                }

                if(i == 2){
                    try {
                        if(!TextUtils.isEmpty(imgUrl) && !imgUrl.contains("http://")){
                            String utf = URLEncoder.encode(imgUrl, "UTF-8");
                            imgUrl = new LeaveUrl().getLeave_url() + "api/commons/showImg?imgUrl=" + utf;
                        }
                    } catch (Exception e){
                    }
                    showPic(imgUrl, repalyPic3);
                }
            }
        }
    }

    /**
     * Binds every view field once; it must run before imageHandle delivers data, which onCreate
     * ensures by calling it before starting the fetch. The finish button just closes this screen.
     */
    private void findViews() {
        adviceReceiverName = (TextView) findViewById(R.id.advice_receiver_name);
        adviceCreateTime = (TextView) findViewById(R.id.advice_create_time);
        adviceCreateNum = (TextView) findViewById(R.id.advice_create_num);

        adviceContent = (TextView) findViewById(R.id.advice_content);
        advicePic1 = (ImageView) findViewById(R.id.advice_pic1);
        advicePic2 = (ImageView) findViewById(R.id.advice_pic2);
        advicePic3 = (ImageView) findViewById(R.id.advice_pic3);
        btnFinish = (Button) findViewById(R.id.btn_finish);

        adviceRepalyTime = (TextView) findViewById(R.id.advice_repaly_time);
        adviceRepalyContent= (TextView) findViewById(R.id.advice_repaly_content);
        repalyPic1 = (ImageView) findViewById(R.id.repaly_pic1);
        repalyPic2 = (ImageView) findViewById(R.id.repaly_pic2);
        repalyPic3 = (ImageView) findViewById(R.id.repaly_pic3);
        repalyLy = (LinearLayout) findViewById(R.id.repaly_ly);

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData(QueryMessageRecord.ResultBean resultBean) {
        //接收者类型:1校长,2班主任
        if(resultBean.getReceiverType() == 1){
            // Any receiver type other than 1 gets the class-teacher label, including values
            // outside the two listed above.
            adviceReceiverName.setText(resultBean.getReceiverName() + "( 校长 )");
        } else {
            adviceReceiverName.setText(resultBean.getReceiverName() + "( 班主任 )");
        }
        adviceCreateTime.setText(resultBean.getCreateTime());
        adviceCreateNum.setText(resultBean.getRecordNum());

        adviceContent.setText(resultBean.getProposalMessage());

        // Same photo handling as initRepalyData, feeding the three advice thumbnails: at most
        // three comma-separated paths are shown, relative ones routed through the showImg
        // endpoint.
        if(!TextUtils.isEmpty(resultBean.getPhoto())){
            String[] pics =  resultBean.getPhoto().split(",");
            for (int i = 0; i < pics.length; i++){
                String imgUrl = pics[i];
                if(i == 0){
                    try {
                        if(!TextUtils.isEmpty(imgUrl) && !imgUrl.contains("http://")){
                            String utf = URLEncoder.encode(imgUrl, "UTF-8");
                            imgUrl = new LeaveUrl().getLeave_url() + "api/commons/showImg?imgUrl=" + utf;
                        }
                    } catch (Exception e){
                    }
                    showPic(imgUrl, advicePic1);
                }

                if(i == 1){
                    try {
                        if(!TextUtils.isEmpty(imgUrl) && !imgUrl.contains("http://")){
                            String utf = URLEncoder.encode(imgUrl, "UTF-8");
                            imgUrl = new LeaveUrl().getLeave_url() + "api/commons/showImg?imgUrl=" + utf;
                        }
                    } catch (Exception e){
                    }
                    showPic(imgUrl, advicePic2);
                }

                if(i == 2){
                    try {
                        if(!TextUtils.isEmpty(imgUrl) && !imgUrl.contains("http://")){
                            String utf = URLEncoder.encode(imgUrl, "UTF-8");
                            imgUrl = new LeaveUrl().getLeave_url() + "api/commons/showImg?imgUrl=" + utf;
                        }
                    } catch (Exception e){
                    }
                    showPic(imgUrl, advicePic3);
                }
            }
        }
    }

    /**
     * Reveals the ImageView, loads an 80x80 center-cropped thumbnail with a loading placeholder,
     * and makes a tap open the full image.
     */
    private void showPic(final String url, ImageView imageView) {
        Log.d("showPic", url);
        imageView.setVisibility(View.VISIBLE);
        //加载一张网络图片
        Picasso
                .get () //获得Picasso的实例
                .load (url) //加载网络图片，可以是string、url、和file三种类型
                .resize(80,80)
                .centerCrop()
                .placeholder(R.drawable.img_loading)
                .into (imageView); //加到哪里去
        // The listener captures the same URL that was loaded, and PictureActivity receives it
        // under the extra key "PictureActivity"; a repeat call on the same view replaces the
        // previous listener.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdviceListDetailActivity.this, PictureActivity.class);
                intent.putExtra("PictureActivity", url);
                startActivity(intent);
            }
        });
    }
}
