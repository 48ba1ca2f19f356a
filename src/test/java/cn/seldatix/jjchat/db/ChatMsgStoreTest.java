/*
 * Exercises GlobalDao's chat message store under Robolectric by saving messages with saveChatMsg
 * and reading them back through grouped, counting and flag queries. Each test checks how saves,
 * read marks, deletions and favourites combine, not one call alone. Receipt types are stored
 * alongside messages but counted and cleared separately. Favourites of messages and world feeds
 * share isFav and undoFav, with a boolean choosing the kind.
 */
package cn.seldatix.jjchat.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.entity.ChatMsgUserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatMsgStoreTest extends DatabaseTestBase {

    @Test
    public void messagesAreGroupedBySenderNewestFirstWithTheirReadMarks() {
        GlobalDao.saveChatMsg(chatMsg("a1", "alice", ChatMsg.TYPE_IMAGE, 1000));
        GlobalDao.saveChatMsg(chatMsg("b1", "bob", ChatMsg.TYPE_SAY_HI, 2000));
        GlobalDao.saveChatMsg(chatMsg("a2", "alice", ChatMsg.TYPE_MOVIE, 3000));
        GlobalDao.saveChatMsg(chatMsg("b2", "bob", ChatMsg.TYPE_VOICE, 2500));
        GlobalDao.saveChatMsg(chatMsg("r1", "bob", ChatMsg.TYPE_CONFORM, 4000));
        GlobalDao.markChatMsgRead("a2");
        GlobalDao.deleteChatMsg("b2");

        List<ChatMsgUserEntity> groups = GlobalDao.queryChatMsgGroupByUser();

        // Bob's receipt at 4000 is left out and b2 is deleted, so alice's newest message at 3000
        // outranks bob's remaining one at 2000. That puts alice first, with a2 at the head of her
        // list.
        assertEquals(2, groups.size());
        assertEquals("alice", groups.get(0).userId);
        assertEquals("a2", groups.get(0).mChatMsgs.get(0).msgid);
        assertEquals(Integer.valueOf(ChatMsg.OPERATION_STATUES_READ), groups.get(0).mChatMsgs.get(0).msgStatus);
        assertEquals(Integer.valueOf(ChatMsg.OPERATION_STATUS_UNREAD), groups.get(0).mChatMsgs.get(1).msgStatus);
        assertEquals("bob", groups.get(1).userId);
        assertEquals(1, groups.get(1).mChatMsgs.size());
        // a1 and b1; the receipt is not a message
        assertEquals(2, GlobalDao.queryUnreadMsgCount());
    }

    @Test
    public void aMessageDeliveredAgainKeepsItsRowAndReadMark() {
        GlobalDao.saveChatMsg(chatMsg("a1", "alice", ChatMsg.TYPE_IMAGE, 1000));
        assertFalse(GlobalDao.isChatMsgRead("a1"));
        GlobalDao.markChatMsgRead("a1");

        // Saving the same msgid again must neither reset the read mark set above nor add a second
        // row.
        GlobalDao.saveChatMsg(chatMsg("a1", "alice", ChatMsg.TYPE_IMAGE, 1000));

        assertTrue(GlobalDao.isChatMsgRead("a1"));
        assertEquals(1, GlobalDao.queryChatMsgGroupByUser().get(0).mChatMsgs.size());
    }

    @Test
    public void receiptsAreCountedThenMarkedReadThenDeleted() {
        GlobalDao.saveChatMsg(chatMsg("m1", "alice", ChatMsg.TYPE_IMAGE, 1000));
        GlobalDao.saveChatMsg(chatMsg("r1", "bob", ChatMsg.TYPE_CONFORM, 2000));
        GlobalDao.saveChatMsg(chatMsg("r2", "carol", ChatMsg.TYPE_RECEIPT_STORE, 3000));
        // Both TYPE_CONFORM and TYPE_RECEIPT_STORE count as receipts; the image message m1 does
        // not.
        assertEquals(2, GlobalDao.queryReceiptUnreadCount());
        assertTrue(GlobalDao.existNotDelReceipt());

        GlobalDao.markReceiptRead();
        assertEquals(0, GlobalDao.queryReceiptUnreadCount());
        // Marking read leaves receipts undeleted, and r2 at 3000 is listed before r1 at 2000.
        assertEquals("r2", GlobalDao.queryAllReceiptUnDel().get(0).msgid);
        // Only m1 counts here, since receipts are kept out of the unread message count.
        assertEquals(1, GlobalDao.queryUnreadMsgCount());

        GlobalDao.markReceiptDel();
        assertFalse(GlobalDao.existNotDelReceipt());
        assertTrue(GlobalDao.queryAllReceiptUnDel().isEmpty());
        assertEquals(1, GlobalDao.queryChatMsgGroupByUser().size());
    }

    @Test
    public void favouritesOfMessagesAndFeedsAreKeptApart() {
        GlobalDao.saveChatMsg(chatMsg("m1", "alice", ChatMsg.TYPE_IMAGE, 1000));
        WorldFeed feed = new WorldFeed();
        feed._id = "f1";
        feed.timeLong = System.currentTimeMillis();
        // f1 is saved to the feed store first so that it exists before it is favourited below.
        GlobalDao.saveOrUpdateWorldFeed(java.util.Collections.singletonList(feed));

        GlobalDao.favChatMsg("m1");
        // dismissed in details, a favourite stays one and leaves the conversation list
        GlobalDao.deleteChatMsg("m1");
        assertTrue(GlobalDao.queryChatMsgGroupByUser().isEmpty());
        assertTrue(GlobalDao.isFav("m1", true));
        // Passing true checks message favourites and false checks feeds, so favouriting m1 does
        // not mark f1.
        assertFalse(GlobalDao.isFav("f1", false));
        assertEquals("m1", GlobalDao.queryAllFavMsg().get(0).msgid);

        GlobalDao.favWorldFeed("f1");
        assertTrue(GlobalDao.isFav("f1", false));
        assertEquals("f1", GlobalDao.queryAllFavWorldFeed().get(0).wf_id);

        GlobalDao.undoFav("m1", true);
        GlobalDao.undoFav("f1", false);
        assertFalse(GlobalDao.isFav("m1", true));
        // Undoing the favourite does not bring the deleted message back into the conversation
        // list.
        assertTrue(GlobalDao.queryChatMsgGroupByUser().isEmpty());
        assertTrue(GlobalDao.queryAllFavMsg().isEmpty());
        assertTrue(GlobalDao.queryAllFavWorldFeed().isEmpty());
    }
}
