/*
 * Retrofit declaration of a form-encoded POST to the vin_code OCR endpoint, sending a token and an
 * image, and returning the parsed result as an Observable.
 */
package com.dradetra.caruser.utils;

import com.dradetra.caruser.bean.my.RecognitionResultBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BaiduOCRService {

    @POST("rest/2.0/ocr/v1/vin_code")
    @FormUrlEncoded
    Observable<RecognitionResultBean> getRecognitionResultByImage(@Field("access_token") String access_token, @Field("image") String image);
}
