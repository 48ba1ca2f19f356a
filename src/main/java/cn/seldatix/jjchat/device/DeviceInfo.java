/*
 * Wraps a single device id string and prints it for logging.
 */
package cn.seldatix.jjchat.device;

public class DeviceInfo {
    public String deviceId;
    
    public DeviceInfo(String deviceId) {
        this.deviceId = deviceId;
    }
    
    @Override
    public String toString() {
        return "DeviceInfo{" + "deviceId='" + deviceId + '\'' + '}';
    }
}
