package cn.seldatix.jjchat.db;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.db.dao.GlobalDao;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Each test starts on a new, empty database, opened by GlobalDao on first use.
 */
public abstract class DatabaseTestBase {

    @Before
    public void newDatabase() throws Exception {
        emptyDatabase();
    }

    /** Closes GlobalDao's session and deletes the database, with the copies held in memory; GlobalDao opens a new one on first use. */
    public static void emptyDatabase() throws Exception {
        // Close first so GlobalDao drops its session; it then opens the new empty file on first
        // use, not the connection to the deleted one.
        closeDatabase();
        RuntimeEnvironment.getApplication().deleteDatabase(GlobalDao.DB_NAME);
        // AccountManager keeps copies of stored user details and follows in memory.
        for (String cache : new String[]{"userDetailsCache", "followCache"}) {
            // These are private static fields found by name, so renaming either in AccountManager
            // makes every test fail here at runtime.
            Field copies = AccountManager.class.getDeclaredField(cache);
            copies.setAccessible(true);
            ((Map<?, ?>) copies.get(null)).clear();
        }
    }

    /** Closes GlobalDao's session; GlobalDao opens the database file again on first use. */
    public static void closeDatabase() throws Exception {
        Field field = GlobalDao.class.getDeclaredField("daoSession");
        field.setAccessible(true);
        DaoSession session = (DaoSession) field.get(null);
        // The session is null when nothing has touched GlobalDao since the last reset, so there is
        // nothing to close.
        if (session != null) {
            session.getDatabase().close();
            // Clearing the static field is what makes GlobalDao open the database again on its
            // next call.
            field.set(null, null);
        }
    }

    /**
     * A message row with the given keys, marked unread; every other field keeps its default.
     */
    public static ChatMsg chatMsg(String msgid, String userid, String types, long timeLong) {
        ChatMsg msg = new ChatMsg();
        msg.msgid = msgid;
        msg.userid = userid;
        msg.types = types;
        msg.timeLong = timeLong;
        msg.msgStatus = ChatMsg.OPERATION_STATUS_UNREAD;
        return msg;
    }
}
