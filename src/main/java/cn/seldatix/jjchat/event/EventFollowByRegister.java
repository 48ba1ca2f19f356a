package cn.seldatix.jjchat.event;

/**
 * Event holding one user id, set in the constructor and public for any listener to read.
 */
public class EventFollowByRegister {
    public String userId;
    public EventFollowByRegister(String userId) {
        this.userId = userId;
    }
    @Override
    public String toString() {
        return "EventFollowByRegister{" +
                "userId='" + userId + '\'' +
                '}';
    }
}
