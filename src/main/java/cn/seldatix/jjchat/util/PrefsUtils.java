/*
 * Serves typed reads and writes over one private preferences file, "tg_jjchat". The instance is
 * created by init, or on first use by ensurePrefs from the application context, so calls made
 * before init still work.
 */
package cn.seldatix.jjchat.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.seldatix.jjchat.JJChatApplication;

/**
 * sharedPref的工具方法。避免每次读取，都要先判断sharedPref是否已创建，不用每次调用的时候用getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);获取。
 */
public class PrefsUtils {

    /**
     * One instance for the whole app; every getter and setter runs ensurePrefs first so it is
     * never used while null.
     */
    private static SharedPreferences sharedPrefs;

    /**
     * 获取最后保留的int值
     *
     * @param key
     * @param defaultValue 默认值
     */
    public static int getInt(String key, int defaultValue) {
        ensurePrefs();
        return sharedPrefs.getInt(key, defaultValue);
    }

    /**
     * 获取最后保留的long值
     *
     * @param key
     * @param defaultValue 默认值
     */
    public static long getLong(String key, long defaultValue) {
        ensurePrefs();
        return sharedPrefs.getLong(key, defaultValue);
    }

    /**
     * 获取最后保留的String值
     *
     * @param key
     * @param defaultValue 默认值
     */
    public static String getString(String key, String defaultValue) {
        ensurePrefs();
        return sharedPrefs.getString(key, defaultValue);
    }

    /**
     * 应用启动时创建sharedPrefs
     */
    public static void init(Context context) {
        // Replaces any instance ensurePrefs may already have created; both open the same file.
        sharedPrefs = context.getSharedPreferences("tg_jjchat", Context.MODE_PRIVATE);
    }

    /**
     * 确保sharedPrefs已创建
     */
    private static void ensurePrefs() {
        if (sharedPrefs == null) {
            sharedPrefs = JJChatApplication.getInstance().getSharedPreferences("tg_jjchat", Context.MODE_PRIVATE);
        }
    }

    public static void remove(String key) {
        ensurePrefs();
        // Removing a key that is not stored changes nothing.
        sharedPrefs.edit().remove(key).commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        ensurePrefs();
        return sharedPrefs.getBoolean(key, defaultValue);
    }

    /**
     * 保存最后保留的Int值
     */
    public static void putInt(String key, int value) {
        ensurePrefs();
        // commit() writes to disk on the calling thread and returns whether it worked; that result
        // is ignored here. The other put methods do the same.
        sharedPrefs.edit().putInt(key, value).commit();
    }

    /**
     * 保存最后保留的Long值
     */
    public static void putLong(String key, long value) {
        ensurePrefs();
        sharedPrefs.edit().putLong(key, value).commit();
    }

    /**
     * 保存最后保留的String值
     */
    public static void putString(String key, String value) {
        ensurePrefs();
        sharedPrefs.edit().putString(key, value).commit();
    }

    /**
     * 保存最后保留的Boolean值
     */
    public static void putBoolean(String key, boolean value) {
        ensurePrefs();
        sharedPrefs.edit().putBoolean(key, value).commit();
    }
}
