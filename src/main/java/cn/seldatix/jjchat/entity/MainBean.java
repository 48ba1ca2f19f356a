/*
 * Holds the numeric weather readings of WeatherEntity; toString prints the min, max and level
 * fields under snake_case labels.
 */
package cn.seldatix.jjchat.entity;

public class MainBean {
    
    public double temp;
    
    public double pressure;
    
    public double humidity;
    
    public double tempMin;
    
    public double tempMax;
    
    public double seaLevel;
    
    public double grndLevel;
    
    @Override
    public String toString() {
        return "MainBean{" + "temp=" + temp + ", pressure=" + pressure + ", humidity=" + humidity + ", temp_min=" + tempMin + ", temp_max="
                + tempMax + ", sea_level=" + seaLevel + ", grnd_level=" + grndLevel + '}';
    }
}
