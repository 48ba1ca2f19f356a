package cn.seldatix.jjchat.weather;

import cn.seldatix.jjchat.net.APIBusiness;

public class WeatherManager {

    private static final WeatherManager INSTANCE = new WeatherManager();
    /**
     * Consecutive failures, counted by WeatherCallback. Reset on success or after giving up.
     */
    int failCount;

    private WeatherManager() {
    }

    public static WeatherManager getInstance() {
        return INSTANCE;
    }

    /**
     * 更新天气
     * @param lat
     * @param lng
     */
    public void updateWeather(double lat, double lng) {
        // After the fourth failure in a row the retries stop; the count starts again for the next lookup.
        if (failCount > 3) {
            failCount = 0;
            return;
        }

        APIBusiness.getInstance().queryWeatherInfo(lat, lng, new WeatherCallback(this, lat, lng));
    }
}
