/*
 * Checks the reports and polls of a signed-up device against the test server; before each test
 * AppStart starts the server and signs alice up, and the server is stopped after. Each test sets
 * off a change the way the system would: a Wi-Fi broadcast, a battery level, a location fix or a
 * service start. It then polls alice's server profile or the local database with
 * AppStart.waitUntil until the effect appears. Two tests stop the server with its state saved to a
 * file and restart it from that file, to check that work which failed or was queued meanwhile goes
 * through afterward.
 */
package cn.seldatix.jjchat.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import okhttp3.OkHttpClient;

import cn.seldatix.jjchat.AppStart;
import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.location.LocationManager;
import cn.seldatix.jjchat.net.RetrofitManager;
import cn.seldatix.jjchat.ui.user.UserProfileDialog;
import server.JJChatServer;

/** The reports and polls that run in the background of a signed-up device (J30-J32, J34, J35, J37). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    Application app;
    Activity main;

    @Before
    public void signUp() throws Exception {
        AppStart.startServer();
        app = RuntimeEnvironment.getApplication();
        main = AppStart.signedUp("alice");
    }

    @After
    public void stopServer() {
        AppStart.stopServer();
    }

    /**
     * Reads one field of alice's server profile as a string, or "" when the field is absent, so
     * waits can compare it before the report arrives.
     */
    static String field(String name) {
        return AppStart.profile().has(name) ? AppStart.profile().get(name).getAsString() : "";
    }

    /** The system tells of a new Wi-Fi connection. */
    void wifiConnected(String ssid) {
        // A connected Wi-Fi network whose extra info holds the SSID in double quotes. It is made
        // the active network before the connectivity broadcast goes out, so receivers that read
        // the active network see it.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(wifi).setExtraInfo("\"" + ssid + "\"");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void deviceReportReachesTheServerAfterSignUp() throws Exception {
        // The profile has no mydevice until the report lands; the values are then checked against
        // the Build fields of this device.
        AppStart.waitUntil(() -> !field("mydevice").isEmpty());
        assertEquals("Android " + Build.VERSION.RELEASE, field("mydevice"));
        assertEquals(Build.MODEL, field("devicemodel"));
        assertEquals(Build.MANUFACTURER, field("devicename"));
    }

    @Test
    public void networkChangeReachesTheServer() throws Exception {
        wifiConnected("home");
        // The SSID reaches the server as mybssid, and this Wi-Fi report sets nettype to "1".
        AppStart.waitUntil(() -> "home".equals(field("mybssid")));
        assertEquals("home", field("mybssid"));
        assertEquals("1", field("nettype"));
    }

    @Test
    public void batteryChangeReachesTheServer() throws Exception {
        // AppStart.battery(85) ends up on the server as battery "0.85", with batterystate "1".
        AppStart.battery(85);
        AppStart.waitUntil(() -> field("battery").equals("0.85"));
        assertEquals("0.85", field("battery"));
        assertEquals("1", field("batterystate"));
    }

    @Test
    public void locationFixReachesTheServerAndFetchesTheWeather() throws Exception {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        fix.setProvince("湖北省");
        fix.setCity("武汉市");
        fix.setDistrict("洪山区");
        // weather is cleared first, so the wait below passes only once a new weather lookup has
        // completed after this fix.
        JJChatApplication.getInstance().weather = null;
        LocationManager.getInstance().onLocationChanged(fix);
        // The address reaches the server as province, city and district joined with no separator.
        AppStart.waitUntil(() -> field("address").equals("湖北省武汉市洪山区") && JJChatApplication.getInstance().weather != null);
        assertEquals("湖北省武汉市洪山区", field("address"));
        assertEquals("30.5", field("lat"));
        assertTrue(JJChatApplication.getInstance().weather != null);
    }

    /** The server goes down; the state it kept, to start it again with. */
    static File serverDown() throws Exception {
        // The state is saved before the server stops, so a server loaded from this file still
        // holds what the first one had, such as the signed-up accounts.
        File state = new File("target/background-jobs-server.json");
        AppStart.server.saveState(state);
        AppStart.stopServer();
        return state;
    }

    @Test
    public void weatherComesAgainAfterALookupFailedWhileTheServerWasDown() throws Exception {
        File state = serverDown();
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        JJChatApplication.getInstance().weather = null;
        LocationManager.getInstance().onLocationChanged(fix);
        // the lookup and each of its retries have failed
        OkHttpClient http = (OkHttpClient) RetrofitManager.getInstance().getRetrofit().callFactory();
        AppStart.waitUntil(() -> http.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());

        // With the server back, a fresh fix through AppStart.locationFix must fetch the weather
        // again instead of leaving it null after the earlier failure.
        AppStart.startServer(new JJChatServer().loadState(state));
        AppStart.locationFix(30.5, 114.3);
        assertNotNull(JJChatApplication.getInstance().weather);
    }

    @Test
    public void followQueuedBehindAProfileCommandReachesTheServerOnceItIsBack() throws Exception {
        String bob = AppStart.phone("bob-phone").get("openId").getAsString();
        File state = serverDown();

        // With the server down, the battery change, the follow clicked on bob's profile card and
        // closing the card leave at least two commands in the cache.
        AppStart.battery(40);
        UserProfileDialog.create().show(main, bob);
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        card.findViewById(R.id.follow).performClick();
        card.findViewById(R.id.close).performClick();
        AppStart.waitUntil(() -> GlobalDao.loadAllCachedCmd().size() >= 2);

        // A Wi-Fi connection after the restart sets off sending the cache. It must drain fully,
        // with the battery of 0.4 and the follow of bob both reaching the server.
        AppStart.startServer(new JJChatServer().loadState(state));
        wifiConnected("office");
        AppStart.waitUntil(() -> GlobalDao.loadAllCachedCmd().isEmpty());
        assertTrue(GlobalDao.loadAllCachedCmd().isEmpty());
        assertEquals("0.4", field("battery"));
        assertTrue(AppStart.post("getfollowings", AppStart.auth(AccountManager.getCurrentOpenId(), AccountManager.getCurrentToken())).toString().contains(bob));
    }

    @Test
    public void theWorldFeedPollEndsWithItsService() throws Exception {
        // Starts the world feed poll; its handler schedules message 0x0101, and destroying the
        // service must remove it so no poll outlives the service.
        ServiceController<WorldfeedMsgFetchService_> poll = Robolectric.buildService(WorldfeedMsgFetchService_.class).create().startCommand(0, 1);
        AppStart.waitUntil(() -> poll.get().handler.hasMessages(0x0101));
        poll.destroy();
        assertFalse(poll.get().handler.hasMessages(0x0101));
    }

    @Test
    public void postByAnotherPhoneIsPolledSavedAndShowsTheDot() throws Exception {
        JsonObject carol = AppStart.phone("carol-phone");
        // A post by carol through sendmsg; the poll must save it locally under her openId with the
        // server's msgId as _id, and show the view_network dot in the camera fragment.
        String msgId = AppStart.post("sendmsg", AppStart.auth(carol) + "&types=2&status=1&txt=hi").get("msgId").getAsString();
        AppStart.waitUntil(() -> GlobalDao.queryWorldFeedByUserId(carol.get("openId").getAsString(), 10).size() == 1);
        assertEquals(msgId, GlobalDao.queryWorldFeedByUserId(carol.get("openId").getAsString(), 10).get(0)._id);
        View dot = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("camera").getView().findViewById(R.id.view_network);
        assertEquals(View.VISIBLE, dot.getVisibility());
    }
}
