package cn.seldatix.jjchat.event;

/**
 * Posted when sign-up or sign-in has finished.
 */
public class SignedInEvent {
}
