/*
 * Retrofit converter factory that reads a response body as plain text, but only when the declared
 * return type is exactly String. Every other type is left to the factories registered after it.
 */
package cn.seldatix.jjchat.net;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 返回内容按文本解析
 */
public class StringConverterFactory extends Converter.Factory {

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    private StringConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit that this factory declines the type.
        if (String.class != type) {
            return null;
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                // This reads the whole body into memory and decodes it with its charset.
                return value.string();
            }
        };
    }
}
