/*
 * Tests GlobalDao's two outboxes on a fresh database for each test. SendInfoEntity rows hold
 * messages waiting to go out, keyed by cid. CmdCache rows hold commands as JSON with their id and
 * type. Messages are saved, marked and deleted by cid. Commands are cached, marked, rebuilt into
 * Command objects by loadAllCachedCmd, and deleted by command id.
 */
package cn.seldatix.jjchat.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.seldatix.jjchat.command2.CmdFollow;
import cn.seldatix.jjchat.command2.Command;
import cn.seldatix.jjchat.db.dao.GlobalDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OutboxTest extends DatabaseTestBase {

    /**
     * A photo message of type 4, already marked as being sent, with a photo path built from the
     * cid.
     */
    static SendInfoEntity message(String cid) {
        SendInfoEntity entity = new SendInfoEntity();
        entity.cid = cid;
        entity.type = 4;
        entity.photoPath = "/sdcard/" + cid + ".jpg";
        entity.sendStatus = true;
        return entity;
    }

    /**
     * Stores a command as it is cached for a resend: its id, its JSON from toJson, its type and
     * the current time, marked as being sent.
     */
    static CmdCache cache(Command cmd) {
        CmdCache cmdCache = new CmdCache();
        cmdCache.cmdId = cmd.getCmdId();
        cmdCache.cmdInfo = cmd.toJson();
        cmdCache.cmdType = cmd.getCmdType();
        cmdCache.cmdTime = System.currentTimeMillis();
        cmdCache.cmdSendStatus = true;
        return cmdCache;
    }

    @Test
    public void messagesAreQueuedMarkedAndDeletedByCid() {
        GlobalDao.saveSendInfoEntity(message("c1"));
        GlobalDao.saveSendInfoEntity(message("c2"));

        // Marking c1 as not sent also gives it a send time, and the queue comes back in insertion
        // order, c1 then c2.
        GlobalDao.markMsgSendStauts("c1", false);
        List<SendInfoEntity> queued = GlobalDao.queryAllSendInfoEntities();
        assertEquals(2, queued.size());
        assertEquals("c1", queued.get(0).cid);
        assertFalse(queued.get(0).sendStatus);
        assertTrue(queued.get(1).sendStatus);
        assertNotNull(queued.get(0).sendTime);

        GlobalDao.deleteSendInfoWhenSent("c1");

        queued = GlobalDao.queryAllSendInfoEntities();
        assertEquals(1, queued.size());
        assertEquals("/sdcard/c2.jpg", queued.get(0).photoPath);
    }

    @Test
    public void cachedCommandsAreRebuiltOnceEachAndDeleted() {
        CmdFollow follow = new CmdFollow("ann");
        GlobalDao.cacheCmd(cache(follow));
        GlobalDao.markCmdSendStatus(follow.getCmdId(), false);
        // a resend caches the same command again
        GlobalDao.cacheCmd(cache(follow));
        // A row with a different id and type 99; loadAllCachedCmd returns it as nothing, and the
        // two caches of the follow come back as one command.
        CmdCache unknown = cache(new CmdFollow("ben"));
        unknown.cmdId = follow.getCmdId() + 1;
        unknown.cmdType = 99;
        GlobalDao.cacheCmd(unknown);

        List<Command> commands = GlobalDao.loadAllCachedCmd();

        assertEquals(1, commands.size());
        assertEquals(follow.getCmdId(), commands.get(0).getCmdId());
        assertEquals("ann", ((CmdFollow) commands.get(0)).userId);

        // Deleting by the follow's id leaves nothing that loadAllCachedCmd can rebuild; the
        // type-99 row is not returned either way.
        GlobalDao.delCacheCmd(follow.getCmdId());
        assertTrue(GlobalDao.loadAllCachedCmd().isEmpty());
    }
}
