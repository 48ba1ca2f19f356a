package cn.seldatix.jjchat.event;

/**
 * Posted when the server signs this device out.
 */
public class EventAdminKill {
}
