package cn.seldatix.jjchat.event;

import cn.seldatix.jjchat.command.MessageSender;

/**
 * Stamps the creation time. Building it with enabled false also sets the new-unread world-feed
 * flag as a side effect.
 */
public class EventTimedFlag {

    public boolean enabled;
    public long timestamp;

    public EventTimedFlag(boolean enabled) {
        this.enabled = enabled;
        this.timestamp = System.currentTimeMillis();
        // The flag is only ever set to true here, never cleared.
        if (!enabled) {
            MessageSender.setNewUnreadWorldFeed(true);
        }
    }
}
