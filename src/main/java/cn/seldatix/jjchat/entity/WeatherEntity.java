/*
 * Aggregates one weather report: coordinates, main readings, wind, clouds, system data, a list of
 * condition entries, and the numeric and text status fields. The nested beans declare no
 * constructors, so they hold zero and null values until their public fields are written.
 */
package cn.seldatix.jjchat.entity;

import java.io.Serializable;
import java.util.List;

public class WeatherEntity implements Serializable {
    public CoordBean         coord;
    public String            base;
    public MainBean          main;
    public WindBean          wind;
    public CloudsBean        clouds;
    public int               dt;
    public SysBean           sys;
    public int               id;
    public String            name;
    public int               cod;
    public String            message;
    public List<WeatherBean> weather;
    
    @Override
    public String toString() {
        return "WeatherEntity{" + "coord=" + coord + ", base='" + base + '\'' + ", main=" + main + ", wind=" + wind + ", clouds=" + clouds
                + ", dt=" + dt + ", sys=" + sys + ", id=" + id + ", name='" + name + '\'' + ", cod=" + cod + ", message='" + message + '\''
                + ", weather=" + weather + '}';
    }
}
