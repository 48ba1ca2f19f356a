/*
 * Builds a lookup from weather condition code to icon name and text by splitting a fixed table of
 * comma-separated rows.
 */
package cn.seldatix.jjchat.weather;

import cn.seldatix.jjchat.entity.WeatherDesc;

import java.util.HashMap;
import java.util.Map;

/**
 * OpenWeatherMap 的天气状况代码（消息里的 weatherid）对应的图标和中文说明。图标取 drawable "w" + icon。
 */
public class WeatherDescTable {

    /**
     * Each row holds code, icon and text in that order. A text must not contain a comma, or split
     * would cut the row into more parts and only the text before that comma would be kept.
     */
    private static final String[] ROWS = {
            "200,11d,雷阵雨伴小雨", "201,11d,雷阵雨", "202,11d,雷阵雨伴大雨", "210,11d,小雷暴", "211,11d,雷暴",
            "212,11d,强雷暴", "221,11d,不规则雷暴", "230,11d,雷阵雨伴小毛毛雨", "231,11d,雷阵雨伴毛毛雨",
            "232,11d,雷阵雨伴大毛毛雨",
            "300,09d,小毛毛雨", "301,09d,毛毛雨", "302,09d,大毛毛雨", "310,09d,小毛毛雨夹雨", "311,09d,毛毛雨夹雨",
            "312,09d,大毛毛雨夹雨", "313,09d,阵雨夹毛毛雨", "314,09d,大阵雨夹毛毛雨", "321,09d,阵性毛毛雨",
            "500,10d,小雨", "501,10d,中雨", "502,10d,大雨", "503,10d,暴雨", "504,10d,特大暴雨", "511,13d,冻雨",
            "520,09d,小阵雨", "521,09d,阵雨", "522,09d,大阵雨", "531,09d,不规则阵雨",
            "600,13d,小雪", "601,13d,雪", "602,13d,大雪", "611,13d,雨夹雪", "612,13d,小阵雨夹雪", "613,13d,阵雨夹雪",
            "615,13d,小雨夹雪", "616,13d,雨夹雪", "620,13d,小阵雪", "621,13d,阵雪", "622,13d,大阵雪",
            "701,50d,薄雾", "711,50d,烟雾", "721,50d,霾", "731,50d,沙尘旋风", "741,50d,雾", "751,50d,沙",
            "761,50d,浮尘", "762,50d,火山灰", "771,50d,飑", "781,50d,龙卷风",
            "800,01d,晴", "801,02d,少云", "802,03d,多云", "803,04d,阴", "804,04d,阴",
    };

    /**
     * Returns a new map on each call, keyed by desc.key of a WeatherDesc built on the code. For
     * example, "801,02d,少云" gives icon "02d" and that text.
     */
    public static Map<String, WeatherDesc> create() {
        Map<String, WeatherDesc> map = new HashMap<>();
        for (String row : ROWS) {
            String[] parts = row.split(",");
            WeatherDesc desc = new WeatherDesc(parts[0]);
            desc.icon = parts[1];
            desc.info = parts[2];
            map.put(desc.key, desc);
        }
        return map;
    }
}
