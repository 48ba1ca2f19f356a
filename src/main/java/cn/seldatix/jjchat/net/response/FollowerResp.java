/*
 * Holds a response whose data is a list of UserSimple entries; toString prints the list but not
 * the inherited code.
 */
package cn.seldatix.jjchat.net.response;

import cn.seldatix.jjchat.db.UserSimple;

import java.util.List;

public class FollowerResp extends NormalResp {

    public List<UserSimple> data;

    public FollowerResp(int code) {
        super(code);
    }

    @Override
    public String toString() {
        return "FollowerResp{" +
                "data=" + data +
                '}';
    }

}
