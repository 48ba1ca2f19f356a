/*
 * Holds the country, sunrise, sunset and a numeric message value inside WeatherEntity.
 */
package cn.seldatix.jjchat.entity;

public class SysBean {
    
    public double message;
    
    public String country;
    
    public int sunrise;
    
    public int sunset;
    
    @Override
    public String toString() {
        return "SysBean{" + "message=" + message + ", country='" + country + '\'' + ", sunrise=" + sunrise + ", sunset=" + sunset + '}';
    }
}
