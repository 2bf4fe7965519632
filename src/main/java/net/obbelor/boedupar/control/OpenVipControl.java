/*
 * Builds the VIP purchase screen from cached user info. onUserInit reads the entry extras, then
 * sets up the title and content. isVip shows either the member layout or the plan list with a buy
 * button. The buy button, and the per-product rows built by updatePrice, start VipPayActivity and
 * pass on testCode, which the caller supplied. onUserRecycle releases the title holder and clears
 * the price rows.
 */
package net.obbelor.boedupar.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedupar.R;
import net.obbelor.boedupar.activity.VipPayActivity;
import net.obbelor.boedupar.activity.base.BaseActivity;
import net.obbelor.boedupar.adapter.YueJuanVipAdapter;
import net.obbelor.boedupar.bean.YueJuanVipBean;
import net.obbelor.boedupar.control.base.BaseControl;
import net.obbelor.boedupar.data.cache.UserInfoCache;
import net.obbelor.boedupar.entity.event.SimpleEvent;
import net.obbelor.boedupar.entity.product.VipProductItem;
import net.obbelor.boedupar.function.title.CommonTitleHolder;
import net.obbelor.boedupar.view.CircleImageView;
import net.obbelor.boedupar.view.MyListView;

public class OpenVipControl extends BaseControl {

    private CommonTitleHolder mCommonTitle;
    /**
     * Fixed value 17; it is not read anywhere in this file.
     */
    private int server_flag = 17;
    private RelativeLayout headerLayout;
    private CircleImageView avatar;
    private TextView username, valid;
    private TextView btnBuy;
    private MyListView yuejuanVipListview;
    private LinearLayout vipLy;
    /**
     * Values from the launching intent, passed on unchanged to the payment screen.
     */
    private String testCode, testNum; //活动页面入口
    /**
     * Read from the "activity_params" extra, with -1 when the extra is absent.
     */
    private int ENTRY_TAG = -1;
    /**
     * Set when a VIPState event arrives; nothing in this file reads it.
     */
    private boolean vipChange = false;
    private ImageView crown;
    private LinearLayout priceParent;

    @Override
    public void onEventMainThread(Object o) {
        if(o instanceof SimpleEvent){
            SimpleEvent event = (SimpleEvent)o;
            // Compares with equals, so a SimpleEvent whose code is null throws a
            // NullPointerException here.
            if(event.getCode().equals(SimpleEvent.UserEventType.VIPState)){
                vipChange = true;
            }
        }

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    @Override
    protected void onUserRecycle() {
        // 回收资源
        recycleTitle();
        recycleContent();
    }

    private void recycleContent() {
        // 回收内容元素资源
        if (priceView != null) {
            priceView.removeAllViews();
            priceView = null;
        }
    }

    private void recycleTitle() {
        // 回收title资源
        if (mCommonTitle != null) {
            // Released and nulled so a later initTitle builds a fresh holder, because initTitle
            // only builds one when the field is null.
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    @Override
    protected void onUserInit(View view) {

        // 初始化操作
        /*get intent*/
        String testNum = mBaseActivity.getIntent().getStringExtra("myContrl");
        if (testNum != null) {
            this.testNum = testNum;
        }
        System.out.println("qqq" + testNum);
        ENTRY_TAG = mBaseActivity.getIntent().getIntExtra("activity_params", -1);
        // May be null; it is forwarded as-is, and BuyClickListener uses its emptiness to decide
        // whether to close this page.
        testCode = mBaseActivity.getIntent().getStringExtra("activity_params1");

        initTitle();
        initContent();
    }

    protected void scrollToFinishActivity() {
        mBaseActivity.finish();
    }

    public void initContent() {

        headerLayout = (RelativeLayout) mRootView.findViewById(R.id.openvip_headerlayout);
        headerLayout.setVisibility(View.VISIBLE);
        avatar = (net.obbelor.boedupar.view.CircleImageView) mRootView.findViewById(R.id.openvip_avatar);
        crown = (ImageView) mRootView.findViewById(R.id.openvip_crown);
        // Skips the image load for a null or empty icon URL, leaving the layout's default avatar.
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getUserIcon())) {
            Picasso.get().load(UserInfoCache.getInstance().getUserIcon()).into(avatar);
        }
        yuejuanVipListview = (MyListView) mRootView.findViewById(R.id.yuejuan_vip_listview);
        btnBuy = (TextView) mRootView.findViewById(R.id.btn_buy);
        vipLy = (LinearLayout) mRootView.findViewById(R.id.vip_ly);
        priceParent = (LinearLayout) mRootView.findViewById(R.id.openvip_priceParent);

        // Container that updatePrice fills with rows and recycleContent clears.
        priceView = (LinearLayout) mRootView.findViewById(R.id.openvip_priceView);
        /*用户名*/
        username = (TextView) mRootView.findViewById(R.id.openvip_username);
        username.setText(UserInfoCache.getInstance().getUserName());
        /*有效期*/
        valid = (TextView) mRootView.findViewById(R.id.openvip_valid_date);
        // Must run after every view above has been found, because isVip changes their visibility.
        isVip();
    }

    private LinearLayout priceView;

    public void isVip() {

        // Shows member mode only when the cached VIP value equals the exact literal compared here;
        // any other value, including null or empty, falls through to the purchase layout.
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getVipMember()) && TextUtils.equals(UserInfoCache.getInstance().getVipMember(), "ture")) {
            crown.setVisibility(View.VISIBLE);
            valid.setText("");
            btnBuy.setVisibility(View.GONE);

            vipLy.setVisibility(View.VISIBLE);
            priceParent.setVisibility(View.GONE);
        } else {
            crown.setVisibility(View.INVISIBLE);
            vipLy.setVisibility(View.GONE);
            valid.setText("您还未开通会员，不能享有特权。");
            priceParent.setVisibility(View.VISIBLE);
            // The plan list and buy handler are built only for non-members.
            initVipInfo();
        }
    }

    private void initVipInfo() {

        /*设置显示内容*/
        btnBuy.setVisibility(View.VISIBLE);
        /*加载列表*/
        List<YueJuanVipBean> VipList = new ArrayList<>();

        YueJuanVipBean yueJuanVipBean = new YueJuanVipBean();
        yueJuanVipBean.setDescprtion("购买一个月VIP服务");
        yueJuanVipBean.setCode("1");


        VipList.add(yueJuanVipBean);

        YueJuanVipBean yueJuanVipBean2 = new YueJuanVipBean();
        yueJuanVipBean2.setDescprtion("购买半年VIP服务");
        yueJuanVipBean2.setCode("2");


        VipList.add(yueJuanVipBean2);

        YueJuanVipBean yueJuanVipBean3 = new YueJuanVipBean();
        yueJuanVipBean3.setDescprtion("购买全年VIP服务");
        yueJuanVipBean3.setCode("3");


        VipList.add(yueJuanVipBean3);

        final YueJuanVipAdapter adapter = new YueJuanVipAdapter(mBaseActivity, VipList);
        yuejuanVipListview.setAdapter(adapter);
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code means no plan is selected yet, so the user is asked to pick one
                // before VipPayActivity is opened.
                if (!TextUtils.isEmpty(adapter.getVipCode())) {

                    Intent intent = new Intent(mBaseActivity, VipPayActivity.class);
                    intent.putExtra("PayCode", adapter.getVipCode());
                    intent.putExtra("activity_params1", testCode);
                    // Uses request code 101, so the result comes back to the hosting activity's
                    // onActivityResult.
                    mBaseActivity.startActivityForResult(intent, 101);
                } else {
                    ToastUtils.show(mBaseActivity, "请选择VIP套餐类型");
                }
            }
        });

    }


    /**
     * Adds one inflated row per product to priceView and does nothing for a null or empty list;
     * earlier rows are not removed, so calling it twice doubles the list.
     */
    protected void updatePrice(List<VipProductItem> customProducts) {
        if (customProducts != null && customProducts.size() > 0) {
            /*设置显示内容*/
            for (int i = 0; i < customProducts.size(); i++) {
                View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.item_openvip_price, null);
                TextView name = (TextView) view.findViewById(R.id.item_openvip_name);
                name.setText(customProducts.get(i).getProductName());
                TextView price = (TextView) view.findViewById(R.id.item_openvip_price);
                price.setText(String.valueOf(customProducts.get(i).getProductPrice()));
                TextView pricePrime = (TextView) view.findViewById(R.id.item_openvip_pricePrime);
                pricePrime.setText(String.valueOf(customProducts.get(i).getProductPricePrime()) + "元");
                pricePrime.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                TextView isDiscount = (TextView) view.findViewById(R.id.item_openvip_isDiscount);
                // The struck-through original price and the discount tag are shown when the
                // original price is at least the sale price; for example, 30 against 20 shows
                // them, 20 against 30 hides them, and equal prices also show them.
                if (customProducts.get(i).getProductPricePrime() >= customProducts.get(i).getProductPrice()) {
                    isDiscount.setVisibility(View.VISIBLE);
                    pricePrime.setVisibility(View.VISIBLE);
                } else {
                    isDiscount.setVisibility(View.GONE);
                    pricePrime.setVisibility(View.GONE);
                }
                Button btn = (Button) view.findViewById(R.id.item_openvip_buy);
                // Each row's button holds its own product, so a click pays for that row's product.
                btn.setOnClickListener(new BuyClickListener(customProducts.get(i)));

                priceView.addView(view);
            }
        }
    }

    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.openvip_title);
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

    private class BuyClickListener implements View.OnClickListener {

        private VipProductItem product;

        public BuyClickListener(VipProductItem product) {
            this.product = product;
        }

        @Override
        public void onClick(View v) {
            // Sends the whole product under "activity_params", which differs from the plan-code
            // path that sends "PayCode".
            Intent i = new Intent(mBaseActivity, VipPayActivity.class);
            i.putExtra("activity_params", product);
            i.putExtra("activity_params1", testCode);
            i.putExtra("myContrl", testNum);
            mBaseActivity.startActivity(i);
            // When the page was opened from an activity entry (non-empty testCode), it closes
            // itself after starting payment.
            if (!TextUtils.isEmpty(testCode)) {
                /*当前页，支付后关闭*/
                ((BaseActivity) mBaseActivity).scrollToFinishActivity();
            }

        }
    }
}
