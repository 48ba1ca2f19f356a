/*
 * Holds a response whose data is a list of the same DataBean records that UserInfoSimpleResp uses
 * for a single entry.
 */
package cn.seldatix.jjchat.net.response;

import java.util.List;

public class UserInfoSimpleListResp extends NormalResp {

    public List<UserInfoSimpleResp.DataBean> data;

    public UserInfoSimpleListResp(int code) {
        super(code);
    }

    @Override
    public String toString() {
        return "UserInfoSimpleListResp{" +
                "data=" + data +
                '}';
    }
}
