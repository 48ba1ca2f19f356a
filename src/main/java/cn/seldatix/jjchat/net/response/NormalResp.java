/*
 * Base of the response classes here: it holds the integer result code that subclass constructors
 * pass up, and isSuccess is true only for code 200, so 201 or 0 give false.
 */
package cn.seldatix.jjchat.net.response;

import java.io.Serializable;

public class NormalResp implements Serializable{
    public int code;

    public NormalResp(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return 200 == this.code;
    }

    @Override
    public String toString() {
        return "NormalResp{" +
                "code=" + code +
                '}';
    }
}
