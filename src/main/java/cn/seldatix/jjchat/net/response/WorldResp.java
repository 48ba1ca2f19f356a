/*
 * Holds a list of WorldFeed entries; toString is inherited, so it shows only the code.
 */
package cn.seldatix.jjchat.net.response;

import cn.seldatix.jjchat.db.WorldFeed;

import java.util.List;

public class WorldResp extends NormalResp{

    public WorldResp(int code) {
        super(code);
    }

    public List<WorldFeed> data;


}
