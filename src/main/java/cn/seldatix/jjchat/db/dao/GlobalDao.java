/*
 * Wraps the app's greenDAO database behind static methods that all go through a single DaoSession,
 * opened lazily by session(). Messages and receipts share the ChatMsg table and differ by type; a
 * message's read, deleted and stored state is one msgStatus value that the delete, fav and undo
 * methods move between. Rows are found by their own keys (msgid, wf_id, friendid, cid, cmdId) with
 * limit(1).unique(), so a duplicate gives its first row rather than an error. Saving again updates
 * the found row and keeps its local id and, for messages and feeds, its mark. Feed merges and
 * follow syncs run as one transaction; most other writes are single statements.
 */
package cn.seldatix.jjchat.db.dao;

import android.database.sqlite.SQLiteDatabase;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.command2.BaseCommand;
import cn.seldatix.jjchat.command2.Command;
import cn.seldatix.jjchat.db.ChatMsg;
import cn.seldatix.jjchat.db.ChatMsgDao;
import cn.seldatix.jjchat.db.CmdCache;
import cn.seldatix.jjchat.db.CmdCacheDao;
import cn.seldatix.jjchat.db.DaoMaster;
import cn.seldatix.jjchat.db.DaoSession;
import cn.seldatix.jjchat.db.FollowUserStatus;
import cn.seldatix.jjchat.db.FollowUserStatusDao;
import cn.seldatix.jjchat.db.PhotoSendHistory;
import cn.seldatix.jjchat.db.PhotoSendHistoryDao;
import cn.seldatix.jjchat.db.SendInfoEntity;
import cn.seldatix.jjchat.db.SendInfoEntityDao;
import cn.seldatix.jjchat.db.UserDetails;
import cn.seldatix.jjchat.db.UserDetailsDao;
import cn.seldatix.jjchat.db.UserSimple;
import cn.seldatix.jjchat.db.UserSimpleDao;
import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.db.WorldFeedDao;
import cn.seldatix.jjchat.entity.ChatMsgUserEntity;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.util.CollectionUtils;
import cn.seldatix.jjchat.util.DateUtils;
import cn.seldatix.jjchat.util.ObjectUtils;

import com.google.gson.Gson;
import com.litao.android.lib.entity.PhotoEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static access to the local database. The database is opened on first use.
 */
public class GlobalDao {

    public static final String DB_NAME = "jjchat-db";

    // say-hi, image, voice and movie: the messages of a conversation
    static final Object[] CONTENT_TYPES = {ChatMsg.TYPE_SAY_HI, ChatMsg.TYPE_IMAGE, ChatMsg.TYPE_VOICE, ChatMsg.TYPE_MOVIE};
    // confirm, ignore and store: the receipts
    static final Object[] RECEIPT_TYPES = {ChatMsg.TYPE_CONFORM, ChatMsg.TYPE_RECEIPT_IGNORE, ChatMsg.TYPE_RECEIPT_STORE};

    /**
     * Shared by every method; it is created only inside the synchronized session(), so concurrent
     * first calls open the database once.
     */
    private static DaoSession daoSession;

    private static synchronized DaoSession session() {
        if (daoSession == null) {
            // The helper creates or opens the file named DB_NAME, and getWritableDatabase opens it
            // for reads and writes.
            SQLiteDatabase db = new DaoMaster.DevOpenHelper(JJChatApplication.getInstance(), DB_NAME, null).getWritableDatabase();
            daoSession = new DaoMaster(db).newSession();
        }
        return daoSession;
    }

    // ---------------------------------------------------------------- photo send history

    public static List<String> queryAllPhotoSendHistory() {
        // Newest send first; the history keeps one row per path, so each path appears only once in
        // the list.
        List<String> paths = new ArrayList<>();
        for (PhotoSendHistory history : session().getPhotoSendHistoryDao().queryBuilder()
                .orderDesc(PhotoSendHistoryDao.Properties.PhotoSendTime).list()) {
            paths.add(history.photoPath);
        }
        return paths;
    }

    public static void recordPhotoSendHistory(List<PhotoEntry> photos) {
        PhotoSendHistoryDao dao = session().getPhotoSendHistoryDao();
        // Taken once, so every photo sent in one call gets the same send time.
        long now = System.currentTimeMillis();
        for (PhotoEntry photo : photos) {
            String path = photo.getPath();
            // A path already in the history gets its send time refreshed instead of a second row.
            // Each photo is looked up and written separately, not in one transaction.
            PhotoSendHistory history = dao.queryBuilder().where(PhotoSendHistoryDao.Properties.PhotoPath.eq(path)).limit(1).unique();
            if (history == null) {
                dao.insert(new PhotoSendHistory(path, now));
            } else {
                history.photoSendTime = now;
                dao.update(history);
            }
        }
    }

    // ---------------------------------------------------------------- chat messages

    private static ChatMsg findChatMsg(String msgid) {
        // limit(1) lets unique() return the first match when a msgid is stored twice, and null
        // when there is none.
        return session().getChatMsgDao().queryBuilder().where(ChatMsgDao.Properties.Msgid.eq(msgid)).limit(1).unique();
    }

    /**
     * A message that arrives again keeps its row and its read, deleted or stored mark.
     */
    public static void saveChatMsg(ChatMsg chatMsg) {
        ChatMsg saved = findChatMsg(chatMsg.msgid);
        if (saved == null) {
            session().getChatMsgDao().insert(chatMsg);
        } else {
            // Reusing the stored id makes update hit the existing row, and copying msgStatus keeps
            // its mark; all other fields are replaced by the incoming message.
            chatMsg.id = saved.id;
            chatMsg.msgStatus = saved.msgStatus;
            session().getChatMsgDao().update(chatMsg);
        }
    }

    /**
     * An unknown msgid is ignored.
     */
    private static void setChatMsgStatus(String msgid, int msgStatus) {
        ChatMsg chatMsg = findChatMsg(msgid);
        if (chatMsg != null) {
            chatMsg.msgStatus = msgStatus;
            session().getChatMsgDao().update(chatMsg);
        }
    }

    /** A favourite leaves the conversation list and stays in the favourites. */
    public static void deleteChatMsg(String msgid) {
        // The status table: unread or read plus delete gives DEL, and a stored message plus delete
        // gives STORE_DEL, so it still shows in queryAllFavMsg.
        setChatMsgStatus(msgid, isFav(msgid, true) ? ChatMsg.OPERATION_STATUS_STORE_DEL : ChatMsg.OPERATION_STATUS_DEL);
    }

    public static void favChatMsg(String msgid) {
        // The reverse combination: storing a deleted message gives STORE_DEL, and any other
        // message gives STORE.
        setChatMsgStatus(msgid, isChatMsgDeleted(msgid) ? ChatMsg.OPERATION_STATUS_STORE_DEL : ChatMsg.OPERATION_STATUS_STORE);
    }

    private static boolean isChatMsgDeleted(String msgid) {
        return hasChatMsgStatus(msgid, ChatMsg.OPERATION_STATUS_DEL, ChatMsg.OPERATION_STATUS_STORE_DEL);
    }

    /**
     * Loads the row once and then compares it with each status; a missing row or a null msgStatus
     * matches none.
     */
    private static boolean hasChatMsgStatus(String msgid, int... statuses) {
        ChatMsg chatMsg = findChatMsg(msgid);
        for (int status : statuses) {
            if (chatMsg != null && chatMsg.msgStatus != null && chatMsg.msgStatus == status) {
                return true;
            }
        }
        return false;
    }

    public static boolean isChatMsgRead(String msgid) {
        ChatMsg chatMsg = findChatMsg(msgid);
        // False for a missing message. Any status other than UNREAD, null included, counts as
        // read.
        return chatMsg != null && !Integer.valueOf(ChatMsg.OPERATION_STATUS_UNREAD).equals(chatMsg.msgStatus);
    }

    public static void markChatMsgRead(String msgid) {
        ChatMsg chatMsg = findChatMsg(msgid);
        // Only UNREAD moves to READ, so a deleted or stored mark is never overwritten by reading.
        if (chatMsg != null && Integer.valueOf(ChatMsg.OPERATION_STATUS_UNREAD).equals(chatMsg.msgStatus)) {
            chatMsg.msgStatus = ChatMsg.OPERATION_STATUES_READ;
            session().getChatMsgDao().update(chatMsg);
        }
    }

    public static long queryUnreadMsgCount() {
        // Counts only the conversation types; unread receipts are counted separately by
        // queryReceiptUnreadCount.
        return session().getChatMsgDao().queryBuilder()
                .where(ChatMsgDao.Properties.Types.in(CONTENT_TYPES),
                        ChatMsgDao.Properties.MsgStatus.eq(ChatMsg.OPERATION_STATUS_UNREAD)).count();
    }

    /**
     * The messages not deleted, one entity per sender: each list newest first, the senders ordered
     * by their newest message.
     */
    public static List<ChatMsgUserEntity> queryChatMsgGroupByUser() {
        // In SQL a NULL MSG_STATUS matches no NOT IN test, so messages with no status are left out
        // along with the deleted ones.
        List<ChatMsg> chatMsgs = session().getChatMsgDao().queryBuilder()
                .where(ChatMsgDao.Properties.Types.in(CONTENT_TYPES),
                        ChatMsgDao.Properties.MsgStatus.notIn(ChatMsg.OPERATION_STATUS_DEL, ChatMsg.OPERATION_STATUS_STORE_DEL))
                .orderDesc(ChatMsgDao.Properties.TimeLong).list();
        // A LinkedHashMap keeps senders in the order they are first seen. Because the list is
        // newest first, a sender whose latest message is at 10:05 comes before one whose latest is
        // at 09:50.
        Map<String, List<ChatMsg>> grouped = new LinkedHashMap<>();
        for (ChatMsg chatMsg : chatMsgs) {
            List<ChatMsg> list = grouped.get(chatMsg.userid);
            if (list == null) {
                list = new ArrayList<>();
                grouped.put(chatMsg.userid, list);
            }
            list.add(chatMsg);
        }
        List<ChatMsgUserEntity> entities = new ArrayList<>();
        for (Map.Entry<String, List<ChatMsg>> entry : grouped.entrySet()) {
            entities.add(new ChatMsgUserEntity(entry.getKey(), entry.getValue()));
        }
        return entities;
    }

    public static List<ChatMsg> queryAllFavMsg() {
        return session().getChatMsgDao().queryBuilder()
                .where(ChatMsgDao.Properties.MsgStatus.in(ChatMsg.OPERATION_STATUS_STORE, ChatMsg.OPERATION_STATUS_STORE_DEL))
                .orderDesc(ChatMsgDao.Properties.TimeLong).list();
    }

    // ---------------------------------------------------------------- receipts

    public static List<ChatMsg> queryAllReceiptUnDel() {
        // Stored receipts stay listed; only DEL removes a receipt here.
        return session().getChatMsgDao().queryBuilder()
                .where(ChatMsgDao.Properties.Types.in(RECEIPT_TYPES),
                        ChatMsgDao.Properties.MsgStatus.notEq(ChatMsg.OPERATION_STATUS_DEL))
                .orderDesc(ChatMsgDao.Properties.TimeLong).list();
    }

    public static long queryReceiptUnreadCount() {
        return session().getChatMsgDao().queryBuilder()
                .where(ChatMsgDao.Properties.Types.in(RECEIPT_TYPES),
                        ChatMsgDao.Properties.MsgStatus.eq(ChatMsg.OPERATION_STATUS_UNREAD)).count();
    }

    public static boolean existNotDelReceipt() {
        return session().getChatMsgDao().queryBuilder()
                .where(ChatMsgDao.Properties.Types.in(RECEIPT_TYPES),
                        ChatMsgDao.Properties.MsgStatus.notEq(ChatMsg.OPERATION_STATUS_DEL)).count() > 0;
    }

    /**
     * All unread receipts become READ in one transaction through updateInTx.
     */
    public static void markReceiptRead() {
        List<ChatMsg> receipts = session().getChatMsgDao().queryBuilder()
                .where(ChatMsgDao.Properties.Types.in(RECEIPT_TYPES),
                        ChatMsgDao.Properties.MsgStatus.eq(ChatMsg.OPERATION_STATUS_UNREAD)).list();
        for (ChatMsg receipt : receipts) {
            receipt.msgStatus = ChatMsg.OPERATION_STATUES_READ;
        }
        session().getChatMsgDao().updateInTx(receipts);
    }

    public static void markReceiptDel() {
        // The same receipts that queryAllReceiptUnDel lists become DEL together in one
        // transaction.
        List<ChatMsg> receipts = queryAllReceiptUnDel();
        for (ChatMsg receipt : receipts) {
            receipt.msgStatus = ChatMsg.OPERATION_STATUS_DEL;
        }
        session().getChatMsgDao().updateInTx(receipts);
    }

    // ---------------------------------------------------------------- favourites

    public static boolean isFav(String id, boolean isChatMsg) {
        // With isChatMsg the id is a msgid and both store statuses count; otherwise it is a feed's
        // wf_id, checked against STATUS_FAV.
        if (isChatMsg) {
            return hasChatMsgStatus(id, ChatMsg.OPERATION_STATUS_STORE, ChatMsg.OPERATION_STATUS_STORE_DEL);
        }
        WorldFeed feed = findWorldFeed(id);
        return feed != null && WorldFeed.STATUS_FAV.equals(feed.status);
    }

    public static void undoFav(String id, boolean isChatMsg) {
        if (isChatMsg) {
            // A deleted favourite goes back to DEL and any other one to READ, so a favourite that
            // was unread comes back as read.
            setChatMsgStatus(id, isChatMsgDeleted(id) ? ChatMsg.OPERATION_STATUS_DEL : ChatMsg.OPERATION_STATUES_READ);
        } else {
            setWorldFeedStatus(id, WorldFeed.STATUS_NONE);
        }
    }

    // ---------------------------------------------------------------- world feed

    private static WorldFeed findWorldFeed(String wfId) {
        // Same first-match rule as findChatMsg, keyed by wf_id.
        return session().getWorldFeedDao().queryBuilder().where(WorldFeedDao.Properties.Wf_id.eq(wfId)).limit(1).unique();
    }

    private static void setWorldFeedStatus(String wfId, String status) {
        WorldFeed feed = findWorldFeed(wfId);
        if (feed != null) {
            feed.status = status;
            session().getWorldFeedDao().update(feed);
        }
    }

    public static void favWorldFeed(String wfId) {
        setWorldFeedStatus(wfId, WorldFeed.STATUS_FAV);
    }

    public static void delWorldFeed(String wfId) {
        setWorldFeedStatus(wfId, WorldFeed.STATUS_IGNORE);
    }

    /**
     * Inserts the feeds not stored yet and updates the others, keeping their fav or ignore mark.
     * wf_id, timeLong, lbsStr and descStr are filled in from _id, time, lbs and desc.
     *
     * @return whether a feed was inserted
     */
    private static boolean mergeWorldFeeds(final List<WorldFeed> feeds) {
        // A one-element array, because the anonymous Runnable cannot assign a local variable of
        // the enclosing method.
        final boolean[] added = {false};
        // All feeds are merged in one transaction, so one failure leaves none of them written.
        session().runInTx(new Runnable() {
            @Override
            public void run() {
                WorldFeedDao dao = session().getWorldFeedDao();
                for (WorldFeed feed : feeds) {
                    if (ObjectUtils.isEmpty(feed.wf_id)) {
                        // wf_id must be set before the lookup below, which matches on it.
                        feed.wf_id = feed._id;
                    }
                    if (feed.timeLong == null) {
                        // Parses the text time only when the numeric one is missing; the time
                        // filters and ordering all use timeLong.
                        feed.timeLong = DateUtils.parseIsoTime(feed.time);
                    }
                    if (!CollectionUtils.isEmpty(feed.lbs)) {
                        // Uses the first two entries of lbs; for example, entries 12.5 and 30.1
                        // give "12.5,30.1".
                        feed.lbsStr = String.valueOf(feed.lbs.get(0)) + "," + String.valueOf(feed.lbs.get(1));
                    }
                    if (feed.desc != null && !feed.desc.isEmpty()) {
                        feed.descStr = new Gson().toJson(feed.desc);
                    }
                    // Matches on wf_id. A new feed starts with STATUS_NONE; a known feed takes the
                    // stored id and status, so its fav or ignore mark survives the update.
                    WorldFeed saved = findWorldFeed(feed.wf_id);
                    if (saved == null) {
                        feed.status = WorldFeed.STATUS_NONE;
                        dao.insert(feed);
                        added[0] = true;
                    } else {
                        feed.id = saved.id;
                        feed.status = saved.status;
                        dao.update(feed);
                    }
                }
            }
        });
        return added[0];
    }

    /**
     * @return reachLimit: whether the feeds reach back beyond the 24 hours the world list shows
     */
    public static boolean saveOrUpdateWorldFeed(List<WorldFeed> feeds) {
        // The inserted flag is not needed here, only the age check below.
        mergeWorldFeeds(feeds);
        // 24 × 60 × 60 × 1000 = 86,400,000 ms before now. The first feed older than that returns
        // true and ends the loop.
        long limit = System.currentTimeMillis() - 24L * 60 * 60 * 1000;
        for (WorldFeed feed : feeds) {
            // timeLong is unboxed here; mergeWorldFeeds has just filled it from time if it was
            // null.
            if (feed.timeLong < limit) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return whether one of the feeds was new
     */
    public static boolean saveOrUpdateUserWorldFeed(List<WorldFeed> feeds) {
        return mergeWorldFeeds(feeds);
    }

    /**
     * The feeds since sinceMs, newest first, without those ignored.
     */
    public static List<WorldFeed> queryAllWorldFeedCached(int limit, long sinceMs) {
        // limit caps the row count after ordering, so the newest feeds are kept; ignored feeds are
        // left out, and favourites stay.
        return session().getWorldFeedDao().queryBuilder()
                .where(WorldFeedDao.Properties.TimeLong.ge(sinceMs),
                        WorldFeedDao.Properties.Status.notEq(WorldFeed.STATUS_IGNORE))
                .orderDesc(WorldFeedDao.Properties.TimeLong).limit(limit).list();
    }

    public static List<WorldFeed> queryWorldFeedByUserId(String userId, int limit) {
        // Same rules as the cached query, but for one author and with no time bound.
        return session().getWorldFeedDao().queryBuilder()
                .where(WorldFeedDao.Properties.Userid.eq(userId),
                        WorldFeedDao.Properties.Status.notEq(WorldFeed.STATUS_IGNORE))
                .orderDesc(WorldFeedDao.Properties.TimeLong).limit(limit).list();
    }

    public static List<WorldFeed> queryAllFavWorldFeed() {
        return session().getWorldFeedDao().queryBuilder()
                .where(WorldFeedDao.Properties.Status.eq(WorldFeed.STATUS_FAV))
                .orderDesc(WorldFeedDao.Properties.TimeLong).list();
    }

    // ---------------------------------------------------------------- followings (friend grid)

    private static UserSimple findUserSimple(String friendId) {
        // Same first-match rule as findChatMsg, keyed by friendid.
        return session().getUserSimpleDao().queryBuilder().where(UserSimpleDao.Properties.Friendid.eq(friendId)).limit(1).unique();
    }

    /**
     * The grid's rows: the users followed and the default rows, by sortIndex.
     */
    public static List<UserSimple> queryFollowers() {
        // Id breaks ties between equal sortIndex values, so rows with the same index keep
        // insertion order.
        return session().getUserSimpleDao().queryBuilder()
                .where(UserSimpleDao.Properties.Followed.eq(true))
                .orderAsc(UserSimpleDao.Properties.SortIndex, UserSimpleDao.Properties.Id).list();
    }

    public static boolean isFollowed(String userId) {
        UserSimple user = findUserSimple(userId);
        return user != null && Boolean.TRUE.equals(user.followed);
    }

    public static void follow(String userId) {
        UserSimple user = findUserSimple(userId);
        if (user == null) {
            // A new row starts at sortIndex 0; an existing row keeps its index and only regains
            // the followed flag.
            user = new UserSimple(userId);
            user.sortIndex = 0;
            user.followed = true;
            session().getUserSimpleDao().insert(user);
        } else {
            user.followed = true;
            session().getUserSimpleDao().update(user);
        }
    }

    public static void unfollow(String userId) {
        UserSimple user = findUserSimple(userId);
        if (user != null) {
            user.followed = false;
            session().getUserSimpleDao().update(user);
        }
    }

    /**
     * Adds the rows for me, the stranger and the new friend, unless they exist.
     */
    public static void insertDefaultFollowers(UserSimple me, UserSimple stranger, UserSimple newFriend) {
        for (UserSimple user : new UserSimple[]{me, stranger, newFriend}) {
            // An existing row is left untouched, including its followed flag and sortIndex.
            if (findUserSimple(user.friendid) == null) {
                user.followed = true;
                session().getUserSimpleDao().insert(user);
            }
        }
    }

    /**
     * Takes the server's list of the users followed: they are marked followed (new ones added at
     * sortIndex 0), the others unfollowed, except the default rows (me, stranger, new friend).
     */
    public static void updateAllFollowStatus(final List<UserSimple> followings, final String openId) {
        session().runInTx(new Runnable() {
            @Override
            public void run() {
                UserSimpleDao dao = session().getUserSimpleDao();
                // Collects the server's ids so the second pass can unfollow every followed row not
                // in the list.
                Set<String> followedIds = new HashSet<>();
                for (UserSimple following : followings) {
                    followedIds.add(following.friendid);
                    UserSimple user = findUserSimple(following.friendid);
                    if (user == null) {
                        if (following.sortIndex == null) {
                            following.sortIndex = 0;
                        }
                        following.followed = true;
                        dao.insert(following);
                    } else {
                        // Only level and nickname are copied, so a known user's sortIndex, and so
                        // their grid position, is kept.
                        user.level = following.level;
                        user.mynickname = following.mynickname;
                        user.followed = true;
                        dao.update(user);
                    }
                }
                // Rows whose friendid is openId, UserSimple.WORLD or UserSimple.WIFI are never
                // unfollowed by this sync.
                List<UserSimple> others = dao.queryBuilder()
                        .where(UserSimpleDao.Properties.Followed.eq(true),
                                UserSimpleDao.Properties.Friendid.notIn(openId, UserSimple.WORLD, UserSimple.WIFI)).list();
                for (UserSimple user : others) {
                    if (!followedIds.contains(user.friendid)) {
                        user.followed = false;
                        dao.update(user);
                    }
                }
            }
        });
    }

    /**
     * Moves the user to the front of the grid.
     */
    public static void updateFollowerSortIndex(String userId) {
        UserSimpleDao dao = session().getUserSimpleDao();
        UserSimple user = findUserSimple(userId);
        // The lowest sortIndex over all rows, followed or not, with Id breaking ties. When user is
        // found the table is not empty, so first is never null inside the check below.
        UserSimple first = dao.queryBuilder().orderAsc(UserSimpleDao.Properties.SortIndex, UserSimpleDao.Properties.Id).limit(1).unique();
        if (user != null && !user.id.equals(first.id)) {
            // One less than the current minimum; for example, with the first row at 0 the user
            // gets -1 and sorts ahead of it.
            user.sortIndex = first.sortIndex - 1;
            dao.update(user);
        }
    }

    // ---------------------------------------------------------------- followers (users who follow me)

    public static void updateAllFollowUserStatus(final List<UserSimple> followers) {
        session().runInTx(new Runnable() {
            @Override
            public void run() {
                FollowUserStatusDao dao = session().getFollowUserStatusDao();
                // The followers table is replaced as a whole: clearing and refilling it inside one
                // transaction avoids keeping stale rows.
                dao.deleteAll();
                for (UserSimple follower : followers) {
                    dao.insert(new FollowUserStatus(null, follower.friendid));
                }
            }
        });
    }

    public static List<FollowUserStatus> queryAllFollowUsers() {
        return session().getFollowUserStatusDao().loadAll();
    }

    public static boolean isFollowedMe(String userId) {
        // Any matching row counts; count > 0 makes a duplicate harmless.
        return session().getFollowUserStatusDao().queryBuilder()
                .where(FollowUserStatusDao.Properties.UserId.eq(userId)).count() > 0;
    }

    // ---------------------------------------------------------------- user details

    private static UserDetails findUserDetails(String userId) {
        return session().getUserDetailsDao().queryBuilder().where(UserDetailsDao.Properties.Userid.eq(userId)).limit(1).unique();
    }

    /**
     * Stored as JSON with the bean's cacheTime; AccountManager drops it after an hour.
     */
    public static void saveOrUpdateUserDetails(FollowerDetailsResp.DataBean details) {
        UserDetails saved = findUserDetails(details.userid);
        // The whole bean is kept as a JSON string; cacheTime is also stored in its own column.
        String data = new Gson().toJson(details);
        if (saved == null) {
            session().getUserDetailsDao().insert(new UserDetails(null, details.userid, data, details.cacheTime));
        } else {
            saved.data = data;
            saved.cacheTime = details.cacheTime;
            session().getUserDetailsDao().update(saved);
        }
    }

    public static FollowerDetailsResp.DataBean getUserDetails(String userId) {
        UserDetails saved = findUserDetails(userId);
        if (saved == null) {
            return null;
        }
        FollowerDetailsResp.DataBean details = new Gson().fromJson(saved.data, FollowerDetailsResp.DataBean.class);
        // The column value is set over whatever cacheTime the JSON held, so the time written by
        // the last save wins.
        details.cacheTime = saved.cacheTime;
        return details;
    }

    public static void deleteUserDetails(String userId) {
        UserDetails saved = findUserDetails(userId);
        if (saved != null) {
            session().getUserDetailsDao().delete(saved);
        }
    }

    // ---------------------------------------------------------------- outgoing messages

    private static List<SendInfoEntity> findSendInfoEntities(String cid) {
        return session().getSendInfoEntityDao().queryBuilder().where(SendInfoEntityDao.Properties.Cid.eq(cid)).list();
    }

    public static void saveSendInfoEntity(SendInfoEntity entity) {
        // Stamps the send time here and always inserts, so calling twice for one message stores
        // two rows.
        entity.sendTime = System.currentTimeMillis();
        session().getSendInfoEntityDao().insert(entity);
    }

    public static void markMsgSendStauts(String cid, boolean sendStatus) {
        // A cid can match several rows; all of them get the new status in one updateInTx
        // transaction.
        List<SendInfoEntity> entities = findSendInfoEntities(cid);
        for (SendInfoEntity entity : entities) {
            entity.sendStatus = sendStatus;
        }
        session().getSendInfoEntityDao().updateInTx(entities);
    }

    public static void deleteSendInfoWhenSent(String cid) {
        // Removes every row with this cid in one transaction.
        session().getSendInfoEntityDao().deleteInTx(findSendInfoEntities(cid));
    }

    /**
     * Every message not sent yet, the oldest first.
     */
    public static List<SendInfoEntity> queryAllSendInfoEntities() {
        return session().getSendInfoEntityDao().queryBuilder().orderAsc(SendInfoEntityDao.Properties.Id).list();
    }

    // ---------------------------------------------------------------- command cache

    private static CmdCache findCmdCache(long cmdId) {
        return session().getCmdCacheDao().queryBuilder().where(CmdCacheDao.Properties.CmdId.eq(cmdId)).limit(1).unique();
    }

    /**
     * A command cached again (a resend) replaces its row.
     */
    public static void cacheCmd(CmdCache cmdCache) {
        CmdCache saved = findCmdCache(cmdCache.cmdId);
        if (saved == null) {
            session().getCmdCacheDao().insert(cmdCache);
        } else {
            // Reusing the stored id turns the resend into an update of the same row.
            cmdCache.id = saved.id;
            session().getCmdCacheDao().update(cmdCache);
        }
    }

    public static void markCmdSendStatus(long cmdId, boolean sendStatus) {
        CmdCache saved = findCmdCache(cmdId);
        if (saved != null) {
            saved.cmdSendStatus = sendStatus;
            session().getCmdCacheDao().update(saved);
        }
    }

    public static void delCacheCmd(long cmdId) {
        CmdCache saved = findCmdCache(cmdId);
        if (saved != null) {
            session().getCmdCacheDao().delete(saved);
        }
    }

    /**
     * Every cached command, the oldest first, rebuilt from its JSON; a type no command has is
     * skipped.
     */
    public static List<Command> loadAllCachedCmd() {
        List<Command> commands = new ArrayList<>();
        for (CmdCache cmdCache : session().getCmdCacheDao().queryBuilder().orderAsc(CmdCacheDao.Properties.Id).list()) {
            // Each command is rebuilt from its stored JSON and type.
            Command command = BaseCommand.parseCommand(cmdCache.cmdInfo, cmdCache.cmdType);
            if (command != null) {
                commands.add(command);
            }
        }
        return commands;
    }
}
