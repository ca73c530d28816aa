/*
 * Builds one Retrofit service per server on first request and shares it after that. Callers take
 * getHttpService to create an Observable<ResponseBody> call, then pass it with their observer to
 * toSubscribe, which runs the request on the IO scheduler.
 */
package com.dradetra.caruser.utils;

import com.dradetra.caruser.global.AppConfig;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients of the two servers: the OBD platform and the app's own (qtyc). Their base URLs
 * come from the settings. Answers are delivered on the main thread.
 */
public class HttpMethods {
    private static HttpMethods obd;
    private static HttpMethods qtyc;
    private final HttpService httpService;

    private HttpMethods(String baseUrl) {
        // A server slower than 15 seconds to connect or 30 seconds per read fails the call, and
        // the observer gets onError.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // The RxJava2 adapter lets HttpService methods return Observables, and the Gson converter
        // maps bodies to beans.
        httpService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpService.class);
    }

    public static synchronized HttpMethods getInstance_obd() {
        // The base URL is read once, when the instance is first made, so a later change to the
        // setting has no effect on it.
        if (obd == null)
            obd = new HttpMethods(AppConfig.get("obd.url"));
        return obd;
    }

    public static synchronized HttpMethods getInstance_qtyc() {
        if (qtyc == null)
            qtyc = new HttpMethods(AppConfig.get("qtyc.url"));
        return qtyc;
    }

    public HttpService getHttpService() {
        return httpService;
    }

    public void toSubscribe(Observable<ResponseBody> observable, DisposableObserver<ResponseBody> subscriber) {
        // Disposing the observer cancels the call on an IO thread as well, not on the thread that
        // disposed it.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
