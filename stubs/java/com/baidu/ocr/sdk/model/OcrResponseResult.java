package com.baidu.ocr.sdk.model;

/**
 * Stand-in of the Baidu OCR SDK's answer (stubs/, README): the service's JSON.
 */
public class OcrResponseResult {
    private final String jsonRes;

    public OcrResponseResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
