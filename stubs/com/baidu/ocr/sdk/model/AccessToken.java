/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), written from this app's calls. A service
 * stand-in: there is no OCR service here. Every call answers through the caller's onError with an
 * OCRError saying the service is not available; onResult is never called and nothing is sent.
 * AccessToken: the token a successful init would give; the stand-in never makes one.
 */
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private final String mAccessToken;

    public AccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }
}
