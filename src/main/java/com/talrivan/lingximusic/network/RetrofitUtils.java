/*
 * Wraps Retrofit and RxJava to send GET, JSON POST, form POST and multipart requests, and hands
 * each parsed result to a NetCallBack on the Android main thread. Every public method builds a new
 * Retrofit with a Gson converter and an RxJava adapter, then subscribes on the IO scheduler and
 * observes on the main thread. Responses are read as text and parsed into the callback's type
 * argument, found by reflection, so callbacks must be classes that directly implement NetCallBack
 * with a concrete type. The single shared instance keeps the cached client and the most recent
 * Observable across calls.
 */
package com.talrivan.lingximusic.network;

import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.talrivan.lingximusic.constant.Constant;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 这个是多种请求的封装类：使用Rxjava
 * <p>
 */

public class RetrofitUtils {

    /**
     * Single shared instance, created lazily; getInstance is the only way to obtain one because
     * the constructor is private.
     */
    private static RetrofitUtils retorfitUtils;
    /**
     * Overwritten by each post and getJson call just before it subscribes, so it holds the
     * Observable of the most recent request only.
     */
    private Observable<ResponseBody> observable;
    /**
     * Cached-response client from initCache, created on first use by getHttp or postHttp and then
     * reused; postHttp passes it to its Retrofit builder.
     */
    private OkHttpClient client;

    private RetrofitUtils() {
    }

    /**
     * Returns the shared instance and creates it on the first call; the second null check inside
     * the class lock stops a thread that waited on the lock from creating another one.
     */
    public static RetrofitUtils getInstance() {
        if (retorfitUtils == null) {
            synchronized (RetrofitUtils.class) {
                if (retorfitUtils == null) {
                    retorfitUtils = new RetrofitUtils();
                }
            }
        }
        return retorfitUtils;
    }


    /**
     * Builds a client that stores responses in an OkHttp cache of 10 * 1024 * 1024 = 10485760
     * bytes, in a directory named cache under the root of external storage.
     */
    private OkHttpClient initCache() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath(); //获取到sd卡的路径
        File file = new File(path, "cache");
        if (file.exists()) {
            file.exists();
        }
        //缓存大小为10M
        int cacheSize = 10 * 1024 * 1024;

        //创建一个可缓存的对象
        Cache cache = new Cache(file, cacheSize);

        /**
         * 设置拦截器,在网络拦截器中设置响应头部
         */

        return new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
            // As a network interceptor it sees the server's response and replaces its
            // Cache-Control with max-age=20000, so OkHttp may keep and reuse stored responses for
            // up to 20000 seconds, whatever the server sent.
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                return response.newBuilder()
                        .header("Cache-Control", " max-age=20000")
                        .build();
            }
        }).cache(cache).build();
    }


    /**
     * 这个是Get请求的Json提交
     * baseURL,
     * INTERFACE restful请求的部分
     * callback 自定义接口函数
     */
    public <T> void getHttp(String baseURL, String INTERFACE, final NetCallBack<T> callback) {
        // Creates the cached client only once per shared instance; later calls reuse it.
        if (client == null) {
            client = initCache();
        }
        // The base URL comes from the caller, and Retrofit resolves the INTERFACE path against it
        // through the @Url parameter; a full URL in INTERFACE replaces the base.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseURL)
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        // Network work runs on an IO thread and results arrive on the main thread, so onSuccess
        // and OnError may update views.
        apiService.getHttp(INTERFACE)
                // .subscribeOn(Schedulers.io())创建了一个IO线程、
                .subscribeOn(Schedulers.io())
                //双线程的形式：    .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        callback.OnError(e.getMessage());
                    }
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Takes the type argument from the callback's first directly implemented
                        // interface: for new NetCallBack<UserBean>() {...} this yields UserBean,
                        // which Gson then parses into. A callback whose first interface is not a
                        // parameterized NetCallBack fails the cast.
                        Type genType = callback.getClass().getGenericInterfaces()[0];
                        Type[] types = ((ParameterizedType) genType).getActualTypeArguments();
                        Type type = types[0];
                        Gson gson = new Gson();
                        T t = null;
                        try {
                            // string() consumes the body, so it is read once here; an IOException
                            // while reading goes to OnError, and return keeps onSuccess from
                            // running.
                            t = gson.fromJson(responseBody.string(), type);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.OnError(e.getMessage());
                            return;
                        }
                        callback.onSuccess(t);
                    }
                });
    }

    /**
     * Posts paramsMap as a JSON body to a path relative to Constant.BASEURL, or sends a POST
     * without a body when paramsMap is null; uses the shared cached client.
     */
    public <T> void postHttp(String url,Map<String, Object> paramsMap, final NetCallBack<T> netCallBack) {
        if (client == null) {
            client = initCache();
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
        // The map is serialised before the null check, but the body is sent only on the else
        // branch, so a null map never reaches the server as JSON.
        String strEntity = new Gson().toJson(paramsMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        ApiService apiService = retrofit.create(ApiService.class);
        if (paramsMap == null) {
            observable = apiService.postHttps(url);
        } else {
            // Adds a header named header with this text alongside the JSON body; the body's media
            // type comes from the RequestBody built above.
            observable = apiService.postHttps(url, body, "Content-Type:application/json");
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the error and then passes on toString(), which includes the
                        // exception's class name, where getHttp and getJson pass getMessage().
                        Log.e("状态：", e.toString());
                        netCallBack.OnError(e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String values = responseBody.string();
                            Log.e("状态：", values);
                            T t = null;
                            // Same reflective lookup as in getHttp: the callback must directly
                            // implement NetCallBack with a concrete type argument.
                            Type genType = netCallBack.getClass().getGenericInterfaces()[0];
                            Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
                            Type type = params[0];
                            Gson gson = new Gson();
                            t = gson.fromJson(values, type);
                            // onSuccess runs only after a successful read and parse. If reading
                            // throws IOException, OnError gets it instead.
                            netCallBack.onSuccess(t);
                        } catch (IOException e) {
                            e.printStackTrace();
                            netCallBack.OnError(e.toString());
                        }
                    }


                });
    }

    /**
     * 支持多个参数的post请求
     *
     * @param url
     * @param paramsMap
     * @param netCallBack
     * @param <T>
     */
    public <T> void postHttp2(String url,Map<String, Object> paramsMap, final NetCallBack<T> netCallBack) {
        // A fresh TokenHeaderUtil client for each call, so the token MyApp holds at that moment is
        // sent as an authorization header.
        TokenHeaderUtil tokenHeaderUtil = new TokenHeaderUtil();
        ApiService apiService = new Retrofit.Builder()
                .baseUrl(Constant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(tokenHeaderUtil.getClient().build())
                .build().create(ApiService.class);

        if (paramsMap == null) {
            observable = apiService.postHttps(url);
        } else {
            // Sends the map as form fields; for {"page": 1, "size": 10} the body carries the
            // fields page=1 and size=10.
            observable = apiService.postHttps1(url, paramsMap);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        Log.e("状态：", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("状态：", e.toString());
                        netCallBack.OnError(e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String values = responseBody.string();
                            Log.e("状态：", values);
                            T t = null;
                            Type genType = netCallBack.getClass().getGenericInterfaces()[0];
                            Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
                            Type type = params[0];
                            Gson gson = new Gson();
                            t = gson.fromJson(values, type);
                            // If reading throws IOException, OnError is called instead.
                            netCallBack.onSuccess(t);
                        } catch (IOException e) {
                            e.printStackTrace();
                            netCallBack.OnError(e.toString());
                        }
                    }
                });
    }

    /**
     * 文件上传
     *
     * @param paramsMap
     * @param netCallBack
     * @param <T>
     */
    public <T> void postHttpImage(Map<String, String> paramsMap, final NetCallBack<T> netCallBack) {
        // Uploads paramsMap as multipart parts to the fixed /v1/user/set_headimg path with the
        // token client; each string value becomes one part named by its key.
        TokenHeaderUtil tokenHeaderUtil = new TokenHeaderUtil();
        ApiService apiService = new Retrofit.Builder()
                .baseUrl(Constant.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(tokenHeaderUtil.getClient().build())
                .build().create(ApiService.class);
        // Converts the strings to request bodies first, because postHttpsImage takes a PartMap of
        // RequestBody values.
        Map<String, RequestBody> map = generateRequestBody(paramsMap);

        observable = apiService.postHttpsImage(map);
        observable.toString();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        Log.e("状态：", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("状态：", e.toString());
                        netCallBack.OnError(e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String values = responseBody.string();
                            Log.e("状态：", values);
                            T t = null;
                            Type genType = netCallBack.getClass().getGenericInterfaces()[0];
                            Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
                            Type type = params[0];
                            Gson gson = new Gson();
                            t = gson.fromJson(values, type);
                            netCallBack.onSuccess(t);
                        } catch (IOException e) {
                            e.printStackTrace();
                            netCallBack.OnError(e.toString());
                        }
                    }
                });
    }


    /**
     * get请求处理
     *
     * @param url
     * @param pares
     * @param callBack
     * @param <T>
     */
    public <T> void getJson(final String url, HashMap<String, Object> pares, final NetCallBack<T> callBack) {
        // GET with the token client; a null pares sends the path alone, otherwise each map entry
        // is added as a query parameter, e.g. {"id": 5} gives ?id=5.
        TokenHeaderUtil tokenHeaderUtil = new TokenHeaderUtil();
        ApiService apiService = new Retrofit.Builder()
                .baseUrl(Constant.BASEURL)
                .client(tokenHeaderUtil.getClient().build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ApiService.class);
        if (pares == null) {
            observable = apiService.getJson(url);
        } else {
            observable = apiService.getJson3(url, pares);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.OnError(e.getMessage());

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Type genType = callBack.getClass().getGenericInterfaces()[0];
                        Type[] types = ((ParameterizedType) genType).getActualTypeArguments();
                        Type type = types[0];
                        Gson gson = new Gson();
                        T t = null;
                        try {
                             // The raw text is parsed and then logged; a read failure goes to
                             // OnError, and return keeps onSuccess from firing with null.
                             String values = responseBody.string();
                            t = gson.fromJson(values, type);
                            Log.e("返回值",values);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callBack.OnError(e.getMessage());
                            return;
                        }
                        callBack.onSuccess(t);
                    }
                });


    }

    /**
     * Wraps each value as a multipart/form-data body under the same key, and a null value becomes
     * an empty body, e.g. {"nick": null} gives a part nick with zero bytes. The input map must not
     * be null, because keySet is called on it directly.
     */
    private static Map<String, RequestBody> generateRequestBody(Map<String, String> multiRequestBody) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        RequestBody requestBody;
        for (String key : multiRequestBody.keySet()) {
            requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), multiRequestBody.get(key) == null ? "" : multiRequestBody.get(key));
            requestBodyMap.put(key, requestBody);
        }
        return requestBodyMap;
    }



    /**
     * A new random UUID each time the class is loaded, so it differs from one app run to the next.
     */
    private static final String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
    private static final String PREFIX = "--";

    private static final String LINE_END = "&";

    private static final String CONTENT_TYPE = "application/x-www-form-urlencoded"; // 内容类型

    private static final String CHARSET = "utf-8"; //设置编码


    /**
     * 8 * 1000 = 8000 milliseconds, that is eight seconds.
     */
    private static final int TIME_OUT = 8 * 1000;  //超时时间
}
