/*
 * Report command with type code 3. It carries the reported user id, a message id and an int type
 * whose values are not defined here.
 */
package cn.seldatix.jjchat.command2;

public class CmdReport extends BaseCommand{

    public String userId;
    /**
     * Written under the key type, next to the inherited cmdType field.
     */
    public int type;
    public String msgId;
    public CmdReport(String userId, String msgId, int type) {
        super(CMD_TYPE_REPORT);
        this.userId = userId;
        this.type = type;
        this.msgId = msgId;

    }

    @Override
    public String toString() {
        return "CmdReport{" +
                "userId='" + userId + '\'' +
                ", type=" + type +
                ", msgId='" + msgId + '\'' +
                '}';
    }
}
