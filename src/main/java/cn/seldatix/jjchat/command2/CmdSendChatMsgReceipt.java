/*
 * Receipt command with type code 4 for a chat message. It bundles the message id with location,
 * network, battery, temperature and weather readings supplied by the caller, all set once in the
 * constructor and written by Gson under the field names.
 */
package cn.seldatix.jjchat.command2;

public class CmdSendChatMsgReceipt extends BaseCommand {
    public String msgId;
    public int type;
    /**
     * lat and lnt are written under these exact keys, so renaming them changes the JSON that
     * parseCommand fills from.
     */
    public double lat;
    public double lnt;
    public String dpt;
    public int networkStatus;
    public double battery;
    public double temperature;
    public int weatherId;
    public CmdSendChatMsgReceipt(String msgId,int type, double lat, double lnt, String dpt, int networkStatus, double battery, double temperature, int weatherId) {
        super(CMD_TYPE_SEND_CHAT_MSG_RECEIPT);
        this.msgId = msgId;
        this.type = type;
        this.lat = lat;
        this.lnt = lnt;
        this.dpt = dpt;
        this.networkStatus = networkStatus;
        this.battery = battery;
        this.temperature = temperature;
        this.weatherId = weatherId;
    }

    @Override
    public String toString() {
        return "CmdSendChatMsgReceipt{" +
                "msgId='" + msgId + '\'' +
                ", type=" + type +
                ", lat=" + lat +
                ", lnt=" + lnt +
                ", dpt='" + dpt + '\'' +
                ", networkStatus=" + networkStatus +
                ", battery=" + battery +
                ", temperature=" + temperature +
                ", weatherId=" + weatherId +
                '}';
    }
}
