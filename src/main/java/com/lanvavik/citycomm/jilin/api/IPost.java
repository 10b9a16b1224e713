/*
 * Retrofit service with one form-encoded POST to /login, sending the map's entries as form fields
 * and emitting the parsed BaseData.
 */
package com.lanvavik.citycomm.jilin.api;

import com.lanvavik.citycomm.jilin.bean.BaseData;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface IPost {
    @FormUrlEncoded
    @POST("/login")
    Observable<BaseData> login(@FieldMap HashMap<String, String> map);
}
