/*
 * Event holding an int page index, passed in as pageFrom and stored in the public field
 * pageFromIndex.
 */
package cn.seldatix.jjchat.event;

public class EventOnCameraPaneShow {

    public int pageFromIndex;

    public EventOnCameraPaneShow(int pageFrom) {
        this.pageFromIndex = pageFrom;
    }

    @Override
    public String toString() {
        return "EventOnCameraPaneShow{" +
                "pageFromIndex=" + pageFromIndex +
                '}';
    }
}
