/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), written from this app's calls. A service
 * stand-in: there is no OCR service here. Every call answers through the caller's onError with an
 * OCRError saying the service is not available; onResult is never called and nothing is sent.
 * OCRError: the error handed to onError, with its message.
 */
package com.baidu.ocr.sdk.exception;

public class OCRError extends RuntimeException {

    public OCRError(String message) {
        super(message);
    }
}
