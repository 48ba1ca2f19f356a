package cn.seldatix.jjchat.event;

/**
 * Carries a single index value.
 */
public class EventIndex {
    public int index;

    public EventIndex(int index) {
        this.index = index;
    }

}
