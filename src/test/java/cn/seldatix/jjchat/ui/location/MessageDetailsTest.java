/*
 * Saves chat messages to an emptied database and opens the message details screen on each one, the
 * way a tap on a message-list row does. The tests then read the fragment's views and the database.
 * They check the read flag, the queued read receipt, the distance from the current location, the
 * address-search failure text, the weather and the battery. Each test starts signed in as "me", so
 * a message from "me" counts as the user's own.
 */
package cn.seldatix.jjchat.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.seldatix.jjchat.AppStart;
import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.command2.BaseCommand;
import cn.seldatix.jjchat.command2.CmdSendChatMsgReceipt;
import cn.seldatix.jjchat.command2.Command;
import cn.seldatix.jjchat.db.ChatMsg;
import cn.seldatix.jjchat.db.DatabaseTestBase;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.entity.ChatMsgUserEntity;
import cn.seldatix.jjchat.ui.main.message.MessageDetailsActivity_;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The message details screen opened on stored chat messages (J10).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailsTest {

    @Before
    public void signedInOnAnEmptyDatabase() throws Exception {
        // This property is set before the database is emptied and the account saved, so both
        // happen with it in place.
        System.setProperty("jjchat.host", "127.0.0.1");
        DatabaseTestBase.emptyDatabase();
        // The open id "me" is the sender that the own-message test uses, so that message counts as
        // sent by this user.
        AccountManager.saveOpenIdToken("me", "token");
    }

    /**
     * Builds a say-hi message at time 1000 with fixed weather and temperature values; lbsStr and
     * battery come from the caller, and null stands for no location or no battery reading.
     */
    private static ChatMsg msg(String msgid, String from, String lbsStr, String battery) {
        ChatMsg msg = DatabaseTestBase.chatMsg(msgid, from, ChatMsg.TYPE_SAY_HI, 1000L);
        msg.lbsStr = lbsStr;
        msg.battery = battery;
        msg.weatherid = "800";
        msg.temperature = "295.6";
        return msg;
    }

    /** Stores the message and opens the details screen on it, as a message-list row tap does. */
    private static MsgDetailsWithLocationFragment open(ChatMsg msg) {
        // The message has to be in the database before the screen opens, because the read flag and
        // the receipt are checked there afterwards.
        GlobalDao.saveChatMsg(msg);
        List<ChatMsg> msgs = new ArrayList<>();
        msgs.add(msg);
        Intent intent = MessageDetailsActivity_.intentBuilder(RuntimeEnvironment.getApplication())
                .withChatMsg(new ChatMsgUserEntity(msg.userid, msgs)).get();
        MessageDetailsActivity_ activity = Robolectric.buildActivity(MessageDetailsActivity_.class, intent).setup().get();
        // Idling the main looper for a second lets the work the screen posts on opening run before
        // the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The cast assumes the screen shows the location fragment for these messages; a different
        // fragment would throw ClassCastException here.
        return (MsgDetailsWithLocationFragment) activity.currentFragment;
    }

    /**
     * Collects only the read-receipt commands from the cached-command table, which is where the
     * test expects the screen to queue them.
     */
    private static List<CmdSendChatMsgReceipt> queuedReceipts() {
        List<CmdSendChatMsgReceipt> receipts = new ArrayList<>();
        for (Command cmd : GlobalDao.loadAllCachedCmd()) {
            if (cmd.getCmdType() == BaseCommand.CMD_TYPE_SEND_CHAT_MSG_RECEIPT) {
                receipts.add((CmdSendChatMsgReceipt) cmd);
            }
        }
        return receipts;
    }

    @Test
    public void anotherUsersUnreadMessageIsMarkedReadAndAnsweredWithOneReadReceipt() {
        open(msg("m1", "alice", null, null));

        assertTrue(GlobalDao.isChatMsgRead("m1"));
        assertEquals(1, queuedReceipts().size());
        assertEquals("m1", queuedReceipts().get(0).msgId);
        // The receipt's type is pinned to 7 as the screen sets it.
        assertEquals(7, queuedReceipts().get(0).type);

        // Opened again it is no longer unread, so no second receipt is sent.
        open(msg("m1", "alice", null, null));
        // The message is saved a second time, yet the count stays at one, so a message already
        // read must not produce another receipt.
        assertEquals(1, queuedReceipts().size());
    }

    @Test
    public void myOwnMessageIsMarkedReadWithoutAReceipt() {
        open(msg("m2", "me", null, null));

        assertTrue(GlobalDao.isChatMsgRead("m2"));
        assertEquals(0, queuedReceipts().size());
    }

    @Test
    public void distanceIsInMetresUpToOneKilometreThenInKilometresWithTwoDecimals() {
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(31.2);
        here.setLongitude(121.5);
        // The current position is set to 31.2, 121.5, so every message below is measured from this
        // point.
        JJChatApplication.getInstance().updateLocation(here);

        // 0.005° of longitude at latitude 31.2 is roughly 476 m. That is under one kilometre, so
        // the expected text is the distance truncated by the int cast, with an "m" suffix.
        float near = AMapUtils.calculateLineDistance(new LatLng(31.2, 121.505), new LatLng(31.2, 121.5));
        assertEquals((int) near + "m", open(msg("m3", "alice", "31.2,121.505", null)).distanceText.getText().toString());

        // 0.02° is roughly 1.9 km, so the expected text is the distance divided by 1000, formatted
        // to two decimals with a "km" suffix, computed by the same AMap call the screen is
        // expected to use.
        float far = AMapUtils.calculateLineDistance(new LatLng(31.2, 121.52), new LatLng(31.2, 121.5));
        assertEquals(String.format("%.2fkm", far / 1000f), open(msg("m4", "alice", "31.2,121.52", null)).distanceText.getText().toString());
    }

    @Test
    public void aPlaceTheAddressSearchCannotResolveShowsTheFailureText() throws Exception {
        // AMap's search service is out of reach here, so the search answers with an error
        MsgDetailsWithLocationFragment details = open(msg("m8", "alice", "31.2,121.5", null));
        String failed = details.getString(R.string.address_search_failed);
        // The failure text arrives asynchronously, so the test polls; contentEquals compares the
        // view's CharSequence without converting it first.
        AppStart.waitUntil(() -> failed.contentEquals(details.ownerText.getText()));
        assertEquals(failed, details.ownerText.getText().toString());
    }

    @Test
    public void weatherIsInWholeDegreesCelsiusAndBatteryInPercentWhereTwoMeansFullAndCharging() {
        MsgDetailsWithLocationFragment details = open(msg("m5", "alice", null, "0.45"));
        // The stored temperature "295.6" must show as the whole number 22 with the ℃ sign.
        assertEquals("22℃", details.temperatureText.getText().toString());
        assertEquals("45%", details.batteryText.getText().toString());
        // A battery of 0.45 is shown as 45 percent and hides the charging icon.
        assertEquals(View.GONE, details.chargingIcon.getVisibility());

        details = open(msg("m6", "alice", null, "2"));
        // The battery value 2 is the special case shown as 100% with the charging icon visible.
        assertEquals("100%", details.batteryText.getText().toString());
        assertEquals(View.VISIBLE, details.chargingIcon.getVisibility());

        details = open(msg("m7", "alice", null, null));
        // A message with no battery value shows the "battery unknown" text instead of a
        // percentage.
        assertEquals("电量未知", details.batteryText.getText().toString());
    }
}
