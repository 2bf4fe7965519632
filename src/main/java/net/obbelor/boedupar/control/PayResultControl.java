/*
 * Shows the outcome of a WeChat payment together with the order's details. On init it creates the
 * WeChat API and passes the activity's intent to handleIntent with this object as handler, so
 * onResp can store the response's errCode. Content is built afterwards, so the stored
 * currentErrCode can select a cancelled view, an error view or a success event. Order details come
 * from a serializable "activity_params" extra. The exit button either closes the screen or opens
 * CJDActivity, depending on the "myContrl" extra.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.CJDActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.entity.product.OrderSimpleInfo;
import net.obbelor.boedupar.function.title.CommonTitleHolder;

public class PayResultControl extends BaseControl implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Created in onUserInit; onNewIntent uses it too, so that must run after init.
     */
    private IWXAPI api;
    private CommonTitleHolder mCommonTitle;
    private TextView sj;
    private TextView fs;
    private TextView info;
    private TextView bh;
    /**
     * Starts at 0, the value of BaseResp.ErrCode.ERR_OK, so if onResp never sets it, initContent
     * takes the success branch.
     */
    private int currentErrCode = 0;
    private TextView later;
    private ImageView logo;
    private int flagCjd = 1;
    private LinearLayout infoLayout;
    private TextView mc;
    /**
     * Holds the "myContrl" extra; only the value "2" makes the exit button close this screen
     * instead of opening CJDActivity.
     */
    private String testNum=null;

    @Override
    protected void onUserInit(View view) {

        api = WXAPIFactory.createWXAPI(mBaseActivity, APP_ID);
        api.handleIntent(mBaseActivity.getIntent(), this);
        String num=mBaseActivity.getIntent().getStringExtra("myContrl");
        // Assigns only when the extra exists, so testNum stays null otherwise.
        if(num!=null){
            testNum=num;
        }
        System.out.println("AAA"+testNum);
        initTitle();
        initContent();

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {

    }

    private void initContent() {
        OrderSimpleInfo data = (OrderSimpleInfo) mBaseActivity.getIntent().getSerializableExtra
                ("activity_params");

        logo = (ImageView) mRootView.findViewById(R.id.pr_logo);
        info = (TextView) mRootView.findViewById(R.id.pay_tag);
        later = (TextView) mRootView.findViewById(R.id.pr_later);
        bh = (TextView) mRootView.findViewById(R.id.pr_ddbh);
        sj = (TextView) mRootView.findViewById(R.id.pr_xdsj);
        fs = (TextView) mRootView.findViewById(R.id.pr_zffs);
        mc = (TextView) mRootView.findViewById(R.id.pr_spmc);

        infoLayout = (LinearLayout) mRootView.findViewById(R.id.pr_info_content);

        // The details block is shown only when order data arrived; both error branches below hide
        // it again.
        if (data != null) {
            infoLayout.setVisibility(View.VISIBLE);

            bh.setText(data.getOrderId());
            // orderTime must be a decimal string of epoch milliseconds; non-numeric text makes
            // parseLong throw NumberFormatException.
            Long timeString = Long.parseLong(data.getOrderTime());
            Date date = new Date(timeString);
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String humanTime = format.format(date);
            sj.setText(humanTime);

            fs.setText(data.getPayType());
            mc.setText(data.getGoodsName());
        }

        mRootView.findViewById(R.id.pr_exit).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
            // Example: "2" finishes the activity; null or any other value starts CJDActivity and
            // leaves this screen open.
            if(testNum!=null&&"2".equals(testNum)){
            	((BaseActivity) mBaseActivity).scrollToFinishActivity();
            }else{
            	Intent data = new Intent(mBaseActivity, CJDActivity.class);
                mBaseActivity.startActivity(data);
            }
            }
        });

        // A user cancel shows the error image and text, reveals the "later" view, hides the order
        // details, switches the title and shows a toast.
        if (currentErrCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            logo.setBackgroundResource(R.drawable.img_pay_result_err);
            Drawable res = mBaseActivity.getResources().getDrawable(R.drawable.ic_pay_result_err);
            res.setBounds(0, 0, res.getMinimumWidth(), res.getMinimumHeight());
            info.setCompoundDrawables(null, null, null, null);


            info.setText(R.string.pay_result_info_err);
            later.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.GONE);
            mCommonTitle.setTitle(R.string.pay_result_title_err);
            ToastUtils.show(mBaseActivity, "取消支付");
        } else if (currentErrCode == -1) {
            logo.setBackgroundResource(R.drawable.img_pay_result_err);
            Drawable res = mBaseActivity.getResources().getDrawable(R.drawable.ic_pay_result_err);
            res.setBounds(0, 0, res.getMinimumWidth(), res.getMinimumHeight());
            info.setCompoundDrawables(null, null, null, null);

            info.setText(R.string.pay_result_info_err);
            later.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.GONE);
            mCommonTitle.setTitle(R.string.pay_result_title_err);

        } else if (currentErrCode == BaseResp.ErrCode.ERR_OK) {
            // 刷新vip


            SimpleEvent event = new SimpleEvent();
            event.setCode(SimpleEvent.UserEventType.VIPState);
            EventBus.getDefault().post(event);

        }
    }

    /**
     * Replaces the activity's intent and passes it to handleIntent, so onResp may update
     * currentErrCode; the views keep what initContent already set.
     */
    public void onNewIntent(Intent intent) {
        mBaseActivity.setIntent(intent);
        api.handleIntent(intent, this);
    }


    /**
     * 初始化标题
     */
    private void initTitle() {
        // Builds the title bar only once; initContent later changes its text on the error
        // branches.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.pay_result_title);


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
    public void onReq(BaseReq baseReq) {

    }


    @Override
    public void onResp(BaseResp resp) {
        // Only the error code is stored; initContent reads it after handleIntent has returned.
        currentErrCode = resp.errCode;
        resp.getType();


    }

    @Override
    public void onEventMainThread(Object event) {

    }

}
