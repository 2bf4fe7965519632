/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), written from this app's calls. A billing
 * stand-in: there is no WeChat app or payment service here, so nothing is ever paid. sendReq sends
 * nothing and answers false; handleIntent hands the handler a pay response that is a user cancel
 * (ERR_USER_CANCEL). Only a test may set another answer, through
 * WXAPIFactory.setPayAnswerForTest; nothing in the app sets it.
 * WXAPIFactory: makes the local IWXAPI. registerApp only records the id and answers true.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static volatile int sPayAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new LocalWXAPI(appId);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalWXAPI(appId);
    }

    /**
     * TEST ONLY: the error code of the pay response that handleIntent hands out from now on
     * (BaseResp.ErrCode.ERR_USER_CANCEL unless a test calls this). Nothing in the app calls it.
     */
    public static void setPayAnswerForTest(int errCode) {
        sPayAnswer = errCode;
    }

    private static final class LocalWXAPI implements IWXAPI {

        private String mAppId;

        LocalWXAPI(String appId) {
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            mAppId = appId;
            return true;
        }

        /** There is no WeChat app to send to: nothing is sent and the answer is false. */
        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        /** Hands the handler the pay response (a user cancel unless a test set another answer). */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // The intent is never read: any intent yields a pay response, whereas the WeChat SDK
            // builds the response from the intent's extras.
            if (handler == null) {
                return false;
            }
            PayResponse resp = new PayResponse();
            resp.errCode = sPayAnswer;
            handler.onResp(resp);
            return true;
        }
    }

    private static final class PayResponse extends BaseResp {

        @Override
        public int getType() {
            return PayReq.TYPE_PAY;
        }
    }
}
