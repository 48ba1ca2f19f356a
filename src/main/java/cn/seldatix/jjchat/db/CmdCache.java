/*
 * Holds one row of the CMD_CACHE table as nullable boxed fields. CmdCacheDao binds these fields to
 * SQL statements and fills them from cursors through the getters and setters. A null field is
 * written as SQL NULL.
 */
package cn.seldatix.jjchat.db;

/**
 * Entity mapped to table "CMD_CACHE".
 */
public class CmdCache {

    /**
     * id is the row key: it is null before insert, and the DAO then sets it to the new row id.
     */
    public Long id;
    /**
     * cmdId maps to a UNIQUE column, so two rows cannot share the same non-null value.
     */
    public Long cmdId;
    public String cmdInfo;
    public Integer cmdType;
    public Long cmdTime;
    /**
     * cmdSendStatus is stored as 1 or 0, and null stays NULL.
     */
    public Boolean cmdSendStatus;

    public CmdCache() {
    }

    public CmdCache(Long id) {
        this.id = id;
    }

    public CmdCache(Long id, Long cmdId, String cmdInfo, Integer cmdType, Long cmdTime, Boolean cmdSendStatus) {
        this.id = id;
        this.cmdId = cmdId;
        this.cmdInfo = cmdInfo;
        this.cmdType = cmdType;
        this.cmdTime = cmdTime;
        this.cmdSendStatus = cmdSendStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCmdId() {
        return cmdId;
    }

    public void setCmdId(Long cmdId) {
        this.cmdId = cmdId;
    }

    public String getCmdInfo() {
        return cmdInfo;
    }

    public void setCmdInfo(String cmdInfo) {
        this.cmdInfo = cmdInfo;
    }

    public Integer getCmdType() {
        return cmdType;
    }

    public void setCmdType(Integer cmdType) {
        this.cmdType = cmdType;
    }

    public Long getCmdTime() {
        return cmdTime;
    }

    public void setCmdTime(Long cmdTime) {
        this.cmdTime = cmdTime;
    }

    public Boolean getCmdSendStatus() {
        return cmdSendStatus;
    }

    public void setCmdSendStatus(Boolean cmdSendStatus) {
        this.cmdSendStatus = cmdSendStatus;
    }

}
