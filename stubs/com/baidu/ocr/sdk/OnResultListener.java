/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), written from this app's calls. A service
 * stand-in: there is no OCR service here. Every call answers through the caller's onError with an
 * OCRError saying the service is not available; onResult is never called and nothing is sent.
 * OnResultListener: the caller's answer callback.
 */
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {

    void onResult(T result);

    void onError(OCRError error);
}
