/*
 * Event holding one boolean, showUserProfile, set in the constructor and public for listeners to
 * read.
 */
package cn.seldatix.jjchat.event;

public class EventMsgDetailsFragTrans {

    public boolean showUserProfile;

    public EventMsgDetailsFragTrans(boolean showUserProfile) {
        this.showUserProfile = showUserProfile;
    }

    @Override
    public String toString() {
        return "EventMsgDetailsFragTrans{" +
                "showUserProfile=" + showUserProfile +
                '}';
    }
}
