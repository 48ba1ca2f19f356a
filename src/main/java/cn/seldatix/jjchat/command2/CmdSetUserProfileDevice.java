package cn.seldatix.jjchat.command2;

/**
 * Sends only the device group. It is parsed back as a plain CmdSetUserProfile.
 */
public class CmdSetUserProfileDevice extends CmdSetUserProfile {

    public CmdSetUserProfileDevice(String deviceInfo, String deviceTitle, String deviceName) {
        super(deviceInfo, deviceTitle, deviceName);
    }
}
