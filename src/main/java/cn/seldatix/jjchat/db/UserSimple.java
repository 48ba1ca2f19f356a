/*
 * Holds a short user entry: a friend id string, a level, a sort position, a nickname and a
 * followed flag, under a nullable Long key. The friendid-only constructor leaves every other field
 * null, and the full constructor sets all six.
 */
package cn.seldatix.jjchat.db;

public class UserSimple {
    /**
     * Static string constants, so they add nothing to the fields each instance stores.
     */
    public static final String WORLD = "-1";
    public static final String WIFI = "-2";

    public Long id;
    public String friendid;
    public Integer level;
    public Integer sortIndex;
    public String mynickname;
    /**
     * A Boolean object, so followed can be null, which is distinct from false.
     */
    public Boolean followed;

    public UserSimple() {
    }

    public UserSimple(Long id) {
        this.id = id;
    }

    /**
     * Leaves id null along with level, sortIndex, mynickname and followed.
     */
    public UserSimple(String friendid) {
        this.friendid = friendid;
    }

    public UserSimple(Long id, String friendid, Integer level, Integer sortIndex, String mynickname, Boolean followed) {
        this.id = id;
        this.friendid = friendid;
        this.level = level;
        this.sortIndex = sortIndex;
        this.mynickname = mynickname;
        this.followed = followed;
    }

    public Boolean getFollowed() {
        return followed;
    }

    public String getFriendid() {
        return friendid;
    }

    public Long getId() {
        return id;
    }

    public Integer getLevel() {
        return level;
    }

    public String getMynickname() {
        return mynickname;
    }

    public Integer getSortIndex() {
        return sortIndex;
    }

    public void setFollowed(Boolean followed) {
        this.followed = followed;
    }

    public void setFriendid(String friendid) {
        this.friendid = friendid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setMynickname(String mynickname) {
        this.mynickname = mynickname;
    }

    public void setSortIndex(Integer sortIndex) {
        this.sortIndex = sortIndex;
    }
}
