/*
 * Listens for battery-change broadcasts, turns the raw extras into text labels, stores a
 * BatteryInfo snapshot on the application object and sends the charging state and level to the
 * server through CmdSender. The static register and unregister methods manage a single shared
 * receiver instance. Each broadcast runs the whole chain in one pass: read extras, label them, log
 * them, store them, then send them.
 */
package cn.seldatix.jjchat.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.command.CmdSender;
import cn.seldatix.jjchat.entity.BatteryInfo;
import cn.seldatix.jjchat.util.ObjectUtils;

import com.orhanobut.logger.Logger;

public class BatteryBroadcastReceiver extends BroadcastReceiver {

    /**
     * Shared instance used by register and unregister. It is created on demand and set back to
     * null when unregistered.
     */
    static BatteryBroadcastReceiver receiver;

    /**
     * Reuses the held instance when there is one, so one unregister call reaches the registered
     * object. Unregister clears the field, so a later register creates a fresh receiver.
     */
    public static void register(Context context){
        if (ObjectUtils.isEmpty(receiver)){
            receiver=new BatteryBroadcastReceiver();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(receiver,filter);
    }

    /**
     * Clearing the field after unregistering keeps a second call from unregistering an object that
     * is no longer registered.
     */
    public static void unregister(Context context){
        if (!ObjectUtils.isEmpty(receiver)){
            context.unregisterReceiver(receiver);
            receiver=null;
        }
    }

    /**
     * Last status and level seen by this instance, written at the end of each handled broadcast.
     */
    private int batteryStatus;
    private int batteryLevel;

    @Override public void onReceive(Context context, Intent intent) {

        // The filter admits only the battery-change action. The check still guards against any
        // other intent that reaches onReceive.
        if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)){
            // Extras are read by their string keys. A missing int or boolean extra falls back to 0
            // or false, and a missing technology extra gives null, which the log then prints as
            // "null".
            int status = intent.getIntExtra("status", 0);
            int health = intent.getIntExtra("health", 0);
            boolean present = intent.getBooleanExtra("present", false);
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 0);
            int icon_small = intent.getIntExtra("icon-small", 0);
            int plugged = intent.getIntExtra("plugged", 0);
            int voltage = intent.getIntExtra("voltage", 0);
            int temperature = intent.getIntExtra("temperature", 0); //温度，温度单位是10分之1摄氏度
            String technology = intent.getStringExtra("technology"); //技术。例如锂电池

            // Any status code outside the five listed leaves the label empty rather than failing.
            String statusStr = "";
            switch (status) {
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    statusStr = "unknown";
                    break;
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    statusStr = "charging";
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    statusStr = "discharging";
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    statusStr = "not charging";
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    statusStr = "full";
                    break;
            }

            // The over-voltage code is labelled just "voltage". Any health code not listed leaves
            // the label empty.
            String healthStr = "";
            switch (health) {
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    healthStr = "unknown";
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    healthStr = "good";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    healthStr = "overheat";
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    healthStr = "dead";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    healthStr = "voltage";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    healthStr = "unspecified failure";
                    break;
            }

            // Only AC and USB get a label. Any other plugged value, including 0 for running on
            // battery, leaves acStr empty.
            String acStr = "";
            switch (plugged) {
                case BatteryManager.BATTERY_PLUGGED_AC:
                    acStr = "plugged ac";
                    break;
                case BatteryManager.BATTERY_PLUGGED_USB:
                    acStr = "plugged usb";
                    break;
            }

            // The key:value lines are built only for the debug log below. BatteryInfo gets its
            // values separately.
            StringBuilder sb = new StringBuilder();
            sb.append("status:").append(statusStr).append("\n");
            sb.append("health:").append(healthStr).append("\n");
            sb.append("present:").append(String.valueOf(present)).append("\n");
            sb.append("level:").append(String.valueOf(level)).append("\n");
            sb.append("scale:").append(String.valueOf(scale)).append("\n");
            sb.append("icon_small:").append(String.valueOf(icon_small)).append("\n");
            sb.append("plugged:").append(acStr).append("\n");
            sb.append("voltage:").append(String.valueOf(voltage)).append("\n");
            sb.append("temperature:").append(String.valueOf(temperature)).append("\n");
            sb.append("technology:").append(technology).append("\n");

            Logger.d("battery msg: %s",sb.toString());
            // Status and level stay numeric, and every other value is passed as a string.
            // MessageSender later reads this snapshot's level and batteryStatus to describe
            // outgoing messages.
            BatteryInfo batteryInfo = new BatteryInfo(status,statusStr,healthStr,String.valueOf(present),level,String.valueOf(scale),String.valueOf(icon_small),acStr,String.valueOf(voltage),String.valueOf(temperature),technology);
            JJChatApplication.getInstance().updateBatteryInfo(batteryInfo);

            // Charging maps to 1 and every other status, including full, maps to 0. The level
            // becomes a fraction by dividing by 100, for example 57 → 0.57; the scale extra is not
            // used in this division.
            CmdSender.getInstance().sendBatteryInfo(BatteryManager.BATTERY_STATUS_CHARGING == status ?1:0,level/100f);

            batteryStatus = status;
            batteryLevel = level;

        }
    }
}
