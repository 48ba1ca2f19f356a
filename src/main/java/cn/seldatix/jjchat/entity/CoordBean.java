/*
 * Holds a longitude and latitude pair inside WeatherEntity.
 */
package cn.seldatix.jjchat.entity;

public class CoordBean {
    
    public double lon;
    
    public double lat;
    
    @Override
    public String toString() {
        return "CoordBean{" + "lon=" + lon + ", lat=" + lat + '}';
    }
}
