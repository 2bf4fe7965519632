/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), written from this app's calls. A billing
 * stand-in: there is no WeChat app or payment service here, so nothing is ever paid. sendReq sends
 * nothing and answers false; handleIntent hands the handler a pay response that is a user cancel
 * (ERR_USER_CANCEL). Only a test may set another answer, through
 * WXAPIFactory.setPayAnswerForTest; nothing in the app sets it.
 * IWXAPIEventHandler: what handleIntent reports to.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
