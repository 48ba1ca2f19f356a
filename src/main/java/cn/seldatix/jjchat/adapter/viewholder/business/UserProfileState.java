package cn.seldatix.jjchat.adapter.viewholder.business;

import java.io.Serializable;

/**
 * One page of the user profile pager: type 0 is the chat message, 1 the feeds of userId, 2
 * unknown.
 */
public class UserProfileState implements Serializable {
    /**
     * Picks the page kind; userId names whose feeds type 1 shows.
     */
    public int type;
    public String userId;

    public UserProfileState(int type, String userId) {
        this.type = type;
        this.userId = userId;
    }
}
