package cn.seldatix.jjchat.entity;

/**
 * The distribution channel this build was published on.
 */
public class AppInfo {
    public String channel;

    /**
     * A null channel prints as channel='null' in toString, since string concatenation turns null
     * into that text.
     */
    public AppInfo(String channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        return "AppInfo{" + "channel='" + channel + '\'' + '}';
    }
}
