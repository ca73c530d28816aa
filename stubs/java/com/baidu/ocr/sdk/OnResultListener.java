package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * Stand-in of the Baidu OCR SDK's result callback (stubs/, README).
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
