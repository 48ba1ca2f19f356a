/*
 * Holds a user profile response: the inherited result code plus a data record of identity,
 * contact, location, device and account-state fields. The outer toString hands off to
 * DataBean.toString and leaves the code out.
 */
package cn.seldatix.jjchat.net.response;

import java.util.List;

public class UserInfoResp extends NormalResp {

    public DataBean data;

    public UserInfoResp(int code) {
        super(code);
    }

    /**
     * Relies on DataBean.toString; when data is null, string concatenation prints data=null.
     */
    @Override
    public String toString() {
        return "UserInfoResp{" +
                "data=" + data +
                '}';
    }

    /**
     * No field has an initializer, so strings and lbs start as null and ints as 0; an int that was
     * never set therefore reads 0, the same as a real 0.
     */
    public static class DataBean {

        public String userid;
        public String nickname;
        public String avatar;
        public String address;
        public String city;
        public String country;
        public String devicename;
        public String language;
        public int status;
        public int disable;
        public String mobile;
        public String regdate;
        public String logindate;
        public String mydevice;
        public String mybssid;
        public String mydevicetitle;
        public int cityid;
        public String province;
        public int provinceid;
        public int state;
        /**
         * Kept as a list of doubles; toString prints it through List.toString, so [30.5, 120.1]
         * appears as lbs=[30.5, 120.1], and a missing list appears as lbs=null.
         */
        public List<Double> lbs;

        /**
         * Lists every field, in an order that differs from the field order above.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "userid='" + userid + '\'' +
                    ", logindate='" + logindate + '\'' +
                    ", regdate='" + regdate + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", address='" + address + '\'' +
                    ", city='" + city + '\'' +
                    ", province='" + province + '\'' +
                    ", country='" + country + '\'' +
                    ", cityid=" + cityid +
                    ", provinceid=" + provinceid +
                    ", mybssid='" + mybssid + '\'' +
                    ", mydevice='" + mydevice + '\'' +
                    ", mydevicetitle='" + mydevicetitle + '\'' +
                    ", devicename='" + devicename + '\'' +
                    ", language='" + language + '\'' +
                    ", status=" + status +
                    ", disable=" + disable +
                    ", state=" + state +
                    ", lbs=" + lbs +
                    '}';
        }
    }
}
