/*
 * Captures one battery snapshot as an integer status and level plus the other readings as strings,
 * and derives a charging flag from the status when it is built. Because batteryStatus is computed
 * only in the constructor, later writes to the public status field leave it unchanged.
 */
package cn.seldatix.jjchat.entity;

import android.os.BatteryManager;

import java.io.Serializable;

public class BatteryInfo implements Serializable {
    public int    status;
    public String statusString;
    public String health;
    public String present;
    public int    level;
    public String scale;
    public String icon_small;
    public String plugged;
    public String voltage;
    public String temperature;
    public String technology;
    
    /**
     * 1 while charging, 0 for every other status.
     */
    public int batteryStatus;
    
    public BatteryInfo(int status,
                       String statusString,
                       String health,
                       String present,
                       int level,
                       String scale,
                       String icon_small,
                       String plugged,
                       String voltage,
                       String temperature,
                       String technology) {
        this.status          = status;
        this.statusString    = statusString;
        this.health          = health;
        this.present         = present;
        this.level           = level;
        this.scale           = scale;
        this.icon_small      = icon_small;
        this.plugged         = plugged;
        this.voltage         = voltage;
        this.temperature     = temperature;
        this.technology      = technology;
        
        // Example: status equal to BatteryManager.BATTERY_STATUS_CHARGING gives 1; any other code,
        // such as the full status, gives 0.
        this.batteryStatus = (status == BatteryManager.BATTERY_STATUS_CHARGING) ? 1 : 0;
    }


    
    @Override
    public String toString() {
        // Leaves out statusString and batteryStatus, so logs show only the raw status code.
        return "BatteryInfo{" + "status='" + status + '\'' + ", health='" + health + '\'' + ", present='" + present + '\'' + ", level='" + level
                + '\'' + ", scale='" + scale + '\'' + ", icon_small='" + icon_small + '\'' + ", plugged='" + plugged + '\'' + ", voltage='"
                + voltage + '\'' + ", temperature='" + temperature + '\'' + ", technology='" + technology + '\'' + '}';
    }
}
