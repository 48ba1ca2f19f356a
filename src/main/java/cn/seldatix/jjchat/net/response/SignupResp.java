/*
 * Holds a signup response: the inherited result code plus account data made of identifier, token
 * and contact strings, with a toString that prints only the data.
 */
package cn.seldatix.jjchat.net.response;

public class SignupResp extends NormalResp {

    public DataBean data;

    public SignupResp(int code) {
        super(code);
    }

    @Override
    public String toString() {
        return "SignupResp{" +
                "data=" + data +
                '}';
    }

    /**
     * Declares no constructor, so every field stays null until something assigns it.
     */
    public static class DataBean {

        public String openId;
        public String token;
        public String username;
        public String device;
        public String mobile;
        public String email;

        @Override
        public String toString() {
            return "DataBean{" +
                    "openId='" + openId + '\'' +
                    ", token='" + token + '\'' +
                    ", username=" + username +
                    ", device='" + device + '\'' +
                    ", mobile=" + mobile +
                    ", email=" + email +
                    '}';
        }
    }
}
