package cn.seldatix.jjchat.event;

/**
 * Posted when this account is forbidden.
 */
public class EventForbidden {
}
