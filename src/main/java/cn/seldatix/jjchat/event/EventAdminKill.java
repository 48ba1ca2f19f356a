package cn.seldatix.jjchat.event;

/**
 * Posted when the server signs this device out; the main screen takes it as the account forbidden.
 */
public class EventAdminKill extends EventForbidden {
}
