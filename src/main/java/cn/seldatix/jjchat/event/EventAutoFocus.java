package cn.seldatix.jjchat.event;

/**
 * Asks the camera to focus.
 */
public class EventAutoFocus {
}
