/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), written from this app's calls. A billing
 * stand-in: there is no WeChat app or payment service here, so nothing is ever paid. sendReq sends
 * nothing and answers false; handleIntent hands the handler a pay response that is a user cancel
 * (ERR_USER_CANCEL). Only a test may set another answer, through
 * WXAPIFactory.setPayAnswerForTest; nothing in the app sets it.
 * BaseResp: a response from the WeChat app, with its error code.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    public abstract int getType();
}
