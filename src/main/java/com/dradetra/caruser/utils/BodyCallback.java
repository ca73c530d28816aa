package com.dradetra.caruser.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * An upload's OkHttp callback that reads the reply body on OkHttp's thread and hands it to
 * onBody; a failed read reaches onFailure, as a failed call does.
 */
public abstract class BodyCallback implements Callback {

    @Override
    public void onResponse(Call call, Response response) {
        final String result;
        try {
            result = response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        onBody(call, result);
    }

    public abstract void onBody(Call call, String result);
}
