package cn.seldatix.jjchat.event;

/**
 * Asks the camera to reload on the next resume.
 */
public class EventReloadCamera {
}
