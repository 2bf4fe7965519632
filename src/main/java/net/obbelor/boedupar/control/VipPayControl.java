/*
 * Drives a VIP purchase screen. It reads the product from the launching intent, shows its name and
 * price, lets the user pick Alipay or WeChat Pay, and on the pay button asks the backend for an
 * order that it hands to the matching payment SDK. Two OkHttp paths create the order: getPayOrder
 * runs when a positive ProductId extra was passed, and getPayResult runs otherwise. Both parse the
 * reply with Gson according to the current channel before calling zfbPay or orderToPay. Alipay's
 * call blocks, so zfbPay runs it on a new thread and posts the result to mHandler, which marks the
 * cached user as VIP and moves on when payment succeeds. A second route through AsynServerManager
 * chains an open-VIP request into an order request, telling the replies apart by the two flag
 * fields.
 */
package net.obbelor.boedupar.control;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.VipAgreementActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.bean.WXOrderBean;
import net.obbelor.boedupar.bean.ZFBOrderBean;
import net.obbelor.boedupar.bean.cjd.TestScoreBean;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.data.server.AsynCallBack;
import net.obbelor.boedupar.data.server.AsynEntity;
import net.obbelor.boedupar.data.server.AsynServerManager;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.entity.product.OpenVIPItem;
import net.obbelor.boedupar.entity.product.RequestOnceReport;
import net.obbelor.boedupar.entity.product.RequestOpenVIP;
import net.obbelor.boedupar.entity.product.RequestVIPPay;
import net.obbelor.boedupar.entity.product.ResultOpenVIP;
import net.obbelor.boedupar.entity.product.ResultVIPPay;
import net.obbelor.boedupar.entity.product.ResultZfbVipPay;
import net.obbelor.boedupar.entity.product.VipProductItem;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.url.HomeWorkUrl;
import net.obbelor.boedupar.utils.PayResult;
import net.obbelor.boedupar.view.RelandingDialog;
import net.obbelor.boedupar.wxapi.WXPayEntryActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Screen controller plugged into BaseControl's lifecycle. As a click listener it handles only the
 * pay button; the two payment rows use PayOnClickListener instead.
 */
public class VipPayControl extends BaseControl implements View.OnClickListener {

    /**
     * After initContent exactly one of these is checked, Alipay by default. postOrderServer and
     * orderToPay choose the payment method from these boxes rather than from channel.
     */
    private CheckBox zfbCheck,wxCheck;
    private TextView mName,mDesc,mPrice;
    private RelativeLayout zfbLayout,wxLayout;
    private Button mPay;
    private CommonTitleHolder mCommonTitle;
    private VipProductItem vipProductItem;
    private OpenVIPItem openVIPItem;
    /**
     * Set from the myContrl extra only when that extra is present, otherwise left null; here it is
     * only printed.
     */
    private String textNum;//跳转来源判断;

    /**
     * Request flags for the open-VIP call and the follow-up order call. The callback in
     * postServer(AsynEntity) compares each incoming flag with these to tell the two replies apart
     * and to ignore any other flag.
     */
    private int server_flag = 34;
    private int server_order_flag=51;
    /**
     * Filled from the activity_params1 extra, which can make it null. A non-empty value makes
     * postServer() send a RequestOnceReport instead of a RequestOpenVIP; null and empty both take
     * the plain open-VIP branch.
     */
    private String testCode="";
    /**
     * Created and registered with the app id in onUserInit; wxPay sends its PayReq through it.
     */
    private IWXAPI wxApi;//微信APi;

    //产品信息
    private int productId,payCode;
    /**
     * Name and price from the PtoducePrise and PtoduceName extras. initContent shows them only
     * when productId is positive.
     */
    private String productPrise,produceName;
    /**
     * Describes the product when the screen is opened with a PayInfo extra. When neither it nor a
     * product name arrives, onUserInit builds one from the PayCode extra.
     */
    private TestScoreBean.DataBean.ButtonListBean payInfoBean;
    /**
     * Sent as the channel form field and read again inside the response callbacks to pick the
     * WeChat or Alipay reply type. Its initial 2 matches the Alipay box that initContent checks.
     */
    private int channel=2;//支付渠道 2支付宝 1微信;
    private static final String WX_APPID="WX_APP_ID_PLACEHOLDER";
    /**
     * Message what values for mHandler. zfbPay sends SDK_PAY_FLAG with Alipay's raw result string
     * as obj.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Filled from a ResultVIPPay reply on the AsynServerManager route.
     */
    private Map<String, String> vipPayOrder;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * this control. zfbPay uses it to bring Alipay's result back from the worker thread before
     * touching the activity.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            Log.d("PAY_AAA:",msg.obj.toString());
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the string returned by PayTask.pay; only its resultStatus
                    // is checked below.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResultStatus();
                    // On the success status the cached user is marked as a member right away. The
                    // screen then opens WXPayEntryActivity with the vip extra and finishes itself,
                    // so going back does not return here.
                    Log.d("QQQQQQQ:","sssss"+resultInfo);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        UserInfoCache.getInstance().setVipMember("ture");
                        ToastUtils.show(mBaseActivity, "支付成功");
                        Intent intent=new Intent(mBaseActivity, WXPayEntryActivity.class);
                        intent.putExtra("vip","vip");
                        mBaseActivity.startActivity(intent);
                        mBaseActivity.finish();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultInfo, "8000")) {
                            ToastUtils.show(mBaseActivity, "支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastUtils.show(mBaseActivity, "取消支付");
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows whatever object was attached to the message.
                    ToastUtils.show(mBaseActivity, "检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Reads every input from the launching intent before building the UI. This order matters
     * because initContent reads productId, produceName and payInfoBean, and showTipsDialog goes up
     * first.
     */
    @Override
    protected void onUserInit(View view) {
        vipProductItem = (VipProductItem)mBaseActivity
                .getIntent().getSerializableExtra("activity_params");
        testCode=mBaseActivity.getIntent().getStringExtra("activity_params1");
        String myCon=mBaseActivity.getIntent().getStringExtra("myContrl");
        if(myCon!=null){
            textNum=myCon;
        }
        System.out.println("QQQ"+textNum);
        //注册微信支付;
        wxApi= WXAPIFactory.createWXAPI(mBaseActivity, WX_APPID, true);
        // The API object must be registered with the app id before wxPay can send requests through
        // it.
        wxApi.registerApp(WX_APPID);

		//试卷报告
        payInfoBean=(TestScoreBean.DataBean.ButtonListBean)mBaseActivity.getIntent().getSerializableExtra("PayInfo");
        // productId falls back to 0 when the extra is missing, and that 0 later routes the pay
        // button to getPayResult. The activity_params product is needed only by the
        // AsynServerManager route.
        productId=mBaseActivity.getIntent().getIntExtra("ProductId",0);
        productPrise=mBaseActivity.getIntent().getStringExtra("PtoducePrise");
        produceName=mBaseActivity.getIntent().getStringExtra("PtoduceName");

        //如果没取到值;执行默认操作
        if(payInfoBean==null&&TextUtils.isEmpty(produceName)){
            // Fallback used only when there is neither a PayInfo bean nor a product name. For
            // example, PayCode "2" gives code 2 and price "68"; productId stays 0, so tapping pay
            // calls getPayResult, which sends productId=2. Any other PayCode leaves an empty bean,
            // which initContent still reads.
            payInfoBean=new TestScoreBean.DataBean.ButtonListBean();
            String code=mBaseActivity.getIntent().getStringExtra("PayCode");
            if(TextUtils.equals("1",code)){
                payInfoBean.setCode(1);
                payInfoBean.setProductName("购买一个月VIP服务" );
                payInfoBean.setProductPrice("18" );
            }else if(TextUtils.equals("2",code)){
                payInfoBean.setCode(2);
                payInfoBean.setProductName("购买半年VIP服务");
                payInfoBean.setProductPrice("68");
            }else if(TextUtils.equals("3",code)){
                payInfoBean.setCode(3);
                payInfoBean.setProductName("购买全年VIP服务");
                payInfoBean.setProductPrice("108");
            }
        }
        // The agreement dialog opens before the title and content are built. Its cancel button
        // finishes the activity, while confirming or touching outside leaves the user on the page.
        showTipsDialog();//提示协议;
        initTitle();
        initContent();
    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object event) {
        // A SimpleEvent of type VIPState closes the screen through
        // BaseActivity.scrollToFinishActivity, the same call the title's back button makes.
        if (event instanceof SimpleEvent) {
            if (((SimpleEvent) event).getCode().equals(SimpleEvent.UserEventType.VIPState)) {
                ((BaseActivity)mBaseActivity).scrollToFinishActivity();
            }
        }
    }

    /**
     * Finishes directly. The title bar and the event handler call the BaseActivity method of the
     * same name, not this one.
     */
    protected void scrollToFinishActivity() {
        mBaseActivity.finish();
    }

    /**
     * First step of the AsynServerManager route: asks for an open-VIP record for vipProductItem's
     * product, so vipProductItem must be non-null here. The reply under server_flag stores
     * openVIPItem and triggers postOrderServer.
     */
    private void postServer(){
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultOpenVIP.class);
        entity.setBussinessCode("00010161");
        entity.setProtocolCode("0001");
        //带试卷编号时需要带报告信息
        if(null != testCode && testCode.length() > 0) {
            RequestOnceReport temUserValue = new RequestOnceReport();
            temUserValue.setProductId(vipProductItem.getProductId());
            temUserValue.setTestCode(testCode);
            entity.setUserValue(temUserValue);
        }else {
            RequestOpenVIP temUserValue = new RequestOpenVIP();
            temUserValue.setProductId(vipProductItem.getProductId());
            entity.setUserValue(temUserValue);
        }
        entity.setFlag(server_flag);
        entity.setLifetime(0);
        postServer(entity);

    }

    /**
     * 生成支付订单;
     */
    protected void postOrderServer(){
        // Second step, run only from onServerSuc because it needs openVIPItem's order id. The
        // reply class, channel code and business code are set only in the two branches where
        // exactly one box is checked.
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setProtocolCode("0001");
        RequestVIPPay request=new RequestVIPPay();
        request.setOrderId(openVIPItem.getOrderId());
        if (zfbCheck.isChecked()&&!wxCheck.isChecked()){
            entity.setBackType(ResultZfbVipPay.class);
            request.setChannel("01");
            entity.setBussinessCode("00010183");//支付宝;
        }else if(!zfbCheck.isChecked()&&wxCheck.isChecked()){
            entity.setBackType(ResultVIPPay.class);
            request.setChannel("02");
            entity.setBussinessCode("00010162");//微信;
        }
        entity.setUserValue(request);
        entity.setFlag(server_order_flag);
        entity.setLifetime(0);
        postServer(entity);
    }


    /**
     * Sends one entity through the shared AsynServerManager. Every callback filters by flag, so
     * the loading UI and results react only to this control's two request flags.
     */
    private void postServer(AsynEntity entity){
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {
                if (flag == server_flag ||flag==server_order_flag) {
                    VipPayControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object object, int flag) {
                // A ResultOpenVIP under server_flag chains straight into postOrderServer. The
                // order reply re-enables the pay button, and for the WeChat type it also stores
                // the order map and calls orderToPay.
                if (flag == server_flag) {
                    if (object instanceof ResultOpenVIP) {
                        openVIPItem=((ResultOpenVIP)object).getData();
                        postOrderServer();
                    }
                } else if(flag==server_order_flag){
                    if(object instanceof ResultVIPPay){//微信;
                        vipPayOrder=((ResultVIPPay)object).getData();
                        orderToPay(null);
                        mPay.setClickable(true);
                    }else if(object instanceof ResultZfbVipPay){//支付宝;
                        mPay.setClickable(true);
                    }
                }
            }

            @Override
            public void onServerComplete(int integer) {
            }

            @Override
            public AsynEntity.PromptType onException(int integer) {
                // Both failure hooks return PromptType.Default for every flag; this class adds no
                // handling of its own.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int integer) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == server_flag ||flag==server_order_flag) {
                    hideLoading();
                }
            }
        });
    }

    /**
     * Dispatches by the check boxes, not by channel: Alipay when only its box is checked, WeChat
     * when only WeChat's is. Any exception from wxPay, including one from a missing or incomplete
     * bean, becomes a parse-failure toast.
     */
    protected void orderToPay(WXOrderBean.DataBean bean){
        if(zfbCheck.isChecked()&& !wxCheck.isChecked()){
            try {
                zfbPay("payInfo");
            }catch (UnsupportedEncodingException e) {
                ToastUtils.show(mBaseActivity,"订单解析失败");
                e.printStackTrace();
            }
        }else if(!zfbCheck.isChecked()&&wxCheck.isChecked()){
            try {
                wxPay(bean);
            }catch (Exception e){
                ToastUtils.show(mBaseActivity,"订单解析失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the agreement prompt from AppConsts.vipxy inside the dialog_vip_xy layout.
     */
    private void showTipsDialog() {
        final AlertDialog mDialog = new AlertDialog.Builder(mBaseActivity).create();
        mDialog.show();
        final Window window = mDialog.getWindow();
        // The layout is set on the window after show(), so it replaces the content AlertDialog
        // installs when it is shown.
        window.setContentView(R.layout.dialog_vip_xy);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);//内容居中显示
        window.getAttributes();
        // Touching outside only dismisses, like the confirm button, and leaves the pay screen
        // open.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setFlags(8, 8);
        TextView mCount = (TextView)window.findViewById(R.id.tip_content);
        Button xiugai = (Button)window.findViewById(R.id.btn_cancle);
        Button lanban = (Button)window.findViewById(R.id.btn_intent);
        mCount.setText(AppConsts.vipxy);
        lanban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // Of the dialog's exits, this button is the only one that also closes the pay screen.
        xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mBaseActivity.finish();
            }
        });
    }

    /**
     * Binds the views and fills in the product. It must run after onUserInit has read the intent
     * fields.
     */
    private void initContent() {
        mName = mRootView.findViewById(R.id.vip_pay_name);
        mDesc = mRootView.findViewById(R.id.vip_pay_desc);
        mPrice = mRootView.findViewById(R.id.vip_pay_price);
        zfbLayout = mRootView.findViewById(R.id.vip_pay_zfb);
        zfbCheck=zfbLayout.findViewById(R.id.vip_pay_check_zfb);
        // Both rows use PayOnClickListener, which keeps the boxes mutually exclusive.
        zfbLayout.setOnClickListener(new PayOnClickListener());
        wxLayout = mRootView.findViewById(R.id.vip_pay_wx);
        wxCheck=wxLayout.findViewById(R.id.vip_pay_check_wx);
        wxLayout.setOnClickListener(new PayOnClickListener());
        // Starts on Alipay, matching channel's initial value.
        zfbCheck.setChecked(true);
        mPay = mRootView.findViewById(R.id.vip_pay);
        mPay.setOnClickListener(this);

        // Name and price come first from the extras when productId is positive, then from
        // payInfoBean if one exists. When both are present, the bean's values are the ones shown.
        if(productId>0){
            mName.setText(produceName);
            mPrice.setText(productPrise);
        }
        if(payInfoBean!=null){
            // payCode is set only here, so getPayResult sends productId 0 when no bean exists.
            payCode=payInfoBean.getCode();
            mName.setText(payInfoBean.getProductName());
            mPrice.setText(payInfoBean.getProductPrice());
        }
    }

    private void initTitle() {
        // The null check keeps repeated calls from re-creating and re-binding the title holder.
        if(mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.vippay_title);
            mCommonTitle.setRight("会员协议");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View v) {
                    mBaseActivity.startActivity(new Intent(mBaseActivity,VipAgreementActivity.class));
                }

                @Override
                public void clickLeft(View v) {

                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }
            });
        }

    }

    @Override
    public void onClick(View view) {
        // A positive ProductId extra selects the thirdParty/order endpoint. Otherwise the order is
        // created from payCode through stu/order/order.
        if(view.getId() == R.id.vip_pay) {
            if(productId>0){
                getPayOrder();
            }else {
                getPayResult();
            }
        }
    }

    /**
     * Tapping a row checks its box, clears the other and updates channel. This way the OkHttp
     * paths, which use channel, and orderToPay, which uses the boxes, see the same choice.
     */
    private class PayOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vip_pay_zfb://支付宝选中;
                    zfbCheck.setChecked(true);
                    wxCheck.setChecked(false);
                    channel=2;
                    break;
                case R.id.vip_pay_wx://微信选中;
                    zfbCheck.setChecked(false);
                    wxCheck.setChecked(true);
                    channel=1;
                    break;
            }
        }
    }
    /**
     * Posts token, productId, channel and h5Flag 0 as a form. A loading indicator is shown first,
     * and both onFailure and onResponse hide it on the UI thread.
     */
    private void getPayOrder() {
        showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getToken())
                .add("productId", productId+"")
                .add("channel", channel+"")
                .add("h5Flag", "0")
                .build();
        Log.d("getPayOrder:",productId+" - "+channel);
        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl()+"thirdParty/order")
                .post(formBody)
                .build();
        // enqueue runs the callbacks on OkHttp's background thread, so every view or toast change
        // is wrapped in runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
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
                // The body is read here, off the main thread and only once; the runnable then
                // captures the resulting string.
                final String responseStr = response.body().string();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Log.d("responseStr:",responseStr);
                        // A non-success HTTP status only hides the loading indicator and shows no
                        // message.
                        if (response.isSuccessful()){
                            try {
                                Gson gson = new Gson();
                                // channel is read when the reply is handled, not when the request
                                // was sent, so the parser follows whichever row is selected at
                                // that moment.
                                if(channel==1){
                                    WXOrderBean bean = gson.fromJson(responseStr, WXOrderBean.class);
                                    if (bean!=null){
                                        // Code 0 goes on to payment, 30001 opens the re-login
                                        // dialog, and 40001 shows the server's own msg. Any other
                                        // code is dropped without feedback.
                                        if (bean.getCode()==0){
                                            orderToPay(bean.getData());
                                        }else if (bean.getCode()==30001)//token过期
                                        {
                                            RelandingDialog reDialog=new RelandingDialog();
                                            reDialog.showDialog(mBaseActivity);
                                        }else if (bean.getCode()==40001)
                                        {
                                            Toast.makeText(mBaseActivity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }else if(channel==2){
                                    ZFBOrderBean bean = gson.fromJson(responseStr, ZFBOrderBean.class);
                                    if (bean!=null){
                                        if (bean.getCode()==0){//解析订单支付宝用到的字段
                                            try {
                                                // An empty data string stops here with a toast
                                                // instead of reaching PayTask.
                                                if(!TextUtils.isEmpty(bean.getData())){
                                                    zfbPay(bean.getData());
                                                }else {
                                                    ToastUtils.show(mBaseActivity,"未返回订单信息");
                                                }
                                            }catch (UnsupportedEncodingException e) {
                                                ToastUtils.show(mBaseActivity,"订单解析失败");
                                                e.printStackTrace();
                                            }
                                        }else if (bean.getCode()==30001)//token过期
                                        {
                                            RelandingDialog reDialog=new RelandingDialog();
                                            reDialog.showDialog(mBaseActivity);
                                        }else if (bean.getCode()==40001)
                                        {
                                            Toast.makeText(mBaseActivity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Gson parse errors and anything else thrown while handling the
                                // reply end here and are only printed.
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }
    /**
     * Same flow as getPayOrder, but it posts to stu/order/order, sends payCode as productId and
     * omits h5Flag.
     */
    private void getPayResult() {
        showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getToken())
                .add("productId",payCode+"")
                .add("channel", channel+"")
                .build();
        Log.d("getPayResult:",testCode+
                " - "+payCode+" - "+channel);
        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl()+"stu/order/order")
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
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
                        Log.d("responseStr:",responseStr);
                        if (response.isSuccessful()){
                            try {
                                Gson gson = new Gson();
                                if(channel==1){
                                    WXOrderBean bean = gson.fromJson(responseStr, WXOrderBean.class);
                                    if (bean!=null){
                                        if (bean.getCode()==0){
                                            orderToPay(bean.getData());
                                        }else if (bean.getCode()==30001)//token过期
                                        {
                                            RelandingDialog reDialog=new RelandingDialog();
                                            reDialog.showDialog(mBaseActivity);
                                        }else if (bean.getCode()==40001)
                                        {
                                            Toast.makeText(mBaseActivity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }else if(channel==2){
                                    ZFBOrderBean bean = gson.fromJson(responseStr, ZFBOrderBean.class);
                                    if (bean!=null){
                                        if (bean.getCode()==0){//解析订单支付宝用到的字段
                                            // Here the Alipay order string goes to zfbPay without
                                            // the emptiness check that getPayOrder makes.
                                            try {
                                                zfbPay(bean.getData());
                                            }catch (UnsupportedEncodingException e) {
                                                ToastUtils.show(mBaseActivity,"订单解析失败");
                                                e.printStackTrace();
                                            }
                                        }else if (bean.getCode()==30001)//token过期
                                        {
                                            RelandingDialog reDialog=new RelandingDialog();
                                            reDialog.showDialog(mBaseActivity);
                                        }else if (bean.getCode()==40001)
                                        {
                                            Toast.makeText(mBaseActivity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Copies the server's prepay fields into a PayReq, with packageValue set to a fixed constant
     * rather than a server field, then hands the request to the WeChat app through wxApi.
     */
    private void wxPay(WXOrderBean.DataBean bean) throws Exception{
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        req.checkArgs();
        wxApi.sendReq(req);
    }
    /**
     * PayTask.pay blocks until the Alipay flow ends, so each call runs it on its own new thread. A
     * non-empty result is posted to mHandler as SDK_PAY_FLAG and handled on that handler's thread.
     */
    private void zfbPay(final String payInfo)throws UnsupportedEncodingException {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mBaseActivity);
                String result = alipay.pay(payInfo, true);
                if (!TextUtils.isEmpty(result)){
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }else {
                    ToastUtils.show(mBaseActivity,"数据异常");
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
