package cn.seldatix.jjchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.ui.main.MainActivity_;
import cn.seldatix.jjchat.ui.reglogin.RegLoginIndexActivity_;
import jonathanfinerty.once.Once;

/** The start job: the launcher, the screens it opens and the device sign-up, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @AfterClass
    public static void stopServer() {
        AppStart.stopServer();
    }

    @Test
    public void firstStartShowsTheWelcomeScreenOnceTheServerHasTheDevice() throws Exception {
        AppStart.startServer();
        Activity showing = AppStart.launch(3000, 30000);

        assertEquals(RegLoginIndexActivity_.class, showing.getClass());
        assertTrue(showing.findViewById(R.id.register).isEnabled());
        String query = "userid=" + AccountManager.getCurrentOpenId() + "&openid=" + AccountManager.getCurrentOpenId()
                + "&token=" + URLEncoder.encode(AccountManager.getCurrentToken(), "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8001/getuserinfo").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(query.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":200"));
        }
    }

    @Test
    public void registeredDeviceStartsOnTheCameraPageOfTheMainScreen() throws Exception {
        AppStart.startServer();
        Once.markDone("register");
        Activity showing = AppStart.launch(3000, 30000);

        assertEquals(MainActivity_.class, showing.getClass());
        assertEquals(1, ((android.support.v4.view.ViewPager) showing.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
