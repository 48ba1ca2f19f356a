package cn.seldatix.jjchat.event;

/**
 * Posted when the user leaves the app with the home or recent-apps key; the camera is released.
 */
public class AppLeaveEvent extends EventCameraRelease {
}
