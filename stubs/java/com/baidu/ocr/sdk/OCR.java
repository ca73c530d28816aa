package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in of the Baidu OCR SDK (stubs/, README), only the members the app calls: a recognition
 * service can't be had here, so it reads the words of an image from a text file beside it (the
 * image's name with .txt), one "field=words" a line, and answers in the service's JSON shape
 * ({"words_result_num": n, "words_result": {field: {"words": ...}}}) on the main thread. An image
 * without such a file has no words.
 */
public class OCR {
    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null)
            instance = new OCR();
        return instance;
    }

    public void recognizeVehicleLicense(final OcrRequestParams params, final OnResultListener<OcrResponseResult> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final OcrResponseResult result = new OcrResponseResult(read(params.getImageFile()));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new OCRError(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    static String read(File image) throws Exception {
        String name = image.getName();
        File text = new File(image.getParentFile(), (name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name) + ".txt");
        if (!image.exists())
            throw new IllegalArgumentException("no image " + image);
        JsonObject words = new JsonObject();
        if (text.exists())
            for (String line : new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8).split("\r?\n")) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    JsonObject field = new JsonObject();
                    field.addProperty("words", line.substring(eq + 1).trim());
                    words.add(line.substring(0, eq).trim(), field);
                }
            }
        JsonObject json = new JsonObject();
        json.addProperty("log_id", System.nanoTime());
        json.addProperty("words_result_num", words.size());
        json.add("words_result", words);
        return json.toString();
    }
}
