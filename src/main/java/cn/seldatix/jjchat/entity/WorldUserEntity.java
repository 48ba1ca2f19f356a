/*
 * Groups a followed user's details with that user's world feeds, plus a second list of usable
 * feeds that starts empty. Users sort by their feed lists: those without feeds come first, and the
 * rest follow by the first feed of each list under WorldFeed's newest-first order.
 */
package cn.seldatix.jjchat.entity;

import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorldUserEntity implements Serializable, Comparable {
    
    public FollowerDetailsResp.DataBean mUserInfoDetails;
    
    public String            userId;
    
    public List<WorldFeed> mWorldFeeds;
    
    public List<WorldFeed> mUseableWorldFeeds;
    
    public WorldUserEntity(String userId, List<WorldFeed> worldFeeds) {
        this.userId   = userId;
        mWorldFeeds = worldFeeds;
        // Starts empty regardless of worldFeeds.
        mUseableWorldFeeds = new ArrayList<WorldFeed>();
    }
    
    /**
     * Both lists empty, as CollectionUtils judges, gives 0; only this list non-empty gives 1; only
     * the other non-empty gives -1; otherwise the first elements decide. Example: first feeds with
     * timeLong 50 and 80 give 1, so the user whose first feed is newer sorts ahead. Only element 0
     * is compared, so each list must already be ordered for the result to reflect the newest feed.
     */
    public int compareWith(WorldUserEntity o) {
        return CollectionUtils.isEmpty(mWorldFeeds) && CollectionUtils.isEmpty(o.mWorldFeeds) ? 0
                : !CollectionUtils.isEmpty(mWorldFeeds) && CollectionUtils.isEmpty(o.mWorldFeeds) ? 1
                : CollectionUtils.isEmpty(mWorldFeeds) && !CollectionUtils.isEmpty(o.mWorldFeeds) ? -1 : mWorldFeeds.get(0)
                        .compareTo(o.mWorldFeeds.get(0));
    }
    
    @Override
    public int compareTo(Object o) {
        // Casts without a check, so any other argument type throws ClassCastException.
        return compareWith((WorldUserEntity) o);
    }
    
    @Override
    public String toString() {
        return "WorldUserEntity{" + "mUserInfoDetails=" + mUserInfoDetails + ", mWorldFeeds=" + mWorldFeeds + ", mUseableWorldFeeds="
                + mUseableWorldFeeds + '}';
    }
}
