/*
 * Holds one record of ids, token, time, location and level fields as response data beside the
 * inherited code. UserInfoSimpleListResp reuses its DataBean for lists.
 */
package cn.seldatix.jjchat.net.response;

import java.util.List;

public class UserInfoSimpleResp extends NormalResp {

    public DataBean data;

    public UserInfoSimpleResp(int code) {
        super(code);
    }

    @Override
    public String toString() {
        return "UserInfoSimpleResp{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {

        public String _id;
        public String openId;
        public String token;
        public String friendid;
        public String createtime;
        /**
         * Declared as a String here, whereas FollowerDetailsResp.DataBean declares a field with
         * this name as an int.
         */
        public String divided;
        public List<Double> lbs;
        /**
         * A boxed Integer, so unlike an int it can stay null when no value is given, and toString
         * then prints level=null.
         */
        public Integer level;
        public String mynickname;

        @Override
        public String toString() {
            return "DataBean{" +
                    "_id='" + _id + '\'' +
                    ", openId='" + openId + '\'' +
                    ", token='" + token + '\'' +
                    ", friendid='" + friendid + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", divided='" + divided + '\'' +
                    ", lbs=" + lbs +
                    ", level=" + level +
                    ", mynickname='" + mynickname + '\'' +
                    '}';
        }
    }
}
