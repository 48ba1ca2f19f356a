package cn.seldatix.jjchat.entity;

/**
 * The stored account name and password used to sign up again.
 */
public class Credentials {

    /**
     * toString is not overridden, so printing this object shows neither field.
     */
    public String username;
    public String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
