/*
 * Tests how world feeds from the server are stored through GlobalDao and grouped by
 * WorldFeedGrouper, on a fresh database for each test. Feeds are built as the server sends them,
 * with an _id, an ISO UTC time string and an lbs pair. Saving maps these to wf_id, timeLong and
 * lbsStr, merges rows by server id, and keeps the fav mark across updates. saveOrUpdateWorldFeed
 * reports whether a feed older than 24 hours came in, and saveOrUpdateUserWorldFeed reports
 * whether any feed was new. The grouper then reads the recent feeds per user.
 */
package cn.seldatix.jjchat.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.entity.WorldUserEntity;
import cn.seldatix.jjchat.feedgroup.WorldFeedGrouper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WorldFeedStoreTest extends DatabaseTestBase {

    /**
     * One hour in milliseconds, used to place each feed's time relative to now.
     */
    static final long HOUR = 60 * 60 * 1000L;

    /** A feed as the server sends it: _id, ISO time, lbs. */
    static WorldFeed feed(String id, String userid, String types, long hoursAgo) {
        // Formats in UTC with a literal Z, so the stored timeLong can be checked against the
        // current clock; for hoursAgo 1 the time is one hour before now.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        WorldFeed feed = new WorldFeed();
        feed._id = id;
        feed.userid = userid;
        feed.types = types;
        feed.time = iso.format(new Date(System.currentTimeMillis() - hoursAgo * HOUR));
        // The lbs pair is stored joined by a comma, as "30.5,114.3".
        feed.lbs = Arrays.asList(30.5, 114.3);
        return feed;
    }

    @Test
    public void savingMergesByServerIdAndKeepsTheFavMark() {
        GlobalDao.saveOrUpdateWorldFeed(Collections.singletonList(feed("f1", "alice", "4", 1)));
        WorldFeed saved = GlobalDao.queryWorldFeedByUserId("alice", 100).get(0);
        assertEquals("f1", saved.wf_id);
        assertEquals("30.5,114.3", saved.lbsStr);
        // The parsed time must fall within a minute of one hour ago, allowing for the time that
        // passes between building and saving.
        assertTrue(Math.abs(System.currentTimeMillis() - HOUR - saved.timeLong) < 60000);
        GlobalDao.favWorldFeed("f1");

        // Saving the same _id again with new text updates the single row in place and keeps the
        // fav mark set by favWorldFeed.
        WorldFeed again = feed("f1", "alice", "4", 1);
        again.txt = "edited";
        GlobalDao.saveOrUpdateWorldFeed(Collections.singletonList(again));

        List<WorldFeed> feeds = GlobalDao.queryWorldFeedByUserId("alice", 100);
        assertEquals(1, feeds.size());
        assertEquals("edited", feeds.get(0).txt);
        assertTrue(GlobalDao.isFav("f1", false));
    }

    @Test
    public void reachLimitIsSetByAFeedOlderThan24Hours() {
        // Feeds 1 and 23 hours old give false; a batch holding one 25 hours old gives true, so the
        // flag turns on past 24 hours.
        assertFalse(GlobalDao.saveOrUpdateWorldFeed(Arrays.asList(feed("f1", "alice", "4", 1), feed("f2", "bob", "4", 23))));
        assertTrue(GlobalDao.saveOrUpdateWorldFeed(Arrays.asList(feed("f3", "alice", "4", 2), feed("f4", "bob", "4", 25))));
    }

    @Test
    public void userFeedsReportWhetherOneWasNew() {
        // The first save of f1 is new, the same f1 again is not, and a batch of f1 with a new f2
        // counts as new.
        assertTrue(GlobalDao.saveOrUpdateUserWorldFeed(Collections.singletonList(feed("f1", "alice", "4", 1))));
        assertFalse(GlobalDao.saveOrUpdateUserWorldFeed(Collections.singletonList(feed("f1", "alice", "4", 1))));
        assertTrue(GlobalDao.saveOrUpdateUserWorldFeed(Arrays.asList(feed("f1", "alice", "4", 1), feed("f2", "alice", "6", 2))));
    }

    @Test
    public void recentFeedsAreGroupedPerUserNewestFirst() {
        // a3 is 30 hours old, and b2 and c1 are deleted after saving, which leaves bob with b1
        // only and carol with no feed.
        GlobalDao.saveOrUpdateWorldFeed(Arrays.asList(
                feed("a1", "alice", "4", 5),
                feed("b1", "bob", "6", 2),
                feed("a2", "alice", "2", 1),
                feed("a3", "alice", "4", 30),
                feed("b2", "bob", "4", 3),
                feed("c1", "carol", "4", 4)));
        GlobalDao.delWorldFeed("b2");
        GlobalDao.delWorldFeed("c1");

        List<WorldUserEntity> groups = new ArrayList<>();
        WorldFeedGrouper.groupRecentFeeds(groups);

        // Carol has no group once her only feed is gone. Alice comes before bob because her newest
        // feed is 1 hour old against his 2. Her feeds run newest first: a2 at 1 hour, then a1 at
        // 5.
        assertEquals(2, groups.size());
        assertEquals("alice", groups.get(0).userId);
        assertEquals(Arrays.asList("a2", "a1"), Arrays.asList(groups.get(0).mWorldFeeds.get(0).wf_id, groups.get(0).mWorldFeeds.get(1).wf_id));
        assertEquals("bob", groups.get(1).userId);
        assertEquals(1, groups.get(1).mWorldFeeds.size());
    }
}
