/*
 * Tests how responses are read and how an expired token is handled, against a local JJChatServer
 * started before each test and stopped after it. One test sends a request with an expired token,
 * gets code 113, and waits on the main looper until the app has replaced the token. Another bans
 * the device's user so that signing in again is refused, and checks that the main screen still
 * comes up holding the old token. A third feeds a raw body straight to TGResponseBodyConverter to
 * check how an empty desc string is read.
 */
package cn.seldatix.jjchat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.seldatix.jjchat.AppStart;
import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.net.response.FollowerResp;
import cn.seldatix.jjchat.net.response.WorldResp;
import cn.seldatix.jjchat.ui.main.MainActivity_;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import jonathanfinerty.once.Once;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.JJChatServer;

@RunWith(RobolectricTestRunner.class)
public class TGResponseBodyConverterTest {

    private JJChatServer server;

    @Before
    public void startServer() throws Exception {
        server = new JJChatServer().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void expiredTokenSignsTheDeviceUpAgain() throws Exception {
        AccountManager.saveOpenIdToken("100001", "expired");

        // With the expired token the server answers 113; the token is replaced asynchronously,
        // which is why the loop below waits.
        FollowerResp first = APIBusiness.getInstance().getAPIService().getFollowings().execute().body();
        assertEquals(113, first.code);

        long end = System.currentTimeMillis() + 10000;
        // Runs the main looper every 50 ms for up to 10 seconds until the stored token is no
        // longer "expired"; the second request then gets 200.
        while ("expired".equals(AccountManager.getCurrentToken()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        FollowerResp again = APIBusiness.getInstance().getAPIService().getFollowings().execute().body();
        assertEquals(200, again.code);
    }

    @Test
    public void refusedReSignInLeavesTheAppRunning() throws Exception {
        // the server has banned the device's user, and the device holds a token the server does not know
        JsonObject device = AppStart.phone(JJChatApplication.getInstance().deviceInfo.deviceId);
        // The ban and the stale token together mean any new sign-in for this openId is refused by
        // the server.
        server.disableUser(device.get("openId").getAsString());
        AccountManager.saveOpenIdToken(device.get("openId").getAsString(), "expired");
        Once.markDone("register");

        // The launch still ends on MainActivity_, and the token stays "expired" because the
        // refused sign-in gives no new one.
        Activity main = AppStart.launch(3000, 30000);

        assertEquals(MainActivity_.class, main.getClass());
        assertEquals("expired", AccountManager.getCurrentToken());
    }

    @Test
    public void emptyDescIsReadAsEmptyObject() throws Exception {
        TGResponseBodyConverter<WorldResp> converter = new TGResponseBodyConverter<>(new Gson().getAdapter(WorldResp.class));

        // desc arrives as an empty JSON string; after conversion it is a value on which isEmpty is
        // true, not a parse failure.
        WorldResp resp = converter.convert(ResponseBody.create(MediaType.parse("application/json"),
                "{\"code\":200,\"data\":[{\"_id\":\"a1\",\"desc\":\"\"}]}"));

        assertTrue(resp.data.get(0).desc.isEmpty());
    }
}
