/*
 * Checks real-time traffic for a device signed up as alice, against the server that AppStart
 * starts before each test and stops after. A message that another phone sends through the server's
 * sendmsg endpoint must show up in the message list, and a ban must lock the main screen. The push
 * token saved in the xg_push preferences must also appear on alice's server profile. Delivery is
 * asynchronous, so each outcome is polled with AppStart.waitUntil.
 */
package cn.seldatix.jjchat.pomelo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import cn.seldatix.jjchat.AppStart;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;

/** What reaches a signed-up device from the server: chat messages and the admin ban in real time (J28), the push token (J29). */
@RunWith(RobolectricTestRunner.class)
public class RealtimeTest {

    Activity main;

    @Before
    public void signUp() throws Exception {
        AppStart.startServer();
        main = AppStart.signedUp("alice");
    }

    @After
    public void stopServer() {
        AppStart.stopServer();
    }

    @Test
    public void messageFromAnotherPhoneIsListedAndABanLocksTheMainScreen() throws Exception {
        String me = AccountManager.getCurrentOpenId();
        // Waits until the server sees this device online, so the message below is sent only once
        // the device is connected.
        AppStart.waitUntil(() -> AppStart.server.isOnline(me));
        JsonObject bob = AppStart.phone("bob-phone");
        // types=2 with a URL-encoded JSON touserids that names this device's openId addresses
        // bob's message to it.
        AppStart.post("sendmsg", AppStart.auth(bob) + "&types=2&touserids=" + URLEncoder.encode("{\"userids\":[\"" + me + "\"]}", "UTF-8"));
        // The list lives in the fragment tagged "msg"; one item in its adapter means bob's message
        // arrived.
        View list = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("msg").getView().findViewById(R.id.list_message);
        AppStart.waitUntil(() -> ((RecyclerView) list).getAdapter().getItemCount() == 1);
        assertEquals(1, ((RecyclerView) list).getAdapter().getItemCount());

        // After the server disables the user, AppStart.follow gives the activity the app moves to,
        // which must show its placeholder layout.
        AppStart.server.disableUser(me);
        Activity locked = AppStart.follow(main, 1000, 10000);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.layout_placeholder).getVisibility());
    }

    @Test
    public void pushTokenReachesTheServer() throws Exception {
        // The token is read from xg_push only after the profile has it, so both sides are compared
        // once the upload is done.
        AppStart.waitUntil(() -> AppStart.profile().has("android_token"));
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("xg_push", Context.MODE_PRIVATE).getString("token", null);
        assertEquals(token, AppStart.profile().get("android_token").getAsString());
    }
}
