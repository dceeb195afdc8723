/*
 * Builds one OkHttpClient when the class loads and turns Retrofit service interfaces into clients
 * that share it. Each createService call builds a new Retrofit on the server-adjusted base URL
 * with a Jackson converter and keeps it in a static field. getRetrofit hands that field to callers
 * such as JuspayErrorUtils.parseError, which use it to convert error bodies.
 */
package com.elnozo.cars.network;

import android.os.Build;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ApiRestClient {
    /**
     * Null until the first createService call and replaced by every later call, so getRetrofit
     * returns the instance for the most recent service path.
     */
    private static Retrofit retrofit;
    private static OkHttpClient httpClient ;

    static {
        initHttpClient();
    }

    public static <T> T createService(Class<T> serviceClass, String servicePath) {
        // UrlConstant.forServer swaps the scheme and host for the elnozo.server system property
        // when it is set, so services can be pointed at another server.
        retrofit = new Retrofit.Builder().baseUrl(UrlConstant.forServer(servicePath)).addConverterFactory(JacksonConverterFactory.create()).client(httpClient).client(httpClient).build();
        return retrofit.create(serviceClass);
    }



    public static Retrofit getRetrofit() {
        return retrofit;
    }

    private static void initHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE keeps the interceptor from logging requests or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Below API 21 a TLSSocketFactory and its trust manager are installed. If building them
        // throws, the client falls back to the default socket setup with the same 75-second
        // connect and read timeouts.
        if (Build.VERSION.SDK_INT >= 21) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .connectTimeout(75000, TimeUnit.MILLISECONDS)
                    .addInterceptor(logging)
                    .readTimeout(75000, TimeUnit.MILLISECONDS);

            httpClient = builder.build();
        } else {
            try {
                final TLSSocketFactory tlsSocketFactory = new TLSSocketFactory();
                final OkHttpClient.Builder builder = new OkHttpClient.Builder().sslSocketFactory(tlsSocketFactory,
                        tlsSocketFactory.getTrustManager())
                        .addInterceptor(logging)
                        .connectTimeout(75000, TimeUnit.MILLISECONDS)
                        .addInterceptor(logging)
                        .readTimeout(75000, TimeUnit.MILLISECONDS);
                httpClient = builder.build();
            } catch (Exception exc) {
                exc.printStackTrace();
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .addInterceptor(logging)
                        .connectTimeout(75000, TimeUnit.MILLISECONDS)
                        .addInterceptor(logging)
                        .readTimeout(75000, TimeUnit.MILLISECONDS);

                httpClient = builder.build();
            }
        }

    }
}
