/*
 * Profile command with the battery group set to zero status and zero level.
 */
package cn.seldatix.jjchat.command2;

public class CmdSetUserProfileDefault extends CmdSetUserProfile {
    protected CmdSetUserProfileDefault() {
        super(0, 0.0F);
    }
}
