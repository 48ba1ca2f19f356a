package cn.seldatix.jjchat.command2;

/**
 * Sends only the device group. BaseCommand.parseCommand rebuilds it by that group.
 */
public class CmdSetUserProfileDevice extends CmdSetUserProfile {

    public CmdSetUserProfileDevice(String deviceInfo, String deviceTitle, String deviceName) {
        super(deviceInfo, deviceTitle, deviceName);
    }
}
