package cn.seldatix.jjchat.event;

/**
 * Posted when the current location has been updated.
 */
public class EventLocationChanged {
}
