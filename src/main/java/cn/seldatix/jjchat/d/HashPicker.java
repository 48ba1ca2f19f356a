/*
 * Picks one of seven fixed strings by the current time in milliseconds modulo 7; for example, 1000
 * gives index 6.
 */
package cn.seldatix.jjchat.d;

public class HashPicker {
    private static final String[] HASHES = new String[]{
            "YOUR_KEY_1",
            "YOUR_KEY_2",
            "YOUR_KEY_3",
            "YOUR_KEY_4",
            "YOUR_KEY_5",
            "YOUR_KEY_6",
            "YOUR_KEY_7",
    };

    public static String pickHash() {
        return HASHES[(int) (System.currentTimeMillis() % 7)];
    }
}
