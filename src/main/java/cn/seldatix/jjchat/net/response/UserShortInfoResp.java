/*
 * Holds a short user summary, a nickname and an avatar string, as the data of a response with the
 * inherited code; toString shows only the data.
 */
package cn.seldatix.jjchat.net.response;

public class UserShortInfoResp extends NormalResp {

    public DataBean data;

    public UserShortInfoResp(int code) {
        super(code);
    }

    @Override
    public String toString() {
        return "UserShortInfoResp{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {

        public String nickname;
        public String avatar;

        @Override
        public String toString() {
            return "DataBean{" +
                    "nickname='" + nickname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }
    }
}
