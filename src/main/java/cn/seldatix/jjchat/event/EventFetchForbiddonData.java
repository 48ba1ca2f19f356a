package cn.seldatix.jjchat.event;

/**
 * Event holding one user id, set in the constructor and public for listeners to read.
 */
public class EventFetchForbiddonData {
    public String userId;
    public EventFetchForbiddonData(String userId){
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "EventFetchForbiddonData{" +
                "userId='" + userId + '\'' +
                '}';
    }
}
