/*
 * Command with type code 7 that sets a nickname note for a friend id.
 */
package cn.seldatix.jjchat.command2;

public class CmdSetFriendNote extends BaseCommand {

    public String friendId;
    public String nickname;
    /**
     * No constructor parameter sets color, so it stays null unless it is assigned directly or
     * filled from JSON by parseCommand.
     */
    public String color;

    public CmdSetFriendNote(String friendId, String nickname) {
        super(CMD_TYPE_SET_FRIEND_NOTE);
        this.friendId = friendId;
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        return "CmdSetFriendNote{" +
                "friendId='" + friendId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", color='" + color + '\'' +
                '}';
    }
}
