/*
 * Retrofit converter factory that accepts every return type. It asks a default Gson for that
 * type's adapter and gives the adapter to TGResponseBodyConverter, which parses the body.
 */
package cn.seldatix.jjchat.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义解析工厂：每种返回类型都由 TGResponseBodyConverter 解析
 */
public class TGGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    public static TGGsonConverterFactory create() {
        return new TGGsonConverterFactory(new Gson());
    }

    private TGGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This never returns null, so Retrofit uses no response converter registered after this
        // factory.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new TGResponseBodyConverter<>(adapter);
    }
}
