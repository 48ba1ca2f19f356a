/*
 * Groups world feeds from the last 24 hours by user, adds one WorldUserEntity per user to the
 * caller's list, and then sorts that list. Only feeds whose type is in feedTypes are grouped. Each
 * user's list is sorted before its entity is built.
 */
package cn.seldatix.jjchat.feedgroup;

import cn.seldatix.jjchat.db.ChatMsg;
import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.entity.WorldUserEntity;
import cn.seldatix.jjchat.util.CollectionUtils;
import cn.seldatix.jjchat.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorldFeedGrouper {

    // feed types that are grouped per user
    static List<String> feedTypes = new ArrayList<>();

    static {
        feedTypes.add(ChatMsg.TYPE_SAY_HI);
        feedTypes.add(ChatMsg.TYPE_IMAGE);
        feedTypes.add(ChatMsg.TYPE_VOICE);
        feedTypes.add(ChatMsg.TYPE_MOVIE);
    }

    public static void groupRecentFeeds(List<WorldUserEntity> worldUserEntities) {

        // A null argument is replaced by a local list, so the groups are built but never reach the
        // caller.
        if (ObjectUtils.isNull(worldUserEntities)) {
            worldUserEntities = new ArrayList<>();
        }

        // one day.
        long timestamp = System.currentTimeMillis() - 24l * 60 * 60 * 1000;
        List<WorldFeed> recentFeeds = GlobalDao.queryAllWorldFeedCached(Integer.MAX_VALUE,
                timestamp);
        if (CollectionUtils.isEmpty(recentFeeds)) {
            return;
        }

        Map<String, List<WorldFeed>> groupedMap = new HashMap<String, List<WorldFeed>>();
        for (WorldFeed feed : recentFeeds) {
            // The scan stops at the first feed older than the cutoff, so it relies on the feeds
            // coming newest first. Any feed after that point is skipped.
            if (feed.timeLong < timestamp) {
                break;
            }
            String userId = feed.userid;
            String type = feed.types;
            if (feedTypes.contains(type)) {
                List<WorldFeed> list = groupedMap.get(userId);
                if (ObjectUtils.isNull(list)) {
                    list = new ArrayList<WorldFeed>();
                    groupedMap.put(userId, list);
                }
                list.add(feed);
            }
        }

        for (Map.Entry<String, List<WorldFeed>> entry : groupedMap.entrySet()) {
            String userId = entry.getKey();
            List<WorldFeed> groupedList = entry.getValue();
            Collections.sort(groupedList);
            worldUserEntities.add(new WorldUserEntity(userId, groupedList));
        }

        // Any exception from sorting the entities is ignored. The method still returns normally
        // with every group already added.
        try {
            Collections.sort(worldUserEntities);
        } catch (Exception e) {
        }
    }
}
