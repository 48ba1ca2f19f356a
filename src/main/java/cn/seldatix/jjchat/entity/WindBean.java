/*
 * Holds the wind speed and deg values for WeatherEntity.
 */
package cn.seldatix.jjchat.entity;

public class WindBean {
    
    public double speed;
    
    public double deg;
    
    @Override
    public String toString() {
        return "WindBean{" + "speed=" + speed + ", deg=" + deg + '}';
    }
}
