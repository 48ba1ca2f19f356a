/*
 * Holds one cached user-details record: a user id string, a data string and the time it was
 * cached, under a nullable Long key. It is Serializable so an instance can be passed whole, and
 * toString prints all four fields.
 */
package cn.seldatix.jjchat.db;

import java.io.Serializable;

public class UserDetails implements Serializable {

    public Long id;
    public String userid;
    public String data;
    /**
     * A boxed Long, so an unset cache time is null rather than 0.
     */
    public Long cacheTime;

    public UserDetails() {
    }

    public UserDetails(Long id) {
        this.id = id;
    }

    public UserDetails(Long id, String userid, String data, Long cacheTime) {
        this.id = id;
        this.userid = userid;
        this.data = data;
        this.cacheTime = cacheTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(Long cacheTime) {
        this.cacheTime = cacheTime;
    }

    @Override
    public String toString() {
        // Wraps the two string fields in single quotes; a null field prints as the word null.
        return "UserDetails{" +
                "id=" + id +
                ", userid='" + userid + '\'' +
                ", data='" + data + '\'' +
                ", cacheTime=" + cacheTime +
                '}';
    }

}
