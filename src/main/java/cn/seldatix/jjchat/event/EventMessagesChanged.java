package cn.seldatix.jjchat.event;

/**
 * Posted when the stored chat messages have changed.
 */
public class EventMessagesChanged {
}
