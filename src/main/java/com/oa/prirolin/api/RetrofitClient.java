package com.oa.prirolin.api;

import com.oa.prirolin.api.http.HttpLogger;
import com.oa.prirolin.api.http.HttpLoggingInterceptor;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import io.reactivex.Flowable;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private ApiService apiService;
    public static RetrofitClient instance;

    private OkHttpClient okHttpClient;

    private RetrofitClient(OkHttpClient okHttpClient) {
        try {
            this.okHttpClient = okHttpClient;
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://cpu-openapi.baidu.com/")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
            apiService = retrofit.create(ApiService.class);
        } catch (Exception ignored) {
        }
    }

    public static HostnameVerifier createHostnameVerifier() {
        return new ApiHostnameVerifier();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient(createOkHttpClient());
        }
        return instance;
    }

    public static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, createTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    private static TrustManager[] createTrustManagers() {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            return trustManagerFactory.getTrustManagers();
        } catch (GeneralSecurityException exc) {
            throw new RuntimeException(exc);
        }
    }

    private static OkHttpClient createOkHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(createSslSocketFactory())
                .hostnameVerifier(createHostnameVerifier())
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.SECONDS))
                .addInterceptor(httpLoggingInterceptor)
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Flowable<ResponseBody> fetch(RequestBody requestBody) {
        return apiService.get(requestBody);
    }
}
