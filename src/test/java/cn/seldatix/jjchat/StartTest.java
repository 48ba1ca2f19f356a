package cn.seldatix.jjchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.ui.main.MainActivity_;
import cn.seldatix.jjchat.ui.reglogin.RegLoginIndexActivity_;
import cn.seldatix.jjchat.util.StringEncoder;
import jonathanfinerty.once.Once;
import server.JJChatServer;

/** The start job: the launcher, the screens it opens and the device sign-up, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTestBase {

    @Test
    public void firstStartShowsTheWelcomeScreenOnceTheServerHasTheDevice() throws Exception {
        Activity showing = AppStart.launch(1000, 30000);

        assertEquals(RegLoginIndexActivity_.class, showing.getClass());
        // Waiting for the register button keeps the server check below from running ahead of the
        // device sign-up.
        AppStart.waitUntil(() -> showing.findViewById(R.id.register).isEnabled());
        assertTrue(showing.findViewById(R.id.register).isEnabled());
        // The openId and token stored on first start must already be accepted by the server.
        String auth = AppStart.auth(AccountManager.getCurrentOpenId(), AccountManager.getCurrentToken());
        assertEquals(200, AppStart.post("getuserinfo", auth + "&userid=" + AccountManager.getCurrentOpenId()).get("code").getAsInt());
    }

    @Test
    public void userSignsUpThroughTheFormAndTheNextStartOpensTheCameraPage() throws Exception {
        Activity showing = AppStart.signUp(AppStart.launch(3000, 30000), "alice", "secret");

        assertEquals(MainActivity_.class, showing.getClass());
        assertTrue(Once.beenDone(Once.THIS_APP_INSTALL, "register"));
        JsonObject account = AppStart.post("getuinfo", "username=alice");
        assertEquals(200, account.get("code").getAsInt());
        assertTrue(account.getAsJsonObject("data").get("avatar").getAsString().startsWith("http"));

        // The backend is restarted between the two starts and keeps its users.
        String openId = AccountManager.getCurrentOpenId();
        File state = new File("target/start-test-server.json");
        // The state passes through a file so that the fresh server below starts with alice's
        // account.
        AppStart.server.saveState(state);
        AppStart.stopServer();
        AppStart.startServer(new JJChatServer().loadState(state));
        showing = AppStart.launch(3000, 30000);

        assertEquals(MainActivity_.class, showing.getClass());
        // The second start must open the pager at index 1, taken here as the camera page.
        assertEquals(1, ((android.support.v4.view.ViewPager) showing.findViewById(R.id.view_pager)).getCurrentItem());
        // The restart keeps the same signed-in account.
        assertEquals(openId, AccountManager.getCurrentOpenId());
        String auth = AppStart.auth(openId, AccountManager.getCurrentToken());
        assertEquals(200, AppStart.post("getuserinfo", auth + "&userid=" + openId).get("code").getAsInt());
    }

    @Test
    public void aStartWhoseStoredAccountTheServerRefusesSavesNothingAndShowsTheMainScreen() throws Exception {
        // bob's account, made on another phone
        JsonObject otherPhone = AppStart.phone("bobs-other-phone");
        // bob exists only on the server, so this phone has to log in through the form.
        AppStart.post("setuserinfo", AppStart.auth(otherPhone) + "&username=bob&password=" + StringEncoder.encode("secret", "utf-8"));
        Activity welcome = AppStart.launch(3000, 30000);
        welcome.findViewById(R.id.submit).performClick();
        Activity login = AppStart.follow(welcome, 1000, 10000);
        ((TextView) login.findViewById(R.id.username)).setText("bob");
        ((TextView) login.findViewById(R.id.password)).setText("secret");
        login.findViewById(R.id.submit).performClick();
        assertEquals(MainActivity_.class, AppStart.follow(login, 3000, 30000).getClass());
        String token = AccountManager.getCurrentToken();

        // the other phone changes bob's password; the stored one is refused (130)
        AppStart.post("setuserinfo", AppStart.auth(otherPhone) + "&username=bob&password=" + StringEncoder.encode("changed", "utf-8"));
        Activity showing = AppStart.launch(3000, 30000);

        assertEquals(MainActivity_.class, showing.getClass());
        // Nothing is saved on refusal, so the token from bob's login is still the current one.
        assertEquals(token, AccountManager.getCurrentToken());
    }
}
