package com.lorrator.thestudyias.network;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    private static final String BASE_URL = "https://api-service.example/api/";
    private static APIRequests apiRequests;

    static {
        System.loadLibrary("keys");
    }

    public static APIRequests getInstance() {
        if (apiRequests == null) {

            // The pin comes from native code, so TLS succeeds only when the server's chain matches
            // it.
            CertificatePinner certificatePinner = new CertificatePinner.Builder()
                    .add("api-service.example", getSHAKey())
                    .build();

            OkHttpClient client = new OkHttpClient().newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .certificatePinner(certificatePinner)
                    .proxy(Proxy.NO_PROXY)
                    .build();

            apiRequests = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(APIRequests.class);
        }

        return apiRequests;
    }

    public static native String getSHAKey();

}
