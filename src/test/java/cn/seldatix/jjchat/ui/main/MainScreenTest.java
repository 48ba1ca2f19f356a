/*
 * Drives the main activity under Robolectric against a fresh database, with no server to answer,
 * so each test works from data it stores first. The open helper builds the activity and drains the
 * main looper, and the controller it keeps is torn down after each test. The tests cover the
 * back-press exit rule, the unread-receipt badge on the message page, and how the world page
 * groups feeds by user and drops a disabled user. Saved messages and feeds reach the pages through
 * GlobalDao, and an explicit reload or a polling wait then picks them up.
 */
package cn.seldatix.jjchat.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.db.ChatMsg;
import cn.seldatix.jjchat.db.DatabaseTestBase;
import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.entity.WorldUserEntity;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.ui.recyleview.EventInterceptViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The main pager and the rules its pages rest on; no server runs, so requests just fail. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Set only by open(); close() uses it to run the activity's lifecycle down, so tests that
     * never open a screen leave it null.
     */
    ActivityController<MainActivity_> controller;

    /**
     * The account is saved after the database is emptied, so the activity that open() builds later
     * finds this open id and token as the current account.
     */
    @Before
    public void signIn() throws Exception {
        // Each test starts on a new, empty database.
        DatabaseTestBase.emptyDatabase();
        // Points the app's requests at a host where no server listens, so every network call in
        // these tests ends in failure rather than real data.
        System.setProperty("jjchat.host", "127.0.0.1");
        AccountManager.saveOpenIdToken("me", "token");
    }

    @After
    public void close() {
        // Tests that open no activity skip teardown; pause, stop and destroy run in that order to
        // mirror a real exit.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * setup() runs the activity through create, start and resume; idling the main looper then runs
     * posted work such as fragment transactions, so pages can be looked up by tag.
     */
    MainActivity_ open() {
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * A message of the given type from one fixed sender, stamped with the current time.
     */
    static ChatMsg receipt(String msgid, String type) {
        return DatabaseTestBase.chatMsg(msgid, "alice", type, System.currentTimeMillis());
    }

    /**
     * A photo feed dated one hour back. For the id "a1" the image path becomes
     * "/uploadfile/a1.jpg", and the time is 3,600,000 ms before now, written as ISO-8601 in UTC
     * with milliseconds and a literal Z.
     */
    static WorldFeed feed(String id, String userid) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        WorldFeed feed = new WorldFeed();
        feed._id = id;
        feed.userid = userid;
        feed.types = "4";
        feed.file_img = "/uploadfile/" + id + ".jpg";
        feed.time = iso.format(new Date(System.currentTimeMillis() - 60 * 60 * 1000L));
        feed.lbs = Arrays.asList(30.5, 114.3);
        return feed;
    }

    /**
     * The pager starts on item 1, the camera page. The first back press shows the exit request
     * toast and keeps the activity, and a second press right after it finishes the activity.
     */
    @Test
    public void opensOnTheCameraPageAndBackTwiceExits() {
        MainActivity_ activity = open();
        EventInterceptViewPager pager = (EventInterceptViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("camera"));

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.main_request_exit), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterTwoSecondsOnlyWarnsAgain() throws Exception {
        MainActivity_ activity = open();
        activity.onBackPressed();
        // Moves the recorded first press 2000 ms into the past, so the second press counts as two
        // seconds later and only repeats the warning.
        activity.lastBackPressTime -= 2000;
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void receiptBadgeCountsUnreadAndShortensPast99() {
        // Three unread receipts saved before the activity opens; the badge must show the count
        // "3".
        for (int i = 0; i < 3; i++) {
            GlobalDao.saveChatMsg(receipt("r" + i, ChatMsg.TYPE_CONFORM));
        }
        MessageFragment page = (MessageFragment) open().getSupportFragmentManager().findFragmentByTag("msg");
        // Re-reads messages from the database, so the badge reflects what was saved without
        // waiting on a refresh.
        page.reloadMessages();
        assertEquals(View.VISIBLE, page.unreadBadge.getVisibility());
        assertEquals("3", page.badgeText.getText().toString());

        // Adds 97 more receipts, 100 unread in all; a count past 99 is shown as "..." instead of a
        // number.
        for (int i = 3; i < 100; i++) {
            GlobalDao.saveChatMsg(receipt("r" + i, ChatMsg.TYPE_RECEIPT_STORE));
        }
        page.reloadMessages();
        assertEquals("...", page.badgeText.getText().toString());

        // Marking receipts read keeps the badge dot visible but hides its count; deleting them
        // then hides the badge altogether.
        GlobalDao.markReceiptRead();
        page.reloadMessages();
        assertEquals(View.VISIBLE, page.unreadBadge.getVisibility());
        assertEquals(View.GONE, page.badgeText.getVisibility());

        GlobalDao.markReceiptDel();
        page.reloadMessages();
        assertEquals(View.GONE, page.unreadBadge.getVisibility());
    }

    @Test
    public void worldPageShowsOneRowPerUserAndDropsADisabledUser() throws Exception {
        // Four feeds from three users: grouped by user, they would give three rows holding 2, 1
        // and 1 feeds.
        GlobalDao.saveOrUpdateWorldFeed(Arrays.asList(feed("a1", "alice"), feed("a2", "alice"), feed("b1", "bob"), feed("c1", "carol")));
        // Caches the second user's details with disable set to 1, which the world page must treat
        // as a disabled user.
        FollowerDetailsResp.DataBean bob = new FollowerDetailsResp.DataBean();
        bob.userid = "bob";
        bob.disable = 1;
        AccountManager.cacheUserDetails(bob);

        MainActivity_ activity = open();
        ((EventInterceptViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        WorldFragment page = (WorldFragment) activity.getSupportFragmentManager().findFragmentByTag("world");
        // Binding bob's row reports him as disabled, and his row goes; failed refreshes regroup
        // from the cache, so the list is read once they are over.
        waitForRows(page, 2);
        // After the first wait sees two rows, a second wait one second later checks that later
        // failed refreshes still leave two rows.
        Thread.sleep(1000);
        waitForRows(page, 2);
        // Each remaining row belongs to one of the two enabled users and holds all that user's
        // feeds: two for the first user and one for the third.
        for (int i = 0; i < 2; i++) {
            WorldUserEntity user = page.adapter.getItem(i);
            assertTrue(user.userId, "alice".equals(user.userId) || "carol".equals(user.userId));
            assertEquals("alice".equals(user.userId) ? 2 : 1, user.mWorldFeeds.size());
        }
    }

    /** saveFeeds runs in the background and posts the list back to the main thread. */
    static void waitForRows(WorldFragment page, int rows) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, about five seconds in all, idling the main looper
        // each time so the list posted from the background is applied; the final assertion reports
        // the last count if it never matched.
        for (int i = 0; i < 100 && page.adapter.getItemCount() != rows; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rows, page.adapter.getItemCount());
    }
}
