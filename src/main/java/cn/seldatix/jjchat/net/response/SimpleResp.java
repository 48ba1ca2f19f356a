/*
 * Holds a response carrying one message id string; unlike its sibling responses, its toString
 * prints the inherited code as well.
 */
package cn.seldatix.jjchat.net.response;

public class SimpleResp extends NormalResp {
    public String msgId;

    public SimpleResp(int code) {
        super(code);
    }

    @Override
    public String toString() {
        return "SimpleResp{" +
                "msgId=" + msgId +
                "," + "code=" + code +
                '}';
    }
}
