/*
 * Command with type code 8 that carries an avatar file string. parseCommand maps code 8 back to
 * this class for Gson to fill.
 */
package cn.seldatix.jjchat.command2;

public class CmdUploadAvatar extends BaseCommand implements Command {

    public String avatarFile;
    public CmdUploadAvatar(String avatarFile) {
        super(CMD_TYPE_UPLOAD_AVATAR);
        this.avatarFile = avatarFile;
    }

    @Override
    public String toString() {
        return "CmdUploadAvatar{" +
                "avatarFile='" + avatarFile + '\'' +
                '}';
    }
}
