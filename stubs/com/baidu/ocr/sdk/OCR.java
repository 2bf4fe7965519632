/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), written from this app's calls. A service
 * stand-in: there is no OCR service here. Every call answers through the caller's onError with an
 * OCRError saying the service is not available; onResult is never called and nothing is sent.
 * OCR: the entry point; initAccessToken and recognizeHandwriting answer onError at once, on the
 * calling thread.
 */
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

import java.io.File;

public class OCR {

    private static OCR sInstance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OCR();
        }
        return sInstance;
    }

    /** No token can be had here: answers listener.onError. */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        // The callback runs before this returns. The SDK answers later, off the calling thread.
        listener.onError(new OCRError("OCR service is not available here"));
    }

    /** No recognition here: answers listener.onError (called by the app's RecognizeService). */
    public void recognizeHandwriting(File image, OnResultListener<String> listener) {
        listener.onError(new OCRError("OCR service is not available here"));
    }
}
