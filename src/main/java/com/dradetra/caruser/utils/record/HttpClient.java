/*
 * Sends GET requests through one shared OkHttp client and reports each result to a MyCallback.
 * get() queues the call, OkHttp answers on its own thread, and the response is closed after the
 * callback returns.
 */
package com.dradetra.caruser.utils.record;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests to the dash camera; the callbacks run on OkHttp's thread.
 */
public class HttpClient {
    /**
     * Made on the first getInstance call and reused after that; getInstance is synchronized, so
     * concurrent first calls still make only one.
     */
    private static HttpClient instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public interface MyCallback {
        /**
         * May throw while it reads the body; get() passes that exception on to failed().
         */
        void success(Response response) throws IOException;

        void failed(IOException e);
    }

    public static synchronized HttpClient getInstance(Context context) {
        if (instance == null)
            instance = new HttpClient();
        return instance;
    }

    public void get(String url, final MyCallback callback) {
        // enqueue returns at once, so get() never blocks its caller.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.failed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    callback.success(response);
                } catch (IOException e) {
                    callback.failed(e);
                } finally {
                    // Runs after success returns or throws, so success must finish reading the
                    // body before it returns.
                    response.close();
                }
            }
        });
    }
}
