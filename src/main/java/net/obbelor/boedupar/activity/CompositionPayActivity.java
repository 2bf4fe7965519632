/*
 * Shows one article and, when the pay button is tapped, asks the campus server for a WeChat pay
 * order, then hands that order to the WeChat app. onCreate reads the extras and shows the decoded
 * article, and the button checks resultUuid. queryPrepayId posts the order request with OkHttp and
 * switches back to the UI thread, and wxPay builds the PayReq from the reply.
 */
package net.obbelor.boedupar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.bean.CompositionPayBean;
import net.obbelor.boedupar.bean.WxpayCodeDTO;
import net.obbelor.boedupar.consts.AppConsts;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.leave.LeaveUrl;
import net.obbelor.boedupar.utils.URLEncodeing;
import net.obbelor.boedupar.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * AI全文润色: pays for the AI polish of one of the student's articles (extras "resultUuid" and
 * "comContent"). The order is asked from api/article-order/queryPrepayId and paid with WeChat
 * pay; the polish starts on the server once it has the payment (orderState 1 in the lists).
 */
public class CompositionPayActivity extends Activity {
    /**
     * payType of the order: WeChat pay.
     */
    private static final int PAY_TYPE_WX = 1;

    private TitleAnLoading titleAnLoading;
    private String resultUuid;
    private String comContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_pay);
        titleAnLoading = new TitleAnLoading(this, "AI全文润色");
        titleAnLoading.initTitle();

        // Either extra may be missing. resultUuid is checked only when the button is tapped;
        // comContent only decides whether the article text is shown.
        resultUuid = getIntent().getStringExtra("resultUuid");
        comContent = getIntent().getStringExtra("comContent");
        TextView payContent = (TextView) findViewById(R.id.pay_content);
        if (!TextUtils.isEmpty(comContent)) {
            // The lists keep the article URL-encoded, as the server sends it.
            payContent.setText(Html.fromHtml(URLEncodeing.toURLDecoder(comContent)));
        }
        Button btnPay = (Button) findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(resultUuid)) {
                    Toast.makeText(CompositionPayActivity.this, "未查询到作文信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                queryPrepayId();
            }
        });
    }

    /**
     * 获取支付订单
     */
    private void queryPrepayId() {
        // The loading view is hidden in both callbacks, on failure and on any response.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        WxpayCodeDTO dto = new WxpayCodeDTO();
        // comContent is sent as it arrived, still URL-encoded; only the displayed copy is decoded.
        dto.setContent(comContent);
        dto.setOrgUuid(UserInfoCache.getInstance().getSchoolCode());
        dto.setPayType(PAY_TYPE_WX);
        dto.setResultUuid(resultUuid);
        dto.setUuid(UserInfoCache.getInstance().getStudent_ID());
        String url = new LeaveUrl().getUuidUrl() + AppConsts.Compostion_Pay;
        Log.d("queryPrepayId", url);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(dto));
        Request request = new Request.Builder().url(url).post(body).build();
        // enqueue runs the callbacks on an OkHttp worker thread, so every view change and toast is
        // posted with runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionPayActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the UI thread, because string() does I/O and the body
                // can be consumed only once.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx status shows the generic failure toast without parsing the
                        // body.
                        if (!response.isSuccessful()) {
                            Toast.makeText(CompositionPayActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            CompositionPayBean bean = new Gson().fromJson(responseStr, CompositionPayBean.class);
                            // Payment starts only when the code is "0" and data is present. Any
                            // other code shows the server's msg, and a null bean, as Gson returns
                            // for an empty body, shows nothing.
                            if (bean != null && "0".equals(bean.getCode()) && bean.getData() != null) {
                                wxPay(bean.getData());
                            } else if (bean != null) {
                                Toast.makeText(CompositionPayActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // A body that does not match the JSON shape ends up here and is
                            // reported as an order parse failure.
                            e.printStackTrace();
                            Toast.makeText(CompositionPayActivity.this, "订单解析失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Hands the order to WeChat. When WeChat cannot be reached the order stays unpaid.
     */
    private void wxPay(CompositionPayBean.DataBean data) {
        // The app id comes from the order reply and is registered with the WeChat SDK before the
        // request is sent.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, data.getAppid(), true);
        wxApi.registerApp(data.getAppid());
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        // A fixed value that the WeChat app-pay request expects in the package field; the other
        // fields are copied unchanged from the reply.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        // false means the request was not handed to WeChat. true only means it was handed over,
        // not that the order was paid.
        if (!wxApi.sendReq(req)) {
            Toast.makeText(this, "未能打开微信支付，支付未完成", Toast.LENGTH_SHORT).show();
        }
    }
}
