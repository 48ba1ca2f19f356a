// Stand-in for OpenWeatherMap's current weather call (GET /data/2.5/weather) for running and testing here: the reply is computed from the request's lat/lon.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

class WeatherStandIn {

    /** OWM condition id, group, zh_cn description, icon number. */
    private static final Object[][] CONDITIONS = {
            {800, "Clear", "晴", "01"},
            {801, "Clouds", "少云", "02"},
            {802, "Clouds", "散云", "03"},
            {804, "Clouds", "阴，多云", "04"},
            {500, "Rain", "小雨", "10"},
            {501, "Rain", "中雨", "10"},
            {211, "Thunderstorm", "雷暴", "11"},
            {741, "Fog", "雾", "50"},
    };
    private static final Object[] SNOW = {600, "Snow", "小雪", "13"};
    private static final double FREEZING = 273.15;

    /**
     * The reply for the query; its "cod" is also the HTTP status. The same place always has the same
     * weather; only dt and the day/night icon follow the clock.
     */
    static JsonObject weather(Map<String, String> query, long nowMs) {
        if (query.get("appid") == null || query.get("appid").isEmpty()) {
            return error(401, "Invalid API key.");
        }
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (RuntimeException e) {
            return error(400, "Nothing to geocode");
        }
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            return error(400, "wrong latitude or longitude");
        }

        // one cell per 0.1 degree
        int h = ((int) Math.round(lat * 10) * 73856093 ^ (int) Math.round(lon * 10) * 19349663) & 0x7fffffff;
        double temp = round2(303.15 - 0.5 * Math.abs(lat) + 3 * Math.sin(Math.toRadians(lon * 3)));
        Object[] condition = CONDITIONS[h % CONDITIONS.length];
        if (temp < FREEZING && ("Rain".equals(condition[1]) || "Thunderstorm".equals(condition[1]))) {
            condition = SNOW;
        }

        long dt = nowMs / 1000;
        long dayStart = dt - Math.floorMod(dt, 86400);
        // Sunrise and sunset fall six hours either side of a noon set by longitude alone, unlike
        // OpenWeatherMap's seasonal times; lon 30 gives noon at 10:00 UTC.
        long noon = dayStart + 43200 - Math.round(lon / 15 * 3600);
        long sunrise = noon - 6 * 3600;
        long sunset = noon + 6 * 3600;
        boolean day = dt >= sunrise && dt < sunset;

        JsonObject o = new JsonObject();
        JsonObject coord = new JsonObject();
        coord.addProperty("lon", lon);
        coord.addProperty("lat", lat);
        o.add("coord", coord);

        JsonArray weather = new JsonArray();
        JsonObject w = new JsonObject();
        w.addProperty("id", (Integer) condition[0]);
        w.addProperty("main", (String) condition[1]);
        w.addProperty("description", (String) condition[2]);
        w.addProperty("icon", condition[3] + (day ? "d" : "n"));
        weather.add(w);
        o.add("weather", weather);
        o.addProperty("base", "stations");

        JsonObject main = new JsonObject();
        main.addProperty("temp", temp);
        main.addProperty("pressure", 1000 + (h / 7) % 30);
        main.addProperty("humidity", 40 + (h / 3) % 50);
        main.addProperty("temp_min", round2(temp - 1));
        main.addProperty("temp_max", round2(temp + 1));
        o.add("main", main);
        o.addProperty("visibility", "Fog".equals(condition[1]) ? 1000 : 10000);

        JsonObject wind = new JsonObject();
        wind.addProperty("speed", ((h / 11) % 100) / 10.0);
        wind.addProperty("deg", (h / 13) % 360);
        o.add("wind", wind);
        JsonObject clouds = new JsonObject();
        clouds.addProperty("all", (Integer) condition[0] == 800 ? 0 : 20 + (h / 17) % 80);
        o.add("clouds", clouds);
        o.addProperty("dt", dt);

        JsonObject sys = new JsonObject();
        sys.addProperty("message", 0.0);
        // Always empty here; OpenWeatherMap gives the place's country code.
        sys.addProperty("country", "");
        sys.addProperty("sunrise", sunrise);
        sys.addProperty("sunset", sunset);
        o.add("sys", sys);
        o.addProperty("id", 0);
        o.addProperty("name", "");
        o.addProperty("cod", 200);
        return o;
    }

    private static JsonObject error(int cod, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("cod", cod);
        o.addProperty("message", message);
        return o;
    }

    private static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }
}
