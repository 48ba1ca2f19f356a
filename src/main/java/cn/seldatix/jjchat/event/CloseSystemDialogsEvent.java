package cn.seldatix.jjchat.event;

/**
 * Posted when the system asks to close its dialogs.
 */
public class CloseSystemDialogsEvent {
}
