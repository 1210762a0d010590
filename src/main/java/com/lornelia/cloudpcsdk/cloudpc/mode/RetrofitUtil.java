/*
 * Builds Retrofit service proxies for several fixed backends and assembles multipart request
 * bodies for uploads. Every proxy gets its own OkHttp client from createHttpClient, with 30-second
 * connect, read and write timeouts, the request logging interceptor and a Gson converter. Api,
 * LogApi, SdkApi and YunApi are built on first use and then reused from static fields.
 * createErrApi and logDelay build a fresh proxy on every call. The multipart helpers only package
 * files and fields; sending them is left to the service interfaces.
 */
package com.lornelia.cloudpcsdk.cloudpc.mode;

import com.lornelia.cloudpcsdk.cloudpc.utils.CodecUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.ParamSigner;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {

    private static Api api;
    private static YunApi yunApi;
    private static LogApi logApi;
    private static SdkApi sdkApi;



    /**
     * Each call builds a separate client, so the proxies share neither connection pools nor
     * interceptor instances.
     */
    private static OkHttpClient createHttpClient() {
        OkHttpClient build = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(createLogInterceptor())//打印请求和响应结果
                .build();
        return build;
    }

    private static Interceptor createLogInterceptor() {
        return new RequestLogInterceptor();
    }

    public static Api createApi() {
        // Built once and then returned from the static field for the life of the process;
        // createLogApi, createSdkApi and createYunApi use the same null-check pattern.
        if (api == null) {
            api = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                    .client(createHttpClient())
                    .baseUrl("http://api.example/")
                    .build().create(Api.class);
        }
        return api;
    }

    /**
     * Not cached: every call builds a new client and proxy, so callers pay that cost each time.
     */
    public static ErrAPi createErrApi() {

        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .client(createHttpClient())
                .baseUrl("http://errors.example:2011/")
                .build().create(ErrAPi.class);

    }

    public static LogApi createLogApi() {

        if (logApi == null) {
            logApi = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                    .client(createHttpClient())
                    .baseUrl("http://log.example:1024/")
                    .build().create(LogApi.class);
        }

        return logApi;
    }

    public static SdkApi createSdkApi() {

        if (sdkApi == null) {
            sdkApi = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                    .client(createHttpClient())
                    .baseUrl("http://sdk.example/")
                    .build().create(SdkApi.class);
        }

        return sdkApi;
    }

    public static YunApi createYunApi() {

        if (yunApi == null) {
            yunApi = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                    .client(createHttpClient())
                    .baseUrl("http://cloud.example/")
                    .build().create(YunApi.class);
        }

        return yunApi;
    }

    public static MultipartBody fileParam(File file) {
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        return body;
    }

    public static MultipartBody fileParam(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            builder.addFormDataPart("file" + i, file.getName(), requestBody);
        }
        return builder.build();
    }

    /**
     * Turns each path into a File without checking that it exists, then delegates to the list
     * overload, so part names follow list order.
     */
    public static MultipartBody fileParam2(List<String> list) {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i);
            files.add(new File(s));
        }
        return fileParam(files);
    }

    public static void logDelay(final String ret, final String valid, final String remark) {
        // Builds its own LogApi instead of using the one cached by createLogApi, and sends the
        // fixed values app and connect after the three caller values.
        final LogApi logApi = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .client(createHttpClient())
                .baseUrl("http://log.example:1024/")
                .build().create(LogApi.class);

        try {
            // execute runs synchronously and blocks the calling thread until a response arrives or
            // a 30-second timeout passes. Every failure is swallowed, so the caller never learns
            // whether the log was delivered.
            logApi.log(ret, valid, remark, "app", "connect").execute();
        } catch (Exception ignore) {
        }

    }

    /**
     * Same single-file part layout as fileParam(File), but typed text/plain.
     */
    public static MultipartBody txtFile(File file) {
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("text/plain"), file))
                .build();
        return body;
    }

    public static MultipartBody uploadUserImg(String uname, File file) {
        // Only uname goes into the signed map, so the auth value covers the user name and not the
        // avatar file.
        final Map<String, String> map = new HashMap<>();
        map.put("uname", uname);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uname", uname)
                .addFormDataPart("auth", CodecUtil.encode(ParamSigner.sign(map)))
                .addFormDataPart("avatar", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        return body;
    }
}
