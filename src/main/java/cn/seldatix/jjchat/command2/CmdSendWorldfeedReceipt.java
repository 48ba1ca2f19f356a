/*
 * Receipt command with type code 5 that pairs a world feed message id with an int state.
 * BaseCommand.toJson writes both to JSON.
 */
package cn.seldatix.jjchat.command2;

public class CmdSendWorldfeedReceipt extends BaseCommand {
    public String msgId;
    public int state;

    public CmdSendWorldfeedReceipt(String msgId, int state) {
        super(CMD_TYPE_SEND_WORLDFEED_RECEIPT);
        this.msgId = msgId;
        this.state = state;
    }

    @Override
    public String toString() {
        return "CmdSendWorldfeedReceipt{" +
                "msgId='" + msgId + '\'' +
                ", state=" + state +
                '}';
    }
}
