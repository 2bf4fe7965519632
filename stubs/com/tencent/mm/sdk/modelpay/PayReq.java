/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), written from this app's calls. A billing
 * stand-in: there is no WeChat app or payment service here, so nothing is ever paid. sendReq sends
 * nothing and answers false; handleIntent hands the handler a pay response that is a user cancel
 * (ERR_USER_CANCEL). Only a test may set another answer, through
 * WXAPIFactory.setPayAnswerForTest; nothing in the app sets it.
 * PayReq: the fields of a pay request, filled from the app's own order.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    /** The type number of a pay request (and of its response). */
    public static final int TYPE_PAY = 5;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public int getType() {
        return TYPE_PAY;
    }

    /** True when every field is filled. */
    @Override
    public boolean checkArgs() {
        return filled(appId) && filled(partnerId) && filled(prepayId) && filled(packageValue)
                && filled(nonceStr) && filled(timeStamp) && filled(sign);
    }

    private static boolean filled(String value) {
        return value != null && value.length() > 0;
    }
}
