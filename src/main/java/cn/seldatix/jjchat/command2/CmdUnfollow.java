/*
 * Command with type code 2 that carries the user id to unfollow. parseCommand maps code 2 back to
 * this class.
 */
package cn.seldatix.jjchat.command2;

public class CmdUnfollow extends BaseCommand implements Command {

    public String userId;
    public CmdUnfollow(String userId) {
        super(CMD_TYPE_UNFOLLOW);
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "CmdUnfollow{" +
                "userId='" + userId + '\'' +
                '}';
    }
}
