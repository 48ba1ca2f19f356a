package cn.seldatix.jjchat.event;

/**
 * Asks the register screen to show the users to follow.
 */
public class ShowUserListToFollowEvent {
}
