package cn.seldatix.jjchat.event;

/**
 * Posted when the user leaves the app with the home or recent-apps key.
 */
public class AppLeaveEvent {
}
