package com.elnozo.cars.api;

import android.os.Build;

import java.util.concurrent.TimeUnit;

import l2.b0;

import retrofit2.t_2;

public class RetrofitClient {

    /**
     * Shared by all callers; each createService call replaces it with a newly built instance.
     */
    private static t_2 retrofit = null;
    private static b0 httpClient;

    static {
        // Runs once at class load, so httpClient is set before any createService call can use it.
        initHttpClient();
    }

    /**
     * Builds a new instance on every call, but all instances share the one httpClient and its
     * 75000 ms (75 s) settings.
     */
    public static <T> T createService(Class<T> service, String baseDomain) {

        t_2.b builder = new t_2.b();

        builder.b(baseDomain);
        builder.a(retrofit2.y.a.a_2.f());
        builder.f(httpClient);
        builder.f(httpClient);

        retrofit = builder.d();
        return retrofit.b(service);
    }

    /**
     * Returns null until createService has run once; after that, the instance for the last base
     * domain passed.
     */
    public static t_2 getRetrofit(){
        return retrofit;
    }

    private static void initHttpClient() {
        l2.l0.a_2 interceptor = new l2.l0.a_2();
        interceptor.d(l2.l0.a_2.a_3.NONE);
        b0.b builder = new b0.b();
        // From API 21 the default setup is used; older levels try the custom socket factory first.
        if (Build.VERSION.SDK_INT >= 21) {
            builder.a(interceptor);
            builder.c(75000, TimeUnit.MILLISECONDS);
            builder.a(interceptor);
            builder.d(75000, TimeUnit.MILLISECONDS);
            httpClient = builder.b();
        }else {
           // Older API levels get a custom socket factory and trust manager
           try {
               JsonUtils tlsSocketFactory = new JsonUtils();
               builder.e(tlsSocketFactory, tlsSocketFactory.getTrustManager());
               builder.a(interceptor);
               builder.c(75000, TimeUnit.MILLISECONDS);
               builder.a(interceptor);
               builder.d(75000, TimeUnit.MILLISECONDS);
               httpClient = builder.b();
           }catch (Exception e){
               e.printStackTrace();
               // A fresh builder drops whatever the failed attempt had set, so the fallback has
               // only the interceptor and the 75 s values.
               builder = new b0.b();
               builder.a(interceptor);
               builder.c(75000, TimeUnit.MILLISECONDS);
               builder.a(interceptor);
               builder.d(75000, TimeUnit.MILLISECONDS);
               httpClient = builder.b();
           }
        }

    }
}
