/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), written from this app's calls. A
 * billing stand-in: there is no Alipay app or payment service here, so nothing is ever paid. pay
 * sends nothing and answers at once with the result string of a payment the user cancelled:
 * resultStatus={6001};memo={...};result={}. Only a test may set another result status, through
 * setResultStatusForTest; nothing in the app sets it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** The result status of a payment the user cancelled. */
    public static final String STATUS_USER_CANCEL = "6001";

    private static volatile String sResultStatus = STATUS_USER_CANCEL;

    /**
     * The activity is ignored here. The SDK's PayTask uses it to show its payment screens.
     */
    public PayTask(Activity activity) {
    }

    /** Answers the result string; orderInfo is not sent anywhere. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = sResultStatus;
        String memo = STATUS_USER_CANCEL.equals(status) ? "payment cancelled: no payment service here" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }

    /**
     * TEST ONLY: the result status pay answers from now on ("6001", user cancel, unless a test calls
     * this). Nothing in the app calls it.
     */
    public static void setResultStatusForTest(String resultStatus) {
        sResultStatus = resultStatus;
    }
}
