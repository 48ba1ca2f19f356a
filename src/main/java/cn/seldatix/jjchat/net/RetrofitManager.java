/*
 * Holds lazily built Retrofit setups, each on its own OkHttpClient that runs GlobalInterceptor
 * first and an optional extra interceptor after it. Callers pick an instance, call initRetrofit or
 * initRetrofitTGSpecial with a base URL and converter, then read the result through the matching
 * getter. Both instances carry both pairs of fields, so which pair gets filled depends only on
 * which init method is called.
 */
package cn.seldatix.jjchat.net;

import cn.seldatix.jjchat.util.ObjectUtils;

import com.google.gson.GsonBuilder;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private static final RetrofitManager INSTANCE = new RetrofitManager();
    private static final RetrofitManager INSTANCE_TG_SPECIAL = new RetrofitManager();

    private Retrofit mRetrofit;
    private Retrofit mRetrofitTGSpecial;
    private OkHttpClient mOkHttpClient;
    private OkHttpClient mOkHttpClientTGSpecial;

    private RetrofitManager() {
    }

    public static GsonConverterFactory generateGsonConverterFactory() {
        return GsonConverterFactory.create(new GsonBuilder().create());
    }
    public static StringConverterFactory generateStringConverterFactory() {
        return StringConverterFactory.create();
    }
    public static TGGsonConverterFactory generateTGGsonConverterFactory() {
        new GsonBuilder().create();
        return TGGsonConverterFactory.create();
    }

    public static final RetrofitManager getInstance() {
        return INSTANCE;
    }

    public static final RetrofitManager getInstanceTgSpecial() {
        return INSTANCE_TG_SPECIAL;
    }

    /**
     * Returns null until initRetrofit has built it on this instance.
     */
    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public Retrofit getRetrofitTGSpecial() {
        return mRetrofitTGSpecial;
    }

    /**
     * Builds the client and Retrofit only while their fields are empty, so the first call's base
     * URL, converter and interceptor stick and later arguments have no effect. Retrofit rejects a
     * base URL whose path does not end in a slash. With a null converter factory, only Retrofit's
     * built-in ResponseBody and Void handling remains.
     */
    public RetrofitManager initRetrofit(String baseUrl, Converter.Factory converterFactory, Interceptor interceptor) {
        if (ObjectUtils.isEmpty(mOkHttpClient)) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Interceptors run in the order they are added. The extra interceptor therefore sees
            // the request after GlobalInterceptor has appended openid and token.
            builder.addInterceptor(new GlobalInterceptor());
            if (!ObjectUtils.isEmpty(interceptor))
                builder.addInterceptor(interceptor);
            mOkHttpClient = builder.build();
        }
        if (ObjectUtils.isEmpty(mRetrofit)) {
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl);
            builder.client(mOkHttpClient);
            if (!ObjectUtils.isEmpty(converterFactory)) {
                builder.addConverterFactory(converterFactory);
            }
            mRetrofit = builder.build();
        }
        return this;
    }

    /**
     * Same lazy build as initRetrofit, but into the separate TG client and Retrofit fields, so the
     * two setups never share a client.
     */
    public RetrofitManager initRetrofitTGSpecial(String baseUrl, Converter.Factory converterFactory, Interceptor interceptor) {
        if (ObjectUtils.isEmpty(mOkHttpClientTGSpecial)) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new GlobalInterceptor());
            if (!ObjectUtils.isEmpty(interceptor))
                builder.addInterceptor(interceptor);
            mOkHttpClientTGSpecial = builder.build();
        }
        if (ObjectUtils.isEmpty(mRetrofitTGSpecial)) {
            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl);
            builder.client(mOkHttpClientTGSpecial);
            if (!ObjectUtils.isEmpty(converterFactory)) {
                builder.addConverterFactory(converterFactory);
            }
            mRetrofitTGSpecial = builder.build();
        }
        return this;
    }


}
