/*
 * Event holding the id of a world feed message, set in the constructor and public for any listener
 * to read.
 */
package cn.seldatix.jjchat.event;

public class EventWorldFeedStatusChanged {
    public String worldfeedMsgId;

    public EventWorldFeedStatusChanged(String worldfeedMsgId) {
        this.worldfeedMsgId = worldfeedMsgId;
    }

    @Override
    public String toString() {
        return "EventWorldFeedStatusChanged{" +
                "worldfeedMsgId='" + worldfeedMsgId + '\'' +
                '}';
    }
}
