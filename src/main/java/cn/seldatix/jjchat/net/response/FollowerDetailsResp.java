/*
 * Holds a detailed user record as the data of a response with the inherited result code. It
 * overrides no toString, so printing it shows only the code through NormalResp.
 */
package cn.seldatix.jjchat.net.response;

import java.io.Serializable;
import java.util.List;

public class FollowerDetailsResp extends NormalResp {

    public DataBean data;

    public FollowerDetailsResp(int code) {
        super(code);
    }

    /**
     * Implements Serializable, as NormalResp does. Next to UserInfoResp.DataBean it adds fields
     * such as cacheTime, battery and online, and it keeps lbs as floats rather than doubles.
     */
    public static class DataBean implements Serializable {

        public long cacheTime;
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
        public String mynickname;
        public String mydevicetitle;
        public int cityid;
        public String province;
        public int provinceid;
        public int nettype;
        public String netname;
        public int state;
        public float battery;
        public int batterystate;
        public int online;
        public int divided;
        public List<Float> lbs;
        public List<Integer> mycolor;
        public String devicemodel;
    }
}
