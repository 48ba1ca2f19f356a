/*
 * Builds JSON payloads of the form {"userids":[...]} with Gson, either from every followed user
 * stored through GlobalDao or from one given id.
 */
package cn.seldatix.jjchat.entity;

import cn.seldatix.jjchat.db.FollowUserStatus;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.util.CollectionUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FollowUserIdsJson {
    public List<String> userids = new ArrayList<>();
    
    /**
     * Returns "" instead of {"userids":[]} when the query yields no rows. Example: followed users
     * a and b give {"userids":["a","b"]}.
     */
    public static String toJsonAllFollowUsers() {
        List<FollowUserStatus> followUserStatusList = GlobalDao.queryAllFollowUsers();
        if (!CollectionUtils.isEmpty(followUserStatusList)) {
            FollowUserIdsJson followUserIdsJson = new FollowUserIdsJson();
            for (FollowUserStatus followUserStatus : followUserStatusList) {
                followUserIdsJson.userids.add(followUserStatus.userId);
            }
            return new Gson().toJson(followUserIdsJson);
        } else {
            return "";
        }
    }
    
    /**
     * Always wraps exactly one id; for example, u1 gives {"userids":["u1"]}.
     */
    public static String toJsonForUser(String userId) {
        FollowUserIdsJson userIdsJson = new FollowUserIdsJson();
        userIdsJson.userids.add(userId);
        return new Gson().toJson(userIdsJson);
    }
}
