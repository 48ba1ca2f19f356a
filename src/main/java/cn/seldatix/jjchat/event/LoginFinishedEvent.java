package cn.seldatix.jjchat.event;

/**
 * Posted when login has finished.
 */
public class LoginFinishedEvent {
}
