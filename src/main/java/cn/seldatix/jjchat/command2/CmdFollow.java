/*
 * Command with type code 1 that carries the user id to follow, written to JSON by
 * BaseCommand.toJson.
 */
package cn.seldatix.jjchat.command2;

public class CmdFollow extends BaseCommand{

    public String userId;
    public CmdFollow(String userId) {
        super(CMD_TYPE_FOLLOW);
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "CmdFollow{" +
                "userId='" + userId + '\'' +
                '}';
    }
}
