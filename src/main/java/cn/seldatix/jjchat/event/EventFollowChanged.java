package cn.seldatix.jjchat.event;

import java.io.Serializable;

/**
 * Serializable event whose follow flag is set by the constructor. No constructor parameter sets
 * sortChanged, so it defaults to false, and toString prints only follow.
 */
public class EventFollowChanged implements Serializable {

    public boolean follow;
    public boolean sortChanged;

    public EventFollowChanged(boolean follow) {
        this.follow = follow;
    }

    @Override
    public String toString() {
        return "EventFollowChanged{" +
               "follow=" + follow +
               '}';
    }
}
