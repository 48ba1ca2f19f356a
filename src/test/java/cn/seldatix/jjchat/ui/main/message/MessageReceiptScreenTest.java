/*
 * Fills an empty database through GlobalDao and opens the receipts and favourites screens with
 * Robolectric. No server is needed, because both lists are read from local storage. The receipts
 * test checks which message types are listed and that clearing them deletes them and closes the
 * screen. The favourites test checks that a favourited chat message and a favourited world feed
 * end up in one list.
 */
package cn.seldatix.jjchat.ui.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.db.ChatMsg;
import cn.seldatix.jjchat.db.DatabaseTestBase;
import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.db.dao.GlobalDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The receipts and favourites screens opened from the message page's header. */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiptScreenTest {

    /**
     * Host and account are set before the database is emptied; the order differs from
     * MainScreenTest but both run before any screen opens.
     */
    @Before
    public void newDatabase() throws Exception {
        System.setProperty("jjchat.host", "127.0.0.1");
        AccountManager.saveOpenIdToken("me", "token");
        DatabaseTestBase.emptyDatabase();
    }

    /**
     * A message from one fixed sender with an image path built from its id (for "r1",
     * "/uploadfile/r1.jpg") and the given read status.
     */
    static ChatMsg msg(String msgid, String type, int status) {
        ChatMsg msg = DatabaseTestBase.chatMsg(msgid, "alice", type, System.currentTimeMillis());
        msg.file_img = "/uploadfile/" + msgid + ".jpg";
        msg.msgStatus = status;
        return msg;
    }

    @Test
    public void receiptsAreListedAndClearDeletesThemAndCloses() {
        // Two receipts of different types, one unread and one read, plus an ordinary message of
        // type "4". The list must count exactly two, so read status does not hide a receipt and
        // other types stay out.
        GlobalDao.saveChatMsg(msg("r1", ChatMsg.TYPE_CONFORM, ChatMsg.OPERATION_STATUS_UNREAD));
        GlobalDao.saveChatMsg(msg("r2", ChatMsg.TYPE_RECEIPT_STORE, ChatMsg.OPERATION_STATUES_READ));
        GlobalDao.saveChatMsg(msg("m1", "4", ChatMsg.OPERATION_STATUS_UNREAD));
        MessageReceiptActivity_ activity = Robolectric.buildActivity(MessageReceiptActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvReceipt)).getAdapter().getItemCount());

        // Clearing must close the screen and leave no undeleted receipt in the database.
        activity.findViewById(R.id.tvClearReceipt).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(GlobalDao.queryAllReceiptUnDel().isEmpty());
    }

    @Test
    public void favouritesMergeMessagesAndFeeds() {
        // One favourited chat message and one favourited world feed, each saved before it is
        // marked.
        GlobalDao.saveChatMsg(msg("m1", "4", ChatMsg.OPERATION_STATUS_UNREAD));
        GlobalDao.favChatMsg("m1");
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        WorldFeed feed = new WorldFeed();
        feed._id = "f1";
        feed.userid = "bob";
        feed.types = "4";
        feed.file_img = "/uploadfile/f1.jpg";
        feed.time = iso.format(new Date());
        feed.lbs = Arrays.asList(30.5, 114.3);
        GlobalDao.saveOrUpdateWorldFeed(Arrays.asList(feed));
        GlobalDao.favWorldFeed("f1");

        // The list, looked up by its numeric id, must hold two items: the message and the feed
        // together.
        MessageFavActivity_ activity = Robolectric.buildActivity(MessageFavActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((RecyclerView) activity.findViewById(2131689696)).getAdapter().getItemCount());
    }
}
