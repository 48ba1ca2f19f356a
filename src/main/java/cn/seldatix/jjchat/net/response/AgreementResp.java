/*
 * Holds a response whose data carries a title and an info string on top of the inherited result
 * code; toString prints only the data and leaves the code out.
 */
package cn.seldatix.jjchat.net.response;

public class AgreementResp extends NormalResp {

    public DataBean data;

    public AgreementResp(int code) {
        super(code);
    }

    @Override
    public String toString() {
        return "AgreementResp{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {

        public String title;
        public String info;

        @Override
        public String toString() {
            return "DataBean{" +
                    "title='" + title + '\'' +
                    ", info='" + info + '\'' +
                    '}';
        }
    }
}
