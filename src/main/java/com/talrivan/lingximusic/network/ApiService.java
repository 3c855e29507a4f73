/*
 * Declares the Retrofit endpoints the app calls: plain Call methods, which the caller runs itself,
 * and RxJava Observable methods that RetrofitUtils subscribes to. Most take the path as an @Url
 * argument, which Retrofit resolves against its base URL. Every method returns the raw
 * ResponseBody, so the caller reads and parses the text.
 */
package com.talrivan.lingximusic.network;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 请求接口类
 *
 */

public interface ApiService {

    /**
     * 参数：请求时候的get参数
     */
    @GET("请求URL")
    Call<ResponseBody> getJson2(@Query("pag") String pag, @Query("type") String type);


    /**
     * Fetches whatever URL is passed in; RetrofitUtils.getHttp uses it with a base URL chosen by
     * the caller.
     */
    @GET
    Observable<ResponseBody> getHttp(@Url String url);

    /**
     * Field 参数：请求时候的POST参数
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postField(@Url String url, @Field("userName") String userName, @Field("passWord") String passWord);

    /**
     * Each map entry becomes one form field from the value's string form, e.g. {"page": 2} sends
     * page=2.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postField(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * POST with no body, for endpoints that need only the path.
     */
    @POST
    Call<ResponseBody> postJson(@Url String url);

    /**
     * Body 参数：请求时候的POST参数,json格式
     */
    @POST
    Call<ResponseBody> postJson(@Url String url, @Body RequestBody body);


    /**
     * 使用retorfit 文件上传,文件上传时候注解！！@Multipart 。
     */
    @Multipart
    @POST("/qingling/app/upload")
    Call<ResponseBody> postFile(@Part MultipartBody.Part file);

    /**
     * 多文件上传
     */
    @Multipart
    @POST("。。。。接口URL.....")
    Call<ResponseBody> postFileList(@Part List<MultipartBody.Part> file);

    /**
     * 多种参数的形式
     */
    @Multipart
    @POST
    Call<ResponseBody> postFileParameter(@Url String url,@Part MultipartBody.Part file , @PartMap Map<String, Object> params);


    /************************************************ 使用Rxjava 封装retrofit的方法 ********************************/

    ////GET请求
    @GET
    <T> Observable<ResponseBody> getJson(@Url String url);

    /**
     * 使用 Map<String, Object> 支持多个参数
     */

    @GET
    <T> Observable<ResponseBody> getJson3(@Url String url, @QueryMap Map<String, Object> pares);

    /**
     * 支持多个参数的post请求
     * Field 字段添加表单字段
     * <p>
     * url:接口URL
     * Map(自己定义的内容):请求接口的字段名即请求字段名
     */
    @FormUrlEncoded
    @POST
    <T> Observable<ResponseBody> postHttps1(@Url String url, @FieldMap Map<String, Object> paras);

    //、、、、POST请求
    @POST
    <T> Observable<ResponseBody> postHttps(@Url String url);

    /**
     * Sends body as given, with its own media type, plus a header literally named header whose
     * value is headerType.
     */
    @POST
    <T> Observable<ResponseBody> postHttps(@Url String url, @Body RequestBody parMap, @Header("header") String headerType);
    /**
     * 文件上传
     * @Multipart 要注意
     * */
    @Multipart
    @POST("/v1/user/set_headimg")
    <T>Observable<ResponseBody> postHttpsImage(@PartMap Map<String, RequestBody> params);

    /********************************************  Rxjava 方法健封装retrofit end  *****************************/




    @DELETE
    Call<ResponseBody> delete(@Url String url);

    /**
     * Replaces the resource at url with body; like delete, it returns a Call rather than an
     * Observable.
     */
    @PUT
    Call<ResponseBody> put(@Url String url, @Body RequestBody body);

}
