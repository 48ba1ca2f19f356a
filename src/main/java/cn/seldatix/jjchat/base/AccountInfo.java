package cn.seldatix.jjchat.base;

/**
 * The account and device this app runs as.
 */
public class AccountInfo {
    /**
     * Both stay null until someone assigns them.
     */
    public String accountId;
    public String deviceId;
}
