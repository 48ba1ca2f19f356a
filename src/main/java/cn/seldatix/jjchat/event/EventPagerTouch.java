package cn.seldatix.jjchat.event;

/**
 * Turns the main pager's touch handling on or off; enabled defaults to false, since there is no
 * constructor.
 */
public class EventPagerTouch {
    /**
     * Senders must set this to true to turn touch back on.
     */
    public boolean enabled;
}
