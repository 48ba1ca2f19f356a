/*
 * Empty event class with no fields; its type alone carries the message.
 */
package cn.seldatix.jjchat.event;

public class EventHideUserProfile {
}
