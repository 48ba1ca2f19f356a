package cn.seldatix.jjchat.event;

/**
 * Asks the camera to be released.
 */
public class EventCameraRelease {
}
