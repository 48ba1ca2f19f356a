package cn.seldatix.jjchat.event;

/**
 * Asks the avatar picker to clear its choice.
 */
public class AvatarResetEvent {
}
