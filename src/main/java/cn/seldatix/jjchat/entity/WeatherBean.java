/*
 * Holds one weather condition entry: a numeric id, a main label, a description and an icon key.
 */
package cn.seldatix.jjchat.entity;

public class WeatherBean {
    
    public int id;
    
    public String main;
    
    public String description;
    
    public String icon;
    
    @Override
    public String toString() {
        return "WeatherBean{" + "id=" + id + ", main='" + main + '\'' + ", description='" + description + '\'' + ", icon='" + icon + '\'' + '}';
    }
}
