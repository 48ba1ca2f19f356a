/*
 * Holds a single integer cloud value inside WeatherEntity.
 */
package cn.seldatix.jjchat.entity;

public class CloudsBean {
    
    public int all;
    
    @Override
    public String toString() {
        return "CloudsBean{" + "all=" + all + '}';
    }
}
