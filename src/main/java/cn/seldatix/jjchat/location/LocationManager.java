/*
 * Wraps the AMap location client as a single shared instance and forwards each fix to the rest of
 * the app. initLocation must run before start, because start uses the client it creates. stop
 * stops and destroys the client and clears both fields, so a later start needs initLocation again;
 * restart calls them in that order. The instance registers itself as listener, so
 * onLocationChanged receives each fix, hands it to the application, and on success refreshes
 * weather and sends the location command. reverseGeocode is separate and keeps no state.
 */
package cn.seldatix.jjchat.location;

import android.content.Context;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.command.CmdSender;
import cn.seldatix.jjchat.event.EventLocationChanged;
import cn.seldatix.jjchat.weather.WeatherManager;
import cn.seldatix.jjchat.util.ObjectUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

/**
 * 高德定位SDK
 * 定位类，线程不安全
 */
public class LocationManager implements AMapLocationListener {

    private static final LocationManager instance = new LocationManager();
    /**
     * Set by start and read in onLocationChanged to log how long the fix took.
     */
    long startTime;

    public static final LocationManager getInstance() {
        return instance;
    }

    private LocationManager() {
    }

    public static void reverseGeocode(Context context, double latitude, double longitude,
                                      GeocodeSearch.OnGeocodeSearchListener listener) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(listener);
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // Uses a search radius of 500 with the "autonavi" coordinate type; results arrive
        // asynchronously through the given listener.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 500.0F, "autonavi");
        geocoderSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * 定位对象
     */
    private AMapLocationClient locationClient = null;
    /**
     * 定位参数
     */
    private AMapLocationClientOption clientOption = null;


    /**
     * 默认的定位参数
     */
    public LocationManager initLocation(Context context) {
        // Builds the client and option only when either is missing, so repeated calls reuse the
        // existing client; after destroy both are null and the client is rebuilt.
        if (ObjectUtils.isEmpty(locationClient) || ObjectUtils.isEmpty(clientOption)) {
            locationClient = new AMapLocationClient(context);
            clientOption = new AMapLocationClientOption();

            //设置定位回调监听
            locationClient.setLocationListener(this);
            //设置定位模式为低功耗模式
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            clientOption.setMockEnable(true);
            // Requests one fix per start, delivered once to onLocationChanged.
            clientOption.setOnceLocation(true);

            // Address lookup fills the province, city and district fields that onLocationChanged
            // reads.
            clientOption.setNeedAddress(true);

            clientOption.setWifiActiveScan(true);

            clientOption.setInterval(1000L);

            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(clientOption);
        }
        return this;
    }

    @Override public void onLocationChanged(AMapLocation aMapLocation) {
        com.orhanobut.logger.Logger.d("locate cost time:%d", System.currentTimeMillis() - startTime);
        com.orhanobut.logger.Logger.d("location got:%s", aMapLocation.toStr());
        // The application receives every result, failed ones included; only the block below
        // requires error code 0.
        JJChatApplication.getInstance().updateLocation(aMapLocation);

        if (aMapLocation.getErrorCode() == 0) {
            double latitude = aMapLocation.getLatitude();
            double longitude = aMapLocation.getLongitude();
            String prov = aMapLocation.getProvince();
            String city = aMapLocation.getCity();
            String district = aMapLocation.getDistrict();
            // An empty city is sent as a single space; the combined string joins province, city
            // and district with no separator.
            city = ObjectUtils.isEmpty(city) ? " " : city;
            WeatherManager.getInstance().updateWeather(latitude, longitude);
            CmdSender.getInstance().sendUserLocation(latitude, longitude,
                prov, city, district, String.format("%s%s%s", prov, city, district));
        }
        // Posted for failures too, so listeners hear about every attempt.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventLocationChanged());
    }

    /**
     * 启动定位
     */
    public void start() {
        startTime = System.currentTimeMillis();
        // Needs initLocation first; after stop or destroy, locationClient is null.
        locationClient.startLocation();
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
            locationClient.stopLocation();
        }
        // stop also releases the client, so start alone cannot resume it afterwards.
        destroy();
    }

    /**
     * 销毁定位
     */
    public void destroy() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            clientOption = null;
        }
    }

}
