package cn.seldatix.jjchat.event;

/**
 * value defaults to false, since there is no constructor.
 */
public class EventToggle {
    public boolean value;
}
