/*
 * Reads the device identity and sends device details to the command layer. getDeviceId prefers the
 * MAC address read from sysfs through a shell cat, falls back to WifiManager's value, and passes
 * the result through StringEncoder. reportDeviceInfo reads Build fields and passes the system
 * release, model and manufacturer to CmdSender.
 */
package cn.seldatix.jjchat.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import cn.seldatix.jjchat.command.CmdSender;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

/**
 * 设备相关的信息获取类，主要用于获取MAC地址并转换成DeviceId
 */
public class DeviceInfo {

    /**
     * 获取WIFI无线地址
     *
     * @return java.lang.String
     */
    public static String readWlanMacAddress() throws IOException {
        String macSerial = "";
        try {
            // Runs cat as a separate process; its standard output is read below.
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader streamReader = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(streamReader);

            // Reads only the first line: a non-null line is trimmed and ends the loop, while end
            // of stream leaves null and stops it.
            for (; null != macSerial; ) {
                macSerial = input.readLine();
                if (macSerial != null) {
                    macSerial = macSerial.trim();// 去空格
                    break;
                }
            }
            input.close();
            process.destroy();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Gives the empty string when the process produced no output or failed to run.
        return macSerial == null ? "" : macSerial;
    }

    public static String getDeviceId(Context context) {
        String deviceId = null;
        String mac = null;
        try {
            mac =readWlanMacAddress();
            if (ObjectUtils.isEmpty(mac)) {
                // Used only when the sysfs read came back empty.
                mac = getWifiMacAddress(context);
            }
            deviceId = StringEncoder.encode(mac, "utf-8");

            Log.e("JJChat", String.format("mac:%s | deviceId:%s", mac, deviceId));
        } catch (Exception e) {
            // Any exception in the steps above ends here, where the encoding is tried again on
            // whatever mac holds at that point.
            deviceId = StringEncoder.encode(mac, "utf-8");
        }
        return deviceId;
    }

    public static String getWifiMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    public static void reportDeviceInfo() {
        String model = Build.MODEL;
        String sdk = Build.VERSION.SDK;
        String release = Build.VERSION.RELEASE;
        String manufacturer = Build.MANUFACTURER;

        com.orhanobut.logger.Logger.d("device model:%s, system sdk%s, system release:%s, device name:%s",
            model, sdk, release, manufacturer);

        // The SDK value is only logged; the command gets the release with an "Android " prefix,
        // then the model and the manufacturer.
        CmdSender.getInstance().setupDeviceInfo("Android " + release, model, manufacturer);
    }
}
