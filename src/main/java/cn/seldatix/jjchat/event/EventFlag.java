package cn.seldatix.jjchat.event;

/**
 * Carries a single enabled flag.
 */
public class EventFlag {
    public boolean enabled;

    public EventFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
