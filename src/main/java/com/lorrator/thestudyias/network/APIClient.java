/*
 * On first use, builds the single Retrofit implementation of APIRequests and returns that same
 * object to every later caller. Requests go to BASE_URL through an OkHttp client that pins the
 * server's certificate key. The pin comes from a native library loaded when the class initializes,
 * and Gson turns JSON replies into model objects.
 */
package com.lorrator.thestudyias.network;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    /**
     * The system property api.base.url points the app at another server (a stand-in on this
     * machine); the pin below still applies to the real host.
     */
    private static final String BASE_URL = System.getProperty("api.base.url", "https://api-service.example/api/");
    private static APIRequests apiRequests;

    static {
        // Must run before getSHAKey can be called. If the library can't be found, class
        // initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("keys");
    }

    public static APIRequests getInstance() {
        // Built only on the first call. Later calls return the cached instance, so timeouts, pin
        // and base URL are fixed from then on.
        if (apiRequests == null) {

            // OkHttp rejects a TLS connection to this host unless its chain has a key matching the
            // pin. The pin string must carry a hash prefix such as sha256/, otherwise add throws.
            CertificatePinner certificatePinner = new CertificatePinner.Builder()
                    .add("api-service.example", getSHAKey())
                    .build();

            // Connect, read and write may each take up to 60 seconds. NO_PROXY makes the client
            // connect directly, ignoring any system proxy setting.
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
