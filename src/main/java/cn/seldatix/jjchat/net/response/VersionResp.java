/*
 * Holds a response whose data has two integers, number and force, both 0 until set; toString
 * prints the data but not the inherited code.
 */
package cn.seldatix.jjchat.net.response;

public class VersionResp extends NormalResp {

    public DataBean data;

    public VersionResp(int code) {
        super(code);
    }

    @Override
    public String toString() {
        return "VersionResp{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {

        public int number;
        public int force;

        @Override
        public String toString() {
            return "DataBean{" +
                    "number=" + number +
                    ", force=" + force +
                    '}';
        }
    }
}
