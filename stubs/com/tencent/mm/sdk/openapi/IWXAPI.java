/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), written from this app's calls. A billing
 * stand-in: there is no WeChat app or payment service here, so nothing is ever paid. sendReq sends
 * nothing and answers false; handleIntent hands the handler a pay response that is a user cancel
 * (ERR_USER_CANCEL). Only a test may set another answer, through
 * WXAPIFactory.setPayAnswerForTest; nothing in the app sets it.
 * IWXAPI: the calls the app makes on the WeChat API.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
