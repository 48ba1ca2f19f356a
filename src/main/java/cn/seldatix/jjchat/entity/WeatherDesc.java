/*
 * Pairs a weather key with icon and info text; only the key is set at construction, and the other
 * two by direct assignment.
 */
package cn.seldatix.jjchat.entity;

import java.io.Serializable;

public class WeatherDesc implements Serializable {
    public String key;
    public String icon;
    public String info;
    
    public WeatherDesc(String key) {
        this.key = key;
    }
    
    @Override
    public String toString() {
        return "WeatherDirc{" + "key='" + key + '\'' + ", icon='" + icon + '\'' + ", info='" + info + '\'' + '}';
    }
}
