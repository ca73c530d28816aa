package com.baidu.ocr.sdk.exception;

/**
 * Stand-in of the Baidu OCR SDK's error (stubs/, README).
 */
public class OCRError extends Exception {
    public OCRError(String message) {
        super(message);
    }
}
