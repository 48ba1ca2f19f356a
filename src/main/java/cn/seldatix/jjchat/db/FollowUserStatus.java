package cn.seldatix.jjchat.db;

/**
 * Entity mapped to table "FOLLOW_USER_STATUS": one row for each user who follows the current user.
 */
public class FollowUserStatus {

    /**
     * id stays null until the row is inserted; the DAO then writes the SQLite row id back through
     * setId.
     */
    public Long id;
    public String userId;

    public FollowUserStatus() {
    }

    public FollowUserStatus(Long id) {
        this.id = id;
    }

    public FollowUserStatus(Long id, String userId) {
        this.id = id;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
