package cn.seldatix.jjchat.event;

/**
 * Posted when the forbidden placeholder is shown.
 */
public class EventForbiddenShown {
}
