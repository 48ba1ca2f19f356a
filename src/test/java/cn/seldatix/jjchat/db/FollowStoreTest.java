/*
 * Tests the local follow store through GlobalDao, on a fresh database for each test as
 * DatabaseTestBase sets up. It covers the follow grid read by queryFollowers, the followed flag,
 * the order of picked users, and the separate list of users following me. Each test seeds rows
 * with insertDefaultFollowers, updateAllFollowStatus, follow or updateAllFollowUserStatus. It then
 * reads them back through the query methods, so every asserted order is the one queryFollowers
 * returns.
 */
package cn.seldatix.jjchat.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.seldatix.jjchat.db.dao.GlobalDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FollowStoreTest extends DatabaseTestBase {

    /**
     * Builds a follower row; server rows in these tests pass a null sortIndex, and the default
     * rows pass negative ones.
     */
    static UserSimple user(String friendid, Integer sortIndex) {
        UserSimple user = new UserSimple(friendid);
        user.sortIndex = sortIndex;
        return user;
    }

    /**
     * Ids in the order queryFollowers returns them, so the assertions check order as well as
     * membership.
     */
    static List<String> gridIds() {
        List<String> ids = new ArrayList<>();
        for (UserSimple user : GlobalDao.queryFollowers()) {
            ids.add(user.friendid);
        }
        return ids;
    }

    @Test
    public void serverFollowingsSetTheFollowStatusAndKeepTheDefaultRows() {
        // The default rows take sort indexes -3, -2 and -1, and the expected list shows the WIFI
        // and WORLD rows with friend ids "-2" and "-1".
        GlobalDao.insertDefaultFollowers(user("me", -3), user(UserSimple.WIFI, -2), user(UserSimple.WORLD, -1));
        GlobalDao.updateAllFollowStatus(Arrays.asList(user("ann", null), user("ben", null)), "me");
        assertEquals(Arrays.asList("me", "-2", "-1", "ann", "ben"), gridIds());
        assertTrue(GlobalDao.isFollowed("ann"));

        // A second server list without ann clears her followed flag and drops her from the grid,
        // while the three default rows stay.
        GlobalDao.updateAllFollowStatus(Arrays.asList(user("ben", null)), "me");

        assertFalse(GlobalDao.isFollowed("ann"));
        assertTrue(GlobalDao.isFollowed("ben"));
        assertEquals(Arrays.asList("me", "-2", "-1", "ben"), gridIds());
    }

    @Test
    public void followAndUnfollowChangeTheLocalStatus() {
        assertFalse(GlobalDao.isFollowed("ann"));
        GlobalDao.follow("ann");
        assertTrue(GlobalDao.isFollowed("ann"));
        assertEquals(Arrays.asList("ann"), gridIds());

        GlobalDao.unfollow("ann");
        assertFalse(GlobalDao.isFollowed("ann"));
        assertTrue(gridIds().isEmpty());
    }

    @Test
    public void theUserPickedMovesToTheFrontOfTheGrid() {
        GlobalDao.insertDefaultFollowers(user("me", -3), user(UserSimple.WIFI, -2), user(UserSimple.WORLD, -1));
        GlobalDao.updateAllFollowStatus(Arrays.asList(user("ann", null), user("ben", null)), "me");

        // After two picks ben sits first with sortIndex -4, one below the lowest default index -3,
        // and there is still only one ben row.
        GlobalDao.updateFollowerSortIndex("ben");
        GlobalDao.updateFollowerSortIndex("ben");

        assertEquals(Arrays.asList("ben", "me", "-2", "-1", "ann"), gridIds());
        assertEquals(Integer.valueOf(-4), GlobalDao.queryFollowers().get(0).sortIndex);
    }

    @Test
    public void usersFollowingMeAreReplacedByTheServerList() {
        // Users following me are kept apart from the grid; each call replaces that list with the
        // server's, as the second call drops ann.
        GlobalDao.updateAllFollowUserStatus(Arrays.asList(user("ann", null), user("ben", null)));
        assertTrue(GlobalDao.isFollowedMe("ann"));
        assertEquals(2, GlobalDao.queryAllFollowUsers().size());

        GlobalDao.updateAllFollowUserStatus(Arrays.asList(user("ben", null)));

        assertFalse(GlobalDao.isFollowedMe("ann"));
        assertEquals("ben", GlobalDao.queryAllFollowUsers().get(0).userId);
    }
}
