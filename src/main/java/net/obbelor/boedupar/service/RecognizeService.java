package net.obbelor.boedupar.service;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;

import java.io.File;

/**
 * Handwriting recognition of a composition photo through the OCR SDK. The result (the recognised
 * text, or the error message when recognition fails) goes to the listener.
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * Recognises the handwritten text in the picture at filePath.
     */
    public static void recWrittenText(Context context, String filePath, final ServiceListener listener) {
        OCR.getInstance(context).recognizeHandwriting(new File(filePath), new OnResultListener<String>() {
            @Override
            public void onResult(String result) {
                listener.onResult(result);
            }

            @Override
            public void onError(OCRError error) {
                // Errors come through the same onResult as recognised text, so the listener cannot
                // tell an error message from text.
                listener.onResult(error.getMessage());
            }
        });
    }
}
