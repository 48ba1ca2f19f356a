package cn.seldatix.jjchat.event;

/**
 * Posted when an account has been registered.
 */
public class RegisterSuccessEvent {
}
