package com.baidu.ocr.sdk.model;

import java.io.File;

/**
 * Stand-in of the Baidu OCR SDK's request (stubs/, README): the image to read.
 */
public class OcrRequestParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
