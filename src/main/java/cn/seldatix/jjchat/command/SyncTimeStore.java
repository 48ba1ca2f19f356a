/*
 * Keeps one timestamp in preferences. Reading it while it is unset (stored as 0) saves the current
 * time and returns it, so later reads return that first value.
 */
package cn.seldatix.jjchat.command;

import cn.seldatix.jjchat.util.PrefsUtils;

public class SyncTimeStore {


    public static long getLoadNewestTime() {
        long time = PrefsUtils.getLong("key_load_newest_time", 0L);
        if (time == 0L) {
            time = System.currentTimeMillis();
            setLoadNewestTime(time);
        }
        return time;
    }

    public static void setLoadNewestTime(long time) {
        PrefsUtils.putLong("key_load_newest_time", time);
    }

}
