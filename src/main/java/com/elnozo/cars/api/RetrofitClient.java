/*
 * Builds Retrofit service proxies that all share one OkHttpClient, created once in a static
 * initializer. createService builds a new Retrofit for the base URL that UrlConstant.forServer
 * derives from the given domain, stores it in the static field and returns a proxy for the
 * interface. getRetrofit returns whichever instance was built last, or null before the first
 * createService call. Responses are converted with Jackson.
 */
package com.elnozo.cars.api;

import android.os.Build;

import java.util.concurrent.TimeUnit;

import com.elnozo.cars.network.TLSSocketFactory;
import com.elnozo.cars.network.UrlConstant;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RetrofitClient {

    /**
     * Overwritten by each createService call, so it reflects only the latest base domain.
     */
    private static Retrofit retrofit = null;
    private static OkHttpClient httpClient;

    static {
        // Runs once when the class loads, so httpClient is set before any createService call can
        // use it.
        initHttpClient();
    }

    public static <T> T createService(Class<T> service, String baseDomain) {

        Retrofit.Builder builder = new Retrofit.Builder();

        builder.baseUrl(UrlConstant.forServer(baseDomain));
        builder.addConverterFactory(JacksonConverterFactory.create());
        builder.client(httpClient);
        builder.client(httpClient);

        // A new Retrofit is built per call, while the client is shared, so timeouts and TLS setup
        // are the same for every domain.
        retrofit = builder.build();
        return retrofit.create(service);
    }

    public static Retrofit getRetrofit(){
        return retrofit;
    }

    /**
     * Every branch uses 75-second connect and read timeouts, and the interceptor is set to
     * Level.NONE, so it logs nothing.
     */
    private static void initHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // On API 21 and above, OkHttp's default TLS setup is used; below that, a TLSSocketFactory
        // and its trust manager are installed.
        if (Build.VERSION.SDK_INT >= 21) {
            builder.addInterceptor(interceptor);
            builder.connectTimeout(75000, TimeUnit.MILLISECONDS);
            builder.addInterceptor(interceptor);
            builder.readTimeout(75000, TimeUnit.MILLISECONDS);
            httpClient = builder.build();
        }else {
           // Older API levels get a custom socket factory and trust manager
           try {
               TLSSocketFactory tlsSocketFactory = new TLSSocketFactory();
               builder.sslSocketFactory(tlsSocketFactory, tlsSocketFactory.getTrustManager());
               builder.addInterceptor(interceptor);
               builder.connectTimeout(75000, TimeUnit.MILLISECONDS);
               builder.addInterceptor(interceptor);
               builder.readTimeout(75000, TimeUnit.MILLISECONDS);
               httpClient = builder.build();
           }catch (Exception e){
               e.printStackTrace();
               builder = new OkHttpClient.Builder();
               builder.addInterceptor(interceptor);
               builder.connectTimeout(75000, TimeUnit.MILLISECONDS);
               builder.addInterceptor(interceptor);
               builder.readTimeout(75000, TimeUnit.MILLISECONDS);
               httpClient = builder.build();
           }
        }

    }
}
