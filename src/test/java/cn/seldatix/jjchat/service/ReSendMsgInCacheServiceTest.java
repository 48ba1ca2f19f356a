/*
 * Tests the resend service, which works through the message outbox and the command cache that
 * GlobalDao keeps. AppStart.newProcess runs before each test, and any server a test starts is
 * stopped after it. Rows either come from a real failed send or are written straight into the
 * database file, as an earlier run would have left them. Each test builds and starts
 * ReSendMsgInCacheService_ with Robolectric, polls with waitFor until the outbox or the cache
 * drains, and then checks on the server that each item arrived once.
 */
package cn.seldatix.jjchat.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import cn.seldatix.jjchat.AppStart;
import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.command.MessageSender;
import cn.seldatix.jjchat.db.SendInfoEntity;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.net.response.SignupResp;
import cn.seldatix.jjchat.net.response.SimpleResp;
import cn.seldatix.jjchat.net.response.WorldResp;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import server.JJChatServer;

@RunWith(RobolectricTestRunner.class)
public class ReSendMsgInCacheServiceTest {

    /**
     * Null until a test starts a server, which is why stopServer checks it.
     */
    private JJChatServer server;

    @Before
    public void newProcess() throws Exception {
        AppStart.newProcess();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void messageThatFailedIsSentAgainByTheResendService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A small file in the cache dir that the photo send below uploads.
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, (byte) 0xFF, (byte) 0xD9});
        }
        // A stored openId and token let the send be built, although no server is listening yet.
        AccountManager.saveOpenIdToken("100001", "token");

        // No server yet: the send fails and the message stays in the outbox.
        final AtomicReference<Throwable> failure = new AtomicReference<>();
        // With no server running the call fails; the callback only records the failure, so that
        // waitFor can see it.
        MessageSender.sendPhoto(null, "", photo.getPath(), null, "sendImage", 1, new Callback<SimpleResp>() {
            @Override
            public void onResponse(Call<SimpleResp> call, Response<SimpleResp> response) {
            }

            @Override
            public void onFailure(Call<SimpleResp> call, Throwable t) {
                failure.set(t);
            }
        });
        waitFor(() -> failure.get() != null);
        // The failed message stays in the outbox with sendStatus false.
        assertEquals(1, GlobalDao.queryAllSendInfoEntities().size());
        assertFalse(GlobalDao.queryAllSendInfoEntities().get(0).sendStatus);
        Intent started;
        Intent resend = null;
        // Drains every started-service intent and keeps the last one, which must be the resend
        // service started after the failure.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            resend = started;
        }
        assertEquals(ReSendMsgInCacheService_.class.getName(), resend.getComponent().getClassName());

        // Once the server is there, the resend service sends it and empties the outbox.
        server = new JJChatServer().start();
        HashMap<String, String> device = new HashMap<>();
        device.put("mobile_device", "device");
        device.put("logintype", "1");
        // Signs a device up on the new server, so the resend goes out with a token the server
        // accepts.
        SignupResp signup = APIBusiness.getInstance().getAPIService().signup(device).execute().body();
        AccountManager.saveOpenIdToken(signup.data.openId, signup.data.token);
        // Starts the service with the intent the failure sent, as the system would deliver it.
        Robolectric.buildService(ReSendMsgInCacheService_.class, resend).create().startCommand(0, 1);
        waitFor(() -> GlobalDao.queryAllSendInfoEntities().isEmpty());

        final AtomicReference<WorldResp> feed = new AtomicReference<>();
        // Reads page 1 of the broadcast feed to check that the photo arrived once, with its image
        // file set.
        APIBusiness.getInstance().getBroadcast("0", 1, new Callback<WorldResp>() {
            @Override
            public void onResponse(Call<WorldResp> call, Response<WorldResp> response) {
                feed.set(response.body());
            }

            @Override
            public void onFailure(Call<WorldResp> call, Throwable t) {
            }
        });
        waitFor(() -> feed.get() != null);
        assertEquals(1, feed.get().data.size());
        assertNotNull(feed.get().data.get(0).file_img);
    }

    @Test
    public void aResendPassLeavesTheMessagesThatAreStillBeingSent() throws Exception {
        server = new JJChatServer().start();
        JsonObject phone = AppStart.phone("device");
        AccountManager.saveOpenIdToken(phone.get("openId").getAsString(), phone.get("token").getAsString());
        // One message is still marked as being sent and one has failed; the pass sends only the
        // failed one, leaving the "being sent" row.
        GlobalDao.saveSendInfoEntity(greeting("being sent", true));
        GlobalDao.saveSendInfoEntity(greeting("failed", false));

        Robolectric.buildService(ReSendMsgInCacheService_.class).create().startCommand(0, 1);
        waitFor(() -> GlobalDao.queryAllSendInfoEntities().size() == 1);

        assertEquals("being sent", GlobalDao.queryAllSendInfoEntities().get(0).txt);
    }

    @Test
    public void aMessageLeftMarkedAsBeingSentByAnEarlierRunIsSentOnceByThisRunsPass() throws Exception {
        server = new JJChatServer().start();
        JsonObject phone = AppStart.phone("device");
        AccountManager.saveOpenIdToken(phone.get("openId").getAsString(), phone.get("token").getAsString());
        // the outbox as the earlier run left it: a greeting saved and marked before this run started,
        // written into the database that GlobalDao makes on first use
        GlobalDao.queryAllSendInfoEntities();
        // Writes a row marked as being sent whose send time is a minute before this process's
        // startTime, so it dates from before this run.
        try (SQLiteDatabase outbox = RuntimeEnvironment.getApplication().openOrCreateDatabase(GlobalDao.DB_NAME, 0, null)) {
            outbox.execSQL("INSERT INTO SEND_INFO_ENTITY (TXT, TO_USER_IDS, TYPE, STATUS, CID, SEND_STATUS, SEND_TIME) VALUES (?, '', 2, 1, ?, 1, ?)",
                    new Object[]{"left by an earlier run", "earlier", JJChatApplication.getInstance().startTime - 60000});
        }

        // The pass sends it and empties the outbox, and the server then lists exactly one
        // broadcast for the device, so it went once.
        Robolectric.buildService(ReSendMsgInCacheService_.class).create().startCommand(0, 1);
        waitFor(() -> GlobalDao.queryAllSendInfoEntities().isEmpty());

        assertTrue(GlobalDao.queryAllSendInfoEntities().isEmpty());
        assertEquals(1, AppStart.post("getuserallbroadcast", AppStart.auth(phone) + "&userid=" + phone.get("openId").getAsString() + "&page=1")
                .getAsJsonArray("data").size());
    }

    @Test
    public void aCommandLeftInTheCacheIsSentOnceWhenTheServiceStartsAgainDuringItsPass() throws Exception {
        server = new JJChatServer().start();
        JsonObject phone = AppStart.phone("device");
        JsonObject bob = AppStart.phone("bob-phone");
        AccountManager.saveOpenIdToken(phone.get("openId").getAsString(), phone.get("token").getAsString());
        // bob sends a message to this device, which gives the cached read receipt a real msgId to
        // refer to.
        String msgId = AppStart.post("sendmsg", AppStart.auth(bob) + "&types=2&touserids="
                + URLEncoder.encode("{\"userids\":[\"" + phone.get("openId").getAsString() + "\"]}", "UTF-8")).get("msgId").getAsString();
        // the read receipt for bob's message as an earlier run left it in the command cache
        GlobalDao.loadAllCachedCmd();
        try (SQLiteDatabase cache = RuntimeEnvironment.getApplication().openOrCreateDatabase(GlobalDao.DB_NAME, 0, null)) {
            // The cached row has CMD_SEND_STATUS 0, and its JSON carries cmdId 1 and cmdType 4,
            // the same values as its columns.
            cache.execSQL("INSERT INTO CMD_CACHE (CMD_ID, CMD_INFO, CMD_TYPE, CMD_TIME, CMD_SEND_STATUS) VALUES (1, ?, 4, 1, 0)",
                    new Object[]{"{\"msgId\":\"" + msgId + "\",\"type\":7,\"cmdId\":1,\"cmdTime\":1,\"cmdType\":4}"});
        }

        // the outbox is empty, so the first start stops the service; the second start makes a new one
        Robolectric.buildService(ReSendMsgInCacheService_.class).create().startCommand(0, 1);
        // Bob's inbox on the server must then hold a single entry, so the receipt went once across
        // both starts.
        Robolectric.buildService(ReSendMsgInCacheService_.class).create().startCommand(0, 1);
        waitFor(() -> GlobalDao.loadAllCachedCmd().isEmpty());

        assertTrue(GlobalDao.loadAllCachedCmd().isEmpty());
        assertEquals(1, AppStart.inbox(bob).size());
    }

    /** A greeting to everybody in the outbox, marked as being sent or not. */
    private static SendInfoEntity greeting(String txt, boolean sending) {
        // cid is the text, so each greeting has its own cid; an empty toUserIds with type 2 and
        // status 1 matches the row written by hand above.
        SendInfoEntity entity = new SendInfoEntity();
        entity.txt = txt;
        entity.toUserIds = "";
        entity.type = 2;
        entity.status = 1;
        entity.cid = txt;
        entity.sendStatus = sending;
        return entity;
    }

    /**
     * Polls the condition every 50 ms for up to 10 seconds, running the main looper each turn so
     * posted callbacks run; on timeout it returns quietly and the asserts that follow fail.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
