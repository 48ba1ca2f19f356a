package cn.seldatix.jjchat.location;

import android.content.Context;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.command.CmdSender;
import cn.seldatix.jjchat.event.LocationUpdatedEvent;
import cn.seldatix.jjchat.weather.WeatherManager;
import cn.seldatix.jjchat.util.ObjectUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.a_2;
import com.amap.api.location.b_2;
import com.amap.api.location.c;
import com.amap.api.location.d;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.e;

/**
 * 高德定位SDK
 * 定位类，线程不安全
 */
public class LocationManager implements d {

    private static final LocationManager instance = new LocationManager();
    long startTime;

    public static final LocationManager getInstance() {
        return instance;
    }

    private LocationManager() {
    }

    public static void reverseGeocode(Context context, double latitude, double longitude,
                                      com.amap.api.services.geocoder.d listener) {
        com.amap.api.services.geocoder.b_2 geocoderSearch = new com.amap.api.services.geocoder.b_2(context);
        geocoderSearch.a(listener);
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        e regeocodeQuery = new e(latLonPoint, 500.0F, "autonavi");
        geocoderSearch.b(regeocodeQuery);
    }

    /**
     * 定位对象
     */
    private a_2 locationClient = null;
    /**
     * 定位参数
     */
    private b_2 clientOption = null;


    /**
     * 默认的定位参数
     */
    public LocationManager initLocation(Context context) {
        if (ObjectUtils.isEmpty(locationClient) || ObjectUtils.isEmpty(clientOption)) {
            locationClient = new a_2(context);
            clientOption = new b_2();

            //设置定位回调监听
            locationClient.a(this);
            //设置定位模式为低功耗模式
            clientOption.a(c.Battery_Saving);
            clientOption.a(true);
            clientOption.b(true);

            clientOption.c(false);

            clientOption.d(true);

            clientOption.a(1000L);

            //给定位客户端对象设置定位参数
            locationClient.a(clientOption);
        }
        return this;
    }

    @Override public void a(AMapLocation aMapLocation) {
        com.d.a.d.a("locate cost time:%d", System.currentTimeMillis() - startTime);
        com.d.a.d.a("location got:%s", aMapLocation.g());
        JJChatApplication.getInstance().updateLocation(aMapLocation);

        if (aMapLocation.b() == 0) {
            double latitude = aMapLocation.getLatitude();
            double longitude = aMapLocation.getLongitude();
            String prov = aMapLocation.c();
            String city = aMapLocation.e();
            String district = aMapLocation.f();
            aMapLocation.d();
            city = ObjectUtils.isEmpty(city) ? " " : city;
            WeatherManager.getInstance().updateWeather(latitude, longitude);
            CmdSender.getInstance().sendUserLocation(latitude, longitude,
                prov, city, district, String.format("%s%s%s", prov, city, district));
        }
        org.greenrobot.eventbus.c.a().c(new LocationUpdatedEvent());
    }

    /**
     * 启动定位
     */
    public void start() {
        startTime = System.currentTimeMillis();
        locationClient.a();
    }

    public void restart(Context context) {
        stop();
        initLocation(context);
        start();
    }

    /**
     * 停止定位
     */
    public void stop() {
        if (locationClient != null) {
            locationClient.b();
        }
        destroy();
    }

    /**
     * 销毁定位
     */
    public void destroy() {
        if (null != locationClient) {
            locationClient.c();
            locationClient = null;
            clientOption = null;
        }
    }

}
