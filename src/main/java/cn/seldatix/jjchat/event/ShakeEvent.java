package cn.seldatix.jjchat.event;

/**
 * Posted when the phone is shaken; the camera takes it as a request to focus.
 */
public class ShakeEvent extends EventAutoFocus {
}
