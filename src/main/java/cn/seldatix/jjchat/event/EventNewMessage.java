package cn.seldatix.jjchat.event;

import cn.seldatix.jjchat.command.MessageSender;

/**
 * Posted when new messages were stored: isChatMsg is true for a chat message, false for world
 * feeds. Stamps the creation time. Building it for world feeds also sets the new-unread world-feed
 * flag as a side effect.
 */
public class EventNewMessage {

    public boolean isChatMsg;
    public long timestamp;

    public EventNewMessage(boolean isChatMsg) {
        this.isChatMsg = isChatMsg;
        // Creation time of the event in epoch milliseconds, not when the messages were stored. It
        // follows the device clock.
        this.timestamp = System.currentTimeMillis();
        // The flag is only ever set to true here, never cleared.
        if (!isChatMsg) {
            MessageSender.setNewUnreadWorldFeed(true);
        }
    }
}
