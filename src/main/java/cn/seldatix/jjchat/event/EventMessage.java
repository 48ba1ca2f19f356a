package cn.seldatix.jjchat.event;

/**
 * Posted when a message for the open conversation arrives.
 */
public class EventMessage {
}
