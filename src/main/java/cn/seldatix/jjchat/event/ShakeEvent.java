package cn.seldatix.jjchat.event;

/**
 * Posted when the phone is shaken.
 */
public class ShakeEvent {
}
